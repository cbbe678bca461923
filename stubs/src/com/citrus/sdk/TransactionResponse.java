// Stand-in for the Citrus payment SDK's com.citrus.sdk.TransactionResponse (SDK not served; billing service).
package com.citrus.sdk;

public class TransactionResponse {
	public enum TransactionStatus {
		SUCCESSFUL, FAILED
	}

	public static class TransactionDetails {
		private final String transactionId;

		TransactionDetails(String transactionId) {
			this.transactionId = transactionId;
		}

		public String getTransactionId() {
			return transactionId;
		}

		@Override
		public String toString() {
			return "transactionId=" + transactionId;
		}
	}

	private final TransactionStatus status;
	private final TransactionDetails details;

	TransactionResponse(TransactionStatus status, String transactionId) {
		this.status = status;
		this.details = new TransactionDetails(transactionId);
	}

	public TransactionStatus getTransactionStatus() {
		return status;
	}

	public TransactionDetails getTransactionDetails() {
		return details;
	}

	@Override
	public String toString() {
		return status + " " + details;
	}
}
