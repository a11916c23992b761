// A small stand-in for the okhttp-utils library (com.zhy.http.okhttp), written from this app's calls:
// the callback of a request. parseNetworkResponse runs on the worker thread; onError, onResponse and
// inProgress are delivered on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class Callback<T> {

    /**
     * 上传进度，0到1之间
     */
    public void inProgress(float progress) {
    }

    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
