/*
 * Test helpers shared by the "me" tests. signIn registers a new courier through StandIn.signIn,
 * which also stores it locally, and keeps its credentials and server id. Other helpers build
 * HomeActivity, find its MeFragment, follow an activity started by a click into a built instance,
 * and hand a result back to the opener. Because Robolectric does not start or return activities
 * itself, open/follow and returnResult must be used in that order to move between screens.
 * takePhoto plays the camera: it writes a bitmap to the requested EXTRA_OUTPUT path and replies
 * RESULT_OK.
 */
package cc.a5156.logisticsguard.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;
import cc.a5156.logisticsguard.me.fragment.MeFragment;

/** 测试用的快递员（每次新注册，经 StandIn.signIn 登录并保存在本地），以及从"我的"页打开页面的小工具。 */
final class Courier {

    final String userName;
    final String mobile;
    final String password;
    final int userId;

    private Courier(String userName, String mobile, String password, int userId) {
        this.userName = userName;
        this.mobile = mobile;
        this.password = password;
        this.userId = userId;
    }

    static Courier signIn() throws Exception {
        StandIn.start();
        // Builds an eight-digit suffix from microseconds modulo 10^8. For example, nanoTime
        // 12345678901234 becomes 12345678901 µs, then 45678901, giving user "me445678901", mobile
        // "13945678901" and password "pw45678901".
        String n = String.format("%08d", System.nanoTime() / 1000 % 100000000L);
        User user = StandIn.signIn("me4" + n, "139" + n, "pw" + n);
        return new Courier("me4" + n, "139" + n, "pw" + n, user.getUserId());
    }

    /** 经 LoginHttp.login 登录，成功时返回服务器的用户，否则 null */
    static User login(String userName, String password) throws Exception {
        StandIn.Reply reply = new StandIn.Reply();
        LoginHttp.login(userName, password, reply);
        StandIn.waitUntil(() -> reply.response != null);
        // Only return code 200 yields the server's user; any other code gives null.
        return reply.response.getReturnCode() == 200 ? reply.response.getData() : null;
    }

    /** 启动主界面（先显示"我的"） */
    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static MeFragment me(HomeActivity home) {
        // Scans the attached fragments and fails the test with an AssertionError if no MeFragment
        // is present.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no MeFragment");
    }

    /** 点击控件，跟随 from 打开的页面 */
    static <T extends Activity> T open(Activity from, View clicked, Class<T> cls) {
        clicked.performClick();
        // Runs work the click posted to the main looper, so the start request is queued before
        // follow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return follow(from, cls);
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the target with the captured intent, so any extras the opener put in it reach the
        // new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 把 activity 的结果交回打开它的 from（按 from 记下的请求码） */
    static void returnResult(Activity from, Activity started) {
        // The started screen's own intent is passed as the request, which the opener's shadow
        // matches to the request code it recorded.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static User stored() {
        return PublicUtil.getUser();
    }

    /** 点击拍照控件；相机把原图写到请求给出的 EXTRA_OUTPUT，然后回 RESULT_OK */
    static void takePhoto(Activity activity, View view) throws Exception {
        view.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera intent names its output file in EXTRA_OUTPUT; a PNG is written to that path
        // before RESULT_OK is delivered.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    static Bitmap photo(int color) {
        // A 64 by 48 bitmap filled with one colour, enough to give uploads non-empty image bytes.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
