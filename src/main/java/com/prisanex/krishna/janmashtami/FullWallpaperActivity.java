/*
 * Shows a swipeable full-screen gallery of wallpapers passed in as a JSON list, and lets the user
 * share the visible image, save it to storage or set it as the device wallpaper. onCreate decodes
 * the "images" extra with Gson, binds the ViewPager through the inner adapter, and keeps
 * currentImageUrl in step with the page being scrolled. The share, download and set-wallpaper
 * buttons all read that field once an interstitial ad step has finished. Download and wallpaper
 * fetch a bitmap through Fresco and post their toasts with runOnUiThread. A saved file is kept in
 * savedFile so scanSavedFile can announce it to the media scanner, and progressDialog is shared by
 * PleaseWaitShow and dismissDialog.
 */
package com.prisanex.krishna.janmashtami;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.adsconfig.AdsSdkConfig;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.ImageShare;
import com.prisanex.krishna.janmashtami.function.PublicMethod;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FullWallpaperActivity extends AppCompatActivity {

    /**
     * The next and back buttons compute their target page relative to this pager's current item.
     */
    public ViewPager full_wallpaper;
    public CardView backButton, shareButton, nextButton, homeButton, downloadButton, setWallButton;
    public FrameLayout backTopButton;
    public WallpaperManager wallpaperManager;
    public AdsSdkConfig adsConfig;
    /**
     * Subfolder of the public Pictures directory that saveImageFile writes into.
     */
    public final String folderName = "Krishna Wallpaper";
    /**
     * Set to this in onCreate, so anonymous listeners, where this means the listener, can still
     * reach the activity.
     */
    public FullWallpaperActivity activity;
    /**
     * Replaced in onCreate by the decoded list; the adapter gets the same list, so page positions
     * and currentImageUrl index the same items.
     */
    public ArrayList<FileList.Datum> images = new ArrayList<FileList.Datum>();
    /**
     * Written by saveImageFile just before scanSavedFile reads it, so a scan must follow a
     * successful write.
     */
    public File savedFile;
    public int startPosition;
    /**
     * Each PleaseWaitShow call replaces the reference, and dismissDialog only closes the latest one.
     */
    private ProgressDialog progressDialog;


    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void scanSavedFile() {

        dismissDialog();
        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(savedFile);
        intent.setData(contentUri);
        activity.sendBroadcast(intent);

    }

    /**
     * Neither the back key nor an outside tap closes this dialog, so every path that shows it must
     * end in dismissDialog.
     */
    public void PleaseWaitShow() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_wallpaper);

        activity = this;
        AppPref prefs = new AppPref(this);
        adsConfig = new AdsSdkConfig(this, prefs.getRemoveAdsStatus());
        adsConfig.initAds();

        // Index of the page to open on; it falls back to 0 when the "ID" extra is absent.
        startPosition = getIntent().getIntExtra("ID", 0);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds FileList.Datum objects
        // rather than generic maps.
        images = gson.fromJson(getIntent().getStringExtra("images"), new TypeToken<ArrayList<FileList.Datum>>() {
        }.getType());

        full_wallpaper = findViewById(R.id.full_wallpaper);

        downloadButton = findViewById(R.id.bt_download);
        shareButton = findViewById(R.id.bt_wall_share);
        setWallButton = findViewById(R.id.bt_set_wall);
        homeButton = findViewById(R.id.bt_home);
        nextButton = findViewById(R.id.bt_next);
        backButton = findViewById(R.id.bt_back);

        ImageView tempView = findViewById(R.id.iv_temp);
        backTopButton = findViewById(R.id.btn_back_top);
        ProgressBar center_bar = findViewById(R.id.wall_center_progress);
        center_bar.setVisibility(View.GONE);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
        full_wallpaper.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive, so swiping back to a nearby
        // image does not reload it.
        full_wallpaper.setOffscreenPageLimit(10);
        full_wallpaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Built with the same path-plus-name concatenation the adapter uses, so every
                // action fetches the image being shown; once a swipe settles, position is the
                // selected page.
                currentImageUrl = images.get(position).pathimg + images.get(position).fileName;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after setAdapter, so the starting index refers to a page that exists.
        full_wallpaper.setCurrentItem(startPosition);

        backTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //button controll
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates one page forward, for example from page 4 to page 5.
                full_wallpaper.setCurrentItem(getNextIndex(activity), true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_wallpaper.setCurrentItem(getPreviousIndex(activity), true);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP returns to an existing MainActivity in the task and removes the
                // activities above it, including this one.
                startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isnew", "no"));
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad step runs first; the share work happens only when it calls next().
                adsConfig.loadInterstitialAds(activity, activity, new AdsSdkConfig.PerformAction() {
                    @Override
                    public void next() {
                        // Glide decodes the URL into a full Bitmap, which ImageShare turns into a
                        // local Uri that the share intent can carry.
                        Glide.with(activity)
                                .asBitmap()
                                .load(currentImageUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                                        Uri imageUri = ImageShare.getLocalBitmapUri(resource, activity);
                                        Log.e("DEBUG Code", "" + imageUri.getPath());
                                        ArrayList<Uri> imageUris = new ArrayList<>();
                                        imageUris.add(imageUri);
                                        // This closes PublicMethod's dialog, not this activity's
                                        // progressDialog.
                                        PublicMethod.dismissDialog();
                                        ImageShare.shareImages(imageUris, activity);
                                    }

                                });
                    }
                });


            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adsConfig.loadInterstitialAds(activity, activity, new AdsSdkConfig.PerformAction() {
                    @Override
                    public void next() {
                        saveImageFile();
                    }
                });

            }
        });
        setWallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the click listener serves as the image request's caller context
                final View.OnClickListener listener = this;

                adsConfig.loadInterstitialAds(activity, activity, new AdsSdkConfig.PerformAction() {
                    @Override
                    public void next() {
                        // The dialog is shown before the fetch starts; both subscriber callbacks
                        // dismiss it.
                        PleaseWaitShow();
                        wallpaperManager = WallpaperManager.getInstance(activity);

                        // Auto-rotate applies the image's EXIF orientation, so the wallpaper is
                        // not set sideways.
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(currentImageUrl))
                                .setAutoRotateEnabled(true)
                                .build();

                        DataSource<CloseableReference<CloseableImage>> dataSource =
                                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, listener);

                        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                dismissDialog();
                                // Only the final result is used; an intermediate result that
                                // arrives before the source finishes is skipped.
                                if (dataSource.isFinished() && bitmap != null) {

                                    dataSource.close();
                                    try {
                                        // setBitmap declares IOException, which is caught below
                                        // and reported with a toast.
                                        wallpaperManager.setBitmap(bitmap);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(activity, "Wallpaper Set Successfully", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } catch (IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(activity, "Problem in Wallpaper Set. Try Again!", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        e.printStackTrace();
                                    }

                                }
                            }

                            @Override
                            public void onFailureImpl(DataSource dataSource) {
                                dismissDialog();
                                // Called on the fetch thread, like onNewResultImpl, so the toast goes
                                // through runOnUiThread too.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "Problem in Wallpaper Set. Try Again!", Toast.LENGTH_LONG).show();
                                    }
                                });
                                if (dataSource != null) {
                                    dataSource.close();
                                }
                            }

                        }, CallerThreadExecutor.getInstance());
                    }
                });
            }
        });
    }

    /**
     * Fetches the decoded bitmap for currentImageUrl with this activity as caller context, writes
     * it as a JPEG under Pictures/folderName, then runs the media scan on the UI thread.
     */
    public void saveImageFile() {

        PleaseWaitShow();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(currentImageUrl))
                .setAutoRotateEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {

                dismissDialog();
                if (dataSource.isFinished() && bitmap != null) {
                    Log.e("Bitmap", "has come");
                    dataSource.close();
                    // Public Pictures directory on shared storage.
                    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File direct = new File(root.getAbsolutePath(), folderName);
                    try {
                        if (!direct.exists()) {
                            // mkdirs creates both the Pictures level and the subfolder if needed;
                            // its result is not checked, so a failure surfaces from
                            // FileOutputStream in the catch below.
                            direct.mkdirs();
                        }
                        // A millisecond timestamp keeps names apart, for example "Krishna
                        // WallPaper12345.jpeg".
                        String filename = "Krishna WallPaper" + System.currentTimeMillis() + ".jpeg";
                        savedFile = new File(direct, filename);
                        FileOutputStream out = new FileOutputStream(savedFile);
                        // Quality 100 is the highest JPEG setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The scan runs only after the stream is closed, so the scanner
                                // sees the complete file.
                                scanGallery(FullWallpaperActivity.this);
                                Toast.makeText(activity, "Image downloaded Successfully", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        // The dialog is already closed, so a failed write is told in a toast.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "Problem in Image Download. Try Again!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // A failed fetch only closes the dialog and the source; no toast is shown.
                dismissDialog();
                if (dataSource != null) {
                    dataSource.close();
                }

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Written only in onPageScrolled and read by all three actions; it stays null until the pager
     * first reports a scroll.
     */
    public String currentImageUrl;

    /**
     * Static wrappers that step the pager by exactly one page.
     */
    public static int getNextIndex(FullWallpaperActivity activity) {
        return activity.getNextItem(1);
    }

    public static int getPreviousIndex(FullWallpaperActivity activity) {
        return activity.getPreviousItem(1);
    }

    /**
     * It has no bounds check: on page 0 it returns -1, which ViewPager clamps to 0, so back on the
     * first page stays there.
     */
    private int getPreviousItem(int i) {
        return full_wallpaper.getCurrentItem() - i;
    }

    public static void scanGallery(FullWallpaperActivity fullWallpaperActivity) {
        fullWallpaperActivity.scanSavedFile();
    }

    /**
     * On the last of 10 pages this returns 10, which ViewPager clamps to 9.
     */
    private int getNextItem(int i) {
        return full_wallpaper.getCurrentItem() + i;
    }

    /**
     * Builds one SimpleDraweeView per image, and Fresco loads the image into it.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private List<FileList.Datum> imageResources;
        private Context ctx;
        private LayoutInflater layoutInflater;

        public ImagePagerAdapter(Context context, List<FileList.Datum> imageResources) {
            this.imageResources = imageResources;
            this.ctx = context;
        }

        @Override
        public int getCount() {
            // One page per list item; an empty list gives an empty pager.
            return imageResources.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the page's view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            SimpleDraweeView drawable;
            if (container != null) {
                // The layout root must be a SimpleDraweeView or this cast fails; it is inflated
                // unattached and added to the container below.
                drawable = (SimpleDraweeView) LayoutInflater.from(ctx).inflate(R.layout.item_full_view, container, false);
            } else {
                drawable = (SimpleDraweeView) container.getRootView();
            }
            drawable.setImageURI(imageResources.get(position).pathimg + imageResources.get(position).fileName);
            // FIT_CENTER scales the whole image to fit the page without cropping.
            drawable.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

            container.addView(drawable);
            return drawable;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view once the pager drops it beyond the offscreen limit.
            container.removeView((ImageView) object);
        }


    }
}
