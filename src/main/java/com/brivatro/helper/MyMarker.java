/*
 * Holds one location record for a restaurant's delivery area. Every value is a string except the
 * two coordinates, which are doubles. Each field changes only through its setter. No field is
 * derived from another, so keeping offers, discounts and costs consistent is up to the code that
 * fills them.
 */
package com.brivatro.helper;

/**
 * A deliverable location with its restaurant, offers and delivery terms.
 */
public class MyMarker {

	private String areaname;
	private String city;
	private String commonoffertype;
	private String corporate_coupon;
	/**
	 * Discounts, costs and limits are kept as text. Parse them before comparing: as strings,
	 * "90".compareTo("100") is positive, so "90" would sort above "100".
	 */
	private String corporate_discount;
	private String corporate_max_discount;
	private String countryname;
	private String couponoffers;
	private String creditcarddiscount;
	private String deliverymodes;
	private String maximumordercost;
	/**
	 * The m prefix of mLabel, mLatitude and mLongitude carries into the accessor names (getmLabel,
	 * setmLatitude and so on), which follow the field names as written.
	 */
	private String mLabel;
	/**
	 * The coordinates are doubles and start at 0.0, not null. A marker never given coordinates
	 * therefore reads as latitude 0, longitude 0 rather than as missing, so callers cannot tell
	 * "unset" from a real point there.
	 */
	private double mLatitude;
	private double mLongitude;
	private String offers;
	private String restaurantaddress;
	private String restaurantid;
	private String restaurantname;
	/**
	 * Shipping cost and the maximum order cost are text as well, so any check of an order total
	 * against them needs both sides parsed to numbers first.
	 */
	private String shippingcost;
	private String state;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCommonoffertype() {
		return commonoffertype;
	}

	public void setCommonoffertype(String commonoffertype) {
		this.commonoffertype = commonoffertype;
	}

	public String getCorporate_coupon() {
		return corporate_coupon;
	}

	public void setCorporate_coupon(String corporate_coupon) {
		this.corporate_coupon = corporate_coupon;
	}

	public String getCorporate_discount() {
		return corporate_discount;
	}

	public void setCorporate_discount(String corporate_discount) {
		this.corporate_discount = corporate_discount;
	}

	public String getCorporate_max_discount() {
		return corporate_max_discount;
	}

	public void setCorporate_max_discount(String corporate_max_discount) {
		this.corporate_max_discount = corporate_max_discount;
	}

	public String getCountryname() {
		return countryname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public String getCouponoffers() {
		return couponoffers;
	}

	public void setCouponoffers(String couponoffers) {
		this.couponoffers = couponoffers;
	}

	public String getCreditcarddiscount() {
		return creditcarddiscount;
	}

	public void setCreditcarddiscount(String creditcarddiscount) {
		this.creditcarddiscount = creditcarddiscount;
	}

	public String getDeliverymodes() {
		return deliverymodes;
	}

	public void setDeliverymodes(String deliverymodes) {
		this.deliverymodes = deliverymodes;
	}

	public String getMaximumordercost() {
		return maximumordercost;
	}

	public void setMaximumordercost(String maximumordercost) {
		this.maximumordercost = maximumordercost;
	}

	public String getmLabel() {
		return mLabel;
	}

	public void setmLabel(String mLabel) {
		this.mLabel = mLabel;
	}

	public double getmLatitude() {
		return mLatitude;
	}

	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	public double getmLongitude() {
		return mLongitude;
	}

	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}

	public String getOffers() {
		return offers;
	}

	public void setOffers(String offers) {
		this.offers = offers;
	}

	public String getRestaurantaddress() {
		return restaurantaddress;
	}

	public void setRestaurantaddress(String restaurantaddress) {
		this.restaurantaddress = restaurantaddress;
	}

	public String getRestaurantid() {
		return restaurantid;
	}

	public void setRestaurantid(String restaurantid) {
		this.restaurantid = restaurantid;
	}

	public void setRestaurantname(String restaurantname) {
		this.restaurantname = restaurantname;
	}

	public String getShippingcost() {
		return shippingcost;
	}

	public void setShippingcost(String shippingcost) {
		this.shippingcost = shippingcost;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
