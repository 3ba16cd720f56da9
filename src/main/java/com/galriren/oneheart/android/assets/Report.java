package com.galriren.oneheart.android.assets;

/**
 * Arrangement of parameters to configure to report error. 
 */
public enum Report
{
	/**
	 * Don't print error (message from catch is enough)
	 */
	NoReport,
	/**
	 * Print error only when it should reach this point (means that error
	 * is serious).
	 */
	ReportOnFail
	
}
