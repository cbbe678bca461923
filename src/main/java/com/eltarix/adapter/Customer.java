/*
 * Holds one delivery address as a bean. Every field is a string except customernumber (an int) and
 * currentpincode (a boolean). Each field changes only through its setter. Because the local id and
 * the server id live in separate fields, a Customer can carry either one, both or neither; nothing
 * here links them.
 */
package com.eltarix.adapter;

/**
 * A delivery address. customernumber is the local database id, customerid the server's.
 */
public class Customer {

	/**
	 * Starts false like any Java boolean field, so an address is not marked current until
	 * setCurrentpincode(true) is called.
	 */
	private boolean currentpincode;
	private String customeraddress;
	private String customeraddresstype;
	private String customercity;
	private String customercountry;
	private String customerid;
	private String customerlandmark;
	private String customername;
	/**
	 * Because this field is an int, an unset Customer reports 0 here instead of null, unlike
	 * customerid.
	 */
	private int customernumber;
	private String customerphonenumber;
	/**
	 * The pincode is kept as text, so a code such as "007001" keeps leading zeros that an int
	 * would drop.
	 */
	private String customerpincode;
	private String customerstate;
	private String customerstreet;

	public boolean isCurrentpincode() {
		return currentpincode;
	}

	public void setCurrentpincode(boolean currentpincode) {
		this.currentpincode = currentpincode;
	}

	public String getCustomeraddress() {
		return customeraddress;
	}

	public void setCustomeraddress(String customeraddress) {
		this.customeraddress = customeraddress;
	}

	public String getCustomeraddresstype() {
		return customeraddresstype;
	}

	public void setCustomeraddresstype(String customeraddresstype) {
		this.customeraddresstype = customeraddresstype;
	}

	public String getCustomercity() {
		return customercity;
	}

	public void setCustomercity(String customercity) {
		this.customercity = customercity;
	}

	public String getCustomercountry() {
		return customercountry;
	}

	public void setCustomercountry(String customercountry) {
		this.customercountry = customercountry;
	}

	public String getCustomerid() {
		return customerid;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getCustomerlandmark() {
		return customerlandmark;
	}

	public void setCustomerlandmark(String customerlandmark) {
		this.customerlandmark = customerlandmark;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String customername) {
		this.customername = customername;
	}

	public int getCustomernumber() {
		return customernumber;
	}

	public void setCustomernumber(int customernumber) {
		this.customernumber = customernumber;
	}

	public String getCustomerphonenumber() {
		return customerphonenumber;
	}

	public void setCustomerphonenumber(String customerphonenumber) {
		this.customerphonenumber = customerphonenumber;
	}

	public String getCustomerpincode() {
		return customerpincode;
	}

	public void setCustomerpincode(String customerpincode) {
		this.customerpincode = customerpincode;
	}

	public String getCustomerstate() {
		return customerstate;
	}

	public void setCustomerstate(String customerstate) {
		this.customerstate = customerstate;
	}

	public String getCustomerstreet() {
		return customerstreet;
	}

	public void setCustomerstreet(String customerstreet) {
		this.customerstreet = customerstreet;
	}
}
