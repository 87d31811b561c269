package com.talterel.common.dsp.cp.api;

import com.talterel.common.dsp.err.DSPException;

import java.sql.Connection;

/**
 * 
 * This is an interface for DataStore Connection pool manager. 
 *  
 */
public interface IDSConnectionPoolManager {

	public boolean initConnectionPool(String poolName);
	
	/**
	 * Failures come back as DSPException, whereas initConnectionPool reports only a boolean.
	 */
	public Connection getNewConnection(String poolName) throws DSPException;

	public boolean shutdownConnectionPool();
	
	
}
