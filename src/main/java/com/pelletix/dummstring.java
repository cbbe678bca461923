/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelletix;

public class dummstring{};
