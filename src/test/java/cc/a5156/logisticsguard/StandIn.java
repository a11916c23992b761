/*
 * Test helpers shared across classes. start launches StandInServer once per JVM. signIn registers
 * and logs in through the real LoginHttp calls and saves the user locally. waitUntil pumps the
 * Robolectric main looper so HTTP callbacks posted there can run while a condition is polled.
 */
package cc.a5156.logisticsguard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.Request;

import java.util.function.BooleanSupplier;

import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;
import server.StandInServer;

/** 测试用：在本 JVM 中启动服务器替身（端口即 http.proxyPort），并等待回到主线程的回调。 */
public final class StandIn {

    private StandIn() {
    }

    /**
     * The system property records across test classes that the server is running, and synchronized
     * keeps two callers from starting it twice.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.running") == null) {
            StandInServer.start(Integer.getInteger("http.proxyPort"));
            System.setProperty("standin.running", "true");
        }
    }

    /** 经替身注册一个用户并登录，像登录页那样保存到本地（自动登录、密码加密），返回服务器给的用户 */
    public static User signIn(String userName, String mobile, String password) throws InterruptedException {
        // The verification code is never read from the reply; it is taken from
        // StandInServer.lastCode once the server has recorded it for this mobile.
        LoginHttp.requestVerifyCodeByPhone(mobile, 0, new Reply());
        waitUntil(() -> StandInServer.lastCode(mobile) != null);
        Reply registered = new Reply();
        LoginHttp.register(userName, mobile, password, StandInServer.lastCode(mobile), (OkHttpClientManager.ResultCallback) registered);
        waitUntil(() -> registered.response != null);
        Reply login = new Reply();
        LoginHttp.login(userName, password, login);
        waitUntil(() -> login.response != null);
        // The user returned by the server is saved with its password replaced by the encrypted
        // form, alongside the autologin flag.
        User user = login.response.getData();
        user.setPassword(Encryptor.encryptString(password));
        SQLiteUtil.saveBoolean("autologin", true);
        SQLiteUtil.save("user", GsonUtil.obj2Json(user));
        return user;
    }

    /** 记下替身的回复 */
    public static class Reply extends OkHttpClientManager.ResultCallback<HttpResponse<User>> {
        /**
         * Volatile so a reply written on another thread is seen by the polling thread in
         * waitUntil.
         */
        public volatile HttpResponse<User> response;

        @Override
        public void onError(Request request, Exception e) {
            // Any HTTP error fails the test right away instead of leaving waitUntil to time out.
            throw new AssertionError(e);
        }

        @Override
        public void onResponse(HttpResponse<User> response) {
            this.response = response;
        }
    }

    /** 反复处理主线程消息，直到条件成立（最多 15 秒）。 */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and idles the main looper before each check; if the condition is still
        // false after 15 seconds, the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
