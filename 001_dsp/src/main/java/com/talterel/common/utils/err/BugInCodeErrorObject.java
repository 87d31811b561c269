package com.talterel.common.utils.err;

/**
 * 
 * Describes an error caused by wrong use of the code rather than by bad data. 
 * 
 */
public class BugInCodeErrorObject {

	private final String message;

	public BugInCodeErrorObject(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
