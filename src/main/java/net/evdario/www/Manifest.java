/*
 * Exposes the app's custom message permission name as a compile-time string constant.
 */
package net.evdario.www;

public final class Manifest {
    /**
     * Groups permission name constants; its single field holds that permission.
     */
    public static final class permission {
        /**
         * Value for the 'uses-permission' named 'com.raltedex.community.buyer.zmw.permission.JPUSH_MESSAGE'.
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.raltedex.community.buyer.zmw.permission.JPUSH_MESSAGE";
    }
}
