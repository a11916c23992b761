/*
 * Envelope like HttpResponse but with a list payload, parsed by Gson from the type captured in a
 * ResultCallback. Callers such as BackgroundTask treat return code 200 as success. data stays null
 * when the reply has no data field.
 */
package cc.a5156.logisticsguard.common.entity;

import java.util.List;

/**
 * 服务器返回的数据：返回码、返回信息和一个数据列表
 */
public class HttpResponseArray<T> {

    private int returnCode;
    private String returnMsg;
    private List<T> data;

    public HttpResponseArray() {
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponseArray{returnCode=" + returnCode + ", returnMsg='" + returnMsg + "', data=" + data + "}";
    }
}
