/*
 * Stores each slot value as one unsplit string. Splitting on "|" is left to whoever reads the
 * getter. Every field starts null and changes only through its setter, so a slot built without a
 * setter call for some field reports null for it.
 */
package com.brivatro.helper;

/**
 * One slot of a combo tray. Each value is a "|"-joined list of the dishes offered in the slot.
 */
public class Comboposition {

	private String alcarteimage;
	private String catid;
	/**
	 * Cost and quantity are text. Arithmetic needs a split on "|" and a parse first, as
	 * Downloadbill does with its own "|"-joined costs; a blank entry would make Float.parseFloat
	 * throw.
	 */
	private String cost;
	private String description;
	private String item_id;
	private String item_image;
	private String item_name;
	private String item_type;
	/**
	 * The spelling maxquantiyt carries into getMaxquantiyt and setMaxquantiyt, so renaming the
	 * field means renaming both accessors and their callers.
	 */
	private String maxquantiyt;
	private String position;
	private String quantity;

	public String getAlcarteimage() {
		return alcarteimage;
	}

	public void setAlcarteimage(String alcarteimage) {
		this.alcarteimage = alcarteimage;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_image() {
		return item_image;
	}

	public void setItem_image(String item_image) {
		this.item_image = item_image;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getMaxquantiyt() {
		return maxquantiyt;
	}

	public void setMaxquantiyt(String maxquantiyt) {
		this.maxquantiyt = maxquantiyt;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
