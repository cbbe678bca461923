// Stand-in for the Citrus payment SDK's com.citrus.sdk.CitrusUser (SDK not served; billing service).
package com.citrus.sdk;

public class CitrusUser {
	public CitrusUser(String email, String mobile) {
	}
}
