/*
 * Singleton that opens each of the app's screens through one helper, start, which builds an
 * explicit Intent for the target activity class. Each public method only picks the class, so
 * adding a screen means adding one method that passes its class to start. Callers may pass an
 * activity or any other Context.
 */
package cc.a5156.logisticsguard.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cc.a5156.logisticsguard.communication.activity.LocaleContactActivity;
import cc.a5156.logisticsguard.communication.activity.TestActivity;
import cc.a5156.logisticsguard.login.activity.EmailRetrieveActivity;
import cc.a5156.logisticsguard.login.activity.EntranceActivity;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.login.activity.LoginActivity;
import cc.a5156.logisticsguard.login.activity.PhoneRetrieveActivity;
import cc.a5156.logisticsguard.login.activity.RegisterActivity;
import cc.a5156.logisticsguard.me.activity.MeInfoActivity;
import cc.a5156.logisticsguard.me.activity.MeSignatureActivity;
import cc.a5156.logisticsguard.me.activity.ModifyPasswordActivity;
import cc.a5156.logisticsguard.me.activity.MyTempsActivity;
import cc.a5156.logisticsguard.me.activity.MyUploadsActivity;
import cc.a5156.logisticsguard.me.activity.RealNameConfirmActivity;
import cc.a5156.logisticsguard.me.activity.SettingsActivity;

/**
 * 页面跳转
 */
public class StartActivity {

    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static StartActivity instance;

    private StartActivity() {
    }

    /**
     * synchronized so that two threads calling it for the first time at once cannot create two
     * instances.
     */
    public static synchronized StartActivity getInstance() {
        if (instance == null) {
            instance = new StartActivity();
        }
        return instance;
    }

    /**
     * A Context that is not an Activity, such as the application context, has no task to put the
     * new screen in, so FLAG_ACTIVITY_NEW_TASK is added; Android rejects such a start without that
     * flag. When called from an activity, the new screen joins the caller's task.
     */
    private void start(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // startActivity throws ActivityNotFoundException if the class is not declared in the
        // manifest.
        context.startActivity(intent);
    }

    // 应用入口
    public void startEntranceActivity(Context context) {
        start(context, EntranceActivity.class);
    }

    // 登录
    public void startLoginActivity(Context context) {
        start(context, LoginActivity.class);
    }

    // 主界面
    public void startHomeActivity(Context context) {
        start(context, HomeActivity.class);
    }

    // 注册
    public void startRegisterActivity(Context context) {
        start(context, RegisterActivity.class);
    }

    // 手机号找回密码
    public void startPhoneRetrieveActivity(Context context) {
        start(context, PhoneRetrieveActivity.class);
    }

    // 邮箱找回密码
    public void startEmailRetrieveActivity(Context context) {
        start(context, EmailRetrieveActivity.class);
    }

    // 实名认证
    public void startRealNameConfirmActivity(Context context) {
        start(context, RealNameConfirmActivity.class);
    }

    // 个人信息
    public void startMeInfoActivity(Context context) {
        start(context, MeInfoActivity.class);
    }

    // 个性签名
    public void startMeSignatureActivity(Context context) {
        start(context, MeSignatureActivity.class);
    }

    // 我的暂存
    public void startMyTempsActivity(Context context) {
        start(context, MyTempsActivity.class);
    }

    // 我的上传
    public void startMyUploadsActivity(Context context) {
        start(context, MyUploadsActivity.class);
    }

    // 设置
    public void startSettingsActivity(Context context) {
        start(context, SettingsActivity.class);
    }

    // 修改密码
    public void startModifyPasswordActivity(Context context) {
        start(context, ModifyPasswordActivity.class);
    }

    // 本地通讯录
    public void startLocaleContactActivity(Context context) {
        start(context, LocaleContactActivity.class);
    }

    // 测试页面
    public void startTestActivity(Context context) {
        start(context, TestActivity.class);
    }
}
