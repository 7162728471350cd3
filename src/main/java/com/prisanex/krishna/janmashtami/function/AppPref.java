/*
 * Reads and writes app settings in one private SharedPreferences file: an intro-seen flag, a link,
 * a remove-ads flag, a session code, a login id and raw strings by key. The file handle lives in a
 * static field that the constructor sets, so an instance must be built before any method runs.
 * Every setter opens a fresh editor and calls apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.prisanex.krishna.janmashtami.function;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {


    public static SharedPreferences appSharedPref;
    public static SharedPreferences.Editor prefEditor;

    public static final String USER_PREFS = "Mahakal_Wallpaper_PREFS", AC_LINK = "ac_link", OPEN_TIME = "OPEN_TIME", Duration = "Duration",session_code="session_code",login_id="login_id",
            remove_ads="remove_ads";

    public static String MainListImage = "MainListImage", SliderListImage = "SliderListImage",MainCAtegoryImage="MainCAtegoryImage";

    public static String INTRO_VIEW = "intro_view";

    public AppPref(Context context) {
        appSharedPref = context.getSharedPreferences(USER_PREFS,
                Context.MODE_PRIVATE);
    }


    public boolean isIntroView() {
        return appSharedPref.getBoolean(INTRO_VIEW, false);
    }

    public void setIntroView(boolean introView) {
        prefEditor = appSharedPref.edit();
        prefEditor.putBoolean(INTRO_VIEW, introView).apply();
    }

    public String getString(String key) {
        return appSharedPref.getString(key, "");
    }

    public void setString(String key, String value) {
        prefEditor = appSharedPref.edit();
        prefEditor.putString(key, value).apply();
    }


    public boolean isLogin() {
        // Logged in means a non-empty stored login id; an id that was never set reads as the empty
        // default, so this returns false.
        return !getString(login_id).equals("");
    }


    public String getAcLink() {
        // A fixed store address is returned until setAcLink stores one.
        return appSharedPref.getString(AC_LINK, "https://play.google.com/store/apps");
    }

    public void setAcLink(String adClickLink) {
        prefEditor = appSharedPref.edit();
        prefEditor.putString(AC_LINK, adClickLink).apply();
    }




    public boolean getRemoveAdsStatus() {
        return appSharedPref.getBoolean(remove_ads,false);
    }

    public void setRemoveAdsStatus(boolean status) {
        prefEditor = appSharedPref.edit();
        prefEditor.putBoolean(remove_ads, status).apply();
    }



    public String getSession() {
        return appSharedPref.getString(session_code, "");
    }

    public void setSession(String sessionCode) {
        setString(session_code,sessionCode);
    }

    public String getLoginId() {
        return appSharedPref.getString(login_id, "");
    }

    public void setLoginId(String id) {
        setString(login_id,id);
    }
}
