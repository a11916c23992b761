/*
 * Shows one saved contract pickup record read-only and can upload it. initData reads a
 * ContractFetch from the intent, fills ContractView and ArticleViewF2 with sender details,
 * tracking numbers, two images decoded from stored file paths and the goods data, then locks both
 * views. upload sends both image files plus the whole record as JSON in one multipart post and
 * shows a horizontal progress dialog. uploadCallback updates that dialog and always dismisses it
 * on error or reply. On a 200 reply the activity returns RESULT_OK and closes.
 */
package cc.a5156.logisticsguard.me.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;
import cc.a5156.logisticsguard.realname.view.ArticleViewF2;
import cc.a5156.logisticsguard.realname.view.ContractView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * @Description:契约揽收list进入的页面
 */

public class ContractFetchActivity extends BaseActivity {
    @BindView(R.id.contractView)
    ContractView contractView;
    @BindView(R.id.articleViewF2)
    ArticleViewF2 articleViewF2;
    @BindView(R.id.btUpload)
    Button btUpload;
    private ContractFetch contractFetch;
    private ProgressDialog dialogProgress;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialogProgress.dismiss();
            ToastUtil.showToast(context,"上传成功！");
        }
    };

    @Override
    protected void initData() {
        // The flag defaults to false, so the upload button stays visible unless the caller opens
        // the screen to view already-uploaded items.
        boolean toSeeUploadList = getIntent().getBooleanExtra("intent_key_tosee_uploadlist",
                false);
        if (toSeeUploadList) {
            //查看已上传列表
            btUpload.setVisibility(View.GONE);
        }

        // Max 100 matches inProgress, which scales the 0–1 fraction to a percentage.
        dialogProgress = new ProgressDialog(context);
        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogProgress.setMax(100);

        // The record must be present under this key; every later line dereferences it.
        contractFetch = (ContractFetch) getIntent().getSerializableExtra
                ("intent_key_contractfetch");
        //合约揽收信息
        contractView.setContractCode(contractFetch.getSenderCode());
        contractView.setSenderName(contractFetch.getSenderName());
        contractView.setAddress(contractFetch.getSenderAddr());
        contractView.setSenderPhone(contractFetch.getSenderPhone());

        List<String> logisticNumbers = contractFetch.getLogisticNumbers();
        // A null or empty list leaves the article view's tracking number untouched. One entry is
        // set once. With more entries, the first and then the last entry are passed in that order.
        if (null == logisticNumbers || logisticNumbers.isEmpty()) {

        } else if (logisticNumbers.size() == 1) {
            articleViewF2.setLogisticNumber(logisticNumbers.get(0));
        } else {
            articleViewF2.setLogisticNumber(logisticNumbers.get(0));
            articleViewF2.setLogisticNumber(logisticNumbers.get(logisticNumbers.size() - 1));
        }

        //面单图片，货物图片
        Bitmap logistic = PublicUtil.getBitmap(new File(contractFetch.getLogisticImgPath()));
        Bitmap aPackage = PublicUtil.getBitmap(new File(contractFetch.getPackageImgPath()));
        articleViewF2.setBitmaps(logistic, aPackage);

        //货物信息
        articleViewF2.setGoodsType(contractFetch.getPackageType());
        articleViewF2.setGoodsWeight(contractFetch.getPackageWeight());
        articleViewF2.setVolumes(contractFetch.getX(), contractFetch.getY(), contractFetch.getZ(),
                contractFetch.getVolume());
        articleViewF2.setExceptionType(contractFetch.getExceptionType());

        // Read-only is applied after all values are filled in.
        contractView.setReadOnly();
        articleViewF2.setReadOnly();
    }

    @Override
    protected void setListener() {
        btUpload.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_contractfetch;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btUpload) {
            upload();
        }
    }

    private void upload() {
        // Parts are named logistic and package with fixed file names. data carries the full record
        // serialized by Gson, and the numeric user id becomes text by concatenation with an empty
        // string.
        OkHttpUtils.post().url("http://192.168.0.120:8080/logistics/embraceReceiptApi/embracePiecesByContrace")
                .addFile("logistic", "logistic_normal_fetch.png", new File(contractFetch
                        .getLogisticImgPath()))
                .addFile("package", "package_normal_fetch.png", new File(contractFetch
                        .getPackageImgPath()))
                .addParams("data", GsonUtil.obj2Json(contractFetch))
                .addParams("userId", PublicUtil.getUserId() + "")
                .build().execute(uploadCallback);
        // The dialog is shown after the request is queued; every path in uploadCallback dismisses
        // it.
        dialogProgress.show();
    }

    private Callback<HttpResponse> uploadCallback = new Callback<HttpResponse>() {

        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            // The body is read once as text and mapped to a raw HttpResponse, so any data field is
            // not typed.
            String jsonString = response.body().string();
            return GsonUtil.json2Obj(jsonString, HttpResponse.class);
        }

        @Override
        public void inProgress(float progress) {
            // Example: a progress fraction of 0.42 becomes 42 on the 0–100 bar.
            dialogProgress.setProgress((int) (progress * 100));
        }

        @Override
        public void onError(Request request, Exception e) {
            dialogProgress.dismiss();
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            dialogProgress.dismiss();
            // Only return code 200 counts as success. On any other code the server message is
            // shown and the screen stays open so the upload can be retried.
            if (response.getReturnCode() == 200) {
                ToastUtil.showToast(context, getString(R.string.upload_success));
                // RESULT_OK tells the starting screen that the upload went through before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

}
