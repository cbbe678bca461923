/*
 * Holds one dish's values as strings. Amount and quantity are text, so arithmetic needs parsing.
 */
package com.eltarix.adapter;

/**
 * A dish of the fixed menu list.
 */
public class Fooditem {

	private String amount;
	private String description;
	/**
	 * The image reference is stored as a string, not as an int resource id, so whoever shows it
	 * must resolve the string itself.
	 */
	private String drawable;
	private String quantity;
	private String time;
	private String title;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrawable(String drawable) {
		this.drawable = drawable;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
