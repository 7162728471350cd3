package com.sdk.adsconfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

/**
 * Stand-in for the ads SDK's AdsSdkConfig (an ad service, not rebuilt): it shows no ad, keeps the
 * settings it is given in its own preferences, and lets every interstitial step go on to next().
 */
public class AdsSdkConfig {
    private final SharedPreferences settings;

    public interface PerformAction {
        void next();
    }

    public AdsSdkConfig(Context context) {
        settings = context.getSharedPreferences("ads_sdk_config", Context.MODE_PRIVATE);
    }

    public AdsSdkConfig(Context context, boolean removeAds) {
        this(context);
        settings.edit().putBoolean("removeAds", removeAds).apply();
    }

    public void initAds() {
    }

    public void loadNativeBanner(Activity activity, LinearLayout container) {
    }

    public void loadInterstitialAds(Activity activity, Context context, PerformAction action) {
        action.next();
    }

    public String getAdsType() {
        return settings.getString("adsType", "");
    }

    public void setAdsType(String adsType) {
        put("adsType", adsType);
    }

    public void setAdsLoadType(String loadType) {
        put("loadType", loadType);
    }

    public void setAdsSwitch(String adsSwitch) {
        put("adsSwitch", adsSwitch);
    }

    public void setAdsConfig(String timePeriodInterstitial, String breakTimePeriod, String maxCountShowReward,
                             String nativeGridGap, String nativeListGap, String nativeStatus) {
        put("timePeriodInterstitial", timePeriodInterstitial);
        put("breakTimePeriod", breakTimePeriod);
        put("maxCountShowReward", maxCountShowReward);
        put("nativeGridGap", nativeGridGap);
        put("nativeListGap", nativeListGap);
        put("nativeStatus", nativeStatus);
    }

    public void setUnitIds(String bannerId, String nativeId, String interstitialId, String rewardId, String openId) {
        put("bannerId", bannerId);
        put("nativeId", nativeId);
        put("interstitialId", interstitialId);
        put("rewardId", rewardId);
        put("openId", openId);
    }

    private void put(String key, String value) {
        settings.edit().putString(key, value).apply();
    }

    public AdmobAds getAdmobAds() {
        return new AdmobAds();
    }

    public static class AdmobAds {
        public void activeOpenAds(Application application) {
        }
    }
}
