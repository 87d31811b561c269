package com.talterel.common.dsp.context;

/**
 * 
 * Holds the data store state of the calling thread: whether a transaction is open in it. 
 * 
 */
public class DataStoreContext {

	/**
	 * Returned by beginTransaction when the thread already has a transaction open.
	 */
	public static final String TRANSACTION_IN_PROGRESS = "TRANSACTION_IN_PROGRESS";

	private static final ThreadLocal<Boolean> transactionInProgress = new ThreadLocal<Boolean>();

	public static boolean isTransactionInProgress() {
		return Boolean.TRUE.equals(transactionInProgress.get());
	}

	public static void setTransactionInProgress() {
		transactionInProgress.set(Boolean.TRUE);
	}

	public static void clearTransactionInProgress() {
		transactionInProgress.remove();
	}
}
