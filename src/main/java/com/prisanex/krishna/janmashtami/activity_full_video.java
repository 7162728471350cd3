/*
 * Plays a video named by intent extras ("videourl", "song_name", "filename") with ExoPlayer
 * through a disk cache, and lets the user download it into a package-named subfolder of public
 * Downloads or share it. onCreate reads the extras and wires the buttons, onStart builds a fresh
 * player and cache, and onStop releases both. Download and share clicks first pass through an
 * interstitial ad callback, then call isVideoDownloaded, which also sets videoFile. ProgressBack
 * relies on that field, writes the stream into it on a background thread, and then shows a toast
 * or shares the file in onPostExecute.
 */
package com.prisanex.krishna.janmashtami;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.sdk.adsconfig.AdsSdkConfig;
import com.prisanex.krishna.janmashtami.function.AppPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Implementing OnClickListener lets one onClick method dispatch on view id for the buttons of both
 * layouts.
 */
public class activity_full_video extends AppCompatActivity implements View.OnClickListener {
    public ImageView homeButton, downloadButton, shareButton;
    public FrameLayout backButton, fullscreenButton;
    public LinearLayout landscapeView, portraitView;
    /**
     * A second home/download/share set, placed in the other orientation's layout; each leads to
     * the same action as its twin.
     */
    public ImageView homeButton2, downloadButton2, shareButton2;
    public ProgressDialog progressDialog;
    /**
     * Null until isVideoDownloaded runs; ProgressBack and shareVideo both read it, so that call
     * must come first.
     */
    public File videoFile;
    public AppPref prefs;
    public String songName, fileName;
    /**
     * ProgressBack sets this only after the whole stream is written; onPostExecute reads it to
     * choose between success and cleanup.
     */
    public Boolean downloaded = false;
    /**
     * Holds this activity for the dialog and toasts built inside ProgressBack.
     */
    public activity_full_video activity;


    private ExoPlayer player;
    /**
     * Disk cache in a folder named after the file; onStop releases it together with the player.
     */
    public Cache cache;
    public StyledPlayerView playerView;

    public AdsSdkConfig adsConfig;

    private String video_url;
    /**
     * Stores the three intent extras; any of them may be null if the caller left that extra out.
     */
    public void SetVideoURL(String url, String songname, String filename) {
        video_url = url;
        fileName = filename;
        songName=songname;
    }

    /**
     * Static accessor that ProgressBack uses to read the private URL of the given activity.
     */
    public static String getVideoUrl(activity_full_video activityFullVideo) {
        return activityFullVideo.video_url;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_full_video);

        activity = this;


        // prefs must exist before the ads config, which takes its remove-ads status, and before
        // any fullscreen click stores the duration.
        prefs = new AppPref(this);



        //show ads
        adsConfig = new AdsSdkConfig(this, prefs.getRemoveAdsStatus());
        adsConfig.initAds();


        // setClick registers listeners on views that initView looked up, so this order is
        // required; initView also loads the URL and names before onStart uses them.
        initView();
        setClick();


    }

    private void initView() {

        backButton = findViewById(R.id.btn_back_top);
        landscapeView = findViewById(R.id.land_view);
        portraitView = findViewById(R.id.portarate_view);
        fullscreenButton = findViewById(R.id.btn_fullscreen);

        homeButton = findViewById(R.id.bt_home);
        downloadButton = findViewById(R.id.bt_download);
        shareButton = findViewById(R.id.bt_wall_share);


        homeButton2 = findViewById(R.id.bt_home1);
        downloadButton2 = findViewById(R.id.bt_download1);
        shareButton2 = findViewById(R.id.bt_wall_share1);

        ProgressBar progressBar = findViewById(R.id.wall_center_progress);

        SetVideoURL(getIntent().getStringExtra("videourl"),
               getIntent().getStringExtra("song_name"),
               getIntent().getStringExtra("filename"));

    }

    /**
     * Adds videoFile to the external video MediaStore table with its title, mp4 MIME type and
     * absolute path, so gallery apps can list it; videoFile must already be set.
     */
    private void scanGallery() {
        ContentValues contentValues = new ContentValues(3);
        contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    private void setClick() {
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        homeButton2.setOnClickListener(this);
        shareButton2.setOnClickListener(this);
        downloadButton2.setOnClickListener(this);


    }

    // Resolves the target file in the public Downloads folder and tells whether it already exists
    public final boolean isVideoDownloaded() {
        // The folder is Downloads/<package name>. Creating it here lets ProgressBack open the file
        // for writing without creating parent folders.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getApplicationContext().getPackageName());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Log.e("FILENAME", fileName + ">>" + folder);
        // A requested name such as "a/b/clip.mp4" becomes "clip.mp4" directly inside this folder.
        videoFile = new File(folder, baseFileName());
        return videoFile.exists();

    }

    // Last path component of the requested file name, so the file stays in its folder
    private String baseFileName() {
        // A null name yields null here rather than an exception.
        return fileName == null ? null : new File(fileName).getName();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and both home buttons do the same thing: leave this screen.
        if (id == R.id.btn_back_top || id == R.id.bt_home || id == R.id.bt_home1) {
            onBackPressed();
        } else if (id == R.id.btn_fullscreen) {

            // Saves the duration as a string under "Duration" before toggling. Until the media
            // length is known, getDuration returns the time-unset constant.
            prefs.setString("Duration", String.valueOf(player.getDuration()));
            // Reads the current orientation, not the requested one. Landscape switches to portrait
            // and shows the portrait layout, portrait does the reverse, and any other value
            // changes nothing.
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscapeView.setVisibility(View.GONE);
                portraitView.setVisibility(View.VISIBLE);

            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                landscapeView.setVisibility(View.VISIBLE);
                portraitView.setVisibility(View.GONE);

            }

        } else if (id == R.id.bt_wall_share || id == R.id.bt_wall_share1) {
            // The ad call runs next() when it finishes. An existing file is shared at once;
            // otherwise it is downloaded first with the "sharevideo" action, so onPostExecute
            // shares it.
            adsConfig.loadInterstitialAds(this, this, new AdsSdkConfig.PerformAction() {
                @Override
                public void next() {
                    if (isVideoDownloaded()) {
                        shareVideo();
                    } else
                        new ProgressBack("sharevideo").execute();

                }
            });


        } else if (id == R.id.bt_download || id == R.id.bt_download1) {
            // Same ad gate as sharing, but an existing file only gets a toast, so the download
            // never starts over a file already present.
            adsConfig.loadInterstitialAds(this, this, new AdsSdkConfig.PerformAction() {
                @Override
                public void next() {
                    if (isVideoDownloaded())
                        Toast.makeText(activity_full_video.this, "Already Downloaded",
                                Toast.LENGTH_LONG).show();
                    else
                        new ProgressBack("download").execute();

                }
            });
        }

    }

    /**
     * Copies video_url into videoFile off the main thread, while the action string only picks what
     * onPostExecute does on success. Success travels through the outer downloaded field, not
     * through the returned value.
     */
    public class ProgressBack extends AsyncTask<Boolean, String, Boolean> {

        private final String action;

        public ProgressBack(String action) {
            this.action = action;
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            try {
                // Any exception here, such as a null or malformed URL or a failed read, lands in
                // the catch and leaves downloaded unchanged.
                URL url = new URL(getVideoUrl(activity_full_video.this));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                FileOutputStream fos = new FileOutputStream(videoFile);
                InputStream is = connection.getInputStream();
                // Copies in 4096-byte chunks until read returns -1 at end of stream. For example,
                // a 10000-byte body takes writes of 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[4096];
                int length = 0;
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                fos.close();
                // Reached only after the last chunk is written and the stream is closed.
                downloaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error: ", String.valueOf(e.getMessage()));

                return null;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Dismisses a dialog left by an earlier task before the field is replaced, so only one
            // shows at a time.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Video Downloading...");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, so toasts and the share chooser can be shown here.
            progressDialog.dismiss();
            Log.e("DOWNLOAD", action + ">>" + downloaded + ">" + fileName + songName + ">>");
            if (downloaded) {
                // Any other action, here "sharevideo", opens the share chooser for the newly
                // written file.
                if (action.equals("download")) {
                    Toast.makeText(activity, " successfully download", Toast.LENGTH_SHORT).show();


                } else {

                    shareVideo();

                }
            } else {
                // Deletes a partly written file so a later isVideoDownloaded check doesn't report
                // it as present.
                if (videoFile.exists())
                    videoFile.delete();
                Toast.makeText(activity, " Error in download", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void shareVideo() {
        // This shares the file found or written in the Downloads subfolder named after the
        // package, through the app's FileProvider, since other apps can't open a file Uri.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile);
        // A one-item list is sent because ACTION_SEND_MULTIPLE expects EXTRA_STREAM to hold an
        // ArrayList of Uris.
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        Log.e("DEBUG Code", "Share : " + uri);
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("video/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Gives the receiving app read access to the content Uri for this share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Video"));

    }

    @Override
    public void onStop() {
        super.onStop();
        // The player and cache are created together, so a non-null player means the cache is set
        // as well.
        if (player != null) {
            player.release();
            cache.release();
        }
    }


    @Override
    public final void onStart() {
        super.onStart();
        // The player and cache are rebuilt on every start because onStop releases both.
        initializePlayer();
    }

    private void initializePlayer() {
        Log.e("Video Path",video_url);
       playerView = findViewById(R.id.exoplayer);
        // Builds a new player on each call; it starts playing as soon as it is ready.
        player = new ExoPlayer.Builder(activity).build();
        player.setPlayWhenReady(true);

        // The cache folder is "random" plus the base file name, e.g. "randomclip.mp4" for
        // clip.mp4. LRU eviction keeps it within 52428800 bytes, which is 50 × 1024 × 1024, or 50
        // MiB.
        cache = new SimpleCache(new File(getCacheDir(), "random" + baseFileName()), new LeastRecentlyUsedCacheEvictor(52428800));
        DefaultHttpDataSource.Factory httpDS = new DefaultHttpDataSource.Factory();
        httpDS.setUserAgent(Util.getUserAgent(activity, getPackageName()));
        CacheDataSource.Factory cacheDSFactory = new CacheDataSource.Factory();
        cacheDSFactory.setCache(cache);
        // FLAG_BLOCK_ON_CACHE waits while another reader holds a cached span instead of bypassing
        // the cache. FLAG_IGNORE_CACHE_ON_ERROR switches to the network for the rest of a read
        // when reading the cache fails.
        cacheDSFactory.setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        cacheDSFactory.setUpstreamDataSourceFactory(httpDS);

        MediaItem mediaItem = MediaItem.fromUri(video_url);
        // Reads check the cache first and fetch missing bytes over HTTP with the app's user agent.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDSFactory).createMediaSource(mediaItem);
        player.addMediaSource(mediaSource);
        player.prepare();

        playerView.setPlayer(player);
        // The listener only logs the ready-while-playing and buffering states; every other state
        // is ignored.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                switch (state) {
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            // media actually playing
                            Log.i("Video Player", "State Ready " + fileName);
                        }
                        break;

                    case Player.STATE_BUFFERING:
                        Log.i("Video Player", "Buffering " + fileName);
                        break;


                }
            }
        });

    }


}
