/*
 * Declares one permission-name string constant, reachable as Manifest.permission.C2D_MESSAGE.
 */
package com.renvalin.callapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.chucky.killer.callfrom.halloween2017.tifanny.permission.C2D_MESSAGE";
    }
}
