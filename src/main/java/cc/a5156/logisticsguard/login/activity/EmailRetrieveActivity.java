/*
 * Lets a user reset a password through email. The user asks for a verification code, then submits
 * the email, the code and a new password. Both buttons validate their inputs locally and stop at
 * the first failure with a toast, and only valid input reaches LoginHttp. Requesting a code
 * disables the request button and starts a 60-second countdown that shows the remaining seconds.
 * The countdown finishes early and re-enables the button if the request fails. The commit callback
 * closes the screen only when the server reports code 200.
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
 * 邮箱找回
 */
public class EmailRetrieveActivity extends BaseActivity {

    @BindView(R.id.etEmail)
    EditTextWithX etEmail;
    @BindView(R.id.etVerifyCode)
    EditTextWithX etVerifyCode;
    @BindView(R.id.btVerify)
    Button btVerify;
    @BindView(R.id.etPassword)
    EditTextWithX etPassword;
    @BindView(R.id.btCommit)
    Button btCommit;
    /**
     * Created in initData and shared by doGetVerifyCode, the error callback and onDestroy.
     */
    private MyCountDownTimer timer;
    /**
     * This format pattern from resources receives the remaining whole seconds on each tick.
     */
    private String reGetVerifyCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_emailretrieve;
    }

    @Override
    protected void initData() {
        reGetVerifyCode = getString(R.string.reGetVerifyCode);
        // 60000 ms with a 1000 ms interval gives a tick about once per second for one minute.
        timer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    protected void setListener() {
        btCommit.setOnClickListener(this);
        btVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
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
        // Cancelling stops later ticks from updating btVerify after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void doCommit() {
        //email
        String email = etEmail.getText();
        if(TextUtils.isEmpty(email)){
            ToastUtil.showToast(context, getString(R.string.email_cannot_empty));
            return;
        }
        // The order of checks sets which single toast appears. An empty field is reported before a
        // badly formed one, and email is checked before the code and the password.
        if(!PublicUtil.isEmail(email)){
            ToastUtil.showToast(context, getString(R.string.email_format_error));
            return;
        }
        //verifyCode
        String verifyCode = etVerifyCode.getText();
        if(TextUtils.isEmpty(verifyCode)){
            ToastUtil.showToast(context, getString(R.string.verifyCode_cannot_empty));
            return;
        }
        String password = etPassword.getText();
        //password
        if(TextUtils.isEmpty(password)){
            ToastUtil.showToast(context, getString(R.string.password_cannot_empty));
            return;
        }
        // The password must pass PublicUtil.loginInputCheck with bounds 8 and 16. The hint toast
        // is shown otherwise.
        if(!PublicUtil.loginInputCheck(password, 8, 16)){
            ToastUtil.showToast(context, getString(R.string.register_password_hint2));
            return;
        }
        //请求修改
        LoginHttp.modifyPasswordByEmail(email, verifyCode, password, callback);
    }

    /**
     * This is a field, so one callback instance handles every commit request.
     */
    private OkHttpClientManager.ResultCallback<HttpResponse> callback = new OkHttpClientManager.ResultCallback<HttpResponse>() {
        @Override
        public void onError(Request request, Exception e) {
            Log.e("ZZZ", "onError:" + e.getMessage());
            ToastUtil.showToast(context, "修改失败," + e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            Log.e("ZZZ","onResponse:"+response.toString());
            ToastUtil.showToast(context, response.getReturnMsg());
            // The server's message is shown for every response, but the screen closes only on
            // return code 200.
            if(response.getReturnCode() == 200){
                finish();
            }
        }
    };

    /**
     * The same email checks as in doCommit run before any countdown starts, so invalid input never
     * locks the button.
     */
    private void doGetVerifyCode() {
        String email = etEmail.getText();
        if(TextUtils.isEmpty(email)){
            ToastUtil.showToast(context, getString(R.string.email_cannot_empty));
            return;
        }
        if(!PublicUtil.isEmail(email)){
            ToastUtil.showToast(context, getString(R.string.email_format_error));
            return;
        }
        // The timer starts and the button is disabled before the request is sent, which blocks
        // repeat taps for the countdown's length.
        timer.start();
        btVerify.setEnabled(false);
        LoginHttp.requestVerifyCodeByEmail(email, 0, verifyCodeCallback);
    }

    private OkHttpClientManager.ResultCallback<HttpResponse<User>> verifyCodeCallback = new OkHttpClientManager.ResultCallback<HttpResponse<User>>() {
        @Override
        public void onError(Request request, Exception e) {
            Log.e("ZZZ", "onError:"+e.getMessage());
            ToastUtil.showToast(context, "获取验证码失败," + e.getMessage());
            // Calling onFinish by hand restores the button label, re-enables it and cancels the
            // running timer, so a new code can be requested at once.
            timer.onFinish(); // 停止倒计时，可重新获取
        }

        @Override
        public void onResponse(HttpResponse response) {
            Log.e("ZZZ", "onResponse:"+response.toString());
            // A toast appears only for return code 0. Any other code is logged and nothing more.
            if(response.getReturnCode() == 0){
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

    /**
     * 倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * The inner class is non-static, so it can reach btVerify and reGetVerifyCode of the
         * enclosing activity.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 42,500 ms left shows 42.
            btVerify.setText(String.format(reGetVerifyCode, millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            btVerify.setEnabled(true);
            btVerify.setText(getString(R.string.getVerifyCode));
            // cancel is harmless after a natural finish. After the early call from the error
            // callback, it stops the remaining ticks from overwriting the restored label.
            cancel();
        }
    }
}
