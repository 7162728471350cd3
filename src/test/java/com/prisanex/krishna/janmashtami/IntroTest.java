/*
 * Checks the intro's Get started flow from end to end. The first test opens a session, grants
 * location permission, and sets a last known network location and a geocoder answer. It then
 * expects MainActivity with ON "Intro", the intro flag saved, and the server's download count and
 * place updated. The KnownPlace shadow answers getFromLocation on every Geocoder and records the
 * calling thread, so the test can tell the lookup ran off the main thread. The second test stops
 * the server first and expects only an error toast.
 */
package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.prisanex.krishna.janmashtami.function.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/** The intro's "Get started". */
@Config(shadows = IntroTest.KnownPlace.class)
public class IntroTest extends AppTest {
    /** The host's geocoder: Robolectric's answers only on the instance a test holds. */
    @Implements(Geocoder.class)
    public static class KnownPlace {
        /**
         * Static, so the test can set the answer before the activity makes its own Geocoder. It
         * defaults to an empty list.
         */
        static List<Address> addresses = Collections.emptyList();
        static Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            caller = Thread.currentThread();
            return addresses;
        }
    }

    @Test
    public void introGetStartedCountsTheDownloadWithLocationAndOpensMain() throws IOException {
        // The counting call needs the session that the splash sets up, so it runs before the intro
        // opens.
        openSession();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(18.52);
        location.setLongitude(73.85);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Pune");
        address.setAdminArea("Maharashtra");
        address.setCountryName("India");
        // Locality, admin area and country come back joined with "-", as the assertion on the
        // location key below shows.
        KnownPlace.addresses = Collections.singletonList(address);

        IntroPagesActivity intro = Robolectric.buildActivity(IntroPagesActivity.class).setup().get();
        intro.findViewById(R.id.get_started).performClick();
        Intent next = waitForStart(intro);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Intro", next.getStringExtra("ON"));
        assertNotSame("the lookup waits on the network", Looper.getMainLooper().getThread(), KnownPlace.caller);
        assertTrue(new AppPref(intro).isIntroView());
        Properties counts = new Properties();
        counts.load(new FileInputStream(server.countsFile()));
        // The key is app 21 followed by the ANDROID_ID that AppTest gives the device, and one
        // click gives a count of 1.
        assertEquals("1", counts.getProperty("21.9774d56d682e549c"));
        assertEquals("Pune-Maharashtra-India", counts.getProperty("21.9774d56d682e549c.location"));
    }

    @Test
    public void introShowsAToastWhenTheCallFails() {
        // With the server down the call fails, so the intro must neither start MainActivity nor
        // mark itself as seen.
        server.stop();
        IntroPagesActivity intro = Robolectric.buildActivity(IntroPagesActivity.class).setup().get();
        intro.findViewById(R.id.get_started).performClick();
        waitFor(() -> "Some Api Error, Restart App and Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(!new AppPref(intro).isIntroView());
    }
}
