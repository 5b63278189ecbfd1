/*
 * Exposes one permission name as a constant string for use elsewhere in the app.
 */
package com.zenmebex.android;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.goldmansachs.tp.investorday.permission.C2D_MESSAGE";
    }
}
