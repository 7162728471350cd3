/*
 * Fetches the list of status files and shows it, reversed from server order, in a two-column grid
 * whose cells open the full viewer. The flow matches the wallpaper fragment: onCreateView sets up
 * the views and prefs, the request is enqueued, and the callback installs a new adapter over the
 * received list. Unlike that fragment, it caches nothing in preferences and has no try/catch
 * around the callback body.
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

import com.prisanex.krishna.janmashtami.MainActivity;
import com.prisanex.krishna.janmashtami.R;
import com.prisanex.krishna.janmashtami.RetrofitConnection.ApiClient;
import com.prisanex.krishna.janmashtami.RetrofitConnection.ApiInterface;
import com.prisanex.krishna.janmashtami.adapter.StatusRecycler_adapter;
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

public class StatusFragment extends Fragment {
    public View rootView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public AppPref prefs;
    public List<FileList.Datum> files = new ArrayList<>();


    public StatusFragment() {
        // Required empty public constructor
    }


    private void loadStatuses() {
        HashMap<String, String> map = new HashMap<>();
        map.put("acc-key", prefs.getSession());
        map.put("mahadev_gods_category_id", Constant.category_id);
        map.put("app_id", Constant.APP_ID);
        // Only file_type differs from the wallpaper and video requests.
        map.put("file_type", "Status");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FileList> call = apiService.FILE_LIST_CALL(map);
        call.enqueue(new Callback<FileList>() {
            @Override
            public void onResponse(Call<FileList> call, Response<FileList> response) {
                // Hidden in every outcome of onResponse; a non-2xx reply or a null body then
                // leaves an empty grid with no message.
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    // A null status makes this call throw, and nothing in the callback catches it.
                    if (response.body().status.equals("true")) {

                        files = response.body().data;
                        // Reversed in place before the adapter sees it: [a, b, c] is displayed as
                        // c, b, a, and the index passed on a tap refers to that order.
                        Collections.reverse(files);

                        StatusRecycler_adapter adapter = new StatusRecycler_adapter(files, R.layout.wallpaper_list_item, MainActivity._context);
                        recyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(MainActivity._context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FileList> call, Throwable t) {
                // On a transport or conversion failure, only the spinner is hidden.
                Log.i("CALL", "onFailure: ");
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
        });


    }


    private void initView() {
        recyclerView = rootView.findViewById(R.id.recycler_statusview);
        progressBar = rootView.findViewById(R.id.center_progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_status, container, false);
        // prefs and the views are needed before loadStatuses runs: the request reads the session,
        // and the callback uses the spinner and the grid.
        prefs = new AppPref(MainActivity._context);
        initView();
        loadStatuses();
        GridLayoutManager mLayoutManager = new GridLayoutManager(MainActivity._context, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        return rootView;
    }

}
