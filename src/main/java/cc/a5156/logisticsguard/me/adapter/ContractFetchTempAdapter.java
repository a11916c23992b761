/*
 * List adapter for locally held contract pickups that lets the user tick rows and upload the
 * ticked ones one at a time. Each ContractFetch carries its own selection, and every change
 * reports the selected count to the CommitBar, whose select-all and commit actions call
 * onSelectAll and onCommit. onCommit snapshots the ticked items into toBeCommitList and uploads
 * the one at index. ZCallback then removes it from datas, saves the remaining list under
 * "contract_fetch_list" and starts the next; any failure ends the chain and resets index.
 * setCommitBar must be called first, because the listeners use commitBar directly.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.me.view.CommitBar;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContractFetchTempAdapter extends BasicAdapter<ContractFetch, ContractFetchTempAdapter.Holder> implements CommitBar.CommitBarListener {

    private ProgressDialog dialogProgress;
    private CommitBar commitBar;
    /**
     * A snapshot of the rows ticked when commit began, rebuilt on each onCommit, so ticks made
     * during an upload do not change the running chain.
     */
    private List<ContractFetch> toBeCommitList;
    /**
     * Position in toBeCommitList of the upload in progress; every end of a chain resets it to 0.
     */
    private int index = 0;

    public ContractFetchTempAdapter(Context context) {
        super(context);
        toBeCommitList = new ArrayList<>();
        dialogProgress = new ProgressDialog(context);
        dialogProgress.setMessage(context.getString(R.string.uploading));
    }

    public void setCommitBar(CommitBar commitBar) {
        this.commitBar = commitBar;
    }

    @Override
    protected void bindView(int position, final ContractFetch contractFetch, Holder holder) {
        List<String> logisticNumbers = contractFetch.getLogisticNumbers();
        // Shows the first and last numbers joined by a dash, e.g. [A1, A2, A3] gives "A1  -  A3".
        // A single number appears on both sides, and a null or empty list shows nothing.
        holder.cbLogistcNumber.setText(logisticNumbers == null || logisticNumbers.isEmpty() ? "" : logisticNumbers.get(0) + "  -  " + logisticNumbers.get(logisticNumbers.size() - 1));
        holder.tvName.setText(contractFetch.getSenderName());
        holder.tvPhoneNumber.setText(contractFetch.getSenderPhone());
        holder.tvAddress.setText(contractFetch.getSenderAddr());
        // The checked state comes from the item, not from the row view, so the tick always matches
        // the item being shown.
        holder.cbLogistcNumber.setChecked(contractFetch.isSelect());
        // A click listener rather than a check-change listener, so the setChecked above does not
        // write back into the item during binding.
        holder.cbLogistcNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contractFetch.setSelect(((CheckBox) v).isChecked());
                commitBar.onItemSelect(getSelectCount());
            }
        });

        holder.tvTime.setText(PublicUtil.formatTime(contractFetch.getFetchTime()));

    }

    /**
     * 获取被选中的数目
     */
    private int getSelectCount() {
        // Scans all items on every tick, so the cost grows with the length of the list.
        int count = 0;
        for (ContractFetch contractFetch : getDatas()) {
            if (contractFetch.isSelect()) {
                count++;
            }
        }

        return count;
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_realname;
    }

    @Override
    public void onSelectAll(boolean toSelect) {
        // Sets every item and then redraws; the count passed on is the full size or 0, without
        // counting again.
        for (ContractFetch contractFetch : datas) {
            contractFetch.setSelect(toSelect);
        }
        notifyDataSetChanged();

        commitBar.onItemSelect(toSelect ? getDatas().size() : 0);

    }

    @Override
    public void onCommit() {
        toBeCommitList.clear();
        // Rebuilds the snapshot from the current ticks in list order.
        for (ContractFetch contractFetch : datas) {
            if (contractFetch.isSelect()) {
                toBeCommitList.add(contractFetch);
            }
        }
        // With nothing ticked, a toast is shown and neither the dialog nor a request starts.
        if (toBeCommitList.isEmpty()) {
            ToastUtil.showToast(context, "\u672a\u9009\u62e9\u5feb\u9012\u5355!");
            return;
        }
        dialogProgress.show();
        // index is 0 here after every finished or failed chain, so uploading starts from the first
        // ticked item.
        commit(toBeCommitList.get(index));
    }

    /**
     * 提交到服务器
     */
    private void commit(ContractFetch contractFetch) {

        // Sends the item as JSON in "data", the current user id as text, and the item's two image
        // paths as file parts under fixed upload names.
        String url = "http://192.168.0.120:8080/logistics/embraceReceiptApi/embracePiecesByContrace";
        OkHttpUtils.post()
                .url(url)
                .addParams("data", GsonUtil.obj2Json(contractFetch))
                .addParams("userId", "" + PublicUtil.getUserId())
                .addFile("logistic", "logistic_normal_fetch.png", new File(contractFetch.getLogisticImgPath()))
                .addFile("package", "package_normal_fetch.png", new File(contractFetch.getPackageImgPath()))
                .build()
                .execute(new ZCallback());

    }

    /**
     * Parses each reply as HttpResponse and drives the sequential upload through toBeCommitList.
     */
    private final class ZCallback extends Callback<HttpResponse> {

        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {

            // Reads the whole body as a string before mapping it to HttpResponse.
            return GsonUtil.json2Obj(response.body().string(), HttpResponse.class);
        }

        @Override
        public void onError(Request request, Exception e) {
            // Ends the chain: closes the dialog, shows the exception message and resets index.
            // Items already uploaded stay removed from the list.
            dialogProgress.dismiss();
            ToastUtil.showToast(context, e.getMessage());
            index = 0;
        }

        @Override
        public void onResponse(HttpResponse response) {
            Log.e("ZZZ", "onResponse\u2588" + response);
            // Only return code 200 counts as success; any other code stops the chain and shows the
            // server's message.
            if (response.getReturnCode() == 200) {
                // Removes the item by object and saves the rest at once, so if a later step fails,
                // the uploads that succeeded stay out of the saved list.
                datas.remove(toBeCommitList.get(index));
                SQLiteUtil.save("contract_fetch_list", GsonUtil.obj2Json(datas));

                notifyDataSetChanged();

                // Reports how many items are still waiting. With 3 ticked, after the first success
                // index is 0, so 3 - 0 - 1 = 2 remain.
                commitBar.onItemSelect(toBeCommitList.size() - index - 1);

                // The pre-increment moves to the next item before the bounds check. With 3 items,
                // index becomes 1, then 2, and reaching 3 ends the chain.
                if (++index < toBeCommitList.size()) {
                    commit(toBeCommitList.get(index));
                } else {
                    index = 0;
                    dialogProgress.dismiss();
                    ToastUtil.showToast(context, context.getString(R.string.upload_success));
                }

            } else {
                dialogProgress.dismiss();
                index = 0;
                ToastUtil.showToast(context, response.getReturnMsg());
            }

        }

    }

    /**
     * Holds one row's views, bound from the row root that loadHolder passes in.
     */
    class Holder {
        @BindView(R.id.cbLogistcNumber)
        CheckBox cbLogistcNumber;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhoneNumber)
        TextView tvPhoneNumber;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }

    }
}
