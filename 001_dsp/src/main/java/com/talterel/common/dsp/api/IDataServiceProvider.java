package com.talterel.common.dsp.api;

/**
 * This is an interface defining the DataService Provider. 
 * 
 */
public interface IDataServiceProvider {
	
}
