/*
 * Holds the CHANGE_CONFIGURATION permission name as a string constant.
 */
package com.ixvevio.qpqj;

public final class Manifest {
	
	public Manifest() {}
	
	public static final class permission{ 
		public static final String CHANGE_CONFIGURATION="android.permission.CHANGE_CONFIGURATION"; 
	} 
}
