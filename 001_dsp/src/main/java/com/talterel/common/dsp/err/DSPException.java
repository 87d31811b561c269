package com.talterel.common.dsp.err;

import com.talterel.common.utils.err.BugInCodeErrorObject;

/**
 * 
 * This is the base exception class of the data service provider. 
 * 
 */
public class DSPException extends Exception {

	private static final long serialVersionUID = 1L;

	public DSPException() {
	}

	public DSPException(String message, Throwable cause) {
		super(message, cause);
	}

	public DSPException(BugInCodeErrorObject bugInCodeErrorObject) {
		super(bugInCodeErrorObject.toString());
	}
}
