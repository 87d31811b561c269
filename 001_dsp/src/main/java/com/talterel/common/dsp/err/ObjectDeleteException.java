package com.talterel.common.dsp.err;

/**
 * 
 * This is exception class thrown if a delete operation failed on a DB object. 
 * 
 */
public class ObjectDeleteException extends DSPException{

	/**
	 * Fixed serial version; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;
}
