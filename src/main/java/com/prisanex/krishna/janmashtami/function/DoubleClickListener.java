/*
 * Tells single clicks from double clicks by the time since the previous click.
 */
package com.prisanex.krishna.janmashtami.function;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;
    public long lastClickTime = 0;

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);

    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Clicks at 0, 200 and 400 ms give single, double, double, because every click resets
        // lastClickTime; a double click always follows its own single click.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        lastClickTime = clickTime;
    }
}
