/*
 * Callback contract for a Retrofit call: transport success or failure, then whether the reply's
 * status was true or false.
 */
package com.prisanex.krishna.janmashtami.function;

import retrofit2.Call;
import retrofit2.Response;

public interface CommonApiResponseListener {

    void success(Call call, Response response);

    void failed(Call call, Throwable t);

    void statusTrue(Response response);

    void statusFalse(Response response);

}
