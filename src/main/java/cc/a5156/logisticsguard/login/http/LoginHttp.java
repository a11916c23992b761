/*
 * Static helpers that each build a fresh map of form fields and post it to a fixed account-service
 * endpoint, passing the caller's callback through so the result arrives asynchronously. Most calls
 * go through HttpManager.post with a typed ResultCallback. bindEmail2 and unBindEmail2 send the
 * same fields through HttpManager.postWithOkHttpUtils with an untyped Callback, so their callers
 * must parse the response themselves. The methods share no state. The bind and unbind calls read
 * the current user id from PublicUtil when they are called.
 */
package cc.a5156.logisticsguard.login.http;

import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.HttpManager;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.login.entity.User;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录相关
 */
public class LoginHttp {

    /**
     * Sends userName and userPwd exactly as given. The HttpResponse<User> type lets callers read
     * the logged-in user from getData, as RegisterSuccessDialog does.
     */
    public static void login(String userName, String userPwd, OkHttpClientManager.ResultCallback<HttpResponse<User>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("userPwd", userPwd);
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/logisticsUserLogin", params, callback);
    }

    /**
     * The code field carries a verification code obtained beforehand; the field names mobile, code
     * and userPwd match those used by modifyPasswordByPhone. The callback is typed as a plain
     * HttpResponse, so no user data is parsed from the reply.
     */
    public static void register(String userName, String mobile, String userPwd, String
            code, OkHttpClientManager.ResultCallback<HttpResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("mobile", mobile);
        params.put("userPwd", userPwd);
        params.put("code", code);
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/logisticsUserRegister", params, callback);
    }

    /**
     * 根据手机号获取验证码
     *
     * @param phone
     * @param callback
     */
    public static void requestVerifyCodeByPhone(String phone, int type, OkHttpClientManager.ResultCallback<HttpResponse<User>> callback) {
        // type is forwarded unchanged as an int field next to mobile; this method does not check
        // or map its value.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", type);
        HttpManager.post("http://192.168.0.120:8080/logistics/codeByMobile/getValidateCode", params, callback);
    }

    /**
     * 根据手机号和验证码去重置密码
     *
     * @param phone
     * @param verifyCode
     * @param password
     * @param callback
     */
    public static void modifyPasswordByPhone(String phone, String verifyCode, String password,
            OkHttpClientManager.ResultCallback<HttpResponse> callback) {
        // Uses the same mobile, code and userPwd keys as register, but goes to the password-update
        // endpoint instead of registration.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", verifyCode);
        params.put("userPwd", password);
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/updatePwdByCode", params, callback);
    }

    /**
     * 根据用户邮箱获取验证码
     *
     * @param email
     * @param callback
     */
    public static void requestVerifyCodeByEmail(String email, int type, OkHttpClientManager.ResultCallback<HttpResponse<User>> callback) {
        // type is sent as-is; EmailBindActivity passes 1 when binding an email and 2 when
        // unbinding one.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("type", type);
        HttpManager.post("http://192.168.0.120:8080/logistics/sendEmail/codeByEmail", params, callback);
    }

    /**
     * 根据邮箱和验证码去重置密码
     *
     * @param email
     * @param verifyCode
     * @param password
     * @param callback
     */
    public static void modifyPasswordByEmail(String email, String verifyCode, String password,
            OkHttpClientManager.ResultCallback<HttpResponse> callback) {
        // Mirrors modifyPasswordByPhone with email in place of mobile; the code is the one
        // requested through requestVerifyCodeByEmail.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", verifyCode);
        params.put("userPwd", password);
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/updatePwdByEmail", params, callback);
    }

    /**
     * 根据邮箱去绑定邮箱
     *
     * @param email
     * @param emailCode
     * @param callback
     */
    public static void bindEmail(String email, String emailCode,
            OkHttpClientManager.ResultCallback<HttpResponse<User>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", emailCode);
        // The user id is read each time the method is called, so it reflects whoever is logged in
        // at that moment.
        params.put("userId", PublicUtil.getUserId());
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/bindEmail", params, callback);
    }

    /**
     * 根据邮箱去绑定邮箱
     *
     * @param email
     * @param emailCode
     * @param callback
     */
    public static void bindEmail2(String email, String emailCode,
            Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", emailCode);
        params.put("userId", PublicUtil.getUserId());
        // Same endpoint and fields as bindEmail. Only the transport helper and the raw Callback
        // type differ.
        HttpManager.postWithOkHttpUtils("http://192.168.0.120:8080/logistics/userCenter/bindEmail", params, callback);
    }

    /**
     * 根据邮箱去解绑邮箱
     *
     * @param email
     * @param emailCode
     * @param callback
     */
    public static void unBindEmail(String email, String emailCode,
            OkHttpClientManager.ResultCallback<HttpResponse<User>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", emailCode);
        params.put("userId", PublicUtil.getUserId());
        // Same fields as bindEmail, sent to the unbind endpoint; the reply is typed
        // HttpResponse<User> so the caller can store the updated user.
        HttpManager.post("http://192.168.0.120:8080/logistics/userCenter/unBindEmail", params, callback);
    }

    /**
     * 根据邮箱去解绑邮箱
     *
     * @param email
     * @param emailCode
     * @param callback
     */
    public static void unBindEmail2(String email, String emailCode,
            Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", emailCode);
        params.put("userId", PublicUtil.getUserId());
        // Untyped-callback twin of unBindEmail, posted through postWithOkHttpUtils.
        HttpManager.postWithOkHttpUtils("http://192.168.0.120:8080/logistics/userCenter/unBindEmail", params, callback);
    }
}
