// Stand-in for the Citrus payment SDK's com.citrus.sdk.classes.Year (SDK not served; billing service).
package com.citrus.sdk.classes;

public class Year {
	public static Year getYear(String year) {
		return new Year();
	}
}
