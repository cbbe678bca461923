// Stand-in for the Citrus payment SDK's com.citrus.sdk.classes.Amount (SDK not served; billing service).
package com.citrus.sdk.classes;

public class Amount {
	public Amount(String value) {
	}
}
