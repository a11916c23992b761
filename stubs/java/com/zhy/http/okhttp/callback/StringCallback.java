// A small stand-in for the okhttp-utils library (com.zhy.http.okhttp), written from this app's calls:
// a callback that hands over the response body as a String.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
