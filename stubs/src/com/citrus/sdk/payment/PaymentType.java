// Stand-in for the Citrus payment SDK's com.citrus.sdk.payment.PaymentType (SDK not served; billing service).
package com.citrus.sdk.payment;

import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;

public abstract class PaymentType {
	public static class PGPayment extends PaymentType {
		public PGPayment(Amount amount, String billUrl, PaymentOption paymentOption, CitrusUser citrusUser)
				throws CitrusException {
		}
	}
}
