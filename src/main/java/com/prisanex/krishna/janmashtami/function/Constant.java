/*
 * Holds app constants read from a native library; TERMS and POLICY are built from the domain once,
 * when the class loads.
 */
package com.prisanex.krishna.janmashtami.function;

public class Constant {

    static {
        // Static parts run in textual order, so the library loads before the native getters below
        // are called.
        System.loadLibrary("janmashtami");
    }

    public static final String category_id = getCategoryId();
    public static final String APP_ID = getAppId();


    public static String DOMAIN = getDomain();
    public static String TERMS = DOMAIN + "/terms-condition";
    public static String POLICY = DOMAIN + "/privacy-policy";

    public static final String ONESIGNAL_APP_ID = getOnesignalAppId();
    public static String[] ON = {"Splash", "Intro", "Login"};

    //___________________Native function
    public static native String getCategoryId();

    public static native String getAppId();

    public static native String getDomain();

    public static native String getOnesignalAppId();


}
