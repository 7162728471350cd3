/*
 * Holds the parsed reply in public fields that Gson fills by JSON key. Every value, counts and
 * switches included, is a String, so callers parse numbers and flags themselves.
 */
package com.prisanex.krishna.janmashtami.jsonclass;

/**
 * Reply of app/selectLine: the app's ads settings, links and update prompt settings.
 */
public class AppVersion {
    public String status;
    public Data data;

    public static class Data {
        public String loadType, adsType, adsSwitch;
        public String timePeriodInterstitial, breakTimePeriod, maxCountShowReward, nativeGridGap, nativeListGap, nativeStatus;
        public String bannerId, nativeId, interstitialId, rewardId, openId;
        public String inReviewVersionName, acLink, secondaryLink, secondaryLinkDesc;
        public String updatePopShow, currentVersionCode, forceUpdate;
    }
}
