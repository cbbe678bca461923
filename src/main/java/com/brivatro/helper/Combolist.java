package com.brivatro.helper;

/**
 * A combo box: its id, name and items.
 */
public class Combolist {

	private String combo_id;
	private String combo_items;
	private String combo_name;

	public String getCombo_id() {
		return combo_id;
	}

	public String getCombo_items() {
		return combo_items;
	}

	public String getCombo_name() {
		return combo_name;
	}
}
