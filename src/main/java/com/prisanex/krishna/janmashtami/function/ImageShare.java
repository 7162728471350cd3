package com.prisanex.krishna.janmashtami.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes bitmaps to files that other apps may read, and shares them.
 */
public class ImageShare {

    /**
     * Saves the bitmap as a PNG in the cache's "shared" folder and returns its content Uri, or
     * null when it can't be written.
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Context context) {
        File folder = new File(context.getCacheDir(), "shared");
        folder.mkdirs();
        File file = new File(folder, "share_image_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void shareImages(ArrayList<Uri> uris, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
