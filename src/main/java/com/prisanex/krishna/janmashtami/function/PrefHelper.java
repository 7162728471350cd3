/*
 * Wraps a private SharedPreferences file separate from AppPref's. Each write opens an editor and
 * calls commit, which writes to disk synchronously on the calling thread before returning.
 */
package com.prisanex.krishna.janmashtami.function;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {
    private static String PREF_NAME = "APP_DATA";
    public final SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void clearPref() {
        editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Drops the login status, both password keys, the image path and the user JSON, each with its
     * own commit; customer id, name and the other profile keys stay.
     */
    public void clearLoginPref() {
        removeKey(PrefDatas.isLOGIN);
        removeKey(PrefDatas.TEXT_PASSWORD);
        removeKey(PrefDatas.PASSWORD);
        removeKey(PrefDatas.IMG_PATH);
        removeKey(PrefDatas.USER_JSON_DETAILS);
    }

    public String getTextPassword() {
        return getString(PrefDatas.TEXT_PASSWORD);
    }

    public String getCustomerId() {
        return getString(PrefDatas.CUSTOMER_ID);
    }

    public void removeKey(String key) {
        editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public void setBoolean(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void setString(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        // Missing strings read as null, unlike AppPref's empty default; missing booleans read as
        // false.
        return preferences.getString(key, null);
    }
}
