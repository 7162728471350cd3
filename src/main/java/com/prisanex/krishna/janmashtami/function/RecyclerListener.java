/*
 * Turns single taps on RecyclerView rows into item-click callbacks. Each intercepted event goes to
 * a gesture detector, and when it reports a tap over a child view, the listener receives that
 * child and its adapter position. Events are never claimed, so scrolling and the children's own
 * touch handling go on unchanged.
 */
package com.prisanex.krishna.janmashtami.function;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    public final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerListener(Context context, OnItemClickListener mListener) {
        this.mListener = mListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true only on the up
                // event of a single tap, which is what gates the click below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (childView != null && mListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            // The position can be RecyclerView.NO_POSITION (-1) if the child is no longer bound to
            // an adapter item.
            mListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
        // Always false, so the RecyclerView never takes over the gesture and onTouchEvent below is
        // not used.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }
}
