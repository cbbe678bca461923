/*
 * Holds one category's values as plain strings, set and read through accessors. Nothing here
 * parses, checks or converts them, so each value stays exactly as its setter received it, and it
 * is null until set.
 */
package com.brivatro.helper;

/**
 * An a la carte menu category.
 */
public class Alcartemenu {

	private String category_description;
	/**
	 * The id is kept as text rather than as a number, so no parsing or range rule applies to it
	 * here.
	 */
	private String category_id;
	private String category_image;
	private String category_name;
	private String status;

	public void setCategory_description(String category_description) {
		this.category_description = category_description;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_image() {
		return category_image;
	}

	public void setCategory_image(String category_image) {
		this.category_image = category_image;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
