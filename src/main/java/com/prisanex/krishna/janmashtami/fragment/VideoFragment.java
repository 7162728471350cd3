/*
 * Fetches the video file list, shows its thumbnails reversed from server order in a two-column
 * grid, and launches activity_full_video on a tap. A RecyclerListener on the RecyclerView catches
 * the tap, not the adapter. The tap handler reads the fragment's files field, which the response
 * callback replaces with the same list the adapter shows. onCreateView sets up prefs and views,
 * registers the touch listener and then enqueues the request.
 */
package com.prisanex.krishna.janmashtami.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prisanex.krishna.janmashtami.MainActivity;
import com.prisanex.krishna.janmashtami.R;
import com.prisanex.krishna.janmashtami.RetrofitConnection.ApiClient;
import com.prisanex.krishna.janmashtami.RetrofitConnection.ApiInterface;
import com.prisanex.krishna.janmashtami.activity_full_video;
import com.prisanex.krishna.janmashtami.adapter.VideoRecyclerAdapter;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.Constant;
import com.prisanex.krishna.janmashtami.function.RecyclerListener;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFragment extends Fragment {

    public View rootView;

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    private VideoRecyclerAdapter adapter;
    public AppPref prefs;
    /**
     * Empty until a "true" response replaces it, so there are no rows to tap before then. The
     * adapter holds this same list, so a tapped position indexes the item that row shows.
     */
    public List<FileList.Datum> files = new ArrayList<>();


    public VideoFragment() {
        // Required empty public constructor
    }


    private void loadVideos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("acc-key", prefs.getSession());
        map.put("mahadev_gods_category_id", Constant.category_id);
        map.put("app_id", Constant.APP_ID);
        map.put("file_type", "Video");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FileList> call = apiService.FILE_LIST_CALL(map);
        call.enqueue(new Callback<FileList>() {
            @Override
            public void onResponse(Call<FileList> call, Response<FileList> response) {
                // Hidden in every outcome; a non-2xx reply or a null body leaves the grid empty
                // without a toast.
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().status.equals("true")) {

                            // Written under the same MainListImage key as the wallpaper fragment,
                            // so whichever reply arrives last owns that entry. The JSON is saved
                            // before the reverse, in server order.
                            prefs.setString(AppPref.MainListImage, new Gson().toJson(response.body()));
                            files = response.body().data;
                            // Reversed in place: [a, b, c] becomes c, b, a for both the grid and
                            // the click handler.
                            Collections.reverse(files);

                            adapter = new VideoRecyclerAdapter(MainActivity._context, files);
                            recyclerView.setAdapter(adapter);

                        } else {
                            Toast.makeText(MainActivity._context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("Api Exception", "Video list", e);
                    Toast.makeText(MainActivity._context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FileList> call, Throwable t) {
                // Transport or conversion failures only hide the spinner.
                Log.i("CALL", "onFailure: ");
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        });


    }


    private void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_video);
        progressBar = rootView.findViewById(R.id.center_progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        prefs = new AppPref(MainActivity._context);
        initView();
        // The listener is added once per view creation, before the request is sent. It reads files
        // only at tap time, so it sees the list the callback sets later.
        setClick();
        loadVideos();
        GridLayoutManager mLayoutManager = new GridLayoutManager(MainActivity._context, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        return rootView;
    }

    private void setClick() {
        recyclerView.addOnItemTouchListener(new RecyclerListener(MainActivity._context, new RecyclerListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resets the saved Duration to a single space before every launch.
                prefs.setString("Duration", " ");

                Intent i = new Intent(MainActivity._context, activity_full_video.class);
                // Each extra comes from the tapped item. The URL is pathimg and fileName joined
                // with nothing between them, as in the adapter, and fileType is sent under
                // video_view.
                i.putExtra("videourl", files.get(position).pathimg + files.get(position).fileName);
                i.putExtra("song_name", files.get(position).description);
                i.putExtra("filename", files.get(position).fileName);
                i.putExtra("video_view", files.get(position).fileType);
                startActivity(i);

            }
        }));
    }
}
