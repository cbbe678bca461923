package com.pelletix;

/**
 * Permission name constant, scoped to the com.pelletix package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pelletix.permission.C2D_MESSAGE";
    }
}
