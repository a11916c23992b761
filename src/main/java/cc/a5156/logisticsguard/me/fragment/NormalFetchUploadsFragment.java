/*
 * Lists the normal-fetch records the current user has already uploaded, fetched from the server
 * rather than read from local storage. onViewCreated sets up the adapter and row click, shows a
 * loading dialog and posts the user id. The callback field then dismisses the dialog and either
 * fills the adapter or shows the server's message. Tapping a row opens NormalFetchActivity without
 * asking for a result, so that screen never changes this list.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.HttpManager;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.me.activity.NormalFetchActivity;
import cc.a5156.logisticsguard.me.adapter.NormalFetchUploadAdapter;
import cc.a5156.logisticsguard.realname.entity.NormalFetch;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

public class NormalFetchUploadsFragment extends BaseFragment {
    @BindView(R.id.lv)
    ListView lv;

    private NormalFetchUploadAdapter adapter;
    /**
     * Shared by onViewCreated, both callback methods and onDestroyView; each path that ends
     * loading dismisses it.
     */
    private ProgressDialog dialogLoading;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_normalfetchuploads;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new NormalFetchUploadAdapter(context);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NormalFetchActivity.class);
                // Tells NormalFetchActivity that the record comes from the uploaded list; the temp
                // fragment does not send this extra.
                intent.putExtra("intent_key_tosee_uploadlist", true);
                intent.putExtra("intent_key_normarlfetch", adapter.getItem((int) id));
                startActivity(intent);
            }
        });

        dialogLoading = new ProgressDialog(context);
        dialogLoading.setMessage(getString(R.string.loading));
        // The dialog goes up before the request is posted and stays until a callback or
        // onDestroyView dismisses it.
        dialogLoading.show();
        HashMap<String, Object> getMap = new HashMap<>();
        getMap.put("userId", PublicUtil.getUserId());
        // The user id is the only parameter, so the server decides which records make up the list.
        HttpManager.post("http://logistics-api.example:8080/logistics/embraceReceiptApi/getEmbracePiecesByParts", getMap, callback);

    }

    @Override
    public void onDestroyView() {
        dialogLoading.dismiss(); // 离开页面时关闭加载框，免得窗口泄漏
        super.onDestroyView();
    }

    /**
     * Created as a field initializer, so it exists before onViewCreated posts with it. It reads
     * dialogLoading, adapter and context only when the reply arrives.
     */
    private OkHttpClientManager.ResultCallback<HttpResponseArray<NormalFetch>> callback = new OkHttpClientManager.ResultCallback<HttpResponseArray<NormalFetch>>() {
        @Override
        public void onError(Request request, Exception e) {
            dialogLoading.dismiss();
            Log.e("ZZZ", "onError█" + e.getMessage());
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponseArray<NormalFetch> response) {
            dialogLoading.dismiss();
            Log.e("ZZZ", "onResponse█" + response);
            // A return code of 200 is the only success case. Any other code shows getReturnMsg as
            // a short toast and leaves the list as it was.
            if (response.getReturnCode() == 200) {
                List<NormalFetch> datas = response.getData();
                adapter.update(datas);
            } else {
                Toast.makeText(context, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

}
