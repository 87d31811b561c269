/*
 * Checked exception with only the default constructor, so it carries no message.
 */
package com.talterel.common.utils.err;

public class ObjectNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;
}
