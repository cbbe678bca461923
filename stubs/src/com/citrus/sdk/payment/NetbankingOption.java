// Stand-in for the Citrus payment SDK's com.citrus.sdk.payment.NetbankingOption (SDK not served; billing service).
package com.citrus.sdk.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NetbankingOption extends PaymentOption {
	private final String bankName;
	private final String bankCID;

	public NetbankingOption(String bankName, String bankCID) {
		this.bankName = bankName;
		this.bankCID = bankCID;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCID() {
		return bankCID;
	}

	/** A plain grey square in place of the bank's logo. */
	public Drawable getOptionIcon(Context context) {
		return new ColorDrawable(Color.GRAY);
	}
}
