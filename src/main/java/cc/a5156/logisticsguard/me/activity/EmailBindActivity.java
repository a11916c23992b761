/*
 * A single screen that either binds or unbinds an email, chosen by the hasbindemail intent flag.
 * The flag sets the title, the commit label, the code type sent with the verification request (1
 * to bind, 2 to unbind) and whether commit calls bindEmail or unBindEmail. Requesting a code
 * validates the email, then starts a 60-second countdown that disables the button and shows the
 * seconds left. Both the code request and the commit share verifyCodeCallback, which stores the
 * returned user and closes the screen on a 200 reply.
 */
package cc.a5156.logisticsguard.me.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.common.view.TitleBar;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class EmailBindActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etEmail)
    EditTextWithX etEmail;
    @BindView(R.id.etVerifyCode)
    EditTextWithX etVerifyCode;
    @BindView(R.id.btVerify)
    Button btVerify;
    @BindView(R.id.btCommit)
    Button btCommit;
    /**
     * Format string for the countdown label, loaded in initData and filled with the remaining
     * seconds in onTick.
     */
    private String reGetVerifyCode;
    /**
     * 是否已绑定邮箱
     */
    private boolean hasBindEmail;

    @Override
    protected void initData() {
        reGetVerifyCode = getString(R.string.reGetVerifyCode);
        // 60000 ms with a 1000 ms interval gives one tick per second for a minute. The timer is
        // created here, so initData must run before any click handler or onDestroy uses it.
        timer = new MyCountDownTimer(60000, 1000);

        hasBindEmail = getIntent().getBooleanExtra("intent_key_hasbindemail", false);
        if (hasBindEmail) {
            titleBar.setTitle(getString(R.string.email_unBind));
            btCommit.setText(getString(R.string.unBind));
        } else {
            titleBar.setTitle(getString(R.string.email_bind));
            btCommit.setText(getString(R.string.bind));
        }
    }

    @Override
    protected void setListener() {
        btVerify.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_emailbind;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btVerify:
                doGetVerifyCode();
                break;

            case R.id.btCommit:
                doCommit();
                break;
        }
    }

    private void doGetVerifyCode() {
        String email = etEmail.getText();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(context, getString(R.string.email_cannot_empty));
            return;
        }

        if (!PublicUtil.isEmail(email)) {
            ToastUtil.showToast(context, getString(R.string.email_format_error));
            return;
        }

        // The countdown starts and the button is disabled before the request, so further taps are
        // blocked until onFinish runs, either at the end of the minute or from onError.
        timer.start();
        btVerify.setEnabled(false);

        // The code type follows the same flag that decides bind versus unbind, so the code
        // requested matches the action commit will perform.
        LoginHttp.requestVerifyCodeByEmail(email, hasBindEmail ? 2 : 1, verifyCodeCallback);
    }

    private void doCommit() {
        String email = etEmail.getText();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(context, getString(R.string.email_cannot_empty));
            return;
        }
        if (!PublicUtil.isEmail(email)) {
            ToastUtil.showToast(context, getString(R.string.email_format_error));
            return;
        }
        // Email is checked first, then the code. The first failing check shows its message and
        // stops the commit.
        String verifyCode = etVerifyCode.getText();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(context, getString(R.string.verifyCode_cannot_empty));
            return;
        }

        if (hasBindEmail) {
            LoginHttp.unBindEmail(email, verifyCode, verifyCodeCallback);
        } else {
            LoginHttp.bindEmail(email, verifyCode, verifyCodeCallback);
        }
    }

    private MyCountDownTimer timer;

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick does not touch btVerify after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码、绑定/解绑邮箱的callback
     */
    private OkHttpClientManager.ResultCallback<HttpResponse<User>> verifyCodeCallback = new
            OkHttpClientManager.ResultCallback<HttpResponse<User>>() {

                @Override
                public void onError(Request request, Exception e) {
                    Log.e("ZZZ", "onError:" + e.getMessage());
                    ToastUtil.showToast(context, e.getMessage());
                    // onFinish is called directly to re-enable the button, restore its label and
                    // cancel the running countdown at once.
                    timer.onFinish(); // 停止倒计时，可重新获取
                }

                @Override
                public void onResponse(HttpResponse<User> response) {
                    // The server message is shown for every reply; only a 200 reply saves the user
                    // and closes the screen.
                    ToastUtil.showToast(context, response.getReturnMsg());
                    if (response.getReturnCode() == 200) {
                        User user = response.getData();
                        // The stored password is copied from the locally saved user into the
                        // returned one before saving, so autologin keeps working with the updated
                        // record.
                        user.setPassword(PublicUtil.getUser().getPassword()); // 服务器不回密码，保留本地的加密密码用于持久登录
                        SQLiteUtil.save("user", GsonUtil.obj2Json(user));
                        // RESULT_OK lets the starting screen know the email state changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                    Log.e("ZZZ", "onResponse:" + response.toString());
                }
            };
    private Callback callback2 = new Callback() {

        @Override
        public Object parseNetworkResponse(Response response) throws IOException {
            Log.e("ZZZ", response.body().string());
            return null;
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(Object response) {

        }
    };
    private Callback callback3 = new Callback() {

        @Override
        public Object parseNetworkResponse(Response response) throws IOException {
            Log.e("ZZZ", response.body().string());
            return null;
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(Object response) {

        }
    };

    /**
     * 验证码发送倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 45300 ms left, integer division gives 45, which is formatted into the
            // label.
            btVerify.setText(String.format(reGetVerifyCode, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btVerify.setEnabled(true);
            btVerify.setText(getString(R.string.getVerifyCode));
            // cancel is included so a direct call from onError also stops the countdown, not just
            // a natural finish.
            cancel();
        }
    }

}
