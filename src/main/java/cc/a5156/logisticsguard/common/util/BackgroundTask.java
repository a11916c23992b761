/*
 * Fetches the company list and the province list from the server and stores each as a JSON string
 * under a fixed SQLiteUtil key. Both calls return at once, and the results arrive later in the
 * callbacks.
 */
package cc.a5156.logisticsguard.common.util;

import android.util.Log;

import com.squareup.okhttp.Request;

import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.me.entity.Company;
import cc.a5156.logisticsguard.me.entity.Province;
import cc.a5156.logisticsguard.me.http.MeHttp;

/**
 * 后台加载基础数据并保存到本地
 */
public class BackgroundTask {

    // 物流公司列表 -> "logistics_companies"
    public static void getCompany() {
        MeHttp.getCompany(new OkHttpClientManager.ResultCallback<HttpResponseArray<Company>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ZZZ", "getCompany onError: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseArray<Company> response) {
                // Only return code 200 overwrites the stored value. Errors and other codes keep
                // whatever was saved before, and failures are only logged.
                if (response.getReturnCode() == 200) {
                    // A missing data list is saved as the JSON text "null".
                    SQLiteUtil.save("logistics_companies", GsonUtil.obj2Json(response.getData()));
                }
            }
        });
    }

    // 省市列表 -> "provinces"
    public static void getProvince() {
        MeHttp.getProvince(new OkHttpClientManager.ResultCallback<HttpResponseArray<Province>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ZZZ", "getProvince onError: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseArray<Province> response) {
                if (response.getReturnCode() == 200) {
                    // Same rule as for companies: the previous value survives any failure.
                    SQLiteUtil.save("provinces", GsonUtil.obj2Json(response.getData()));
                }
            }
        });
    }
}
