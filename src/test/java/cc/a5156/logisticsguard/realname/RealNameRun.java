/*
 * Shared steps for the real-name tests. Static helpers prepare state before a HomeActivity exists:
 * granting permissions, storing a local user, or registering and logging in a new user on the
 * StandIn server. Other static helpers type into views, read them, pick list items and draw
 * bitmaps. An instance holds the activity controller, the activity and the RealNameFragment set by
 * open(); page, tab, photo and article all use that state, so open() must run first. Camera
 * requests are answered by feeding a result back to HomeActivity.
 */
package cc.a5156.logisticsguard.realname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragment;
import server.StandInServer;

/** 实名标签的测试步骤：登录、打开主界面的实名标签、回答相机、填写各页。 */
class RealNameRun {

    /**
     * Added to generated names and mobiles so that two sign-ins in one JVM differ even when
     * nanoTime readings are close.
     */
    private static int seq;

    /**
     * These three are null until open() sets them.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    RealNameFragment realName;

    static void idle() {
        // Runs every task queued on the main looper, where click handlers and activity results may
        // post work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 授予清单里的权限（入口页要求的那些）和 Android 12 起连接蓝牙要的权限 */
    static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, read back from the package info.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
    }

    /** 在替身上注册并登录一个新用户，像登录页那样保存 "user" */
    static User signIn() throws Exception {
        // The StandIn server must be running before the first request.
        StandIn.start();
        // The name is "rn" + nanoTime mod 10^8 + seq. For example, a remainder of 23456789 and seq
        // 1 give rn234567891.
        final String name = "rn" + System.nanoTime() % 100000000L + (++seq);
        // 139 followed by exactly eight digits: (microseconds + seq) mod 10^8, zero-padded by
        // %08d, so 42 becomes 13900000042.
        final String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000 + seq) % 100000000L);
        // Every callback appends to this list. Each wait counts entries, so the three requests run
        // one after another and index 2 holds the login answer.
        final List<Object> got = new ArrayList<>();
        LoginHttp.requestVerifyCodeByPhone(mobile, 0, new Cb<HttpResponse<User>>(got) {
        });
        StandIn.waitUntil(() -> got.size() == 1);
        // Uses the code the server recorded for this mobile, so the verify-code request must
        // already have finished.
        LoginHttp.register(name, mobile, "abc12345", StandInServer.lastCode(mobile), new Cb<HttpResponse>(got) {
        });
        StandIn.waitUntil(() -> got.size() == 2);
        LoginHttp.login(name, "abc12345", new Cb<HttpResponse<User>>(got) {
        });
        StandIn.waitUntil(() -> got.size() == 3);
        User user = ((HttpResponse<User>) got.get(2)).getData();
        SQLiteUtil.save("user", GsonUtil.obj2Json(user));
        // PublicUtil.getUserId must return the id of the user just saved.
        assertEquals(user.getUserId(), PublicUtil.getUserId());
        return user;
    }

    /** 不上传时：本地保存一个已登录的用户 */
    static void localUser() {
        SQLiteUtil.save("user", "{\"userId\":1,\"userName\":\"courier1\",\"trueName\":\"钱七\",\"mobile\":\"13800000001\",\"auditStatus\":2}");
    }

    /**
     * Collects each response into the shared list and turns any request error into an
     * AssertionError thrown from the callback.
     */
    static class Cb<T> extends OkHttpClientManager.ResultCallback<T> {
        private final List<Object> got;

        Cb(List<Object> got) {
            this.got = got;
        }

        @Override
        public void onError(Request request, Exception e) {
            throw new AssertionError(e);
        }

        @Override
        public void onResponse(T response) {
            got.add(response);
        }
    }

    /** 已登录：主界面，点实名标签 */
    RealNameRun open() throws Exception {
        // setup() creates, starts and resumes the activity and makes it visible.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.tabRealName).performClick();
        idle();
        // Finds the tab's fragment by type. If none exists, realName stays null and page() and
        // tab() throw.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RealNameFragment) realName = (RealNameFragment) f;
        }
        return this;
    }

    /** 实名标签的第 i 页（0 揽收，1 契约，2 签收） */
    View page(int i) {
        // The index follows the order of the child manager's fragment list.
        return realName.getChildFragmentManager().getFragments().get(i).getView();
    }

    /** 点实名标签上方的 rb0/rb1/rb2 */
    void tab(int rbId) {
        realName.getView().findViewById(R.id.realNameTabView).findViewById(rbId).performClick();
        idle();
    }

    /** 点 view，由相机应用(主界面收到结果)回答一张照片；返回请求码 */
    int photo(View tile, Bitmap photo) {
        // The click must start an ACTION_IMAGE_CAPTURE intent for a result. The bitmap is returned
        // in the "data" extra, and the result goes to HomeActivity, not to the fragment.
        tile.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();
        return camera.requestCode;
    }

    static Bitmap picture(int color) {
        // A single-colour 120×90 bitmap, so tests can tell photos apart by colour or by identity.
        Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** 像身份证的图片：姓名、性别、住址、公民身份号码 */
    static Bitmap idCard(String name, String idNumber) {
        // Black text on white carrying the name and ID labels that the pages parse.
        Bitmap b = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(30);
        c.drawText("姓名: " + name, 30, 60, p);
        c.drawText("性别 女  民族 汉", 30, 120, p);
        c.drawText("住址 北京市东城区长安街1号", 30, 180, p);
        c.drawText("公民身份号码: " + idNumber, 30, 340, p);
        return b;
    }

    /** 在 root 里的 id 控件中填字（EditTextWithX 则填它里面的输入框） */
    static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        // Anything that is not an EditText must contain one with id etInput, or the cast throws.
        if (!(v instanceof EditText)) v = v.findViewById(R.id.etInput);
        ((EditText) v).setText(text);
    }

    static String text(View root, int id) {
        View v = root.findViewById(id);
        // A TextView, which includes an EditText, is read directly; any other view is read through
        // its etInput child.
        if (!(v instanceof TextView)) v = v.findViewById(R.id.etInput);
        return ((TextView) v).getText().toString();
    }

    /** 点开选择框，选第 index 项 */
    static void choose(View row, int index) {
        row.performClick();
        // Searches the most recently shown dialog, so the click must open the picker before this
        // line runs.
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // The position and the id are both index.
        lv.performItemClick(null, index, index);
        idle();
    }

    /** 物品：运单照片、物品照片、类型、异常、重量、长宽高 */
    int[] article(View article) {
        // Returns the request codes of the waybill and article photo tiles so callers can check
        // them.
        int[] codes = {photo(article.findViewById(R.id.ivAdd1), picture(Color.BLUE)),
                photo(article.findViewById(R.id.ivAdd2), picture(Color.GREEN))};
        choose(article.findViewById(R.id.llArticleType), 2);
        choose(article.findViewById(R.id.llException), 1);
        type(article, R.id.etWeight, "2.5");
        type(article, R.id.etX, "50");
        type(article, R.id.etY, "40");
        type(article, R.id.etZ, "30");
        return codes;
    }
}
