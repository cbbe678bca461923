/*
 * A mutable bean that carries one row between screens and the database. Every field is a string
 * except combophotos (bytes) and the two flags fromrepay and itemavailabe. Only childid and
 * nthoffer are given initial values; the other strings start null and the flags start false until
 * their setters run. Callers read and write fields freely, so the class keeps no rule between
 * fields, such as a combo field being set only for combos.
 */
package com.brivatro.helper;

/**
 * A menu item, cart row or combo. Numbers are kept as text; childid and nthoffer hold "empty" for a
 * plain item, which is what DbHelper's queries test for.
 */
public class Fooddetails {

	private String boxid;
	private String cat_id;
	/**
	 * The "empty" marker comes from the field initialiser, so a row built without setChildid still
	 * reads as a plain item. Passing null to setChildid replaces the marker with null.
	 */
	private String childid = "empty";
	private String combo_fast_alcarte;
	private String combo_itemcost;
	private String combo_items;
	private String combo_itemsname;
	private String combodesign;
	/**
	 * The setter keeps the array reference it is given, and the getter returns that same
	 * reference, so later changes to the array by the caller show through here.
	 */
	private byte[] combophotos;
	private String comboquantity;
	private String fooditemtype;
	private String foodtype;
	private boolean fromrepay;
	private String imagefromrepay;
	/**
	 * Costs are text. A value such as "120" needs Float.parseFloat before any sum, and a blank
	 * string would throw when parsed.
	 */
	private String item_cost;
	private String item_description;
	private String item_id;
	private String item_image;
	private String item_name;
	/**
	 * Quantities are text too, with the same parsing need as item_cost.
	 */
	private String item_quantity;
	private String item_type;
	/**
	 * Java booleans start false, so an item reads as unavailable until setItemavailabe(true) is
	 * called.
	 */
	private boolean itemavailabe;
	private String latest_combo_item_images;
	private String max_quantity;
	/**
	 * Has the same "empty" default as childid and keeps it unless setNthoffer replaces it.
	 */
	private String nthoffer = "empty";
	private String restaurant_id;

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getChildid() {
		return childid;
	}

	public void setChildid(String childid) {
		this.childid = childid;
	}

	public String getCombo_fast_alcarte() {
		return combo_fast_alcarte;
	}

	public void setCombo_fast_alcarte(String combo_fast_alcarte) {
		this.combo_fast_alcarte = combo_fast_alcarte;
	}

	public String getCombo_itemcost() {
		return combo_itemcost;
	}

	public void setCombo_itemcost(String combo_itemcost) {
		this.combo_itemcost = combo_itemcost;
	}

	public String getCombo_items() {
		return combo_items;
	}

	public void setCombo_items(String combo_items) {
		this.combo_items = combo_items;
	}

	public String getCombo_itemsname() {
		return combo_itemsname;
	}

	public void setCombo_itemsname(String combo_itemsname) {
		this.combo_itemsname = combo_itemsname;
	}

	public String getCombodesign() {
		return combodesign;
	}

	public void setCombodesign(String combodesign) {
		this.combodesign = combodesign;
	}

	public byte[] getCombophotos() {
		return combophotos;
	}

	public void setCombophotos(byte[] combophotos) {
		this.combophotos = combophotos;
	}

	public String getComboquantity() {
		return comboquantity;
	}

	public void setComboquantity(String comboquantity) {
		this.comboquantity = comboquantity;
	}

	public String getFooditemtype() {
		return fooditemtype;
	}

	public void setFooditemtype(String fooditemtype) {
		this.fooditemtype = fooditemtype;
	}

	public String getFoodtype() {
		return foodtype;
	}

	public void setFoodtype(String foodtype) {
		this.foodtype = foodtype;
	}

	public void setFromrepay(boolean fromrepay) {
		this.fromrepay = fromrepay;
	}

	public String getImagefromrepay() {
		return imagefromrepay;
	}

	public void setImagefromrepay(String imagefromrepay) {
		this.imagefromrepay = imagefromrepay;
	}

	public String getItem_cost() {
		return item_cost;
	}

	public void setItem_cost(String item_cost) {
		this.item_cost = item_cost;
	}

	public String getItem_description() {
		return item_description;
	}

	public void setItem_description(String item_description) {
		this.item_description = item_description;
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

	public String getItem_quantity() {
		return item_quantity;
	}

	public void setItem_quantity(String item_quantity) {
		this.item_quantity = item_quantity;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public boolean isItemavailabe() {
		return itemavailabe;
	}

	public void setItemavailabe(boolean itemavailabe) {
		this.itemavailabe = itemavailabe;
	}

	public String getLatest_combo_item_images() {
		return latest_combo_item_images;
	}

	public void setLatest_combo_item_images(String latest_combo_item_images) {
		this.latest_combo_item_images = latest_combo_item_images;
	}

	public String getMax_quantity() {
		return max_quantity;
	}

	public void setMax_quantity(String max_quantity) {
		this.max_quantity = max_quantity;
	}

	public String getNthoffer() {
		return nthoffer;
	}

	public void setNthoffer(String nthoffer) {
		this.nthoffer = nthoffer;
	}

	public void setRestaurant_id(String restaurant_id) {
		this.restaurant_id = restaurant_id;
	}
}
