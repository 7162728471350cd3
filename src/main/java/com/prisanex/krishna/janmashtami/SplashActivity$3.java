package com.prisanex.krishna.janmashtami;

import android.content.Intent;

import com.prisanex.krishna.janmashtami.function.Constant;

/**
 * Opens the main screen with the "ON" extra when isIntroView is true, otherwise the intro pages,
 * then finishes the splash screen.
 */
class SplashActivity$3 implements Runnable {

    public final SplashActivity activity;

    public SplashActivity$3(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity splashActivity = activity;
        Intent intent;
        if (splashActivity.appPref.isIntroView()) {
            intent = new Intent(splashActivity, MainActivity.class);
            intent.putExtra("ON", Constant.ON[0]);
        } else {
            intent = new Intent(splashActivity, IntroPagesActivity.class);
        }

        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
