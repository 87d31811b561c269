/*
 * Checked exception that carries only a caller-supplied message, with a fixed serialization id.
 */
package com.talterel.proj.utils.excpetions;

public class ObjectNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ObjectNotFoundException(String message)
    {
        super(message);
    }
}
