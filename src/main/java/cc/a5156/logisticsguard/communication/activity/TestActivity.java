/*
 * Shows logistics companies stored as JSON in a list. onCreate creates the adapter, reads the
 * string stored under "logistics_companies" through SQLiteUtil, and parses it with Gson into
 * Company objects. It appends the result only when parsing yields a non-empty list.
 */
package cc.a5156.logisticsguard.communication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.me.adapter.CompanyDialogAdapter2;
import cc.a5156.logisticsguard.me.entity.Company;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class TestActivity extends BaseActivity{

    @BindView(R.id.lv)
    ListView lv;
    private CompanyDialogAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lv must already be bound when super.onCreate returns, or setAdapter fails.
        adapter = new CompanyDialogAdapter2(context);
        lv.setAdapter(adapter);
        // A TypeToken carries the generic List<Company> type that a plain class literal loses
        // through erasure.
        Type type = new TypeToken<List<Company>>(){}.getType();
        String string = SQLiteUtil.get("logistics_companies");
        List<Company> data = GsonUtil.json2Obj(string,type);
        // A missing, unparsable or empty value leaves the list empty.
        if (data != null && !data.isEmpty()) {
            setData(data);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }


    public void setData(List<Company> data) {
       // Adds to whatever the adapter already holds, through append.
       adapter.append(data);
    }

    @Override
    public void onClick(View view) {

    }
}
