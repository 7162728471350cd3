/*
 * Sets up process-wide services once at app start: OneSignal push messaging, the Fresco image
 * pipeline and the ad configuration, which reads the stored remove-ads status. It then registers
 * test devices with the ad helper, and only for AdMob or Adx ad types starts ads and app-open ads
 * here.
 */
package com.prisanex.krishna.janmashtami;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OneSignal;
import com.sdk.adsconfig.AdsHelper;
import com.sdk.adsconfig.AdsSdkConfig;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.Constant;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {
    public AdsSdkConfig adsConfig;
    @Override
    public void onCreate() {
        super.onCreate();
        // Sends verbose output to the log and turns off on-screen alert messages.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(Constant.ONESIGNAL_APP_ID);
        Fresco.initialize(this);
        adsConfig = new AdsSdkConfig(this, new AppPref(this).getRemoveAdsStatus());
        AdsHelper.addTestDeviceFb("c08addef-78f1-4499-b5df-56cd87ecc25d");
        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("C6CD21F86331F8E55A54B1FC67DA2FC4");
        AdsHelper.setTestDeviceAdMob(testDeviceIds);
        // The match ignores case, so "admob" or "ADX" also count; other ad types are not started
        // at this point.
        if (adsConfig.getAdsType().equalsIgnoreCase("Admob") || adsConfig.getAdsType().equalsIgnoreCase("Adx")) {
            adsConfig.initAds();
            adsConfig.getAdmobAds().activeOpenAds(this);
        }
    }
}
