/*
 * Uploads the ID card photo stored at Constant.picPath to the recognition service as a multipart
 * form. The asynchronous result goes to the caller's OkHttp Callback.
 */
package cc.a5156.logisticsguard.realname.request;

import java.io.File;
import java.util.concurrent.TimeUnit;

import cc.a5156.logisticsguard.common.base.Constant;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 实名相关的网络请求
 */
public class RealNameHttpRequest {

    private static final String URL_RECOGNIZE_CARD = "http://192.168.0.120:8080/logistics/ocr/recognizeCard";

    // 识别较慢，读超时放宽
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 上传 Constant.picPath 处的身份证照片进行识别，返回的html中 div#ocrresult 为识别出的文字
     */
    public static void recognizeCard(Callback callback) {
        // The file is read only when the request body is written, so it must exist at
        // Constant.picPath when the call runs; otherwise the callback receives onFailure.
        File file = new File(Constant.picPath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder()
                .url(URL_RECOGNIZE_CARD)
                .post(body)
                .build();
        // enqueue runs on OkHttp's background threads, so the callback must switch to the main
        // thread before touching views.
        client.newCall(request).enqueue(callback);
    }
}
