// Stand-in for the Citrus payment SDK's com.citrus.sdk.classes.Month (SDK not served; billing service).
package com.citrus.sdk.classes;

public class Month {
	public static Month getMonth(String month) {
		return new Month();
	}
}
