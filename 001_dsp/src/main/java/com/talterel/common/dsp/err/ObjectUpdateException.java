package com.talterel.common.dsp.err;

/**
 * 
 * This is exception class thrown if an update operation failed on an DB object. 
 * 
 */
public class ObjectUpdateException extends DSPException {

	/**
	 * Kept at 1 so serialized instances stay compatible between builds.
	 */
	private static final long serialVersionUID = 1L;

}
