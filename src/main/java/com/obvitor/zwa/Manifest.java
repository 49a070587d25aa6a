/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.obvitor.zwa;

public final class Manifest {
    public static final class permission {
        /**
         * The value is the app's package name followed by a permission suffix.
         */
        public static final java.lang.String JPUSH_MESSAGE="com.obvitor.zwa.permission.JPUSH_MESSAGE";
    }
}
