// Stand-in for the Citrus payment SDK's com.citrus.sdk.CitrusClient (SDK not served; billing service): payments answer unpaid unless a test calls setPaid(true).
package com.citrus.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.citrus.sdk.payment.MerchantPaymentOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;

public class CitrusClient {
	private static CitrusClient instance;
	private static boolean paid;
	private static int transactions;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized CitrusClient getInstance(Context context) {
		if (instance == null)
			instance = new CitrusClient();
		return instance;
	}

	/** For tests only: makes the following payments answer paid (true) or unpaid (false, the default). */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public void init(String signUpId, String signUpSecret, String signInId, String signInSecret, String vanity,
			Environment environment) {
	}

	public void getMerchantPaymentOptions(final Callback<MerchantPaymentOption> callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.success(new MerchantPaymentOption());
			}
		});
	}

	public void pgPayment(PaymentType.PGPayment payment, final Callback<TransactionResponse> callback) {
		final String id = "TXN" + (++transactions);
		final boolean answer = paid;
		handler.post(new Runnable() {
			public void run() {
				if (answer)
					callback.success(new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, id));
				else
					callback.error(new CitrusError("Transaction failed",
							new TransactionResponse(TransactionResponse.TransactionStatus.FAILED, id)));
			}
		});
	}
}
