// Stand-in for the Citrus payment SDK's com.citrus.sdk.payment.DebitCardOption (SDK not served; billing service).
package com.citrus.sdk.payment;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public class DebitCardOption extends PaymentOption {
	public DebitCardOption(String cardHolderName, String cardNumber, String cardCVV, Month cardExpiryMonth,
			Year cardExpiryYear) {
	}
}
