/*
 * Shows video thumbnails in a grid but does not handle taps; the hosting fragment listens for
 * touches on the RecyclerView instead. Binding loads each row's image with Glide from pathimg plus
 * fileName and records which ImageView was bound at which position.
 */
package com.prisanex.krishna.janmashtami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.krishna.janmashtami.R;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    public List<FileList.Datum> items = new ArrayList<>();
    /**
     * Overwritten on every bind, so it holds the URL of the row bound last, not of any particular
     * visible row.
     */
    public String currentPath;
    /**
     * Raw map from adapter position, boxed as Integer, to the ImageView bound there. Recycled
     * holders are stored again under new keys, so one ImageView can appear under several
     * positions.
     */
    public final HashMap imageViews;
    public VideoRecyclerAdapter(Context context, List<FileList.Datum> items) {
        imageViews = new HashMap();
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        currentPath = items.get(position).pathimg + items.get(position).fileName;
        imageViews.put(position, viewHolder.imageView);
        Glide.with(context).load(currentPath).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;
            imageView = itemView.findViewById(R.id.video_thumb);

        }
    }
}
