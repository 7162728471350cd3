package com.sdk.adsconfig;

import java.util.List;

/**
 * Stand-in for the ads SDK's AdsHelper (an ad service, not rebuilt): test devices are accepted and
 * ignored, since no ad is requested.
 */
public class AdsHelper {
    public static void addTestDeviceFb(String deviceId) {
    }

    public static void setTestDeviceAdMob(List<String> deviceIds) {
    }
}
