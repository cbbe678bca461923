// Stand-in for the Citrus payment SDK's com.citrus.sdk.payment.CreditCardOption (SDK not served; billing service).
package com.citrus.sdk.payment;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

public class CreditCardOption extends PaymentOption {
	public CreditCardOption(String cardHolderName, String cardNumber, String cardCVV, Month cardExpiryMonth,
			Year cardExpiryYear) {
	}
}
