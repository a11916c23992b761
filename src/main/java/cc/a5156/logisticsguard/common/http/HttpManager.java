/*
 * Sends form POST requests in two ways. post encodes every parameter as text, runs the call on the
 * shared OkHttpClient, parses the body with Gson into the type captured by the callback, and posts
 * either the result or the error to the main-thread Handler, so the callback methods always run on
 * the main thread. postWithOkHttpUtils builds the same form through OkHttpUtils and leaves
 * threading and parsing to that library's Callback.
 */
package cc.a5156.logisticsguard.common.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import cc.a5156.logisticsguard.common.util.GsonUtil;

/**
 * 网络请求
 */
public class HttpManager {

    /**
     * 表单POST，返回的JSON按回调的泛型类型解析，结果在主线程回调
     *
     * @param url      地址
     * @param params   参数，可为null
     * @param callback 回调
     */
    public static <T> void post(String url, Map<String, Object> params, final OkHttpClientManager.ResultCallback<T> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // String.valueOf turns each value into text, so a null value is sent as "null".
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        final Request request = new Request.Builder().url(url).post(builder.build()).build();
        OkHttpClientManager.getClient().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendError(request, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check so the error message can include
                    // it; the stream can be read only once.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        sendError(request, new IOException("HTTP " + response.code() + ": " + body), callback);
                        return;
                    }
                    // A body that does not match the type throws here and is reported through
                    // onError.
                    final T result = GsonUtil.json2Obj(body, callback.getType());
                    OkHttpClientManager.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    sendError(request, e, callback);
                }
            }
        });
    }

    /**
     * Posts the failure to the main thread so onError runs there, just as onResponse does.
     */
    private static void sendError(final Request request, final Exception e, final OkHttpClientManager.ResultCallback<?> callback) {
        OkHttpClientManager.getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * 经 OkHttpUtils 的表单POST
     *
     * @param url      地址
     * @param params   参数，可为null
     * @param callback 回调
     */
    public static void postWithOkHttpUtils(String url, Map<String, Object> params, Callback<?> callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addParams(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        builder.build().execute(callback);
    }
}
