// A small stand-in for the okhttp-utils library (com.zhy.http.okhttp), written from this app's calls:
// one shared OkHttp 2 client; the response is parsed on OkHttp's worker thread and the results are
// delivered on the main thread. An HTTP status of 400 and above becomes onError with the body as message.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public <T> void execute(final Request request, final Callback<T> callback) {
        okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailResult(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (response.code() >= 400) {
                        sendFailResult(request, new RuntimeException(response.body().string()), callback);
                        return;
                    }
                    sendSuccessResult(callback.parseNetworkResponse(response), callback);
                } catch (Exception e) {
                    sendFailResult(request, e, callback);
                }
            }
        });
    }

    public <T> void sendProgress(final float progress, final Callback<T> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.inProgress(progress);
            }
        });
    }

    private <T> void sendFailResult(final Request request, final Exception e, final Callback<T> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private <T> void sendSuccessResult(final T result, final Callback<T> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }
}
