/*
 * Runs RDBMSDataStore against a real DB_ACCESS pool: setUp builds the pool and creates the item
 * table once for the class, and each helper opens its own thread connection, does its work and
 * releases it. The tests check that a committed insert is stored and a rolled-back one is not,
 * that a second beginTransaction in one thread is refused with a marker, and that an unknown pool
 * name is rejected.
 */
package com.talterel.common.dsp.rdbms.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talterel.common.dsp.context.DataStoreContext;
import com.talterel.common.dsp.cp.impl.DSConnectionPoolManager;
import com.talterel.common.dsp.err.DSPException;
import com.talterel.common.dsp.utils.DSPConstants;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class RDBMSDataStoreTest {

	private static DSConnectionPoolManager poolManager;
	private static RDBMSDataStore dataStore;

	@BeforeAll
	static void setUp() throws Exception {
		poolManager = new DSConnectionPoolManager();
		assertTrue(poolManager.initConnectionPool(DSPConstants.DB_ACCESS));
		dataStore = new RDBMSDataStore(poolManager, DSPConstants.DB_ACCESS);
		String connectionId = dataStore.initDataConnection();
		// All tests share this one table, so counts are asserted per name and each name is
		// inserted by one test only.
		dataStore.createPreparedStatement("CREATE TABLE item (name VARCHAR(20))").execute();
		dataStore.releaseDataConnection(connectionId);
	}

	@AfterAll
	static void tearDown() {
		poolManager.shutdownConnectionPool();
	}

	private static void insertInTransaction(String name, boolean commit) throws Exception {
		String connectionId = dataStore.initDataConnection();
		String transactionId = dataStore.beginTransaction();
		PreparedStatement statement = dataStore.createPreparedStatement("INSERT INTO item VALUES (?)");
		statement.setString(1, name);
		statement.executeUpdate();
		// Picks commit or rollback from the flag; either call has to return true for the helper to
		// pass.
		assertTrue(commit ? dataStore.commitTransaction(transactionId) : dataStore.rollbackTransaction(transactionId));
		dataStore.releaseDataConnection(connectionId);
	}

	private static int count(String name) throws Exception {
		String connectionId = dataStore.initDataConnection();
		PreparedStatement statement = dataStore.createPreparedStatement("SELECT COUNT(*) FROM item WHERE name = ?");
		statement.setString(1, name);
		ResultSet resultSet = statement.executeQuery();
		resultSet.next();
		int count = resultSet.getInt(1);
		dataStore.releaseDataConnection(connectionId);
		return count;
	}

	@Test
	void committedRowIsStoredAndRolledBackRowIsNot() throws Exception {
		insertInTransaction("committed", true);
		insertInTransaction("rolledBack", false);
		assertEquals(1, count("committed"));
		assertEquals(0, count("rolledBack"));
	}

	@Test
	void secondBeginInThreadGetsMarkerThatCannotCommit() throws Exception {
		String connectionId = dataStore.initDataConnection();
		String transactionId = dataStore.beginTransaction();
		// While the first transaction is open, a second begin yields the marker, committing with
		// the marker returns false and leaves the transaction open, and releasing the connection
		// is refused with DSPException.
		assertEquals(DataStoreContext.TRANSACTION_IN_PROGRESS, dataStore.beginTransaction());
		assertFalse(dataStore.commitTransaction(DataStoreContext.TRANSACTION_IN_PROGRESS));
		assertTrue(DataStoreContext.isTransactionInProgress());
		assertThrows(DSPException.class, () -> dataStore.releaseDataConnection(connectionId));
		// Because the refused release left the connection bound to this thread, the real
		// transaction id still commits here, after which the release succeeds.
		assertTrue(dataStore.commitTransaction(transactionId));
		dataStore.releaseDataConnection(connectionId);
	}

	@Test
	void unknownPoolIsRefused() {
		assertThrows(DSPException.class, () -> poolManager.getNewConnection("UNKNOWN"));
	}
}
