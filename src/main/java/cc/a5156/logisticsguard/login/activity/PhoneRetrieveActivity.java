/*
 * Resets a password by phone. The verify button checks the number, starts a 60-second countdown
 * that disables the button, and requests a code through LoginHttp.requestVerifyCodeByPhone. The
 * commit button checks number, code and password, then calls LoginHttp.modifyPasswordByPhone. Its
 * callback shows the server message and closes the screen on code 200. A failed code request ends
 * the countdown early so the button can be pressed again.
 */
package cc.a5156.logisticsguard.login.activity;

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
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;

import com.squareup.okhttp.Request;

/**
 * 手机号找回(密码)
 */

public class PhoneRetrieveActivity extends BaseActivity {

    @BindView(R.id.etPhoneNumber)
    EditTextWithX etPhoneNumber;
    @BindView(R.id.btVerify)
    Button btVerify;
    @BindView(R.id.etVerifyCode)
    EditTextWithX etVerifyCode;
    @BindView(R.id.etPassword)
    EditTextWithX etPassword;
    @BindView(R.id.btCommit)
    Button btCommit;
    /**
     * Format string with a slot for the seconds left, filled in by onTick.
     */
    private String reGetVerifyCode;
    /**
     * Created once in initData and reused; each start() runs it again from the full minute.
     */
    private MyCountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_phoneretrieve;
    }

    @Override
    protected void initData() {
        reGetVerifyCode = getString(R.string.reGetVerifyCode);
        // 60000 ms in total with 1000 ms ticks, so the button label updates about once a second.
        timer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    protected void setListener() {
        btCommit.setOnClickListener(this);
        btVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btCommit:
                doCommit();
                break;
            case R.id.btVerify:
                doGetVerifyCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching btVerify after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void doCommit() {
        // Checks run in order, and the first failure shows its toast and returns, so each press
        // shows at most one message.
        String phoneNumber = etPhoneNumber.getText();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_cannot_empty));
            return;
        }
        if (!PublicUtil.isPhoneNumber(phoneNumber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_format_error));
            return;
        }
        String verifyCode = etVerifyCode.getText();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(context, getString(R.string.verifyCode_cannot_empty));
            return;
        }
        String password = etPassword.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(context, getString(R.string.password_cannot_empty));
            return;
        }
        // PublicUtil.loginInputCheck gets bounds 8 and 16; on failure the register screen's
        // password hint is shown.
        if (!PublicUtil.loginInputCheck(password, 8, 16)) {
            ToastUtil.showToast(context, getString(R.string.register_password_hint2));
            return;
        }
        // The reply goes to callback, which closes the screen on code 200.
        LoginHttp.modifyPasswordByPhone(phoneNumber, verifyCode, password, callback);
    }

    private void doGetVerifyCode() {
        String phoneNumber = etPhoneNumber.getText();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_cannot_empty));
            return;
        }
        if (!PublicUtil.isPhoneNumber(phoneNumber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_format_error));
            return;
        }
        // The timer starts and the button is disabled before the request goes out, so the button
        // cannot be pressed again until the countdown ends or the request fails.
        timer.start();
        btVerify.setEnabled(false);
        LoginHttp.requestVerifyCodeByPhone(phoneNumber, 1, verifyCodeCallback);
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    停止前倒计时总毫秒数
         * @param countDownInterval 分配间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 59400 ms left shows 59.
            btVerify.setText(String.format(reGetVerifyCode, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the button; verifyCodeCallback.onError calls this directly, and cancel()
            // then stops the timer if it is still running.
            btVerify.setEnabled(true);
            btVerify.setText(getString(R.string.getVerifyCode));
            cancel();
        }
    }

    private OkHttpClientManager.ResultCallback<HttpResponse> callback = new OkHttpClientManager.ResultCallback<HttpResponse>() {
        @Override
        public void onError(Request request, Exception exception) {
            Log.e("ZZZ", "onError:" + exception.getMessage());
            ToastUtil.showToast(context, "修改失败," + exception.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            // The server's message is shown for any code; only 200 closes the screen.
            ToastUtil.showToast(context, response.getReturnMsg());
            if (response.getReturnCode() == 200) {
                PhoneRetrieveActivity.this.finish();
            }
        }
    };

    /**
     * Reply to the code request; it is typed with User, but only the return code and message are
     * read.
     */
    private OkHttpClientManager.ResultCallback<HttpResponse<User>> verifyCodeCallback = new OkHttpClientManager.ResultCallback<HttpResponse<User>>() {
        @Override
        public void onError(Request request, Exception exception) {
            Log.e("ZZZ", "onError:" + exception.getMessage());
            ToastUtil.showToast(context, "获取验证码失败," + exception.getMessage());
            timer.onFinish(); // 停止倒计时，可重新获取
        }

        @Override
        public void onResponse(HttpResponse<User> response) {
            // Only return code 0 shows the message; for other codes the countdown keeps running
            // and no toast appears.
            if (response.getReturnCode() == 0) {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

}
