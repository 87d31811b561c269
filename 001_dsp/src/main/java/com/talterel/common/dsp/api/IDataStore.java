/*
 * Describes a named data store that opens connections, returned as string ids, and releases them
 * by id.
 */
package com.talterel.common.dsp.api;

import com.talterel.common.dsp.err.DSPException;

public interface IDataStore {
	
	
	/**
	 * Possible results of getDataStoreType.
	 */
	public static final int RDBMS_TYPE = 0;
	public static final int NOSQL_TYPE = 1;
	public static final int OTHER_TYPE = 2;
	
	public int getDataStoreType();
	
	public String getDataStoreName();
	
	public void setDataStoreName(String dataStoreName);

	public String initDataConnection() throws DSPException;
	
	public void releaseDataConnection(String connectionId) throws DSPException;
	

}
