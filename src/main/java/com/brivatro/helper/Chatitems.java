package com.brivatro.helper;

/**
 * A chat line; left is true for the user's own messages.
 */
public class Chatitems {

	private boolean left;
	private String text;

	public boolean isLeft() {
		return left;
	}

	public void setLeft(boolean left) {
		this.left = left;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
