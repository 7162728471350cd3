/*
 * Key names for stored values, several of them used by PrefHelper. They cover login state,
 * profile, contact, location and an image path; the nested interface holds theme keys.
 */
package com.prisanex.krishna.janmashtami.function;

public interface PrefDatas {

    String isLOGIN = "LOGIN_STATUS";
    String CUSTOMER_ID = "CUSTOMER_ID", FULL_NAME = "FULL_NAME",PASSWORD="PASSWORD", EMAIL = "EMAIL", PHONE = "PHONE", COMPANY_NAME = "COMPANY_NAME",
            ADDRESS = "ADDRESS", INSTA_LINK = "INSTA_LINK", WHATS_APP_NO = "WHATS_APP_NO", LastLat = "LastLat", LastLong = "LastLong",GOOGLE_SING_IN="GOOGLE_SING_IN",
            USER_JSON_DETAILS = "USER_JSON_DETAILS", TEXT_PASSWORD = "TEXT_PASSWORD",PRE_LAT = "PRE_LAT",PRE_LONG = "PRE_LONG",IMG_PATH = "IMG_PATH";
    interface ThemeValue {
        String UserTheme = "User_THEME", splash = "SPLASH";
    }
}
