/*
 * Holds one wallet-history row as strings. Credits, remaining amount and expiry date stay
 * unparsed, so any sum or date check needs parsing by the caller.
 */
package com.brivatro.helper;

/**
 * A row of the wallet history.
 */
public class Wallet {

	private String activity;
	private String credits;
	private String expiry_date;
	private String remainingamount;

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}

	public String getRemainingamount() {
		return remainingamount;
	}

	public void setRemainingamount(String remainingamount) {
		this.remainingamount = remainingamount;
	}
}
