/*
 * Runs the app's launch sequence. onCreate requests permissions, and once the internet permission
 * is granted and a network is present, setSession gets a session value from the server and saves
 * it in AppPref. storeAdsInfo then sends that value as the access key to fetch ad and version
 * settings. The reply configures AdsSdkConfig and decides the route: a secondary-link dialog, an
 * update dialog, or a short delay before MainActivity or IntroPagesActivity, chosen by
 * AppPref.isIntroView. The two network calls must run in order, since the second reads the session
 * the first stores.
 */
package com.prisanex.krishna.janmashtami;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.sdk.adsconfig.AdsSdkConfig;
import com.prisanex.krishna.janmashtami.RetrofitConnection.ApiClient;
import com.prisanex.krishna.janmashtami.RetrofitConnection.ApiInterface;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.Constant;
import com.prisanex.krishna.janmashtami.function.PublicMethod;
import com.prisanex.krishna.janmashtami.jsonclass.AppVersion;
import com.prisanex.krishna.janmashtami.jsonclass.SetSession;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before leaving the splash screen, used by every postDelayed route
     * below.
     */
    private final int SPLASH_DISPLAY_LENGTH = 200;

    /**
     * Created in onCreate and shared by both network calls; setSession writes the session here and
     * storeAdsInfo reads it back, and OpenNextScreen reads isIntroView through this field.
     */
    public AppPref appPref;
    /**
     * Set true when the Update button hands the user to the store, so the update dialog's dismiss
     * listener does not also open the next screen; reset to false if the store cannot be opened.
     */
    private boolean flag;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must exist before any callback runs, since setSession, storeAdsInfo and the navigation
        // runnables all use it.
        appPref = new AppPref(SplashActivity.this);

        // The launch flow continues only from onRequestPermissionsResult, so nothing else is
        // started here.
        requestPermissionDialog();
    }

    // Requests the permissions unless a rationale is due for every one of them
    private void requestPermissionDialog() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                !ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                !ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.INTERNET)) {
            // Request code 6 is the value onRequestPermissionsResult matches. INTERNET is listed
            // first, so its result is the one found in grantResults[0].
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION
                    , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code reach only the superclass call.
        if (requestCode == 6) {
            // Only the first entry, the INTERNET result, decides. A denial, or an empty array from
            // a cancelled request, closes the whole task through finishAffinity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Without a network the user sees a toast and stays on the splash screen, since
                // nothing here schedules another attempt.
                if (PublicMethod.isNetworkConnected(SplashActivity.this))
                    setSession();
                else
                    Toast.makeText(this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            } else ActivityCompat.finishAffinity(SplashActivity.this);
        }
    }

    /**
     * Sends a fresh five-character random value as sessionVal. On a "true" status it saves the
     * returned val and only then starts the settings call.
     */
    public void setSession() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("sessionVal", PublicMethod.randomAlphaNumeric(5));
        Call<SetSession> callBack = apiService.SET_SESSION_CALL(params);

        callBack.enqueue(new Callback<SetSession>() {
            @Override
            public void onResponse(Call<SetSession> call, Response<SetSession> response) {
                // An unsuccessful response or an empty body is handled as a failed call.
                if (response.isSuccessful() && response.body() != null) {
                    SetSession setSession = response.body();
                    // Any status other than the exact string "true" shows the server's message and
                    // stops the flow on this screen.
                    if (setSession.status.equals("true")) {
                        // Must be stored before startAdsInfo runs, because storeAdsInfo reads it
                        // back from AppPref as the acc-key parameter.
                        appPref.setSession(setSession.val);
                        startAdsInfo(SplashActivity.this);
                    } else Toast.makeText(SplashActivity.this, setSession.msg, Toast.LENGTH_SHORT).show();
                } else onFailure(call, new Exception("HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<SetSession> call, Throwable t) {
                // Network errors and the rerouted bad replies both end here with a log entry and a
                // toast, and the splash screen stays open.
                Log.e("Api Exception", "setSession", t);
                PublicMethod.showToast(SplashActivity.this, "Server Not response try after some time");
            }
        });
    }

    /**
     * Static entry point that forwards to the instance method storeAdsInfo of the given activity.
     */
    public static void startAdsInfo(SplashActivity splashActivity) {
        splashActivity.storeAdsInfo();
    }

    /**
     * Fetches the ad and version settings for Constant.APP_ID using the stored session, then
     * chooses from the reply how the user leaves the splash screen.
     */
    private void storeAdsInfo() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> params = new HashMap<>();
        // Reads the value setSession saved just before calling in here.
        params.put("acc-key", appPref.getSession());
        params.put("app_id", Constant.APP_ID);
        Call<AppVersion> callBack = apiService.APP_VERSION_CALL(params);
        callBack.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call call, final Response response) {
                // The user may have left the splash screen while the call was pending.
                if (isFinishing() || isDestroyed()) return;
                // Any reply that doesn't carry the settings is handled as a failed call.
                if (response.isSuccessful() && response.body() != null) {
                    // The callback uses raw Call and Response types, so the body has to be cast.
                    AppVersion appVersion = (AppVersion) response.body();
                    // A status other than "true" is passed to onFailure below, which shows the
                    // maintenance dialog.
                    if (appVersion.status.equals("true")) {

                        // Ad settings from the reply are applied before any dialog or navigation,
                        // so they are in place whichever route follows.
                        AdsSdkConfig adsSdkConfig = new AdsSdkConfig(SplashActivity.this);

                        adsSdkConfig.setAdsLoadType(appVersion.data.loadType);
                        adsSdkConfig.setAdsType(appVersion.data.adsType);
                        adsSdkConfig.setAdsSwitch(appVersion.data.adsSwitch);
                        adsSdkConfig.setAdsConfig(appVersion.data.timePeriodInterstitial, appVersion.data.breakTimePeriod
                                , appVersion.data.maxCountShowReward, appVersion.data.nativeGridGap
                                , appVersion.data.nativeListGap, appVersion.data.nativeStatus);
                        adsSdkConfig.setUnitIds(appVersion.data.bannerId, appVersion.data.nativeId, appVersion.data.interstitialId, appVersion.data.rewardId, appVersion.data.openId);

                        // When the installed version name equals inReviewVersionName, ads are
                        // switched off. For example, with "1.4" on both sides, the adsSwitch value
                        // set just above is replaced with "0".
                        if (appVersion.data.inReviewVersionName.equals(PublicMethod.getVersionName(SplashActivity.this)))
                            adsSdkConfig.setAdsSwitch("0");

                        // Saved on every "true" reply, whether or not the version is the one under
                        // review.
                        appPref.setAcLink(appVersion.data.acLink);

                        // The version under review skips both the secondary-link dialog and the
                        // update dialog and takes the last else branch.
                        if (!appVersion.data.inReviewVersionName.equals(PublicMethod.getVersionName(SplashActivity.this))) {
                            // A non-blank secondaryLink takes priority over the update check; trim
                            // makes a whitespace-only link count as blank.
                            if (!appVersion.data.secondaryLink.trim().equals("")) {
                                // The dialog cannot be cancelled and has only a Download button,
                                // so this route never enters the app: it opens the link and
                                // finishes the splash screen.
                                new android.app.AlertDialog.Builder(SplashActivity.this)
                                        .setMessage(appVersion.data.secondaryLinkDesc)
                                        .setCancelable(false)
                                        .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.data.secondaryLink));
                                                startActivity(intent);
                                                finish();
                                            }
                                        }).create().show();
                            } else {
                                String versionCode = PublicMethod.getVersionCode(SplashActivity.this);
                                Log.e("DEBUG Code", "version code " + versionCode);
                                // Version codes are compared as strings, so any difference, higher
                                // or lower, shows the dialog. For example, "12" against "13" shows
                                // it, while "13" against "13" goes straight on.
                                if (appVersion.data.updatePopShow.equals("1") && versionCode != null && !versionCode.equals(appVersion.data.currentVersionCode)) {
                                    final AlertDialog.Builder alert = new AlertDialog.Builder(SplashActivity.this)
                                            .setCancelable(false)
                                            .setMessage("Update Application! is required for some new feature")
                                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Set before the store is opened, so the dismiss
                                                    // that follows a button press does not also start
                                                    // the next screen.
                                                    flag = true;
                                                    try {
                                                        // Opens the store page for this package. Finishing
                                                        // means the splash screen is gone when the user
                                                        // comes back.
                                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                                        finish();
                                                    } catch (Exception e) {
                                                        // With no store to open, the dismiss listener goes on into the app.
                                                        flag = false;
                                                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                    // Only a forceUpdate value of "0" adds a way to decline. Any
                                    // other value leaves Update as the only button on a dialog
                                    // that cannot be cancelled.
                                    if (appVersion.data.forceUpdate.equals("0"))
                                        alert.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                    final Dialog dialog = alert.create();
                                    dialog.show();
                                    // The listener is attached after show(); it still takes
                                    // effect, since the dialog closes only on a later button
                                    // press.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Reached after Not Now or after a failed store
                                            // launch; in both cases the app goes on after
                                            // SPLASH_DISPLAY_LENGTH.
                                            if (!flag) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Users who have already seen the intro go to
                                                        // MainActivity with the Constant.ON[0] extra;
                                                        // everyone else goes to IntroPagesActivity.
                                                        if (appPref.isIntroView()) {
                                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                                            intent.putExtra("ON", Constant.ON[0]);
                                                            startActivity(intent);
                                                        } else startActivity(new Intent(SplashActivity.this, IntroPagesActivity.class));

                                                        finish();
                                                    }
                                                }, SPLASH_DISPLAY_LENGTH);
                                            }
                                        }
                                    });
                                } else {
                                    // No update is due, so this makes the same delayed choice
                                    // between MainActivity and IntroPagesActivity that
                                    // OpenNextScreen makes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (appPref.isIntroView()) {
                                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                                intent.putExtra("ON", Constant.ON[0]);
                                                startActivity(intent);
                                            } else startActivity(new Intent(SplashActivity.this, IntroPagesActivity.class));

                                            finish();
                                        }
                                    }, SPLASH_DISPLAY_LENGTH);
                                }
                            }
                        } else {
                            // Route for the version under review: ads are already off and the user
                            // moves on without any dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (appPref.isIntroView()) {
                                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                        intent.putExtra("ON", Constant.ON[0]);
                                        startActivity(intent);
                                    } else startActivity(new Intent(SplashActivity.this, IntroPagesActivity.class));

                                    finish();
                                }
                            }, SPLASH_DISPLAY_LENGTH);
                        }


                    } else onFailure(call, new Exception("status " + appVersion.status));
                } else onFailure(call, new Exception("HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("CALL", "onFailure: " + t.getLocalizedMessage());
                t.printStackTrace();
                // The log and stack trace are written even if the activity is gone, but the dialog
                // is shown only to a live activity.
                if (isFinishing() || isDestroyed()) return;
                // Any failure of the settings call, including HTTP errors and a status other than
                // "true", ends the launch here, because the only button closes the splash screen.
                new android.app.AlertDialog.Builder(SplashActivity.this)
                        .setMessage("The Application is Under maintenance check after 24 Hours")
                        .setCancelable(false)
                        .setPositiveButton("Thank You", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SplashActivity.this.finish();
                            }
                        }).show();
            }
        });
    }

    /**
     * Runnable that opens the next screen using the same rule as the inline runnables above, then
     * finishes the given splash activity.
     */
    static class OpenNextScreen implements Runnable {

        /**
         * Holds the activity until run() is called, because the intents are built from it and it
         * is finished at the end.
         */
        public final SplashActivity activity;

        public OpenNextScreen(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Intent intent;
            if (activity.appPref.isIntroView()) {
                intent = new Intent(activity, MainActivity.class);
                intent.putExtra("ON", Constant.ON[0]);
            } else {
                intent = new Intent(activity, IntroPagesActivity.class);
            }

            activity.startActivity(intent);
            // Finishing takes the splash screen off the back stack, so pressing Back does not
            // return to it.
            activity.finish();
        }
    }
}
