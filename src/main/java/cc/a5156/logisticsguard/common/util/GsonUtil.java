/*
 * Converts objects to JSON and back through one shared Gson. json2Obj takes a Type so generic
 * targets such as HttpResponse<T> parse fully.
 */
package cc.a5156.logisticsguard.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON与对象互转
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String obj2Json(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * json为null或空时返回null
     */
    public static <T> T json2Obj(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
