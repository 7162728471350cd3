/*
 * Shows wallpaper thumbnails in a grid and opens FullWallpaperActivity on a tap, passing the
 * tapped index and the full list as JSON. It works like the status adapter, but finds its
 * ImageView by id and keeps its list untyped.
 */
package com.prisanex.krishna.janmashtami.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prisanex.krishna.janmashtami.FullWallpaperActivity;
import com.prisanex.krishna.janmashtami.R;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import java.util.List;

public class subcatpic_adapter extends RecyclerView.Adapter<subcatpic_adapter.ViewHolder> {
    public final Context context;
    /**
     * Stored as a raw List, so each element is cast back to FileList.Datum on bind; an element of
     * any other type throws ClassCastException there.
     */
    public final List items;

    public subcatpic_adapter(List<FileList.Datum> items, int rowLayout, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_image_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        FileList.Datum data = (FileList.Datum) items.get(position);
        String image = data.pathimg + data.fileName;
        Glide.with(context).load(image).into(viewHolder.imagelist);

        viewHolder.imagelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gson serialises the list in adapter order, so the "ID" index points at the same
                // item in the receiver's copy.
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
        public ImageView imagelist;
        public TextView textView;
        public View layout;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            // my_image_view must contain an ImageView with id imagelist; without one, this field
            // stays null and binding throws.
            imagelist = v.findViewById(R.id.imagelist);
        }
    }

}
