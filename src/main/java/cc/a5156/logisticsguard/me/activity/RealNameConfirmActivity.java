/*
 * Collects the user's real-name verification details and posts them, with front and back photos of
 * the ID card, as one multipart request. The details are role, company, zone, logistics net, ID
 * name and ID number. initData builds the role, company and location pickers and fills the company
 * and province lists from the local cache. It asks the server only when a cached list is missing
 * or empty, and saves the fetched list back to the cache. Picker callbacks and activity results
 * write into the activity's fields, and commit reads them. Once the server accepts, the stored
 * user's audit status becomes 1 and the submit button is disabled.
 */
package cc.a5156.logisticsguard.me.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.entity.HttpResponse;
import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_TEI;
import cc.a5156.logisticsguard.common.view.BaseItem_TTI;
import cc.a5156.logisticsguard.common.view.WatermarkImageView;
import cc.a5156.logisticsguard.common.widget.CommonChooseDialog;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.me.entity.Company;
import cc.a5156.logisticsguard.me.entity.LogisticNet;
import cc.a5156.logisticsguard.me.entity.Province;
import cc.a5156.logisticsguard.me.http.MeHttp;
import cc.a5156.logisticsguard.me.widget.CompanyDialog;
import cc.a5156.logisticsguard.me.widget.LocationPopupWindow;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 实名认证
 */
public class RealNameConfirmActivity extends BaseActivity
        implements CommonChooseDialog.ChooseResult , LocationPopupWindow.LocationSelectListener{
    @BindView (R.id.ttiRole)
    BaseItem_TTI ttiRole;

    @BindView (R.id.ttiCompany)
    BaseItem_TTI ttiCompany;

    @BindView (R.id.ttiZone)
    BaseItem_TTI ttiZone;

    @BindView (R.id.ttiNets)
    BaseItem_TTI ttiNets;

    @BindView (R.id.ivFront)
    WatermarkImageView ivFront;

    @BindView (R.id.ivBack)
    WatermarkImageView ivBack;

    @BindView (R.id.teiIdName)
    BaseItem_TEI teiIdName;

    @BindView (R.id.teiIdNumber)
    BaseItem_TEI teiIdNumber;

    @BindView (R.id.btCommit)
    Button btCommit;

    /**
     * Labels shown in the role dialog, loaded from R.array.role; onChooseResult indexes it by the
     * chosen position.
     */
    private String[] arrRole;

    /**
     * Role code sent to the server; it stays "3" until the role dialog picks another entry (see
     * onChooseResult).
     */
    private String role = "3";
    /**
     * companyId, locationId and netId stay -1 until a company, zone or net is picked; commit does
     * not check them, so an unpicked one is posted as "-1".
     */
    private long companyId = -1;
    private long locationId = -1;
    private long netId = -1;
    private CompanyDialog companyDialog;
    private CommonChooseDialog roleDialog;
    private LocationPopupWindow locationPopupWindow;
    private HashMap<String, String> mapLocation;

    /**
     * Both photo buttons use request code 14, so this flag, set just before the camera starts, is
     * what tells onActivityResult which side came back.
     */
    private boolean isFront;
    /**
     * Fixed paths the camera writes to; a retake overwrites the same file, and commit uploads the
     * files at these paths rather than the in-memory bitmaps.
     */
    private String frontPath = Constant.DIR_PARENT + "front" + ".png";
    private String backPath = Constant.DIR_PARENT + "back" + ".png";
    /**
     * Non-null only after a photo came back with RESULT_OK; commit uses them as proof that each
     * side was taken.
     */
    private Bitmap bitmapFront, bitmapBack;

    private UploadCallback uploadCallback = new UploadCallback();
    private ProgressDialog progressDialog;

    private Bitmap watermark;

    /**
     * Receives the province list when the cache had none. A return code of 0 only shows the server
     * message; any other code caches the list under "provinces" and hands it to the location
     * picker.
     */
    private OkHttpClientManager.ResultCallback< HttpResponseArray<Province> > provinceCallback = new OkHttpClientManager.ResultCallback<HttpResponseArray<Province>>() {
        @Override
        public void onError(Request request, Exception e) {
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponseArray<Province> response) {
            if (response.getReturnCode() == 0) {
                ToastUtil.showToast(context, response.getReturnMsg());
                return;
            }
            List<Province> provinces = response.getData();
            String json = GsonUtil.obj2Json(provinces);
            SQLiteUtil.save("provinces", json);
            locationPopupWindow.setData(provinces);

        }
    };

    /**
     * Company counterpart of provinceCallback: return code 0 shows the message, any other code
     * fills the company dialog and caches the list under "logistics_companies", so later visits
     * skip the request.
     */
    private OkHttpClientManager.ResultCallback<HttpResponseArray<Company>> callback = new OkHttpClientManager.ResultCallback<HttpResponseArray<Company>>() {
        @Override
        public void onError(Request request, Exception e) {
            Log.e("ZZZ", "onError:" + e.getMessage());
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponseArray<Company> response) {

            if (response.getReturnCode() == 0) {
                ToastUtil.showToast(context, response.getReturnMsg());
                return;
            }
            List<Company> companies = response.getData();
            companyDialog.setData(companies);
            String json = GsonUtil.obj2Json(companies);
            SQLiteUtil.save("logistics_companies", json);
            Log.e("ZZZ", response.toString());
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_realname_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // One decoded watermark bitmap is shared by both photo views.
        watermark = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);
        ivFront.setWatermark(watermark);
        ivBack.setWatermark(watermark);
        // Horizontal style with a maximum of 100, so UploadCallback.inProgress can pass a whole
        // percentage.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);

        // The dialog must exist before the company request below, because callback.onResponse
        // calls companyDialog.setData.
        companyDialog = new CompanyDialog(context);
        companyDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is kept for commit and for the intent that opens the net picker.
                companyId = companyDialog.getCompanyId(position);
                ttiCompany.setMidText(companyDialog.getCompanyName(position));
                companyDialog.dismiss();
            }
        });

        // Cache first: a null or empty cached list triggers MeHttp.getCompany; otherwise the
        // cached list is used and no request is made.
        List<Company> companies = GsonUtil.json2Obj(SQLiteUtil.get("logistics_companies")
                , new TypeToken<List<Company>>(){}.getType());

        if (companies == null || companies.isEmpty()) {
            MeHttp.getCompany(callback);
        } else {
            companyDialog.setData(companies);
        }

        roleDialog = new CommonChooseDialog(context);
        arrRole = getResources().getStringArray(R.array.role);
        roleDialog.setData(arrRole);
        roleDialog.setChooseResult(this);

        // Created before getProvince for the same reason as companyDialog, because
        // provinceCallback writes into it.
        locationPopupWindow = new LocationPopupWindow(this);
        locationPopupWindow.setLocationListener(this);

        List<Province> provinces = GsonUtil.json2Obj(SQLiteUtil.get("provinces")
                , new TypeToken<List<Province>>(){}.getType());

        if (provinces == null || provinces.isEmpty()) {
            MeHttp.getProvince(provinceCallback);
        } else {
            locationPopupWindow.setData(provinces);
        }

        // The button's initial state comes from the locally stored user, not from the server.
        updateSubmitButton(PublicUtil.getUser().getAuditStatus());
    }

    @Override
    protected void setListener() {
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ttiRole.setOnClickListener(this);
        ttiCompany.setOnClickListener(this);
        ttiZone.setOnClickListener(this);
        ttiNets.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ttiRole:
                roleDialog.show();
                break;
            case R.id.ttiCompany:
                companyDialog.show();
                break;
            case R.id.ttiZone:
                locationPopupWindow.showAtLocation((View) findViewById(R.id.rootView)
                        , Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ttiNets:
                // Passes the current company and location ids, which are -1 if not yet picked; the
                // chosen net comes back through onActivityResult with request code 17.
                Intent intent = new Intent(context, LogisticNetsActivity.class);
                intent.putExtra("intent_key_companyid", companyId);
                intent.putExtra("intent_key_locationid", locationId);
                startActivityForResult(intent, 17);
                break;
            case R.id.ivFront:
                isFront = true;
                // The camera is told to write the full-size image to frontPath; the result arrives
                // in onActivityResult as request 14.
                PublicUtil.takePicture_Original(this, 14, frontPath);
                break;
            case R.id.ivBack:
                isFront = false;
                PublicUtil.takePicture_Original(this, 14, backPath);
                break;
            case R.id.btCommit:
                commit();
                break;
        }

    }

    /**
     * Checks role, ID name, ID number, front photo and back photo in that order and stops with a
     * toast at the first gap; company, zone and net are not checked. The request runs
     * asynchronously, and UploadCallback closes the progress dialog shown here on either outcome.
     */
    private void commit() {
        if(TextUtils.isEmpty(ttiRole.getMidText())) {
            ToastUtil.showToast(context, "请填写公司身份");
            return;
        }

        if(TextUtils.isEmpty(teiIdName.getMidText())) {
            ToastUtil.showToast(context, "请填写证件姓名");
            return;
        }

        if(TextUtils.isEmpty(teiIdNumber.getMidText())) {
            ToastUtil.showToast(context, "请填写证件号码");
            return;
        }

        if (bitmapFront == null) {
            ToastUtil.showToast(context, "请拍摄身份证正面照");
            return;
        }

        if (bitmapBack == null) {
            ToastUtil.showToast(context, "请拍摄身份证反面照");
            return;
        }

        progressDialog.show();

        // Multipart form: the user id and the three picked ids are sent as decimal strings, and
        // the two photos are attached from frontPath and backPath under the part names front and
        // back.
        OkHttpUtils.post().url("http://192.168.0.120:8080/logistics/userCenter/realNameAuth")
                .addParams("userId", PublicUtil.getUserId() + "")
                .addParams("role", role)
                .addParams("companyId", companyId + "")
                .addParams("locationId", locationId + "")
                .addParams("netId", netId + "")
                .addParams("idName", teiIdName.getMidText())
                .addParams("idNumber", teiIdNumber.getMidText())
                .addFile("front", "front.png", new File(frontPath))
                .addFile("back", "back.png", new File(backPath))
                .build().execute(uploadCallback);

    }

    /**
     * On any message, closes the progress dialog, marks the stored user with audit status 1 and
     * closes the screen.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            ToastUtil.showToast(context, "提交成功！");

            User user = PublicUtil.getUser();
            user.setAuditStatus(1);
            PublicUtil.saveUser(user);
            RealNameConfirmActivity.this.finish();
        }
    };

    /**
     * Statuses 0 and 3 show the commit label and leave the enabled state as it is; 1 and 2 show
     * their status label and disable the button; any other value changes nothing.
     */
    private void updateSubmitButton(int status){
        switch (status) {
            case 0: // 未提交审核
                btCommit.setText(getString(R.string.realname_confirm_commit));
                break;
            case 1: // 审核中
                btCommit.setText(getString(R.string.audit_ing));
                btCommit.setEnabled(false);
                break;
            case 2: // 已认证
                btCommit.setText(getString(R.string.audit_OK));
                btCommit.setEnabled(false);
                break;
            case 3: // 审核失败
                btCommit.setText(getString(R.string.realname_confirm_commit));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so cancelling a retake keeps the earlier bitmap and file
        // state.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 17:
                // Expects the net picker to return a LogisticNet in this extra; its company net id
                // becomes netId for commit.
                LogisticNet logisticNet = (LogisticNet) data.getSerializableExtra("intent_key_logisticnet");
                netId = logisticNet.getCompanyNetId();
                ttiNets.setMidText(logisticNet.getNetName());
                break;
            case 16:
                // Only shows province plus city from the returned map; commit sends locationId,
                // which is set in onLocationSelected.
                mapLocation = (HashMap<String, String>) data.getSerializableExtra("intent_key_location");
                ToastUtil.showToast(context, mapLocation.get("province") + mapLocation.get("city"));
                break;
            case 14:
                // isFront picks the path to read and the view to update; the file at that path is
                // what commit later uploads.
                if (isFront) {
                    bitmapFront = PublicUtil.getOriginalBitmapOnActivityResultNotDelete(frontPath);
                    ivFront.setImageBitmap(bitmapFront, false);
                } else {
                    bitmapBack = PublicUtil.getOriginalBitmapOnActivityResultNotDelete(backPath);
                    ivBack.setImageBitmap(bitmapBack, false);
                }
                break;
        }
    }

    @Override
    public void onChooseResult(int which) {
        // Position 0 maps to role "3" and any other position to "2"; for example which = 1 gives
        // "2". The label shown is the array entry at the same position.
        role = which == 0 ? "3" : "2";
        ttiRole.setMidText(arrRole[which]);
    }

    @Override
    public void onLocationSelected(String address, long locationId) {
        // Set by LocationPopupWindow; commit sends this id and the net picker receives it.
        this.locationId = locationId;
        ttiZone.setMidText(address);
    }

    /**
     * Handles the commit request: it turns the body into an HttpResponse, drives the progress bar,
     * and closes the progress dialog on both error and response.
     */
    private class UploadCallback extends com.zhy.http.okhttp.callback.Callback<HttpResponse> {

        @Override
        public HttpResponse parseNetworkResponse(Response response) throws IOException {
            // The body is read as one string and converted with Gson before onResponse receives
            // the object.
            String string = response.body().string();
            return GsonUtil.json2Obj(string, HttpResponse.class);
        }

        @Override
        public void inProgress(float progress) {
            // progress is a fraction; for example 0.456 becomes 45, because the int cast
            // truncates.
            progressDialog.setProgress((int) (progress * 100));
        }

        @Override
        public void onError(Request request, Exception e) {
            progressDialog.dismiss();
            ToastUtil.showToast(context, e.getMessage());
        }

        @Override
        public void onResponse(HttpResponse response) {
            progressDialog.dismiss();
            // Only code 200 counts as accepted. Status 1 is then stored locally and the button is
            // disabled, but the screen stays open.
            if (response.getReturnCode() == 200) {
                ToastUtil.showToast(context, getString(R.string.commit_success));

                User user = PublicUtil.getUser();
                user.setAuditStatus(1);
                updateSubmitButton(1);
                PublicUtil.saveUser(user);

            } else {
                ToastUtil.showToast(context, response.getReturnMsg());
            }
        }
    }
}
