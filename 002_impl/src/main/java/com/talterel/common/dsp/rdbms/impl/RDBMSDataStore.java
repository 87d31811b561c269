/*
 * Gives each thread its own JDBCConnection held in a ThreadLocal: initDataConnection borrows one
 * from the pool named like the store and binds it, getJDBCConnection returns the bound one or
 * throws DSPException, and releaseDataConnection releases it and unbinds it.
 */
package com.talterel.common.dsp.rdbms.impl;

import com.talterel.common.dsp.cp.api.IDSConnectionPoolManager;
import com.talterel.common.dsp.err.DSPException;
import com.talterel.common.dsp.rdbms.api.IJDBCConnection;
import com.talterel.common.utils.err.BugInCodeErrorObject;

/**
 * 
 * RDBMS data store whose connections come from a pool of the same name, one per thread. 
 * 
 */
public class RDBMSDataStore extends ARDBMSDataStore {

	private final IDSConnectionPoolManager connectionPoolManager;
	private final ThreadLocal<IJDBCConnection> threadConnection = new ThreadLocal<IJDBCConnection>();

	public RDBMSDataStore(IDSConnectionPoolManager connectionPoolManager, String dataStoreName) {
		this.connectionPoolManager = connectionPoolManager;
		// dataStoreName is inherited; it is also the pool name every connection of this store is
		// borrowed from.
		this.dataStoreName = dataStoreName;
	}

	@Override
	public String initDataConnection() throws DSPException {
		IJDBCConnection jdbcConnection = new JDBCConnection(connectionPoolManager);
		jdbcConnection.setDataStoreName(dataStoreName);
		String connectionId = jdbcConnection.initializeConnection();
		// The connection is bound only after the borrow succeeds, so a failed initializeConnection
		// leaves the thread's binding unchanged.
		threadConnection.set(jdbcConnection);
		return connectionId;
	}

	@Override
	public void releaseDataConnection(String connectionId) throws DSPException {
		getJDBCConnection().releaseConnection(connectionId);
		// If releaseConnection throws, this remove is skipped and the connection stays bound to
		// the thread, which the in-progress test uses to commit after a refused release.
		threadConnection.remove();
	}

	@Override
	protected IJDBCConnection getJDBCConnection() throws DSPException {
		IJDBCConnection jdbcConnection = threadConnection.get();
		if(jdbcConnection == null) {
			throw new DSPException(new BugInCodeErrorObject(
					"Bug in code, no data connection initialized in thread " + Thread.currentThread().getName()));
		}
		return jdbcConnection;
	}
}
