/*
 * Holds shared message strings as public static fields, which any class can read or reassign
 * because they are not final.
 */
package com.talnedor.chennai.service;

public class Erromessage {
    public static String errorstring = "Oops! Something went wrong! Please try again.";
    public static String comboitem = "Loading Combo Boxes";
    public static String couponcheck = "Please click to apply the couponcode";
}
