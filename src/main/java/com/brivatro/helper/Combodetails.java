package com.brivatro.helper;

/**
 * A combo's details. No member is read yet.
 */
public class Combodetails {
}
