/*
 * Shows a screen with two item rows and turns taps on them into activity launches through the
 * StartActivity singleton. Once the view exists, onViewCreated makes this fragment the click
 * listener of both rows, and onClick picks the target screen by view id. The class also holds two
 * HTTP helpers. One posts a JSON text read from the app's assets as a form field. The other sends
 * a GET request. Both only log the outcome under the tag ZZZ.
 */
package cc.a5156.logisticsguard.communication.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ThreadUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_ITI;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 交流
 */
public class CommunicationFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.biLocaleContacts)
    BaseItem_ITI biLocaleContacts;
    @BindView(R.id.biTest)
    BaseItem_ITI biTest;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_communication;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call runs first. setListener then dereferences both bound row fields, which
        // must already be filled by the view binding, or setOnClickListener throws a
        // NullPointerException.
        super.onViewCreated(view, savedInstanceState);
        setListener();
    }

    private void setListener() {
        biLocaleContacts.setOnClickListener(this);
        biTest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both rows share this one listener, so the view id decides the target. Any other id falls
        // through and nothing happens.
        switch (v.getId()){
            case R.id.biLocaleContacts:
                // context is inherited from BaseFragment and is passed on as the launcher's
                // starting context.
                StartActivity.getInstance().startLocaleContactActivity(context);
                break;
            case R.id.biTest:
                StartActivity.getInstance().startTestActivity(context);
                break;
        }
    }

    private void uploadMethod() {
        doPost2();
    }




    private void doPost2() {
        // The whole asset file is read into one string and sent as the value of the form field
        // named data.
        String json = PublicUtil.getJsonFromAssets("Person.json");
        OkHttpUtils.post()
                .url("http://192.168.0.140:8080/logisticsGuard/mobileLogApi/exceptionLog")
                .addParams("data", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("ZZZ", "onFailure,"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("ZZZ", "onResponse," + response);
                    }
                });

    }

    private void doGet() {
        // This path uses the plain OkHttp3 client instead of the OkHttpUtils wrapper used by
        // doPost2.
        OkHttpClient okHttpClient = new OkHttpClient();
        okhttp3.Request build = new okhttp3.Request.Builder()
                .url("http://192.168.0.105:8080/logisticsGuard/mobileLogApi/exceptionLog").build();
        // enqueue returns at once, and OkHttp runs the callback on one of its own worker threads,
        // not the UI thread.
        okHttpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Each result is handed to the UI thread before it is logged.
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ZZZ", "onFailure,"+e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                ThreadUtil.runInUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // message() is the HTTP status reason phrase, not the response body, so
                        // the body is never read here.
                        Log.e("ZZZ", "onResponse," + response.message());
                    }
                });
            }
        });
    }
}
