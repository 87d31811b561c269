/*
 * Keeps one HikariCP data source per pool name in a concurrent map: initConnectionPool builds and
 * registers it, getNewConnection borrows a connection from it by name, and shutdownConnectionPool
 * closes every pool and forgets them all.
 */
package com.talterel.common.dsp.cp.impl;

import com.talterel.common.dsp.cp.api.IDSConnectionPoolManager;
import com.talterel.common.dsp.err.DSPException;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Connection pool manager over HikariCP. The settings of a pool (jdbcUrl, username, password)
 * are read from the properties file named after the pool on the classpath, e.g. DB_ACCESS.properties.
 * 
 */
public class DSConnectionPoolManager implements IDSConnectionPoolManager {

	private final Map<String, HikariDataSource> pools = new ConcurrentHashMap<String, HikariDataSource>();

	@Override
	public boolean initConnectionPool(String poolName) {
		try {
			// Both loading this properties file and the HikariDataSource constructor, which starts
			// the pool, can throw a RuntimeException; either makes the method return false with
			// nothing registered.
			HikariConfig config = new HikariConfig("/" + poolName + ".properties");
			config.setPoolName(poolName);
			pools.put(poolName, new HikariDataSource(config));
			return true;
		} catch(RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public Connection getNewConnection(String poolName) throws DSPException {
		HikariDataSource dataSource = pools.get(poolName);
		if(dataSource == null) {
			// An unregistered name, such as one whose initConnectionPool returned false, fails
			// here with no cause attached.
			throw new DSPException("No connection pool named " + poolName, null);
		}
		try {
			return dataSource.getConnection();
		} catch(SQLException e) {
			throw new DSPException("Error getting connection from pool " + poolName, e);
		}
	}

	@Override
	public boolean shutdownConnectionPool() {
		// Once the map is cleared, getNewConnection fails for every name until initConnectionPool
		// runs again.
		pools.values().forEach(HikariDataSource::close);
		pools.clear();
		return true;
	}
}
