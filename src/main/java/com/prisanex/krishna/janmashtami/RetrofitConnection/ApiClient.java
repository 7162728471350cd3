package com.prisanex.krishna.janmashtami.RetrofitConnection;

import android.os.Handler;
import android.os.Looper;

import com.prisanex.krishna.janmashtami.function.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance on Constant.DOMAIN that reads replies with Gson.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.DOMAIN)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they run on the main thread, as Retrofit does on a device.
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
