package com.eltarix.adapter;

/**
 * A city offered for delivery: its id and name.
 */
public class Country {

	private String countryid;
	private String countryname;

	public String getCountryid() {
		return countryid;
	}

	public void setCountryid(String countryid) {
		this.countryid = countryid;
	}

	public String getCountryname() {
		return countryname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}
}
