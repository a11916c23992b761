/*
 * Changes the signed-in user's password with a POST to the server's updatePwd endpoint. onClick
 * checks that both inputs are non-empty, then checks each with PublicUtil.loginInputCheck using
 * bounds 8 and 16, and only then calls modifyPassword. The callback parses the reply into
 * HttpResponse and toasts its message. On return code 200 it stores the new password, run through
 * Encryptor.encryptString, in the saved user and closes. The newPassword field carries the value
 * from the click to the callback, because the callback sees only the server reply.
 */
package cc.a5156.logisticsguard.me.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.http.HttpManager;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.entity.User;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.etOldPassword)
    EditTextWithX etOldPassword;
    @BindView(R.id.etNewPassword)
    EditTextWithX etNewPassword;
    @BindView(R.id.btModifyPassword)
    Button btModifyPassword;

    private String newPassword; // 修改成功后加密保存

    private Callback<HttpResponse> callback = new Callback<HttpResponse>() {

        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            // Reads the whole body as JSON into an HttpResponse, and onResponse then receives that
            // object.
            return GsonUtil.json2Obj(response.body().string(), HttpResponse.class);
        }

        @Override
        public void onError(Request request, Exception e) {
            Log.e("ZZZ", "onError" + e.getMessage());
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            Log.e("ZZZ", "onResponse" + response.getReturnMsg());
            ToastUtil.showToast(context, response.getReturnMsg());
            // Only code 200 changes local state; any other code leaves the stored user as it was
            // and keeps the screen open for another try.
            if (response.getReturnCode() == 200) {
                // The user is re-read and written back as JSON under "user", the key other screens
                // load the profile from.
                User user = PublicUtil.getUser();
                user.setPassword(Encryptor.encryptString(newPassword));
                SQLiteUtil.save("user", GsonUtil.obj2Json(user));
                finish();
            }
        }
    };

    @Override
    protected void initData() {
        tvUserName.setText(PublicUtil.getUser().getUserName());
    }

    @Override
    protected void setListener() {
        btModifyPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btModifyPassword:
                String oldPassword = etOldPassword.getText();
                // The field is overwritten even when a check below rejects the input; only the
                // callback of a request that was actually sent reads it.
                newPassword = etNewPassword.getText();
                // Both empty checks come before the format checks. For example, an empty old
                // password with a malformed new one shows the old-password prompt.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtil.showToast(context, "请输入旧密码！");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtil.showToast(context, "请输入新密码！");
                    return;
                }
                // 8 and 16 are passed to loginInputCheck as its bounds; the rule they feed is
                // defined in PublicUtil.
                if (!PublicUtil.loginInputCheck(oldPassword, 8, 16)) {
                    ToastUtil.showToast(context, "旧密码格式错误！");
                    return;
                }
                if (!PublicUtil.loginInputCheck(newPassword, 8, 16)) {
                    ToastUtil.showToast(context, "新密码格式错误！");
                    return;
                }
                modifyPassword(oldPassword, newPassword);
                break;
        }
    }

    private void modifyPassword(String oldPassword, String newPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", PublicUtil.getUserId());
        params.put("oldPwd", oldPassword);
        params.put("newPwd", newPassword);
        HttpManager.postWithOkHttpUtils("http://192.168.0.120:8080/logistics/userCenter/updatePwd", params, callback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_modifypassword;
    }
}
