/*
 * Handles a contract-customer pickup. ContractView holds the business code, customer and address,
 * and ArticleViewF2 holds the waybill numbers, goods data and inspection photos. Save and upload
 * both pass check() first, then build one ContractFetch snapshot from the two views. Save appends
 * that snapshot to the JSON list cached in SQLiteUtil under "contract_fetch_list" and clears the
 * form. Upload posts the snapshot with the two photos as a multipart form, and uploadCallback
 * drives dialogProgress. Camera results come back through handleActivityResult, which writes each
 * thumbnail to the path ArticleViewF2 reports, so a saved record or an upload points at those same
 * files.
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
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.Temp;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;
import cc.a5156.logisticsguard.realname.view.ArticleViewF2;
import cc.a5156.logisticsguard.realname.view.ContractView;
import cc.a5156.logisticsguard.realname.widget.LawDialog;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * FragmentF2 实名快递发货
 */

public class RealNameFragmentF2 extends RealNameBaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onViewCreated through the generated binding class, so these
     * are null before that call and after unbind.
     */
    @BindView(R.id.contractView)
    ContractView contractView;
    @BindView(R.id.articleViewF2)
    ArticleViewF2 articleViewF2;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.btUpload)
    Button btUpload;
    /**
     * Besides the dialog itself, onDestroy uses a non-null lawDialog as the condition for
     * dismissing dialogProgress.
     */
    private LawDialog lawDialog;
    /**
     * Indeterminate dialog with the recognizing text, built in init.
     */
    private ProgressDialog progressDialog;
    /**
     * Horizontal 0 to 100 bar that upload shows and uploadCallback updates and dismisses.
     */
    private ProgressDialog dialogProgress;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment; any
     * message posted to it dismisses the bar and toasts success.
     */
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
        // Binding must come before init, because init dereferences contractView and articleViewF2
        // and would throw NullPointerException on unbound fields.
        ButterKnife.bind(this, view);
        init();
        setListener();
    }

    private void init() {
        lawDialog = new LawDialog(context);
        // Prefills the address with the last known location; onLocationChanged refreshes it later.
        contractView.setAddress(Temp.location);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.recognizing));
        dialogProgress = new ProgressDialog(context);
        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Max 100 matches inProgress, which scales the 0 to 1 progress fraction by 100.
        dialogProgress.setMax(100);
    }

    private void setListener() {
        btSave.setOnClickListener(this);
        btUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btSave and btUpload register this listener, and any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.btSave:
                save();
                break;

            case R.id.btUpload:
                upload();
                break;
        }
    }

    private void save() {
        if (!check()) {
            return;
        }
        ToastUtil.showToast(context, "缓存成功");
        // Reads the whole cached list, adds one entry and writes the whole list back. If the
        // lookup parses to null, a new list is started, so the first save creates the key.
        List<ContractFetch> contractFetchList = GsonUtil.json2Obj(SQLiteUtil.get("contract_fetch_list"), new TypeToken<List<ContractFetch>>() {
        }.getType());
        if (contractFetchList == null) {
            contractFetchList = new ArrayList<>();
        }
        // Plain append with no duplicate check, so saving the same form twice stores two entries.
        contractFetchList.add(createContractFetch());
        SQLiteUtil.save("contract_fetch_list", GsonUtil.obj2Json(contractFetchList));
        // Clears only after the record is built, because createContractFetch reads the live view
        // values.
        clear();
    }

    private void clear() {
        contractView.clear();
        articleViewF2.clear();
    }

    /**
     * Unlike save, upload does not clear the form, so the same entry can still be saved or sent
     * again.
     */
    private void upload() {
        if (!check()) {
            return;
        }

        // Shown before the request starts so that inProgress updates a visible bar.
        dialogProgress.show();
        // 运单号和照片上传到合约揽收接口，结果在uploadCallback中处理
        OkHttpUtils.post()
                .url("http://192.168.0.120:8080/logistics/embraceReceiptApi/embracePiecesByContrace")
                .addFile("logistic", "logistic_normal_fetch.png", new File(articleViewF2.getLogisticImgPath()))
                .addFile("package", "package_normal_fetch.png", new File(articleViewF2.getPackageImgPath()))
                .addParams("data", GsonUtil.obj2Json(createContractFetch()))
                .addParams("userId", PublicUtil.getUserId() + "")
                .build().execute(uploadCallback);
    }


    /**
     * Copies the current view values into a new object each call. Save and upload each build their
     * own, so fetchTime (epoch milliseconds at the call) differs between them. Image fields hold
     * file paths, not image data.
     */
    @NonNull
    private ContractFetch createContractFetch() {
        ContractFetch contractFetch = new ContractFetch();
        contractFetch.setSenderCode(contractView.getContractCode());
        contractFetch.setLogisticImgPath(articleViewF2.getLogisticImgPath());
        contractFetch.setPackageImgPath(articleViewF2.getPackageImgPath());

        contractFetch.setSenderName(contractView.getSenderName());
        contractFetch.setSenderAddr(contractView.getAddr());
        contractFetch.setSenderPhone(contractView.getPhone());
        contractFetch.setLogisticNumbers(articleViewF2.getLogisticNumberList());
        contractFetch.setPackageType(articleViewF2.getGoodsType());
        contractFetch.setPackageWeight(articleViewF2.getPackageWeight());

        contractFetch.setX(articleViewF2.getX());
        contractFetch.setY(articleViewF2.getY());
        contractFetch.setZ(articleViewF2.getZ());
        contractFetch.setVolume(articleViewF2.getVolume());
        contractFetch.setExceptionType(articleViewF2.getExceptionType());
        contractFetch.setFetchTime(System.currentTimeMillis());
        return contractFetch;
    }

    /**
     * Checks run in this order and stop at the first failure, so with both business code and
     * customer empty only the business-code toast appears. The last check requires ArticleViewF2
     * to report the photo inspection as done.
     */
    private boolean check() {
        if (TextUtils.isEmpty(contractView.getContractCode())) {
            ToastUtil.showToast(context, "请填写商务代码");
            return false;
        }
        if (TextUtils.isEmpty(contractView.getSenderName())) {
            ToastUtil.showToast(context, "请填写合约客户");
            return false;
        }
        if (TextUtils.isEmpty(contractView.getAddr())) {
            ToastUtil.showToast(context, "请填写寄件地址");
            return false;
        }
        if (TextUtils.isEmpty(articleViewF2.getStartLogisticNumber())) {
            ToastUtil.showToast(context, "请填写运单号");
            return false;
        }
        if (!articleViewF2.hasDone()) {
            ToastUtil.showToast(context, "请验视拍照");
            return false;
        }
        return true;
    }

    /**
     * The library first calls parseNetworkResponse to turn the body JSON into an HttpResponse,
     * then passes that object to onResponse; transport failures go to onError instead.
     */
    private com.zhy.http.okhttp.callback.Callback<HttpResponse> uploadCallback = new com.zhy.http.okhttp.callback.Callback<HttpResponse>() {
        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            return GsonUtil.json2Obj(response.body().string(), HttpResponse.class);
        }

        @Override
        public void inProgress(float progress) {
            // Fraction to percent, for example 0.5 gives 50. The int cast truncates, so 0.999
            // shows 99.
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
            // returnCode is the application code inside the JSON body, not the HTTP status. Any
            // value other than 200 shows the server's returnMsg.
            if (response.getReturnCode() == 200) {
                ToastUtil.showToast(context, getString(R.string.upload_success));
            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing lawDialog makes a second pass skip this block.
        if (lawDialog != null) {
            lawDialog.dismiss();
            lawDialog = null;
            dialogProgress.dismiss(); // 上传中离开时，进度框随页面关闭
        }
    }

    /**
     * Public hook so the host can push a new Temp.location into the address field after the view
     * exists.
     */
    public void onLocationChanged() {
        contractView.setAddress(Temp.location);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDefaultAdapter returns null on devices without Bluetooth, so the warning repeats on
        // every onStart there.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(context, getString(R.string.no_bluetooth), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    void setScanResult(String result) {
        // A scanned barcode becomes the waybill number.
        articleViewF2.setLogisticNumber(result);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 12, 13 and 14 are accepted here but change nothing on this screen.
        switch (requestCode) {


            case 12:
                break;

            case 13:
                break;

            case 14:
                break;

            case 19:
                // The thumbnail is written to the logistic image path before the preview is set,
                // so the file upload sends and the path save records both hold this photo.
                Bitmap logisticPhoto = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF2.getLogisticImgPath(), logisticPhoto);
                articleViewF2.setReturnPic(logisticPhoto, requestCode);
                break;

            case 20: {
                // Same flow as code 19, but for the package photo path.
                Bitmap packagePhoto = PublicUtil.getThumbnailBitmapOnActivityResult(data);
                PublicUtil.saveImage(articleViewF2.getPackageImgPath(), packagePhoto);
                articleViewF2.setReturnPic(packagePhoto, requestCode);
                break;
            }

        }
    }

    @Override
    public int getLayoutID() {
        // Layout resource for this screen, returned to the base fragment.
        return R.layout.fragment_realname_f2;
    }
}
