/*
 * Shows one stored Receipt in three read-only views (sender, article photos and cloud
 * notification) and can post it to the server. The Receipt arrives as the serializable extra
 * intent_key_receipt and must be present, since initData uses it without a null check. A true
 * intent_key_tosee_uploadlist hides the upload button for view-only use. upload sends the whole
 * receipt as JSON plus every image file whose path is non-empty; a 200 reply sets RESULT_OK and
 * finishes.
 */
package cc.a5156.logisticsguard.me.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.realname.entity.Receipt;
import cc.a5156.logisticsguard.realname.view.ArticleViewF3;
import cc.a5156.logisticsguard.realname.view.CloudNotificationView;
import cc.a5156.logisticsguard.realname.view.SenderView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;

public class ReceiptActivity extends BaseActivity {

    @BindView(R.id.senderView)
    SenderView senderView;

    @BindView(R.id.articleViewF3)
    ArticleViewF3 articleViewF3;

    @BindView(R.id.cloudNotificationView)
    CloudNotificationView cloudNotificationView;

    @BindView(R.id.btUpload)
    Button btUpload;

    private Receipt receipt;

    private ProgressDialog dialogProgress;
    
    @Override
    protected int getContentView() {
        return R.layout.activity_receipt;
    }

    @Override
    protected void initData() {

        if (getIntent().getBooleanExtra("intent_key_tosee_uploadlist", false)) {
            btUpload.setVisibility(View.GONE);
        }

        dialogProgress = new ProgressDialog(context);
        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogProgress.setMax(100);

        // The article view is linked to the notification view before either one is filled.
        articleViewF3.setCloudNotificationView(cloudNotificationView);

        receipt = (Receipt) getIntent().getSerializableExtra("intent_key_receipt");

        // Only the head image is null-checked here; the three article photos are handled below,
        // and a missing path passes null to setBitmaps.
        if (receipt.getHeadImgPath() != null)
            senderView.setPreview(PublicUtil.getBitmap(new File(receipt.getHeadImgPath())));
        senderView.setAddress(receipt.getReceiverAddr());
        senderView.setIDResult(receipt.getReceiverName(), receipt.getReceiverId());
        senderView.setPhone(receipt.getReceiverPhone());

        articleViewF3.setLogisticNumber(receipt.getLogisticNumber());

        // Each photo is decoded from its file path, or left null when the receipt has no path for
        // it.
        Bitmap bitmapWaijin = receipt.getWaijingImgPath() == null ? null
                : PublicUtil.getBitmap(new File(receipt.getWaijingImgPath()));
        Bitmap bitmapHuowu = receipt.getHuowuImgPath() == null ? null
                : PublicUtil.getBitmap(new File(receipt.getHuowuImgPath()));
        Bitmap bitmapOther = receipt.getOtherImgPath() == null ? null
                : PublicUtil.getBitmap(new File(receipt.getOtherImgPath()));
        articleViewF3.setBitmaps(bitmapWaijin, bitmapHuowu, bitmapOther);

        cloudNotificationView.setMessage(receipt.getMessage());
        cloudNotificationView.setNotifyType(receipt.getNotifyType());
        cloudNotificationView.setReceiptPlace(receipt.getReceiptPlace());
        
        // Read-only mode is applied only after all values have been set.
        senderView.setReadOnly();
        articleViewF3.setReadOnly();
        cloudNotificationView.setReadOnly();
    }

    @Override
    protected void setListener() {
        btUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btUpload:
                upload();
                break;
        }
    }

    private void upload() {

        // The receipt travels as a single JSON string in the data field, and the images go as
        // separate file parts.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://192.168.0.120:8080/logistics/embraceReceiptApi/receiptPieces")
                .addParams("data", GsonUtil.obj2Json(receipt))
                .addParams("userId", PublicUtil.getUserId() + "");
        // Null or empty paths are skipped, so a receipt without a given photo simply omits that
        // part; the server sees the part names id_image, logistic, package and other.
        if (!TextUtils.isEmpty(receipt.getHeadImgPath()))
            postFormBuilder.addFile("id_image", "idimage_receipt.png", new File(receipt.getHeadImgPath()));
        if (!TextUtils.isEmpty(receipt.getWaijingImgPath()))
            postFormBuilder.addFile("logistic", "waijingzhaopian_receipt.png", new File(receipt.getWaijingImgPath()));
        if (!TextUtils.isEmpty(receipt.getHuowuImgPath()))
            postFormBuilder.addFile("package", "huowuwaiguan_receipt.png", new File(receipt.getHuowuImgPath()));
        if (!TextUtils.isEmpty(receipt.getOtherImgPath()))
            postFormBuilder.addFile("other", "other_receipt.png", new File(receipt.getOtherImgPath()));
        // uploadCallback closes this dialog on both success and error.
        dialogProgress.show();

        postFormBuilder.build().execute(uploadCallback);

    }
    
    /**
     * Closes the progress dialog and shows a success toast on any message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialogProgress.dismiss();
            ToastUtil.showToast(context, "上传成功！");
        }
    };

    /**
     * Upload result handler: the body is parsed into an HttpResponse with Gson, progress is shown
     * as a percentage (0.5 gives 50), and only code 200 counts as success.
     */
    private com.zhy.http.okhttp.callback.Callback<HttpResponse> uploadCallback = new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            String string = response.body().string();
            return GsonUtil.json2Obj(string, HttpResponse.class);
        }

        @Override
        public void inProgress(float progress) {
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
            if (response.getReturnCode() == 200) {
                ToastUtil.showToast(context, getString(R.string.upload_success));
                // RESULT_OK tells the starting activity that the upload went through before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                // Any other code keeps the screen open, so the same receipt can be uploaded again.
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

}
