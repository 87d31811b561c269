package com.talterel.common.dsp.nosql.api;

import com.talterel.common.dsp.api.IDataStore;

/**
 * 
 * This is a marker interface for any NoSQL based data stores. 
 * 
 */
public interface INoSQLDataStore extends IDataStore {

}
