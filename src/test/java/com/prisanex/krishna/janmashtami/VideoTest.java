/*
 * Tests the full video activity: playback through a SimpleCache folder named "random" + file name,
 * fullscreen orientation swaps, and when that cache folder is locked across pause, stop and start.
 * It also covers downloading into Downloads/<package>, the error path that leaves no file, and
 * sharing through a content URI. open() builds the activity with the same extras a tap on the main
 * screen sends, and served() and downloaded() give the source and target files to compare bytes.
 */
package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.prisanex.krishna.janmashtami.function.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/** The video screen plays, downloads and shares. */
public class VideoTest extends AppTest {
    static final String CLIP = "krishna_clip.mp4";

    /** The host's part: a device keeps the public folders in external storage, Robolectric apart. */
    @Before
    public void publicFoldersInExternalStorage() {
        // Moving external storage to the public root puts the Downloads folder that downloaded()
        // reads under the directory the app writes to.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    ActivityController<activity_full_video> open(String fileName) {
        // The extras match those a tap in the video tab sends, with the URL built from DOMAIN +
        // "/files/7/Video/" + file name.
        Intent intent = new Intent().putExtra("videourl", Constant.DOMAIN + "/files/7/Video/" + fileName)
                .putExtra("song_name", "krishna_clip").putExtra("filename", fileName);
        return Robolectric.buildActivity(activity_full_video.class, intent).setup();
    }

    File served() {
        return new File(data, "files/7/Video/" + CLIP);
    }

    /**
     * The path is Downloads/com.prisanex.krishna.janmashtami/<name>.
     */
    File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.prisanex.krishna.janmashtami/" + name);
    }

    @Test
    public void playsThroughTheCacheAndSwapsOrientation() {
        ActivityController<activity_full_video> controller = open(CLIP);
        activity_full_video video = controller.get();
        Player player = video.playerView.getPlayer();
        // A short clip may already have ended by the time it is checked, so STATE_ENDED is also
        // accepted.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        assertTrue(video.cache.getCacheSpace() > 0);
        // SimpleCache locks its folder while it is open; this lock is how the test tells whether
        // the cache is in use.
        assertTrue(SimpleCache.isCacheFolderLocked(new File(video.getCacheDir(), "random" + CLIP)));

        video.fullscreenButton.performClick();
        // Switching to fullscreen stores the player's duration, as a string, under "Duration".
        assertEquals(String.valueOf(player.getDuration()), video.prefs.getString("Duration"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        assertEquals(View.VISIBLE, video.landscapeView.getVisibility());
        assertEquals(View.GONE, video.portraitView.getVisibility());
        Configuration landscape = new Configuration(video.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Reporting the landscape configuration to the activity lets the second click see
        // landscape and switch back to portrait.
        controller.configurationChange(landscape);
        video.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertEquals(View.GONE, video.landscapeView.getVisibility());
        assertEquals(View.VISIBLE, video.portraitView.getVisibility());

        controller.pause().resume();
        assertTrue("plays on after a pause", SimpleCache.isCacheFolderLocked(new File(video.getCacheDir(), "random" + CLIP)));
        // The cache stays locked through pause and resume, is released on stop, and is locked
        // again on start.
        controller.pause().stop();
        assertFalse(SimpleCache.isCacheFolderLocked(new File(video.getCacheDir(), "random" + CLIP)));
        controller.start();
        assertTrue(SimpleCache.isCacheFolderLocked(new File(video.getCacheDir(), "random" + CLIP)));
        video.homeButton2.performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void downloadSavesTheVideoOnce() throws IOException {
        activity_full_video video = open(CLIP).get();
        video.downloadButton.performClick();
        waitFor(() -> " successfully download".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(served().toPath()), Files.readAllBytes(downloaded(CLIP).toPath()));
        // The second download button checks for the same file, so a repeat download only shows a
        // toast.
        video.downloadButton2.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadRemovesThePartialFile() {
        // The server has no missing.mp4, so the download fails and the partial file must not
        // remain.
        activity_full_video video = open("missing.mp4").get();
        video.downloadButton.performClick();
        waitFor(() -> " Error in download".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(downloaded("missing.mp4").exists());
    }

    @Test
    public void shareDownloadsFirstThenSharesTheFile() throws IOException {
        activity_full_video video = open(CLIP).get();
        video.shareButton.performClick();
        // Share downloads first and then starts a chooser wrapping ACTION_SEND_MULTIPLE with
        // content URIs whose bytes equal the served file.
        Intent send = waitForStart(video).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uris.get(0).getScheme());
        try (InputStream in = video.getContentResolver().openInputStream(uris.get(0))) {
            assertArrayEquals(Files.readAllBytes(served().toPath()), in.readAllBytes());
        }

        // With the file already on disk, the second share button starts at once, with no wait, and
        // passes the same URIs.
        video.shareButton2.performClick();
        assertEquals(uris, ((Intent) org.robolectric.Shadows.shadowOf(video).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }
}
