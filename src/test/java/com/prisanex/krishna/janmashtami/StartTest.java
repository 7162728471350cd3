/*
 * Tests app start and SplashActivity. It checks that the application applies stored ad settings,
 * and that the splash stores a session and settings from the server and then opens the intro or
 * the main screen. It also covers the denied-permission, offline, closed-session and server-down
 * paths, and the secondary-link, update and in-review prompts. Each test builds a splash and
 * answers its permission request directly through splash(). Server replies are shaped by
 * appSetting and by files written under data, both inherited from AppTest.
 */
package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.sdk.adsconfig.AdsSdkConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;

/** App start, splash, and its link and update prompts. */
public class StartTest extends AppTest {
    /**
     * The order here is the order the grants below are matched against, and RunApp reuses both
     * arrays.
     */
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One grant per entry of PERMISSIONS, in the same order.
     */
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    /**
     * Request code 6 is answered directly, as a user's reply would be; passing a single DENIED
     * value gives a one-element grant array.
     */
    SplashActivity splash(int... grants) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(6, PERMISSIONS, grants);
        return splash;
    }

    /**
     * Dialogs appear after server replies, so this waits until the latest alert is non-null;
     * callers reset ShadowAlertDialog to wait for a newer one.
     */
    AlertDialog dialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads the preferences file the ads config writes to; a key that was never written gives
     * null.
     */
    String adsSetting(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ads_sdk_config", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void appStartsWithFrescoAndTheAdsSettingsThatSplashStored() {
        assertTrue(Fresco.hasBeenInitialized());
        // The ads type is stored before onCreate is run again, so app.adsConfig can only report
        // "Admob" if it was read from stored settings.
        new AdsSdkConfig(RuntimeEnvironment.getApplication()).setAdsType("Admob");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertEquals("Admob", app.adsConfig.getAdsType());
    }

    @Test
    public void splashStoresSessionAndSettingsThenOpensIntroOnFirstRun() {
        SplashActivity splash = splash(GRANTED);
        Intent next = waitForStart(splash);
        assertEquals(IntroPagesActivity.class.getName(), next.getComponent().getClassName());
        // The stored session is 37 characters long, and the second run below must store a
        // different one.
        assertEquals(37, new AppPref(splash).getSession().length());
        assertEquals("https://play.google.com/store/apps/dev?id=1", new AppPref(splash).getAcLink());
        assertEquals("Admob", adsSetting("adsType"));
        assertEquals("1", adsSetting("adsSwitch"));
        assertEquals("interstitial-unit", adsSetting("interstitialId"));
        assertTrue(splash.isFinishing());

        String first = new AppPref(splash).getSession();
        waitForStart(splash(GRANTED));
        assertTrue("a new session each run", !new AppPref(splash).getSession().equals(first));
    }

    @Test
    public void splashOpensMainOnceTheIntroWasSeen() {
        new AppPref(RuntimeEnvironment.getApplication()).setIntroView(true);
        Intent next = waitForStart(splash(GRANTED));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is told it was opened from the splash through the "ON" extra.
        assertEquals("Splash", next.getStringExtra("ON"));
    }

    @Test
    public void splashErrorPaths() throws IOException {
        SplashActivity refused = splash(PackageManager.PERMISSION_DENIED);
        // Any denied permission finishes the splash without further steps.
        assertTrue(refused.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows the connection toast instead of contacting the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash(GRANTED);
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());

        // The sessions-closed file under data carries the message that the toast later shows.
        Files.write(new File(data, "sessions-closed").toPath(), "Sessions are closed".getBytes());
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        closed.setSession();
        waitFor(() -> "Sessions are closed".equals(ShadowToast.getTextOfLatestToast()));

        // startAdsInfo is static and takes the activity; under a refused session it gets no
        // settings and shows the maintenance dialog.
        SplashActivity.startAdsInfo(closed);
        assertTrue("an unknown session gets no settings", shadowOf(dialog()).getMessage().toString().contains("Under maintenance"));
        ShadowAlertDialog.reset();

        server.stop();
        closed.setSession();
        // With the server down, setSession shows a different toast from the closed-session case.
        waitFor(() -> "Server Not response try after some time".equals(ShadowToast.getTextOfLatestToast()));
        SplashActivity.startAdsInfo(closed);
        AlertDialog maintenance = dialog();
        assertTrue(shadowOf(maintenance).getMessage().toString().contains("Under maintenance"));
        // The maintenance dialog's positive button finishes the splash.
        maintenance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(closed::isFinishing);
    }

    @Test
    public void secondaryLinkDialogDownloadOpensTheLink() throws IOException {
        appSetting("secondaryLink", "https://example.org/new-app");
        appSetting("secondaryLinkDesc", "Get our new app");
        SplashActivity splash = splash(GRANTED);
        AlertDialog dialog = dialog();
        assertEquals("Get our new app", shadowOf(dialog).getMessage().toString());
        // The positive button opens the secondary link and finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://example.org/new-app", waitForStart(splash).getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updatePromptUpdateOpensTheStoreAndNotNowGoesOn() throws IOException {
        appSetting("updatePopShow", "1");
        appSetting("currentVersionCode", "2");
        appSetting("forceUpdate", "1");
        SplashActivity forced = splash(GRANTED);
        AlertDialog dialog = dialog();
        // A forced update hides the negative button, so the store link is the only way forward.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.krishna.janmashtami", waitForStart(forced).getDataString());
        assertTrue(forced.isFinishing());

        appSetting("forceUpdate", "0");
        // The reset clears the previous dialog, so dialog() waits for this run's prompt rather
        // than returning the old one.
        ShadowAlertDialog.reset();
        SplashActivity optional = splash(GRANTED);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(IntroPagesActivity.class.getName(), waitForStart(optional).getComponent().getClassName());
    }

    @Test
    public void inReviewBuildSkipsPromptsAndSwitchesAdsOff() throws IOException {
        // With inReviewVersionName set to 1.0, neither the update prompt nor the link prompt
        // appears, even though both are configured, and adsSwitch is stored as "0".
        appSetting("inReviewVersionName", "1.0");
        appSetting("updatePopShow", "1");
        appSetting("currentVersionCode", "2");
        appSetting("secondaryLink", "https://example.org/new-app");
        SplashActivity splash = splash(GRANTED);
        assertEquals(IntroPagesActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", adsSetting("adsSwitch"));
    }
}
