/*
 * Collects one shipment record (sender, article, receiver) from three custom views and checks it.
 * It then either appends the record to a JSON list kept under one SQLiteUtil key, or posts it as a
 * multipart form with its photos. Clicks go through onClick, and camera or picker results go
 * through handleActivityResult. Some results start a card recognition request; the HTML reply is
 * searched for a name and ID number, which are handed to the sender view on the UI thread. The
 * three dialogs are created in init, and a save or a successful upload clears all three views.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.app.ProgressDialog;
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
import android.widget.TextView;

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
import cc.a5156.logisticsguard.realname.entity.NormalFetch;
import cc.a5156.logisticsguard.realname.request.RealNameHttpRequest;
import cc.a5156.logisticsguard.realname.view.ArticleViewF1;
import cc.a5156.logisticsguard.realname.view.ReceiverView;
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

public class RealNameFragmentF1 extends RealNameBaseFragment implements View.OnClickListener {

    @BindView(R.id.senderView)
    SenderView senderView;
    @BindView(R.id.articleViewF1)
    ArticleViewF1 articleViewF1;
    @BindView(R.id.receiverView)
    ReceiverView receiverView;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.btUpload)
    Button btUpload;
    @BindView(R.id.tvTip2)
    TextView tvTip2;
    @BindView(R.id.tvTip3)
    TextView tvTip3;

    /**
     * Shows the fixed notice text opened from tvTip2; it is created once in init and reused.
     */
    private LawDialog dialogLaw;
    /**
     * Indeterminate dialog shown while card recognition runs; both branches of the recognition
     * callback dismiss it.
     */
    private ProgressDialog dialogOCR;
    /**
     * Horizontal bar with a 0–100 range, fed by uploadCallback.inProgress and dismissed on upload
     * success or error.
     */
    private ProgressDialog dialogProgress;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first, because init and setListener both dereference the bound
        // views.
        ButterKnife.bind(this, view);
        init();
        setListener();
    }

    /**
     * Builds the dialogs and fills the sender address from Temp.location; onLocationChanged
     * repeats that address step later.
     */
    private void init() {
        dialogLaw = new LawDialog(context);
        senderView.setAddress(Temp.location);
        dialogOCR = new ProgressDialog(context);
        dialogOCR.setMessage(getResources().getString(R.string.recognizing));
        dialogProgress = new ProgressDialog(context);
        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialogProgress.setMax(100);
    }

    private void setListener() {
        tvTip2.setOnClickListener(this);
        btSave.setOnClickListener(this);
        btUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTip2:
                dialogLaw.setContentText("根据公安部要求\n收寄验视\n实名登记\n\n　　中央综治办、公安部、国家邮政局、国家工商行政管理总局、交通运输部、国家安全生产监督管理总局等15部门决定，从2015年10月中旬起至2016年3月底，在全国范围内开展危爆物品、寄递物流清理整顿和矛盾纠纷排查化解专项行动。国家邮政局发文称，11月1日起，除信件和已有安全保障机制的协议客户的快件、通过自助邮局等交寄的邮件、快件外，一律要求对寄件人电话号码及相关身份信息比对核实后方可收寄。");
                dialogLaw.show();
                break;
            case R.id.btSave:
                save();
                break;
            case R.id.btUpload:
                upload();
                break;
        }
    }

    /**
     * Nothing is stored unless check passes. The stored list is read, extended by one record and
     * written back in full, so each save grows it by exactly one entry.
     */
    private void save() {
        if (!check()) {
            return;
        }
        ToastUtil.showToast(context, "缓存成功");
        // The TypeToken lets Gson rebuild a List<NormalFetch> rather than raw maps; a null result,
        // as before any save, becomes a new empty list.
        List<NormalFetch> normalFetchList = GsonUtil.json2Obj(SQLiteUtil.get("normal_fetch_list"), new TypeToken<List<NormalFetch>>() {
        }.getType());
        if (normalFetchList == null) {
            normalFetchList = new ArrayList<>();
        }
        normalFetchList.add(createNormalFetch());
        SQLiteUtil.save("normal_fetch_list", GsonUtil.obj2Json(normalFetchList));
        clear();
    }

    /**
     * Sends the current record as multipart form data: two article photos, the record as JSON
     * under "data", and the user id as text.
     */
    private void upload() {
        if (!check()) {
            return;
        }
        // 构建并发送请求，上传结果在回调中处理
        PostFormBuilder builder = OkHttpUtils.post()
                .url("http://192.168.0.120:8080/logistics/embraceReceiptApi/embracePieces")
                .addFile("logistic", "logistic_normal_fetch.png", new File(articleViewF1.getLogisticImgPath()))
                .addFile("package", "package_normal_fetch.png", new File(articleViewF1.getPackageImgPath()))
                .addParams("data", GsonUtil.obj2Json(createNormalFetch()))
                .addParams("userId", PublicUtil.getUserId() + "");

        // The sender photo is attached only when its path is non-empty, while the logistic and
        // package files are added without a check.
        if (!TextUtils.isEmpty(senderView.getHeadImgPath())) {
            builder.addFile("id_image", "idimage_normal_fetch.png", new File(senderView.getHeadImgPath()));
        }
        // The dialog is shown before the request starts; onError and onResponse each dismiss it.
        dialogProgress.show();
        builder.build().execute(uploadCallback);
    }

    /**
     * Each call takes a fresh snapshot of all three views and stamps fetchTime with the current
     * millis, so save and upload build separate records with their own times.
     */
    @NonNull
    private NormalFetch createNormalFetch() {
        NormalFetch normalFetch = new NormalFetch();
        normalFetch.setHeadImgPath(senderView.getHeadImgPath());
        normalFetch.setLogisticImgPath(articleViewF1.getLogisticImgPath());
        normalFetch.setPackageImgPath(articleViewF1.getPackageImgPath());
        normalFetch.setSenderName(senderView.getIdName());
        normalFetch.setSenderId(senderView.getIdNumber());
        normalFetch.setSenderAddr(senderView.getAddr());
        normalFetch.setSenderPhone(senderView.getPhone());
        normalFetch.setLogisticNumber(articleViewF1.getLogisticNumber());
        normalFetch.setPackageType(articleViewF1.getGoodsType());
        normalFetch.setPackageWeight(articleViewF1.getPackageWeight());
        normalFetch.setX(articleViewF1.getX());
        normalFetch.setY(articleViewF1.getY());
        normalFetch.setZ(articleViewF1.getZ());
        normalFetch.setVolume(articleViewF1.getPackageVolume());
        normalFetch.setExceptionType(articleViewF1.getExceptionType());
        normalFetch.setReceiverName(receiverView.getReceiverName());
        normalFetch.setDestinationMark(receiverView.getDestinationMark());
        normalFetch.setReceiverAddr(receiverView.getAddr());
        normalFetch.setReceiverPhone(receiverView.getPhone());
        normalFetch.setFetchTime(System.currentTimeMillis());
        return normalFetch;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. Only
     * sender name, ID number, address, the logistic number and the article view's hasDone state
     * are checked.
     */
    private boolean check() {
        if (TextUtils.isEmpty(senderView.getIdName())) {
            ToastUtil.showToast(context, "请填写寄件人姓名");
            return false;
        }
        if (TextUtils.isEmpty(senderView.getIdNumber())) {
            ToastUtil.showToast(context, "请填写寄件人身份证号");
            return false;
        }
        if (TextUtils.isEmpty(senderView.getAddr())) {
            ToastUtil.showToast(context, "请填写寄件地址");
            return false;
        }
        if (TextUtils.isEmpty(articleViewF1.getLogisticNumber())) {
            ToastUtil.showToast(context, "请填写运单号");
            return false;
        }
        if (!articleViewF1.hasDone()) {
            ToastUtil.showToast(context, "请验视拍照");
            return false;
        }
        return true;
    }

    private void clear() {
        senderView.clear();
        articleViewF1.clear();
        receiverView.clear();
    }

    /**
     * The null test on dialogLaw means the dismissals run only once init has run, and a repeat
     * call skips them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogLaw != null) {
            dialogLaw.dismiss();
            dialogLaw = null;
            dialogOCR.dismiss(); // 识别或上传中离开时，进度框随页面关闭
            dialogProgress.dismiss();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_realname_f1;
    }

    public void onLocationChanged() {
        senderView.setAddress(Temp.location);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 12 and 14 only update the sender preview, and 14 and 13 also start
        // recognition. Codes 19 and 20 save a photo to the article view's logistic or package
        // path.
        switch (requestCode) {
            case 12:
                Bitmap thumbnailBitmap = (Bitmap) data.getExtras().get("data");
                senderView.setPreview(thumbnailBitmap);
                break;
            case 14:
                RealNameHttpRequest.recognizeCard(callback);
                // The full-size image is loaded from Constant.picPath after recognition has been
                // started.
                Bitmap originBitmap = PublicUtil.getOriginalBitmapOnActivityResultNotDelete(Constant.picPath);
                senderView.setPreview(originBitmap);
                dialogOCR.show();
                break;
            case 13:
                thumbnailBitmap = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                // The thumbnail is written to Constant.picPath before recognition starts, and then
                // the same bitmap is previewed.
                PublicUtil.saveImage(Constant.picPath, thumbnailBitmap);
                RealNameHttpRequest.recognizeCard(callback);
                senderView.setPreview(thumbnailBitmap);
                dialogOCR.show();
                break;
            case 19:
                thumbnailBitmap = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF1.getLogisticImgPath(), thumbnailBitmap);
                // The request code is passed on so the article view can tell which of its two
                // photos came back.
                articleViewF1.setReturnPic(thumbnailBitmap, requestCode);
                break;
            case 20:
                thumbnailBitmap = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF1.getPackageImgPath(), thumbnailBitmap);
                articleViewF1.setReturnPic(thumbnailBitmap, requestCode);
                break;
        }
    }

    /**
     * okhttp的回调
     */
    private com.zhy.http.okhttp.callback.Callback<HttpResponse> uploadCallback = new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            // The reply body is read as JSON into an HttpResponse, and that object is what
            // onResponse receives.
            return GsonUtil.json2Obj(response.body().string(), HttpResponse.class);
        }

        @Override
        public void onError(Request request, Exception e) {
            dialogProgress.dismiss();
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            dialogProgress.dismiss();
            // Only a returnCode of 200 clears the form; any other code shows the server's
            // returnMsg and keeps the entered data.
            if (response.getReturnCode() == 200) {
                ToastUtil.showToast(context, getString(R.string.upload_success));
                clear();
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }

        @Override
        public void inProgress(float progress) {
            // Scales the 0–1 fraction to the dialog's 0–100 range, for example 0.375 × 100 = 37.5,
            // which is cast down to 37.
            dialogProgress.setProgress((int) (100 * progress));
        }
    };

    @Override
    void setScanResult(String result) {
        // A scanned code becomes the logistic number in the article view.
        articleViewF1.setLogisticNumber(result);
    }

    /**
     * Receives card recognition replies. okhttp3 runs these methods on a background thread, which
     * is why the view update below is posted to the UI thread.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("ZZZ", "onFailure█" + e.getMessage());
            dialogOCR.dismiss();
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            dialogOCR.dismiss();
            Document doc = Jsoup.parse(response.body().string());
            // Only the text of the div whose id is ocrresult is used; every other part of the page
            // is ignored.
            Elements elements = doc.select("div#ocrresult");
            Log.e("TAG", "select：" + elements.text());
            // 返回结果处理
            Log.e("ZZZ", "Thread:" + Thread.currentThread().getName());
            String result = elements.text();

            final String name, idNumber;
            try {
                // If "姓名: " is missing, indexOf gives -1 and substring throws. Otherwise the 4
                // characters of that label are skipped and the name runs up to "性别".
                String str = result.substring(result.indexOf("姓名: "));
                name = str.substring(4, str.indexOf("性别")).trim();

                str = result.substring(result.indexOf("公民身份号码: "));
                // The label "公民身份号码: " is 8 characters long, so characters 8 to 26 are the
                // 18-character ID number; a shorter tail throws.
                idNumber = str.substring(8, 26).trim();
            } catch (StringIndexOutOfBoundsException e) { // 没认出姓名或身份证号（照片不清楚等），留给手动填写
                Log.e("ZZZ", "ocr█" + result);
                return;
            }

            // Both values are final so the Runnable can capture them; setIDResult runs only when
            // both were found.
            ThreadUtil.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    senderView.setIDResult(name, idNumber);
                }
            });
        }
    };
}
