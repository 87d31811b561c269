/*
 * Wraps a single JDBC connection borrowed from the pool manager: setDataStoreName picks the pool,
 * initializeConnection borrows from it, commit and rollback end a transaction on it, and
 * closeConnection closes it.
 */
package com.talterel.common.dsp.rdbms.impl;

import com.talterel.common.dsp.cp.api.IDSConnectionPoolManager;
import com.talterel.common.dsp.err.DSPException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

/**
 * 
 * JDBC connection over one java.sql.Connection taken from the pool of its data store. 
 * 
 */
public class JDBCConnection extends AJDBCConnection {

	private final IDSConnectionPoolManager connectionPoolManager;
	private String dataStoreName;
	/**
	 * Null until initializeConnection succeeds; isActive reports false while it is null or closed.
	 */
	private Connection connection;

	public JDBCConnection(IDSConnectionPoolManager connectionPoolManager) {
		this.connectionPoolManager = connectionPoolManager;
	}

	@Override
	public boolean isActive() {
		try {
			return connection != null && !connection.isClosed();
		} catch(SQLException e) {
			return false;
		}
	}

	@Override
	public String initializeConnection() throws DSPException {
		// setDataStoreName has to run first, because that name selects the pool the connection is
		// borrowed from.
		connection = connectionPoolManager.getNewConnection(dataStoreName);
		// The returned id is a fresh random UUID that is not derived from the connection, and
		// closeConnection ignores the key it is given.
		return UUID.randomUUID().toString();
	}

	@Override
	public void setDataStoreName(String name) {
		this.dataStoreName = name;
	}

	@Override
	protected Connection getConnection() throws DSPException {
		return connection;
	}

	@Override
	protected boolean closeConnection(String connectionOwnerKey) throws DSPException {
		try {
			connection.close();
			return true;
		} catch(SQLException e) {
			throw new DSPException("Error closing connection", e);
		}
	}

	@Override
	protected boolean commit() throws DSPException {
		try {
			connection.commit();
			// Returning to auto-commit after the commit, as rollback also does, means later
			// statements on this connection each commit on their own.
			connection.setAutoCommit(true);
			return true;
		} catch(SQLException e) {
			throw new DSPException("Error committing transaction", e);
		}
	}

	@Override
	protected boolean rollback() throws DSPException {
		try {
			connection.rollback();
			connection.setAutoCommit(true);
			return true;
		} catch(SQLException e) {
			throw new DSPException("Error rolling back transaction", e);
		}
	}
}
