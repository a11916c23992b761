/*
 * Wraps four server queries used by the "me" screens: logistics companies, provinces with their
 * cities, the counties of one city, and a company's network sites within an area. Each method
 * builds an optional parameter map and passes it, with the caller's callback, to HttpManager.post.
 * Results arrive later through that callback, and nothing is returned or stored here.
 */
package cc.a5156.logisticsguard.me.http;

import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.HttpManager;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.me.entity.Company;
import cc.a5156.logisticsguard.me.entity.LogisticNet;
import cc.a5156.logisticsguard.me.entity.Province;
import cc.a5156.logisticsguard.me.entity.Zone;

import java.util.HashMap;
import java.util.Map;

public class MeHttp {


    /**
     * 查询物流公司列表
     *
     * @param cb cb
     */
    public static void getCompany(OkHttpClientManager.ResultCallback<HttpResponseArray<Company>> cb) {
        // No parameters are sent for this query, so the map argument is null.
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/findCompany", null, cb);
    }

    /**
     * 查询省市
     *
     * @param cb cb
     */
    public static void getProvince(OkHttpClientManager.ResultCallback<HttpResponseArray<Province>> cb) {

        HttpManager.post("http://192.168.0.120:8080/logistics/areaFindApi/getProviceCity", null, cb);
    }

    /**
     * 根据 市 查询 县/区
     *
     * @param cityId cityId
     * @param zoneCb cb
     */
    public static void getZoneList(long cityId, OkHttpClientManager.ResultCallback<HttpResponseArray<Zone>> zoneCb) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The city id is sent under the key "id" and boxed to a Long by the map.
        paramsMap.put("id", cityId);
        HttpManager.post("http://192.168.0.120:8080/logistics/areaFindApi/getCounty", paramsMap, zoneCb);
    }

    /**
     * 根据公司id查询站点
     *
     * @param companyId companyId 公司id
     * @param locationId locationId 区域id
     * @param cb        cb
     */
    public static void getCompanyNets(long companyId, long locationId, OkHttpClientManager.ResultCallback<HttpResponseArray<LogisticNet>> cb) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("companyId", companyId);
        // Both ids are boxed Longs, and the area id uses the same "id" key as getZoneList.
        paramsMap.put("id", locationId);
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/companyNet", paramsMap, cb);
    }
}
