/*
 * Downloads each URL given to execute, one after another on a background thread, into the given
 * directory, naming each file after the URL's last path segment. Progress for each file is
 * published as a percent and shown in an optional dialog on the UI thread. onPostExecute hands the
 * listener one File per URL, null where that URL failed.
 */
package com.prisanex.krishna.janmashtami.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

public class DownloadFile extends AsyncTask<String, String, String[]> {
    public final DownloadListener listener;
    public final ProgressDialog progressDialog;
    public final String directory;
    private String folder;
    private String fileName;
    private boolean defaultProgress;
    /**
     * completedCount counts the files finished so far; the dialog message shows it against
     * totalCount, e.g. Downloading 1/3.
     */
    public int totalCount, completedCount = 0;

    public DownloadFile(Context context, String directory, boolean defaultProgress, DownloadListener listener) {
        this.directory = directory;
        this.listener = listener;
        this.defaultProgress = defaultProgress;
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("In progress...");
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (defaultProgress) progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        if (defaultProgress) {
            progressDialog.setMessage("Downloading  " + completedCount + "/" + totalCount);
            // values[0] is the percent string published in doInBackground.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }
        listener.progress(values);
        super.onProgressUpdate(values);
    }

    @Override
    protected String[] doInBackground(String... strings) {
        totalCount = strings.length;
        String[] paths = new String[strings.length];
        Log.e(LogTag.CHECK_DEBUG, "File Downloads " + Arrays.toString(strings));
        for (int i = 0; i < strings.length; i++)
            try {
                int count;
                URL url = new URL(strings[i]);
                // This connection only supplies the length; openStream below opens a second
                // connection for the bytes.
                URLConnection conn = url.openConnection();
                conn.connect();
                int lengthOfFile = conn.getContentLength();
                // The default buffer size: a reply without a length, such as a chunked one, gives -1.
                InputStream input = new BufferedInputStream(url.openStream());

                folder = directory + File.separator;
                File dir = new File(folder);
                if (!dir.exists()) dir.mkdirs();

                // Takes everything after the last slash, query string included: .../img/a.jpg?v=2
                // gives a.jpg?v=2. Two URLs with the same last segment write the same path, and
                // the later one replaces the earlier.
                fileName = strings[i].substring(strings[i].lastIndexOf('/') + 1, strings[i].length());

                paths[i] = folder + fileName;
                OutputStream output = new FileOutputStream(paths[i]);
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent of the reported length: 512 of 2048 bytes publishes 25.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                completedCount++;
            } catch (Exception e) {
                Log.e(LogTag.EXCEPTION, "Download Fail Exception", e);
                listener.failed(e.getMessage());
            }
        return paths;
    }

    @Override
    protected void onPostExecute(String[] s) {
        super.onPostExecute(s);
        if (defaultProgress) progressDialog.dismiss();
        // Files map one-to-one onto the returned paths; a URL that failed has no path and no file.
        File[] files = new File[s.length];
        for (int i = 0; i < s.length; i++) files[i] = s[i] == null ? null : new File(s[i]);
        listener.complete(files);
    }

}
