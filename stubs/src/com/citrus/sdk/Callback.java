// Stand-in for the Citrus payment SDK's com.citrus.sdk.Callback (SDK not served; billing service).
package com.citrus.sdk;

import com.citrus.sdk.response.CitrusError;

public interface Callback<T> {
	void success(T t);

	void error(CitrusError error);
}
