/*
 * Polls DownloadManager every 200 ms for one download id on its own thread and reports percent
 * progress to the listener. When the bytes so far equal a positive total, it copies the finished
 * file into targetFolder, deletes the source, reports the new file and interrupts itself to stop.
 * The download must already be enqueued, since a missing row is reported as a failure. Every
 * listener call runs on this thread.
 */
package com.prisanex.krishna.janmashtami.function;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DownloadProgressCounter extends Thread {
    public final DownloadManager downloadManager;
    public final DownloadListener listener;
    public final File targetFolder;
    private final long downloadId;
    private final DownloadManager.Query query;
    private Cursor cursor;
    /**
     * Read from the cursor until it is positive, then kept for the rest of the polling.
     */
    private int totalBytes;

    public DownloadProgressCounter(long downloadId, DownloadManager downloadManager, AppCompatActivity context, DownloadListener listener, File targetFolder) {
        this.downloadManager = downloadManager;
        this.targetFolder = targetFolder;
        this.downloadId = downloadId;
        this.listener = listener;
        query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Log.e("Constructor", "CALL A");
    }

    /**
     * Copies the whole file into outputFolder under the same name with one transferTo, then
     * deletes the source. The finally block closes both channels even when the copy throws, and
     * the IOException then reaches run's catch as a failure.
     */
    private void moveFile(File inputFile, File outputFolder) throws IOException {
        File newFile = new File(outputFolder, inputFile.getName());
        FileChannel input = null;
        FileChannel output = null;
        try {
            output = new FileOutputStream(newFile).getChannel();
            input = new FileInputStream(inputFile).getChannel();
            input.transferTo(0, input.size(), output);
            input.close();
            inputFile.delete();
        } finally {
            if (input != null) input.close();
            if (output != null) output.close();
        }
    }

    @Override
    public void run() {

        Log.e("Constructor", "CALL id  " + downloadId);

        // An id of zero or less skips polling entirely. Otherwise the loop runs until an
        // exception, including the interrupt below, reaches the catch. A failed, cancelled or
        // removed download ends it with a failure.
        while (downloadId > 0) {
            try {
                // an interrupt during this sleep ends the loop through the catch below
                sleep(200);
                // A fresh cursor on each poll, closed at the end of the iteration or in the catch.
                cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    // A failed status is turned into an exception so that the catch reports it and
                    // ends the loop.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED)
                        throw new IOException("Download failed");
                    if (totalBytes <= 0) {
                        totalBytes = this.cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    }
                    int downloadedBytes = this.cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    Log.e("Constructor", "CALL A " + downloadedBytes + " TOTAL BYTE " + totalBytes);
                    if (downloadedBytes == totalBytes) {
                        String uriString = this.cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        // Without a local URI, nothing is moved and no completion is reported for
                        // this poll.
                        if (uriString != null) {
                            File file = new File(Uri.parse(uriString).getPath());
                            moveFile(file, targetFolder);
                            listener.complete(new File(targetFolder.getAbsoluteFile(), file.getName()));
                        }
                    }
                    // Stopping needs a known positive total. The resulting InterruptedException
                    // passes through the catch, which reports no failure for it.
                    if (downloadedBytes == totalBytes && totalBytes > 0) {
                        interrupt();
                    } else if (totalBytes > 0) {
                        // The long multiply keeps large files from overflowing int: 30,000,000 of
                        // 120,000,000 bytes gives 25.
                        listener.progress(String.valueOf((int) ((downloadedBytes * 100L) / totalBytes)));
                    } else listener.progress("0");
                } else throw new IOException("Download removed");
                cursor.close();
            } catch (Exception e) {
                if (cursor != null) cursor.close();
                if (!(e instanceof InterruptedException)) listener.failed(e.getMessage());
                break;
            }
        }
    }
}
