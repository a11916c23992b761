// A small stand-in for the okhttp-utils library (com.zhy.http.okhttp), written from this app's calls:
// builds the POST body (multipart/form-data when files were added, form-urlencoded otherwise), counts
// the bytes written for upload progress, and runs the request through OkHttpUtils.
package com.zhy.http.okhttp.request;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class RequestCall {

    private final String url;
    private final Map<String, String> params;
    private final List<PostFormBuilder.FileInput> files;

    public RequestCall(String url, Map<String, String> params, List<PostFormBuilder.FileInput> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public <T> void execute(final Callback<T> callback) {
        RequestBody body = new CountingRequestBody(buildBody(), new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
                OkHttpUtils.getInstance().sendProgress(bytesWritten * 1.0f / contentLength, callback);
            }
        });
        Request request = new Request.Builder().url(url).post(body).build();
        OkHttpUtils.getInstance().execute(request, callback);
    }

    private RequestBody buildBody() {
        if (files.isEmpty()) {
            FormEncodingBuilder builder = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (PostFormBuilder.FileInput input : files) {
            builder.addFormDataPart(input.key, input.filename,
                    RequestBody.create(MediaType.parse(guessMimeType(input.filename)), input.file));
        }
        return builder.build();
    }

    private static String guessMimeType(String filename) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        return type == null ? "application/octet-stream" : type;
    }
}
