/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.selnotia.soft.hetoheto;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.selnotia.soft.hetoheto.permission.C2D_MESSAGE";
    }
}
