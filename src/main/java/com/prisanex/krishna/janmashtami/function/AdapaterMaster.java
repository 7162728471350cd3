/*
 * Turns a layout resource, a list of items and a callback into a list adapter. getAdapter returns
 * an inner BaseAdapter that reads the outer fields. It sizes and indexes the list, inflates the
 * layout when the list view offers no recycled row, and hands the row to the callback to fill.
 */
package com.prisanex.krishna.janmashtami.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AdapaterMaster {
    private int resid;
    private GetViewFunctionInterFace getViewFunctionInterFace;
    private Context context;
    private List objectList;

    public AdapaterMaster(int resid, Context context, List objectList, GetViewFunctionInterFace getViewFunctionInterFace) {
        this.resid = resid;
        this.context = context;
        // The list is kept by reference, so getCount shows later additions or removals once the
        // adapter is told its data changed.
        this.objectList = objectList;
        this.getViewFunctionInterFace = getViewFunctionInterFace;
    }

    public BaseAdapter getAdapter() {
        return new MyAdapter();
    }

    public class MyAdapter extends BaseAdapter {
        public final LayoutInflater inflater;

        public MyAdapter() {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return objectList.size();
        }

        public Object getItem(int i) {
            return objectList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Passing the parent with false takes its layout parameters without attaching the
                // row, since the list view attaches it itself.
                view = inflater.inflate(resid, viewGroup, false);
            }
            // Whatever the callback returns is the row shown; a recycled view reaches it already
            // inflated.
            return getViewFunctionInterFace.getView(position, view, viewGroup);
        }

    }

}
