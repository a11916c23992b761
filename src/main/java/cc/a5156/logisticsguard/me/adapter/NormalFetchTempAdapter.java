/*
 * Shows pending normal-fetch records as checkable rows and uploads the checked ones one after
 * another. Checkbox clicks and select-all report the selected count to the CommitBar; onCommit
 * copies the selected entities into toBeCommitList, and commit posts the one at index. On each
 * success ZCallback removes that entity from datas, advances index and posts the next, so only one
 * request is in flight; an error or a non-200 code ends the chain and resets index to 0.
 * setCommitBar must be called before any click, select-all or response, since each of them calls
 * commitBar.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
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
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.me.view.CommitBar;
import cc.a5156.logisticsguard.realname.entity.NormalFetch;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NormalFetchTempAdapter extends BasicAdapter<NormalFetch, NormalFetchTempAdapter.Holder> implements CommitBar.CommitBarListener {
    private ProgressDialog dialogProgress;
    private CommitBar commitBar;
    /**
     * Position in toBeCommitList of the upload in flight; both ways a batch ends reset it to 0, so
     * onCommit always starts at the first entry.
     */
    private int index = 0;
    /**
     * Kept apart from datas because datas shrinks as uploads succeed, while index must keep
     * walking an unchanged list.
     */
    private List<NormalFetch> toBeCommitList = new ArrayList<>();

    public NormalFetchTempAdapter(Context ctx) {
        super(ctx);
        dialogProgress = new ProgressDialog(ctx);
        dialogProgress.setMessage(ctx.getString(R.string.uploading));
    }

    public void setCommitBar(CommitBar commitBar) {
        this.commitBar = commitBar;
    }

    @Override
    protected void bindView(int i, final NormalFetch entity, Holder holder) {
        holder.cbLogistcNumber.setText(entity.getLogisticNumber());
        holder.tvName.setText(entity.getSenderName());
        holder.tvPhoneNumber.setText(entity.getSenderPhone());
        holder.tvAddress.setText(entity.getSenderAddr());
        holder.cbLogistcNumber.setChecked(entity.isSelect());
        // The listener is replaced on each bind so a click always updates the entity this row
        // currently shows.
        holder.cbLogistcNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection lives in the entity, not the view, so it survives rebinding and is
                // what onCommit reads.
                entity.setSelect(((CheckBox) v).isChecked());
                commitBar.onItemSelect(getSelectCount());
            }
        });
        holder.tvTime.setText(PublicUtil.formatTime(entity.getFetchTime()));
    }

    /**
     * Counts over the whole list, not the visible rows; for example 3 checked out of 5 returns 3.
     */
    private int getSelectCount() {

        int selectCount = 0;
        for (NormalFetch normalFetch : getDatas()) {
            if (normalFetch.isSelect()) {
                selectCount++;
            }
        }

        return selectCount;
    }

    @Override
    protected Holder loadHolder(View v) {
        return new Holder(v);
    }

    @Override
    public void onSelectAll(boolean all) {
        for (NormalFetch entity : datas) {
            entity.setSelect(all);
        }
        // Redraw needed because bindView reads isSelect into each checkbox.
        notifyDataSetChanged();
        // Every entity now has the same flag, so the count is the list size or 0 without
        // recounting.
        commitBar.onItemSelect(all ? getDatas().size() : 0);

    }

    @Override
    public void onCommit() {

        toBeCommitList.clear();
        for (NormalFetch normalFetch : datas) {
            if (normalFetch.isSelect()) {
                toBeCommitList.add(normalFetch);
            }
        }
        // Nothing selected: a toast is shown and neither the dialog nor a request is started.
        if (toBeCommitList.isEmpty()) {
            ToastUtil.showToast(context, "未选择快递单!");
            return;
        }
        dialogProgress.show();
        commit(toBeCommitList.get(index));

    }

    private void commit(NormalFetch entity) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://192.168.0.120:8080/logistics/embraceReceiptApi/embracePieces")
                .addParams("data", GsonUtil.obj2Json(entity))
                .addParams("userId", PublicUtil.getUserId() + "")
                .addFile("logistic", "logistic_normal_fetch.png", new File(entity.getLogisticImgPath()))
                .addFile("package", "package_normal_fetch.png", new File(entity.getPackageImgPath()));
        // TextUtils.isEmpty is true for null or "", so a missing head photo path just leaves out
        // the id_image part; the logistic and package files are always attached.
        if (!TextUtils.isEmpty(entity.getHeadImgPath())) {
            builder.addFile("id_image", "idimage_normal_fetch.png", new File(entity.getHeadImgPath()));
        }
        // execute sends the request asynchronously; success or failure arrives in a fresh
        // ZCallback, which drives the rest of the batch.
        builder.build().execute(new ZCallback());
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_realname;
    }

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

        public Holder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    private final class ZCallback extends Callback<HttpResponse> {

        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            String resp = response.body().string();
            return GsonUtil.json2Obj(resp, HttpResponse.class);
        }

        @Override
        public void onError(Request request, Exception e) {
            // A transport error stops the batch; entries already uploaded were removed from datas,
            // and the rest stay selected for another commit.
            dialogProgress.dismiss();
            ToastUtil.showToast(context, e.getMessage());
            index = 0;
        }

        @Override
        public void onResponse(HttpResponse response) {
            Log.e("ZZZ", "onResponse\u2588" + response);
            if (response.getReturnCode() == 200) {
                //上传成功
                datas.remove(toBeCommitList.get(index));
                notifyDataSetChanged();
                // Reports how many selected entries remain: with 3 selected, the first success has
                // index 0 and reports 3 - 0 - 1 = 2.
                commitBar.onItemSelect(toBeCommitList.size() - index - 1);
                index++;
                // The next upload is chained only after this one succeeded, keeping the uploads in
                // order.
                if (index < toBeCommitList.size()) {
                    commit(toBeCommitList.get(index));
                } else {
                    index = 0;
                    dialogProgress.dismiss();
                    ToastUtil.showToast(context, context.getString(R.string.upload_success));
                }
            } else {
                // A non-200 code stops the batch like an error, but shows the server's return
                // message instead.
                dialogProgress.dismiss();
                index = 0;
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    }
}
