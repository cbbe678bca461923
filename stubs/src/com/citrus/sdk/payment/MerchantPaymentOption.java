// Stand-in for the Citrus payment SDK's com.citrus.sdk.payment.MerchantPaymentOption (SDK not served; billing service): a fixed list of a few banks.
package com.citrus.sdk.payment;

import java.util.ArrayList;

public class MerchantPaymentOption {
	public ArrayList<NetbankingOption> getNetbankingOptionList() {
		ArrayList<NetbankingOption> list = new ArrayList<NetbankingOption>();
		list.add(new NetbankingOption("Test Bank One", "CID001"));
		list.add(new NetbankingOption("Test Bank Two", "CID002"));
		list.add(new NetbankingOption("Test Bank Three", "CID003"));
		return list;
	}
}
