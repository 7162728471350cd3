/*
 * Gathers static helpers that the screens call directly: store links built from the package name,
 * a network check, toasts, random codes, version and ANDROID_ID reads, and a progress dialog. The
 * only mutable shared state is progressDialog, which PleaseWaitShow replaces and dismissDialog
 * clears, so at most one dialog opened here is tracked at a time. Version reads go through
 * packageInfo and turn a missing package into null.
 */
package com.prisanex.krishna.janmashtami.function;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.security.SecureRandom;

/**
 * Small helpers shared by the screens: store links, network state, toasts, version and device
 * details, and one "Please Wait" dialog.
 */
public class PublicMethod {
    /**
     * There are 62 characters, so each pick in randomAlphaNumeric is a uniform index from 0 to 61.
     */
    private static final String ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static ProgressDialog progressDialog;

    /**
     * RateUs and ShareAppLink both build their link here, so the listing they point to always
     * matches the running package id.
     */
    private static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void RateUs(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
    }

    public static void ShareAppLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, storeLink(context));
        context.startActivity(Intent.createChooser(intent, "Share App"));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end up as null, so either one
        // counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Each character is drawn on its own, so count 8 gives 8 characters and count 0 gives "". A
     * negative count makes the StringBuilder constructor throw.
     */
    public static String randomAlphaNumeric(int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++)
            builder.append(ALPHA_NUMERIC.charAt(RANDOM.nextInt(ALPHA_NUMERIC.length())));
        return builder.toString();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version code as text, or null when the package can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(packageInfo(context).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static void PleaseWaitShow(Context context) {
        // Dismissing first stops a second call from leaving the earlier dialog on screen with
        // nothing left that refers to it.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait");
        // Back presses can't close it, so every caller must end with dismissDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // The reference is dropped even when the dialog is not showing, so the static field stops
        // holding the dialog and its Context.
        progressDialog = null;
    }

    /**
     * The device's unique number: its ANDROID_ID.
     */
    public static String getDeviceName(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
