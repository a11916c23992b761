/*
 * Holds one OkHttpClient and one main-looper Handler that all requests share. It also defines
 * ResultCallback, whose constructor records its subclass's type argument so the response body can
 * be parsed into that type.
 */
package cc.a5156.logisticsguard.common.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 共用的OkHttpClient、主线程Handler，以及请求结果回调
 */
public class OkHttpClientManager {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static OkHttpClient getClient() {
        return client;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * 请求结果回调，在主线程执行。T 为服务器返回数据要解析成的类型
     */
    public static abstract class ResultCallback<T> {

        final Type type;

        /**
         * Needs a subclass that names a concrete type argument, such as an anonymous
         * ResultCallback<HttpResponseArray<Company>>; a raw subclass makes the cast throw.
         */
        public ResultCallback() {
            // 取子类声明的泛型参数，例如 HttpResponse<User>，交给Gson解析
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public Type getType() {
            return type;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
