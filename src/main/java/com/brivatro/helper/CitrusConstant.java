package com.brivatro.helper;

/**
 * Keys handed to the payment client's init. Placeholders: put the account's keys here.
 */
public class CitrusConstant {

	public static String signupid = "YOUR_SIGNUP_ID";
	public static String signupsecert = "YOUR_SIGNUP_SECRET";
	public static String signinid = "YOUR_SIGNIN_ID";
	public static String signinsecret = "YOUR_SIGNIN_SECRET";
}
