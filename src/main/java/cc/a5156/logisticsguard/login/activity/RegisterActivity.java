/*
 * Runs the account registration screen. Tapping the verify button checks the phone field, starts a
 * 60-second countdown that keeps the button disabled, and asks LoginHttp for a verification code.
 * Tapping register checks the fields in a fixed order and submits them through LoginHttp. Both
 * requests report back through the two callback fields, which use the timer and success dialog
 * that initData creates, so both must exist before any response arrives. A verify-code reply with
 * return code 1 opens AlreadyRegistedActivity, whose result can clear the phone field.
 */
package cc.a5156.logisticsguard.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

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
import cc.a5156.logisticsguard.login.widget.RegisterSuccessDialog;

import com.squareup.okhttp.Request;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.etUserName)
    EditTextWithX etUserName;
    @BindView(R.id.etPhoneNumber)
    EditTextWithX etPhoneNumber;
    @BindView(R.id.etVerifyCode)
    EditTextWithX etVerifyCode;
    @BindView(R.id.btVerify)
    Button btVerify;
    @BindView(R.id.etPassword)
    EditTextWithX etPassword;
    @BindView(R.id.btRegister)
    Button btRegister;
    @BindView(R.id.cbAgreement)
    CheckBox cbAgreement;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;

    /**
     * Shared by doGetVerifyCode, the verify-code error path and onDestroy; it drives the button
     * label while a code request is pending.
     */
    private MyCountDownTimer timer;
    /**
     * Format string read once in initData; onTick fills its single argument with the seconds left.
     */
    private String reGetVerifyCode;
    private String toastText;
    private RegisterSuccessDialog registerSuccessDialog;

    /**
     * Handles the reply to the verification-code request, whose data is a User.
     */
    private OkHttpClientManager.ResultCallback<HttpResponse<User>> verifyCodeCallback = new OkHttpClientManager.ResultCallback<HttpResponse<User>>() {

        @Override
        public void onError(Request request, Exception e) {
            Log.e("ZZZ", "onError:" + e.getMessage());
            ToastUtil.showToast(context, "获取验证码失败," + e.getMessage());
            // onFinish re-enables the button and restores its label before cancelling the
            // countdown.
            timer.onFinish(); // 停止倒计时，可重新获取
        }

        @Override
        public void onResponse(HttpResponse<User> response) {
            // Code 0 only shows the server message and leaves the countdown running; any code
            // other than 0 or 1 does nothing.
            switch (response.getReturnCode()) {

                case 0:
                    ToastUtil.showToast(context, response.getReturnMsg());
                    break;

                case 1:
                    Intent intent = new Intent(context, AlreadyRegistedActivity.class);
                    // Request code 15 is what onActivityResult later matches.
                    intent.putExtra("intent_key_user", response.getData());
                    startActivityForResult(intent, 15);
                    break;
            }
        }
    };

    private OkHttpClientManager.ResultCallback<HttpResponse> registerCallback = new OkHttpClientManager.ResultCallback<HttpResponse>() {

        @Override
        public void onError(Request request, Exception e) {
            Log.i("ZZZ", "onError" + e.getMessage());
            ToastUtil.showToast(context, "注册失败," + e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            // Only return code 200 counts as success; any other code shows the server's message.
            if (response.getReturnCode() == 200) {
                // The user name and password are read from the fields when the response arrives,
                // so edits made while the request was pending are what the dialog gets.
                registerSuccessDialog.setLoginParams(etUserName.getText(), etPassword.getText());
                registerSuccessDialog.show();
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initData() {
        reGetVerifyCode = getString(R.string.reGetVerifyCode);
        // 60000 ms in total with a tick every 1000 ms gives about 60 label updates.
        timer = new MyCountDownTimer(60000L, 1000L);
        initAgreement();
        registerSuccessDialog = new RegisterSuccessDialog(context);
    }

    @Override
    protected void setListener() {
        btRegister.setOnClickListener(this);
        btVerify.setOnClickListener(this);
    }

    // 设置服务协议文字点击事件
    private void initAgreement() {
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan below.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder sp = new SpannableStringBuilder(tvAgreement.getText());
        // The span covers characters 15 through 29 of the layout text, because end index 30 is
        // exclusive, so that text must be at least 30 characters long or setSpan throws.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ToastUtil.showToast(context, "物流卫士软件许可及服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.theme_color));
                ds.setUnderlineText(true);
            }
        }, 15, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The styled copy replaces the original text, which had no span attached.
        tvAgreement.setText(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 注册
            case R.id.btRegister:
                doRegister();
                break;

            // 获取验证码
            case R.id.btVerify:
                doGetVerifyCode();
                break;
        }
    }

    // 获取验证码
    private void doGetVerifyCode() {

        // 判断手机号码是否输入
        String phoneNuber = etPhoneNumber.getText();
        if (TextUtils.isEmpty(phoneNuber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_cannot_empty));
            return;
        }

        // 判断手机号码格式是否正确
        if (!PublicUtil.isPhoneNumber(phoneNuber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_format_error));
            return;
        }

        // The countdown starts and the button is disabled before the request goes out, so repeated
        // taps cannot send more requests while the countdown runs.
        timer.start();
        btVerify.setEnabled(false);
        LoginHttp.requestVerifyCodeByPhone(phoneNuber, 0, verifyCodeCallback);
    }

    // 注册
    private void doRegister() {

        // 判断用户名是否输入
        String userName = etUserName.getText();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(context, getString(R.string.username_cannot_empty));
            return;
        }

        // 判断用户名格式是否正确
        if (!PublicUtil.loginInputCheck(userName, 6, 14)) {
            // The same PublicUtil check takes bounds 6 and 14 for user names here and 8 and 16 for
            // passwords below.
            ToastUtil.showToast(context, getString(R.string.register_username_hint2));
            return;
        }

        // 判断手机号码是否输入
        String phoneNuber = etPhoneNumber.getText();
        if (TextUtils.isEmpty(phoneNuber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_cannot_empty));
            return;
        }

        // 判断手机号码格式是否正确
        if (!PublicUtil.isPhoneNumber(phoneNuber)) {
            ToastUtil.showToast(context, getString(R.string.phoneNumber_format_error));
            return;
        }

        // 判断验证码是否输入
        String verifyCode = etVerifyCode.getText();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(context, getString(R.string.verifyCode_cannot_empty));
            return;
        }

        // 判断密码是否输入
        String password = etPassword.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(context, getString(R.string.password_cannot_empty));
            return;
        }

        // 判断密码格式是否正确
        if (!PublicUtil.loginInputCheck(password, 8, 16)) {
            ToastUtil.showToast(context, getString(R.string.register_password_hint2));
            return;
        }

        // Reached only after all seven checks pass; the first failing check shows its toast and
        // returns, so each tap shows at most one message.
        LoginHttp.register(userName, phoneNuber, password, verifyCode, registerCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code 15 and the result code 100 must match; any other result leaves the
        // fields untouched.
        if (requestCode == 15 && resultCode == 100) {
            etPhoneNumber.setText("");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating btVerify after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down; for example, 59400 ms left shows 59.
            btVerify.setText(String.format(reGetVerifyCode, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the button to its starting state; verifyCodeCallback.onError also calls
            // this to end the countdown early.
            btVerify.setEnabled(true);
            btVerify.setText(getString(R.string.getVerifyCode));
            // Needed when onFinish is called early from the error path, so no further ticks
            // overwrite the restored label.
            cancel();
        }
    }
}
