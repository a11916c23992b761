/*
 * Decides where the app goes on launch. It first makes sure every permission in the list is
 * granted, sending the user to a permission screen if any is missing, then either opens the login
 * screen or replays a stored login. When the saved "autologin" flag is set, onResume reads the
 * stored user, decrypts its password and calls LoginHttp.login. loginCallback then saves the
 * refreshed user and opens the home screen, or falls back to the login screen on any failure.
 * Company and province lists are fetched in the background only when their stored values are
 * empty.
 */
package cc.a5156.logisticsguard.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.BackgroundTask;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PermissionsActivity;
import cc.a5156.logisticsguard.common.util.PermissionsChecker;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;

import com.squareup.okhttp.Request;

/**
 * 应用入口(用于加载动画，持久登录)
 */

public class EntranceActivity extends BaseActivity {

    /**
     * Request code passed to PermissionsActivity; onActivityResult matches on it to recognise the
     * permission screen's result.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Every permission checked on entry; if lacksPermissions reports any of them missing, the
     * whole array is handed to PermissionsActivity.
     */
    private String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.NFC,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.SEND_SMS,
            Manifest.permission.CALL_PHONE,
    };

    /**
     * onResume dereferences this on every resume, so initData must have set it before the first
     * resume.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_entrance;
    }

    @Override
    protected void initData() {
        mPermissionsChecker = new PermissionsChecker(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onResume() {
        // Runs on each return to the foreground, including after the permission screen closes, so
        // the permission check repeats until every permission is granted or the user denies.
        super.onResume();
        // 如果缺少权限, 跳转到权限请求页面
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            // Fade animation for the switch to the permission screen; the return below skips the
            // login, so login only runs once no permission is missing.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, permissions);
            return;
        }

        // 持久登录
        if (!SQLiteUtil.getBoolean("autologin")) {
            // No stored auto-login flag: go straight to the login screen and finish, so Back does
            // not return to this entry screen.
            StartActivity.getInstance().startLoginActivity(this);
            this.finish();
            return;
        }

        // The stored user keeps its password encrypted; it is decrypted only to build this
        // request.
        User user = PublicUtil.getUser();
        // The result arrives asynchronously in loginCallback, which chooses between the home and
        // login screens.
        LoginHttp.login(user.getUserName(), Encryptor.decryptString(user.getPassword()), loginCallback);

        if (TextUtils.isEmpty(SQLiteUtil.get("logistics_companies"))) { // 只有数据尚且为空时，才执行后台加载数据的方法
            BackgroundTask.getCompany();
        }
        // Same rule as the company list: provinces are fetched only when nothing is stored yet.
        if (TextUtils.isEmpty(SQLiteUtil.get("provinces"))) {
            BackgroundTask.getProvince();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限被拒绝时关闭页面
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            // A denied result closes the entry screen so the app does not go on without the
            // permissions; any other result falls through, and the next onResume checks again.
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Handles the automatic login started in onResume; every branch opens another screen and
     * finishes this one.
     */
    private OkHttpClientManager.ResultCallback<HttpResponse<User>> loginCallback = new OkHttpClientManager.ResultCallback<HttpResponse<User>>() {

        @Override
        public void onError(Request request, Exception exception) {
            Log.e("ZZZ", "自动登录___onError██" + exception.getMessage());
            ToastUtil.showToast(context, "登陆失败," + exception.getMessage());
            // Network or parse failure: fall back to manual login with the error shown in a toast.
            StartActivity.getInstance().startLoginActivity(context);
            EntranceActivity.this.finish();
        }

        @Override
        public void onResponse(HttpResponse<User> response) {
            Log.e("ZZZ", "自动登录___onResponse██" + response);
            // 200 is the success code; any other code shows the server's message and returns to
            // the login screen.
            if (200 == response.getReturnCode()) {
                User user = response.getData();
                user.setPassword(PublicUtil.getUser().getPassword()); // 从本地文件取回加密密码，再次存入
                SQLiteUtil.save("user", GsonUtil.obj2Json(user)); // 保存用户数据到本地
                // Success: open the home screen and finish the entry screen.
                StartActivity.getInstance().startHomeActivity(context);
                EntranceActivity.this.finish();
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
                StartActivity.getInstance().startLoginActivity(context);
                EntranceActivity.this.finish();
            }
        }
    };

}
