/*
 * Envelope for a server reply holding a return code, a message and one payload of type T. Gson
 * fills it through the no-argument constructor and the fields. Because T is erased at runtime, the
 * full parameterised Type must be given when parsing, as ResultCallback does.
 */
package cc.a5156.logisticsguard.common.entity;

/**
 * 服务器返回的数据：返回码、返回信息和一个数据对象
 */
public class HttpResponse<T> {

    private int returnCode;
    private String returnMsg;
    private T data;

    public HttpResponse() {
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{returnCode=" + returnCode + ", returnMsg='" + returnMsg + "', data=" + data + "}";
    }
}
