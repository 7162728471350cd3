/*
 * Shows a grid of status images and opens the full-screen viewer on a tap. The fragment hands over
 * its list, and Glide loads each row's image from a URL built from the item. A click sends the
 * tapped index and the whole list, as JSON, to FullWallpaperActivity.
 */
package com.prisanex.krishna.janmashtami.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prisanex.krishna.janmashtami.FullWallpaperActivity;
import com.prisanex.krishna.janmashtami.R;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StatusRecycler_adapter extends RecyclerView.Adapter<StatusRecycler_adapter.ViewHolder> {
    public final Context context;
    /**
     * The constructor replaces this with the caller's list without copying it, so order and size
     * follow what the fragment passed in.
     */
    public List<FileList.Datum> items = new ArrayList<>();

    public StatusRecycler_adapter(List<FileList.Datum> items, int rowLayout, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_image_view, parent, false);
        // The root of my_image_view must be an ImageView; any other root throws
        // ClassCastException in ViewHolder.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder viewHolder, final int position) {
        // The URL is pathimg and fileName joined with nothing between them, so any separator must
        // already be at the end of pathimg.
        String image = items.get(position).pathimg + items.get(position).fileName;
        Glide.with(context).load(image).into(viewHolder.imageView);

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one bound with this holder and counts within the list as passed
                // in, which the status fragment has already reversed. The viewer therefore
                // receives items in the same order the grid shows them.
                Intent intent = new Intent(context, FullWallpaperActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("ID", position)
                        .putExtra("images", new Gson().toJson(items));
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public ImageView imageView;
        public TextView textView;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            imageView = (ImageView) v;
        }
    }

}
