/*
 * Holds shared short flags, a string constant and two sentinel doubles for missing data.
 */
package com.talterel.common.dsp.utils;

/**
 * Defines a list of constants
 * 
 */
public class DSPConstants {

	/**
	 * Both flag pairs use 0 for false and 1 for true.
	 */
	public static short DELETED_FALSE = 0;
	public static short DELETED_TRUE = 1;
	public static short DB_TRUE = 1;
	public static short DB_FALSE = 0;
	public static String DB_ACCESS = "DB_ACCESS";
	public static double NO_DATA = -99999.999d;
	public static double NO_DATA_ROUNDED = -100000D;
}
