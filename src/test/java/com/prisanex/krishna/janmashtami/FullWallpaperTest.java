/*
 * Drives FullWallpaperActivity against images in the server's files/7/Wallpaper folder. Each test
 * builds the activity through open, which turns a list of FileList.Datum into JSON in the "images"
 * extra with "ID" 1. It then waits for a currentImageUrl before it checks paging, sharing, saving
 * or setting the wallpaper. The results are read back as pixel colours, and the green checks hold
 * because open starts on index 1, which every such test fills with green.jpg.
 */
package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.prisanex.krishna.janmashtami.function.Constant;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The full-screen wallpaper pages, shares, downloads and sets the wallpaper. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullWallpaperTest extends AppTest {
    /**
     * The trailing "/" lets pathimg + fileName form each image's URL, the same string that slideTo
     * compares against currentImageUrl.
     */
    static final String FOLDER = Constant.DOMAIN + "/files/7/Wallpaper/";

    FullWallpaperActivity open(String... names) {
        List<FileList.Datum> images = new ArrayList<>();
        for (String name : names) {
            FileList.Datum datum = new FileList.Datum();
            datum.pathimg = FOLDER;
            datum.fileName = name;
            images.add(datum);
        }
        Intent intent = new Intent().putExtra("ID", 1).putExtra("images", new Gson().toJson(images));
        FullWallpaperActivity full = Robolectric.buildActivity(FullWallpaperActivity.class, intent).setup().get();
        // Right after setup currentImageUrl can still be null, so the assertions would race the
        // first page without this wait.
        waitFor(() -> full.currentImageUrl != null);
        return full;
    }

    /** Pages slide on draw passes, which Robolectric does not make: computeScroll stands in. */
    static void slideTo(FullWallpaperActivity full, String name) {
        // Each poll steps the pager's scroll by one computeScroll call, then checks whether the
        // shown URL has reached the named file.
        waitFor(() -> { full.full_wallpaper.computeScroll(); return (FOLDER + name).equals(full.currentImageUrl); });
    }

    /**
     * Samples the middle pixel, for example (540, 960) on a 1080 by 1920 bitmap, away from any
     * edges.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static void assertGreen(int pixel) {
        // The bounds are loose so that JPEG rounding still passes; on failure the message shows
        // the pixel in hex.
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 120 && Color.red(pixel) < 110 && Color.blue(pixel) < 110);
    }

    @Test
    public void pagerShowsTheListFromPositionAndButtonsMoveIt() {
        FullWallpaperActivity full = open("red.png", "green.jpg", "blue.png");
        // Index 1 comes from the "ID" extra, so the pager opens on the second image, not the
        // first.
        assertEquals(1, full.full_wallpaper.getCurrentItem());
        assertEquals(FOLDER + "green.jpg", full.currentImageUrl);
        assertEquals(3, full.full_wallpaper.getChildCount());
        assertTrue(full.full_wallpaper.getChildAt(0) instanceof SimpleDraweeView);
        // Waiting for Fresco's memory cache proves that the shown page really fetched green.jpg
        // from the server.
        waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(FOLDER + "green.jpg")));

        full.nextButton.performClick();
        slideTo(full, "blue.png");
        full.nextButton.performClick();
        assertEquals(2, full.full_wallpaper.getCurrentItem());
        full.backButton.performClick();
        full.backButton.performClick();
        slideTo(full, "red.png");
        full.backButton.performClick();
        assertEquals(0, full.full_wallpaper.getCurrentItem());

        full.homeButton.performClick();
        Intent home = shadowOf(full).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP means returning home ends the screens above MainActivity rather than stacking
        // a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        full.backTopButton.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void shareSendsTheCurrentImage() throws IOException {
        FullWallpaperActivity full = open("red.png", "green.jpg");
        full.shareButton.performClick();
        // The chooser wraps the real send Intent in EXTRA_INTENT, and the image Uris travel in
        // that inner Intent's EXTRA_STREAM list.
        Intent chooser = waitForStart(full);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver checks that the shared Uri can be opened and that
        // it holds the green image now on screen.
        try (InputStream in = full.getContentResolver().openInputStream(uris.get(0))) {
            assertGreen(centre(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    public void downloadSavesTheCurrentImageAsJpeg() {
        FullWallpaperActivity full = open("red.png", "green.jpg");
        full.downloadButton.performClick();
        waitFor(() -> "Image downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File saved = full.savedFile;
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Krishna Wallpaper"), saved.getParentFile());
        // The name is "Krishna WallPaper", then digits, then ".jpeg", inside Pictures/"Krishna
        // Wallpaper".
        assertTrue(saved.getName().matches("Krishna WallPaper\\d+\\.jpeg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        // Decoding only the bounds gives the real encoding, which proves the bytes are JPEG
        // whatever the source format was.
        assertEquals("image/jpeg", options.outMimeType);
        assertGreen(centre(BitmapFactory.decodeFile(saved.getPath())));
        // The first broadcast must be the media-scan request for exactly the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void setWallpaperSetsTheCurrentImageOrSaysItFailed() {
        FullWallpaperActivity full = open("red.png", "green.jpg");
        full.setWallButton.performClick();
        waitFor(() -> "Wallpaper Set Successfully".equals(ShadowToast.getTextOfLatestToast()));
        WallpaperManager manager = WallpaperManager.getInstance(full);
        assertGreen(centre(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // The server holds no missing.png, so the image at index 1 can't load and only the failure
        // toast may appear.
        FullWallpaperActivity missing = open("red.png", "missing.png");
        missing.setWallButton.performClick();
        waitFor(() -> "Problem in Wallpaper Set. Try Again!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
