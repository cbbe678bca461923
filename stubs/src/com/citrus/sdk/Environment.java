// Stand-in for the Citrus payment SDK's com.citrus.sdk.Environment (SDK not served; billing service).
package com.citrus.sdk;

public enum Environment {
	SANDBOX, PRODUCTION
}
