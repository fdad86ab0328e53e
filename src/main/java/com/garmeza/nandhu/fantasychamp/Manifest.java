/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.garmeza.nandhu.fantasychamp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garmeza.nandhu.fantasychamp.permission.C2D_MESSAGE";
    }
}
