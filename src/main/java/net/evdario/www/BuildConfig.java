package net.evdario.www;

public final class BuildConfig {
    /** Whether the build type is debuggable. */
    public static final boolean DEBUG = false;
    /** The application id. */
    public static final String APPLICATION_ID = "com.raltedex.community.buyer.zmw";
    /** The build type name. */
    public static final String BUILD_TYPE = "release";
    /** The flavor name. */
    public static final String FLAVOR = "zmw_buyer";
    /** The build version code. */
    public static final int VERSION_CODE = 1;
    /** The build version name. */
    public static final String VERSION_NAME = "1.0";
    /** Base www domain. */
    public static final String DOMAIN_WWW = "http://wap.shop.example/";
    /** App initialization URL. */
    public static final String APP_INIT_URL = "http://wap.shop.example/System/init";
}
