/*
 * Fetches the wallpaper file list from the server and shows it, reversed from server order, in a
 * two-column grid. onCreateView inflates the layout, creates AppPref for the session, looks up the
 * views and then enqueues the request. The callback hides the progress bar, caches the raw
 * response in preferences, reverses the list and installs an adapter that opens the full viewer on
 * a tap.
 */
package com.prisanex.krishna.janmashtami.fragment;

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
import com.prisanex.krishna.janmashtami.adapter.subcatpic_adapter;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.Constant;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageFragment extends Fragment {
    public View rootView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public AppPref prefs;
    public List<FileList.Datum> files = new ArrayList<>();

    public ImageFragment() {
        // Required empty public constructor
    }


    private void loadWallpapers() {
        // These four form fields make up the request; the status and video fragments send the same
        // fields and differ only in file_type.
        HashMap<String, String> map = new HashMap<>();
        map.put("acc-key", prefs.getSession());
        map.put("mahadev_gods_category_id", Constant.category_id);
        map.put("app_id", Constant.APP_ID);
        map.put("file_type", "Wallpaper");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<FileList> call = apiService.FILE_LIST_CALL(map);
        // enqueue returns at once, and Retrofit on Android runs the callback on the main thread,
        // so the callback may touch the views directly.
        call.enqueue(new Callback<FileList>() {
            @Override
            public void onResponse(Call<FileList> call, Response<FileList> response) {
                Log.e("Api Exception", "Api Call");
                // Hidden before any check, so the spinner disappears in every outcome; a non-2xx
                // reply or a null body leaves the grid empty with no message.
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the exact string "true" counts; "false" or "TRUE" shows the retry
                        // toast.
                        if (response.body().status.equals("true")) {
                            // Saved before the reverse below, so the cached JSON keeps server
                            // order while the grid shows the opposite order.
                            prefs.setString(AppPref.MainListImage, new Gson().toJson(response.body()));
                            files = response.body().data;
                            // Reverses in place: a reply of [a, b, c] is shown as c, b, a, and
                            // tapping the first cell sends index 0, which means c.
                            Collections.reverse(files);
                            subcatpic_adapter adapter = new subcatpic_adapter(files, R.layout.wallpaper_list_item, MainActivity._context);
                            recyclerView.setAdapter(adapter);
                        } else {
                            Toast.makeText(MainActivity._context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception above, for example null data reaching reverse, ends here with
                    // an empty grid, and the user is asked to try again.
                    progressBar.setVisibility(View.GONE);
                    Log.e("Api Exception", "Wallpaper list", e);
                    Toast.makeText(MainActivity._context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FileList> call, Throwable t) {
                // A transport or conversion failure only hides the spinner; no toast is shown.
                Log.i("CALL", "onFailure: ");
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    private void initView() {
        recyclerView = rootView.findViewById(R.id.grid_subcat);
        progressBar = rootView.findViewById(R.id.center_progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        // prefs and the views must exist before loadWallpapers runs, since the request reads the
        // session and the callback uses progressBar and recyclerView.
        prefs = new AppPref(MainActivity._context);
        initView();
        loadWallpapers();
        GridLayoutManager mLayoutManager = new GridLayoutManager(MainActivity._context, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        return rootView;
    }
}
