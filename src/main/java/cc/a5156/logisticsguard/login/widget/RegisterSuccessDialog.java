/*
 * Dialog shown after registration whose Next button logs in with the credentials handed over by
 * setLoginParams. On a 200 reply it turns on autologin, stores the returned user as JSON with the
 * password encrypted, dismisses itself, finishes the hosting Activity if there is one, and opens
 * the entrance screen. Any other reply code only shows the server message. setLoginParams must be
 * called before the button is tapped, or the login is sent with null fields.
 */
package cc.a5156.logisticsguard.login.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.login.http.LoginHttp;

import com.squareup.okhttp.Request;

/**
 * @Description: 注册成功后，点击【下一步】的 dialog
 */
public class RegisterSuccessDialog extends Dialog {
    private Context context;
    private String userName;
    private String password;

    public RegisterSuccessDialog(@NonNull Context
            context) {
        super(context, R.style.commondialog);

        this.context = context;
        // Only a tap outside the dialog is blocked here; the back key is not configured.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register_success);
        findViewById(R.id.btNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userName and password are read at click time, not at construction, so
                // setLoginParams may be called any time before the tap.
                LoginHttp.login(userName, password, loginCallback);
            }
        });
    }

    public void setLoginParams(String username, String password) {
        this.userName = username;
        this.password = password;
    }

    private OkHttpClientManager.ResultCallback<HttpResponse<User>> loginCallback = new OkHttpClientManager
            .ResultCallback<HttpResponse<User>>() {
        @Override
        public void onError(Request request, Exception e) {
            ToastUtil.showToast(context, "登陆失败," + e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse<User> response) {

            //数据解析及跳转
            if (200 == response.getReturnCode()) {
                SQLiteUtil.saveBoolean("autologin", true);
                User user = response.getData();
                // The plain password kept from setLoginParams is encrypted and stored with the
                // user, because the login reply's user is saved without it otherwise.
                user.setPassword(Encryptor.encryptString(password)); // 用于持久登录，密码加密保存
                SQLiteUtil.save("user", GsonUtil.obj2Json(user));
                RegisterSuccessDialog.this.dismiss();
                // finish is only possible on an Activity; for any other context type the entrance
                // screen is simply started on top.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                StartActivity.getInstance().startEntranceActivity(context);

            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

}
