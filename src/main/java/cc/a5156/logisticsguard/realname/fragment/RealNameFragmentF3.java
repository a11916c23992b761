/*
 * Handles signing for a delivery. SenderView holds the receiver's identity and contact,
 * ArticleViewF3 holds the waybill number and optional photos, and CloudNotificationView holds the
 * notice settings, which init hands to ArticleViewF3. Save and upload need only a waybill number
 * and build one Receipt from all three views. Save appends it to the JSON list cached under
 * "receipt_list", while upload posts it with whichever photos exist. ID-card photos from
 * handleActivityResult go to RealNameHttpRequest.recognizeCard, and callback parses the returned
 * HTML for name and ID number and writes them to SenderView on the UI thread.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.base.Temp;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ThreadUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.realname.entity.Receipt;
import cc.a5156.logisticsguard.realname.request.RealNameHttpRequest;
import cc.a5156.logisticsguard.realname.view.ArticleViewF3;
import cc.a5156.logisticsguard.realname.view.CloudNotificationView;
import cc.a5156.logisticsguard.realname.view.SenderView;
import cc.a5156.logisticsguard.realname.widget.LawDialog;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * FragmentF3 实名快递签收
 */

public class RealNameFragmentF3 extends RealNameBaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onViewCreated; null before that call and after unbind.
     */
    @BindView(R.id.senderView)
    SenderView senderView;
    @BindView(R.id.cloudNotificationView)
    CloudNotificationView cloudNotificationView;
    @BindView(R.id.articleViewF3)
    ArticleViewF3 articleViewF3;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.btUpload)
    Button btUpload;
    private LawDialog lawDialog;
    /**
     * Spinner shown while card recognition runs; callback dismisses it on both failure and
     * response.
     */
    private ProgressDialog dialogOCR;
    /**
     * Horizontal 0 to 100 bar for uploads, driven by uploadCallback.
     */
    private ProgressDialog dialogProgress;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialogProgress.dismiss();
            ToastUtil.showToast(context, "上传成功！");
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede init, which dereferences the bound views.
        ButterKnife.bind(this, view);
        init();
        setListener();
    }

    private void init() {
        lawDialog = new LawDialog(context);
        senderView.setAddress(Temp.location);
        dialogOCR = new ProgressDialog(context);
        dialogOCR.setMessage(getString(R.string.recognizing));
        dialogProgress = new ProgressDialog(context);
        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogProgress.setMax(100);

        // ArticleViewF3 receives the bound notification view here, so this link exists only after
        // binding.
        articleViewF3.setCloudNotificationView(cloudNotificationView);
    }

    private void setListener() {
        btSave.setOnClickListener(this);
        btUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSave:
                // Only save is guarded. When isFastClick reports a rapid repeat tap, the tap is
                // ignored, which keeps one tap burst from appending several copies.
                if (PublicUtil.isFastClick()) {
                    return;
                }
                save();
                break;

            case R.id.btUpload:
                upload();
                break;
        }
    }

    private void save() {
        // The waybill number is the only required field here, unlike the F2 screen's check().
        if (TextUtils.isEmpty(articleViewF3.getLogisticNumber())) {
            ToastUtil.showToast(context, "请填写运单号");
            return;
        }
        ToastUtil.showToast(context, "缓存成功");
        // Same read, append and write-back pattern as the pickup cache, under a separate key; a
        // null parse starts a new list.
        List<Receipt> receiptList = GsonUtil.json2Obj(SQLiteUtil.get("receipt_list"), new TypeToken<List<Receipt>>() {
        }.getType());
        if (receiptList == null) {
            receiptList = new ArrayList<>();
        }
        receiptList.add(createReceipt());
        SQLiteUtil.save("receipt_list", GsonUtil.obj2Json(receiptList));
        clear();
    }

    private void upload() {
        if (TextUtils.isEmpty(articleViewF3.getLogisticNumber())) {
            ToastUtil.showToast(context, "请填写运单号");
            return;
        }
        // Form fields data and userId are always sent. Each photo part is added only when its view
        // reports the photo exists, so a request carries between zero and four files.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://192.168.0.120:8080/logistics/embraceReceiptApi/receiptPieces")
                .addParams("data", GsonUtil.obj2Json(createReceipt()))
                .addParams("userId", PublicUtil.getUserId() + "");
        if (senderView.hasIdImage()) {
            postFormBuilder.addFile("id_image", "idimage_receipt.png", new File(senderView.getHeadImgPath()));
        }
        if (articleViewF3.hasWaijingzhaopian()) {
            postFormBuilder.addFile("logistic", "waijingzhaopian_receipt.png", new File(articleViewF3.getWaijingzhaopianPath()));
        }
        if (articleViewF3.hasHuowuwaiguan()) {
            postFormBuilder.addFile("package", "huowuwaiguan_receipt.png", new File(articleViewF3.getHuowuwaiguanPath()));
        }
        if (articleViewF3.hasOther()) {
            postFormBuilder.addFile("other", "other_receipt.png", new File(articleViewF3.getOtherPath()));
        }

        // The callback drives the bar that is shown next.
        postFormBuilder.build().execute(uploadCallback);
        dialogProgress.show();
    }


    /**
     * The library calls parseNetworkResponse first and passes its HttpResponse to onResponse;
     * failures go to onError.
     */
    private com.zhy.http.okhttp.callback.Callback<HttpResponse> uploadCallback = new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            return GsonUtil.json2Obj(response.body().string(), HttpResponse.class);
        }

        @Override
        public void inProgress(float progress) {
            // Fraction to percent, for example 0.25 gives 25.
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
            // 200 is the success code inside the JSON body; any other value shows the server's
            // returnMsg.
            if (response.getReturnCode() == 200) {
                ToastUtil.showToast(context, getString(R.string.upload_success));
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

    /**
     * Snapshot of all three views with receiveTime set to epoch milliseconds at the call. Each
     * image path is set only when that photo exists and is left unset otherwise.
     */
    @NonNull
    private Receipt createReceipt() {
        Receipt receipt = new Receipt();
        receipt.setReceiverName(senderView.getIdName()); // 身份证号姓名
        receipt.setReceiverId(senderView.getIdNumber());
        receipt.setReceiverAddr(senderView.getAddr());
        receipt.setReceiverPhone(senderView.getPhone());
        receipt.setLogisticNumber(articleViewF3.getLogisticNumber());  // 运单号
        receipt.setNotifyType(cloudNotificationView.getNotifyType()); // 云端通知
        receipt.setReceiptPlace(cloudNotificationView.getReceiptPlace());
        receipt.setMessage(cloudNotificationView.getMessage());
        receipt.setReceiveTime(System.currentTimeMillis()); // 当前时间
        if (senderView.hasIdImage()) {  // 身份证头像
            receipt.setHeadImgPath(senderView.getHeadImgPath());
        }
        if (articleViewF3.hasWaijingzhaopian()) {
            receipt.setWaijingImgPath(articleViewF3.getWaijingzhaopianPath());
        }
        if (articleViewF3.hasHuowuwaiguan()) {
            receipt.setHuowuImgPath(articleViewF3.getHuowuwaiguanPath());
        }
        if (articleViewF3.hasOther()) {
            receipt.setOtherImgPath(articleViewF3.getOtherPath());
        }
        return receipt;
    }


    /**
     * Resets all three views, including notification settings, after a cached save.
     */
    private void clear() {
        senderView.clear();
        articleViewF3.clear();
        cloudNotificationView.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both progress dialogs are dismissed only while lawDialog is still set; the null
        // assignment makes a second pass skip them.
        if (lawDialog != null) {
            lawDialog.dismiss();
            lawDialog = null;
            dialogOCR.dismiss(); // 识别或上传中离开时，进度框随页面关闭
            dialogProgress.dismiss();
        }
    }

    public void onLocationChanged() {
        // Public hook that copies the latest Temp.location into the receiver address.
        senderView.setAddress(Temp.location);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Warns on each onStart when the device has no Bluetooth adapter.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(context, getString(R.string.no_bluetooth), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    void setScanResult(String result) {
        // A scanned barcode fills the waybill number.
        articleViewF3.setLogisticNumber(result);
    }


    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 12 to 14 concern the ID-card preview. Code 12 only previews the camera's "data"
        // extra, with no OCR. Code 13 saves a thumbnail to Constant.picPath before OCR. Code 14
        // starts OCR and previews whatever is already at that path.
        switch (requestCode) {
            case 12:
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                senderView.setPreview(bitmap);
                break;

            case 13:
                Bitmap thumbnailBitmap = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(Constant.picPath, thumbnailBitmap);
                RealNameHttpRequest.recognizeCard(callback);
                senderView.setPreview(thumbnailBitmap);
                dialogOCR.show();
                break;

            case 14:
                RealNameHttpRequest.recognizeCard(callback);
                senderView.setPreview(PublicUtil.getOriginalBitmapOnActivityResultNotDelete(Constant.picPath));
                dialogOCR.show();
                break;


            case 21: {
                // Thumbnail saved to the exterior photo path that upload and createReceipt later
                // reference.
                Bitmap photo = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF3.getWaijingzhaopianPath(), photo);
                articleViewF3.setReturnPic(photo, requestCode);
                break;
            }

            case 22: {
                // Same flow for the goods photo path.
                Bitmap photo = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF3.getHuowuwaiguanPath(), photo);
                articleViewF3.setReturnPic(photo, requestCode);
                break;
            }

            case 23: {
                // Same flow for the extra photo path.
                Bitmap photo = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF3.getOtherPath(), photo);
                articleViewF3.setReturnPic(photo, requestCode);
                break;
            }


        }
    }

    /**
     * OkHttp invokes these methods on a background thread, which is why the view update below is
     * posted to the UI thread.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // On failure only the spinner closes; the ID fields stay as they were for manual
            // entry.
            Log.e("ZZZ", "onFailure█" + e.getMessage());
            dialogOCR.dismiss();
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            dialogOCR.dismiss();
            // The body can be read once, so the whole HTML is taken here and parsed.
            final Document doc = Jsoup.parse(response.body().string());
            // Only the text of the div with id ocrresult is used.
            final Elements elements = doc.select("div#ocrresult");
            Log.e("TAG", "select：" + elements.text());
            Log.e("ZZZ", "Thread:" + Thread.currentThread().getName());
            String text = elements.text();
            final String name, idNumber;
            try {
                // The label 姓名 plus ": " is 4 characters, so substring(4) starts at the name,
                // which ends before 性别. If either label is missing, indexOf gives -1 and substring
                // throws, which the catch handles.
                int i = text.indexOf("姓名: ");
                String fromName = text.substring(i);
                name = fromName.substring(4, fromName.indexOf("性别")).trim();
                i = text.indexOf("公民身份号码: ");
                // The label 公民身份号码 plus ": " is 8 characters, so substring(8, 26) takes exactly 18
                // characters. Fewer than 18 after the label also throws.
                String fromIdNumber = text.substring(i);
                // 标签后的18位身份证号码
                idNumber = fromIdNumber.substring(8, 26).trim();
            } catch (StringIndexOutOfBoundsException e) { // 没认出姓名或身份证号（照片不清楚等），留给手动填写
                Log.e("ZZZ", "ocr█" + text);
                // Returning here leaves SenderView untouched.
                return;
            }
            // name and idNumber are final so the Runnable can capture them; setIDResult touches
            // views, so it runs on the UI thread.
            ThreadUtil.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    senderView.setIDResult(name, idNumber);
                }
            });
        }
    };

    @Override
    public int getLayoutID() {
        // Layout resource for this screen, returned to the base fragment.
        return R.layout.fragment_realname_f3;
    }
}
