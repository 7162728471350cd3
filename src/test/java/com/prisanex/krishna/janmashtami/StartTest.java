package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.prisanex.krishna.janmashtami.function.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
            PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Test
    public void appStarts() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("", app.adsConfig.getAdsType());
    }

    @Test
    public void splashStoresSessionAndOpensIntro() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(6, PERMISSIONS, GRANTED);
        Intent next = waitForStart(splash);
        assertEquals(IntroPagesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new AppPref(splash).getSession().length() > 5);
        assertEquals("https://play.google.com/store/apps/dev?id=1", new AppPref(splash).getAcLink());
    }
}
