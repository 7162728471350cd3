package com.prisanex.krishna.janmashtami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Runs the stand-in server on a copy of stubs/data for each test, at the port that
 * Constant.DOMAIN points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    public File data;
    public StubServer server;

    @Before
    public void startServer() throws IOException {
        data = temp.newFolder("data");
        Path from = Paths.get(System.getProperty("stub.data"));
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator)
                if (!p.endsWith("download-counts.properties"))
                    Files.copy(p, data.toPath().resolve(from.relativize(p).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        server = new StubServer(data, Integer.getInteger("stub.port"));
        server.start();
        device();
    }

    /** The host's part: a device has an ANDROID_ID, Robolectric's has none until it is given. */
    public static void device() {
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Changes one of app 21's settings in the server's data folder. */
    public void appSetting(String key, String value) throws IOException {
        File file = new File(data, "apps/21.properties");
        Properties settings = new Properties();
        try (java.io.InputStream in = Files.newInputStream(file.toPath())) {
            settings.load(in);
        }
        settings.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
    }

    /** Runs the splash's session and settings calls, as the app does before any other screen. */
    public static void openSession() {
        SplashActivity splash = org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.setSession();
        waitForStart(splash);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            main.idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        // The permission request is an activity start too: it is passed over
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }
}
