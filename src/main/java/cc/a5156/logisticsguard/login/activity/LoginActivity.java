/*
 * Login screen. The login button sends the typed account and password through LoginHttp.login, and
 * loginCallback handles the reply. On success it sets the stored auto-login flag, saves the
 * returned user with the typed password encrypted, and restarts EntranceActivity, which repeats
 * the login from storage and opens the home screen. The forgot-password link opens a bottom popup
 * that routes to the retrieval screens, and the register link opens registration. When the screen
 * is started with a confirmed-user flag, the account field is prefilled and focus moves to the
 * password field.
 */
package cc.a5156.logisticsguard.login.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;

import com.baidu.mapapi.BMapManager;
import com.squareup.okhttp.Request;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseActivity {

    /**
     * Shown while a login request runs; both callback methods dismiss it.
     */
    private ProgressDialog dialogLogin;
    @BindView(R.id.etAccount)
    EditTextWithX etAccount;
    @BindView(R.id.etPassword)
    EditTextWithX etPassword;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    private PopupWindow popupWindow;
    /**
     * Any message posted to this handler starts a login with the current field values; onDestroy
     * clears queued ones so none run after the screen closes.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String userName = etAccount.getText();
            String password = etPassword.getText();
            LoginHttp.login(userName, password, loginCallback); // 用户名和密码由服务器校验
        }
    };

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        dialogLogin = new ProgressDialog(context);
        dialogLogin.setMessage(getString(R.string.logining));
        initPopupWindow();
        Intent intent = getIntent();
        // Defaults to false, so a normal launch leaves both fields empty.
        boolean userConfirmed = intent.getBooleanExtra("intent_key_user_confirmed", false);
        if (userConfirmed) {
            etAccount.setText(intent.getStringExtra("intent_key_user_mobile"));
            etPassword.requestFocus();
        }
    }

    @Override
    protected void setListener() {
        tvForget.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        btLogin.setOnClickListener(this);
    }

    private void initPopupWindow() {
        // The root is null, so the popup's size comes from the PopupWindow constructor below: full
        // width, content height.
        View inflate = View.inflate(BMapManager.getContext(), R.layout.login_popupwindow, null);
        TextView tvCellphoneRetrieve = inflate.findViewById(R.id.tvCellphoneRetrieve);
        TextView tvRealNameRetrieve = inflate.findViewById(R.id.tvRealNameRetrieve);
        TextView tvCancel = inflate.findViewById(R.id.tvCancel);
        // The popup's items share this activity's onClick, so their ids are handled in the same
        // switch as the screen's own views.
        tvCellphoneRetrieve.setOnClickListener(this);
        tvRealNameRetrieve.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so outside touches and Back can dismiss the popup along
        // with setOutsideTouchable and setFocusable.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForget:
                // rootView only supplies the window; Gravity.BOTTOM with zero offsets places the
                // popup at the bottom edge of the screen.
                popupWindow.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tvCellphoneRetrieve:
                StartActivity.getInstance().startPhoneRetrieveActivity(context);
                popupWindow.dismiss();
                break;
            case R.id.tvRealNameRetrieve:
                StartActivity.getInstance().startEmailRetrieveActivity(context);
                popupWindow.dismiss();
                break;
            case R.id.tvCancel:
                popupWindow.dismiss();
                break;
            case R.id.tvRegister:
                StartActivity.getInstance().startRegisterActivity(context);
                break;
            case R.id.btLogin:
                // The fields are not checked locally; empty input goes to the server, and
                // loginCallback shows its error message.
                dialogLogin.show();
                LoginHttp.login(etAccount.getText(), etPassword.getText(), loginCallback);
                break;
        }
    }

    private OkHttpClientManager.ResultCallback<HttpResponse<User>> loginCallback = new OkHttpClientManager.ResultCallback<HttpResponse<User>>() {
        @Override
        public void onError(Request request, Exception exception) {
            dialogLogin.dismiss();
            Log.e("ZZZ", "onError:" + exception.getMessage());
            ToastUtil.showToast(context, "登陆失败," + exception.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<User> response) {
            dialogLogin.dismiss();
            Log.e("ZZZ", response.toString());
            // 200 marks success; any other code keeps the user on this screen and shows the
            // server's message.
            if (200 == response.getReturnCode()) {
                SQLiteUtil.saveBoolean("autologin", true); // 定义用户登陆是否成功
                User user = response.getData();
                user.setPassword(Encryptor.encryptString(etPassword.getText())); // 用于持久登录。用户名和密码必须传，且密码是加密的
                SQLiteUtil.save("user", GsonUtil.obj2Json(user)); // 保存用户数据到本地
                // EntranceActivity sees the flag just saved and runs the stored login again before
                // opening the home screen.
                StartActivity.getInstance().startEntranceActivity(context);
                LoginActivity.this.finish();
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };
}
