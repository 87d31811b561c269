/*
 * Abstract IDataStore base that holds a settable data store name for subclasses to use.
 */
package com.talterel.common.dsp.rdbms.impl;

import com.talterel.common.dsp.api.IDataStore;

public abstract class ADataStore implements IDataStore {

	/**
	 * Null until setDataStoreName is called; subclasses may read it directly.
	 */
	protected String dataStoreName;
	
	public String getDataStoreName() {
		return dataStoreName;
	}

	public void setDataStoreName(String dataStoreName) {
		this.dataStoreName = dataStoreName;
	}

	
}
