/*
 * Sorts quick taps on a view into a 3×3 grid of zones and dispatches them to abstract callbacks
 * that subclasses implement. A corner tap fires two callbacks, an edge tap fires one, and the
 * middle fires onCenterTouch.
 */
package com.prisanex.krishna.janmashtami.function;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public abstract class SideTouchListener implements View.OnTouchListener {

    /**
     * Maximum milliseconds between down and up for an event to count as a tap.
     */
    private int CLICK_THRESHOLD = 100;
    /**
     * Percentage of width and height taken by each edge band.
     */
    private int SCREEN_PER_RATIO = 30;

    public abstract boolean onLeftTouch(View v, MotionEvent event);

    public abstract boolean onTopTouch(View v, MotionEvent event);

    public abstract boolean onRightTouch(View v, MotionEvent event);

    public abstract boolean onBottomTouch(View v, MotionEvent event);

    public abstract boolean onCenterTouch(View v, MotionEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        long clickDuration = event.getEventTime() - event.getDownTime();
        boolean left, top, right, bottom, center;
        left = top = right = bottom = center = false;
        // Only a short ACTION_UP is classified; any other event leaves every flag false, so
        // onTouch returns false.
        if (event.getAction() == MotionEvent.ACTION_UP
                && clickDuration < CLICK_THRESHOLD) {
            final int height, width;
            width = v.getWidth();
            height = v.getHeight();
            final int x, y;
            x = (int) event.getX();
            y = (int) event.getY();
            Log.v("SideTouchListener Cal.", "ACTION_UP <>  x<width> : " + x
                    + " Y^height : " + y + " <> height : " + height
                    + " width : " + width);
            // Edge zones span SCREEN_PER_RATIO percent of the view on each side
            int widthCal = width * SCREEN_PER_RATIO / 100;
            int heightCal = height * SCREEN_PER_RATIO / 100;
            // Example with width 1000: widthCal is 300, so x < 300 is left, x > 700 is right, and
            // 300 to 700 inclusive is the middle column, because the comparisons are strict. Rows
            // are split the same way using height.
            if (widthCal > x) {
                if (heightCal > y) {
                    left = true;
                    top = true;
                } else if (height - heightCal < y) {
                    left = true;
                    bottom = true;
                } else {
                    left = true;
                }
            } else if (width - widthCal < x) {
                if (heightCal > y) {
                    right = true;
                    top = true;
                } else if (height - heightCal < y) {
                    right = true;
                    bottom = true;
                } else {
                    right = true;
                }
            } else {
                if (heightCal > y) {
                    top = true;
                } else if (height - heightCal < y) {
                    bottom = true;
                } else {
                    center = true;
                }
            }
        }
        // Callbacks run in the order left, right, top, bottom, center. Because |= does not
        // short-circuit, both callbacks of a corner run, and the result is true if either returns
        // true.
        boolean result = false;
        if (left) {
            result |= onLeftTouch(v, event);
        }
        if (right) {
            result |= onRightTouch(v, event);
        }
        if (top) {
            result |= onTopTouch(v, event);
        }
        if (bottom) {
            result |= onBottomTouch(v, event);
        }
        if (center) {
            result |= onCenterTouch(v, event);
        }
        return result;
    }
}
