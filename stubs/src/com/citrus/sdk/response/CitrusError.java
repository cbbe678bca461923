// Stand-in for the Citrus payment SDK's com.citrus.sdk.response.CitrusError (SDK not served; billing service).
package com.citrus.sdk.response;

import com.citrus.sdk.TransactionResponse;

public class CitrusError {
	private final String message;
	private final TransactionResponse transactionResponse;

	public CitrusError(String message, TransactionResponse transactionResponse) {
		this.message = message;
		this.transactionResponse = transactionResponse;
	}

	public String getMessage() {
		return message;
	}

	public TransactionResponse getTransactionResponse() {
		return transactionResponse;
	}
}
