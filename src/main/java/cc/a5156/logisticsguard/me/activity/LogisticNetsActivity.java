/*
 * Shows the logistic nets for a company and location given in the launching intent, and hands the
 * tapped one back to the caller as an activity result. initData reads both ids from the intent,
 * using -1 when an id is absent, and starts the request through MeHttp. It then installs the
 * adapter, which the callback later fills with the response data. Tapping a row returns that
 * LogisticNet under "intent_key_logisticnet" with RESULT_OK and closes the screen.
 */
package cc.a5156.logisticsguard.me.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.SideBar;
import cc.a5156.logisticsguard.me.adapter.LogisticNetListAdapter;
import cc.a5156.logisticsguard.me.entity.LogisticNet;
import cc.a5156.logisticsguard.me.http.MeHttp;

import com.squareup.okhttp.Request;

import java.util.List;

public class LogisticNetsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.tvHint)
    TextView tvHint;

    /**
     * Created in initData just after the request starts, and filled only by the callback's
     * onResponse.
     */
    private LogisticNetListAdapter adapter;

    // region net

    private OkHttpClientManager.ResultCallback<HttpResponseArray<LogisticNet>> callback = new OkHttpClientManager.ResultCallback<HttpResponseArray<LogisticNet>>() {

        // A failure is only logged and toasted; the list keeps whatever it showed before.
        @Override
        public void onError(Request request, Exception e) {

            Log.e("ZZZ", "onError----->" + e.getMessage());
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponseArray<LogisticNet> response) {
            Log.e("ZZZ", "onResponse----->" + response.toString());

            // Replaces the list contents with the returned items through the adapter set up in
            // initData.
            List<LogisticNet> models = response.getData();
            adapter.update(models);
        }
    };

    // endregion

    @Override
    protected void initData() {
        Intent intent = getIntent();
        long company_id = intent.getLongExtra("intent_key_companyid", -1);
        long location_id = intent.getLongExtra("intent_key_locationid", -1);
        MeHttp.getCompanyNets(company_id, location_id, callback);
        adapter = new LogisticNetListAdapter(context);
        lv.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        lv.setOnItemClickListener(this);
    }

    /**
     * Left empty because nothing in this activity registers it as a click listener; rows are
     * handled by onItemClick.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogisticNet logisticNet = adapter.getItem(position);
        // Reuses the intent that launched this screen, so the extras the caller sent, such as both
        // ids, go back along with the chosen net.
        Intent intent = getIntent();
        intent.putExtra("intent_key_logisticnet", logisticNet);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_nets;
    }
}
