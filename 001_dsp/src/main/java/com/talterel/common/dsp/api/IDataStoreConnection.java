package com.talterel.common.dsp.api;

import com.talterel.common.dsp.err.DSPException;

/**
 * 
 *	This is an interface representing the look and feel of a data connection. 
 *	This can be used to represent both RDBMS connection and a NOSQL connection.
 * 
 */
public interface IDataStoreConnection {

	public boolean isActive(); 
	
	public String initializeConnection() throws DSPException;
	
	/**
	 * Pairs with initializeConnection, the only method here that returns a String id.
	 */
	public boolean releaseConnection(String connectionId) throws DSPException;
}
