/*
 * Holds one offer's values as received strings, with a getter and setter for each.
 */
package com.brivatro.helper;

/**
 * An offer: coupon, banner image, name, dates and description.
 */
public class Offerclass {

	private String description;
	private String offercoupon;
	private String offerimage;
	private String offername;
	/**
	 * The start and end dates are stored as text, so nothing parses them or checks their order
	 * here. An end date before the start date is accepted as it is.
	 */
	private String offersenddate;
	private String offerstartdate;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOffercoupon() {
		return offercoupon;
	}

	public void setOffercoupon(String offercoupon) {
		this.offercoupon = offercoupon;
	}

	public String getOfferimage() {
		return offerimage;
	}

	public void setOfferimage(String offerimage) {
		this.offerimage = offerimage;
	}

	public String getOffername() {
		return offername;
	}

	public void setOffername(String offername) {
		this.offername = offername;
	}

	public String getOffersenddate() {
		return offersenddate;
	}

	public void setOffersenddate(String offersenddate) {
		this.offersenddate = offersenddate;
	}

	public String getOfferstartdate() {
		return offerstartdate;
	}

	public void setOfferstartdate(String offerstartdate) {
		this.offerstartdate = offerstartdate;
	}
}
