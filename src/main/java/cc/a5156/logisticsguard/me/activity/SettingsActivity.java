/*
 * Settings screen that shows and stores the auto-login flag, opens the password-change screen and
 * exits the app. getContentView names the layout, initData loads the saved flag into the switch,
 * and setListener wires the handlers. The switch reads and writes SQLiteUtil under the same
 * "autologin" key, so the value saved by a toggle is the one shown next time. The two clickable
 * views share this activity's onClick, which picks the action by view id.
 */
package cc.a5156.logisticsguard.me.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.App;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.HttpManager;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_ITI;

import com.squareup.okhttp.Request;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.swAutoLogin)
    Switch swAutoLogin;
    @BindView(R.id.itiModifyPassword)
    BaseItem_ITI itiModifyPassword;
    @BindView(R.id.btExit)
    Button btExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData() {
        // The switch starts from the persisted value, so it shows the last choice that the
        // listener below saved.
        swAutoLogin.setChecked(SQLiteUtil.getBoolean("autologin"));

    }

    @Override
    protected void setListener() {
        btExit.setOnClickListener(this);
        itiModifyPassword.setOnClickListener(this);

        // This fires on every change, including any later programmatic setChecked, and each change
        // is saved at once.
        swAutoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SQLiteUtil.saveBoolean("autologin", isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both click targets use this activity as their listener, so the view id selects the
        // action; any other id does nothing.
        switch (v.getId()) {
            case R.id.itiModifyPassword:
                StartActivity.getInstance().startModifyPasswordActivity(context);
                break;
            case R.id.btExit:
                App.exit();
                break;
        }
    }

    /**
     * This only logs the outcome of the request sent in test and does not touch any view.
     */
    private OkHttpClientManager.ResultCallback<HttpResponseArray> callback = new OkHttpClientManager.ResultCallback<HttpResponseArray>() {
        @Override
        public void onError(Request request, Exception e) {
            Log.e("ZZZ", "onError" + e.getMessage());
        }

        @Override
        public void onResponse(HttpResponseArray response) {
            Log.e("ZZZ", "onResponse");
            Log.e("ZZZ", response.toString());
        }
    };


    /**
     * Posts with no parameters and passes the result to the callback field above.
     */
    private void test() {
        String url = "http://192.168.0.118:8080/logistics/userCenter/findCompany";
        HttpManager.post(url, null, callback);
    }
}
