/*
 * Shows a stored normal-fetch record read-only and offers an upload button. initData takes the
 * NormalFetch from the intent, fills the sender, article and receiver views from it, and locks
 * them. The button is hidden when the intent says the screen was opened from the upload list.
 * Pressing it calls upload, which shows a horizontal progress dialog and sends the record with
 * uploadCallback; on success the screen returns RESULT_OK. dialogProgress is created in initData and
 * shared by the handler, the callback and upload, so upload must not run before initData.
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
import cc.a5156.logisticsguard.realname.entity.NormalFetch;
import cc.a5156.logisticsguard.realname.view.ArticleViewF1;
import cc.a5156.logisticsguard.realname.view.ReceiverView;
import cc.a5156.logisticsguard.realname.view.SenderView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;

public class NormalFetchActivity extends BaseActivity {

	@BindView(R.id.senderView)
	SenderView senderView;
	@BindView(R.id.articleViewF1)
	ArticleViewF1 articleViewF1;
	@BindView(R.id.receiverView)
	ReceiverView receiverView;
	@BindView(R.id.btUpload)
	Button btUpload;
	private ProgressDialog dialogProgress;
	private NormalFetch normalFetch;
	/**
	 * The handler is created at field initialisation, so it runs on the thread that builds the
	 * activity. Any message, whatever its what value, dismisses the dialog and shows the toast.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dialogProgress.dismiss();
			ToastUtil.showToast(context, "上传成功！");
		};
	};

	@Override
	protected void initData() {
		// This defaults to false, so the upload button stays visible unless the caller sets the
		// extra to true.
		boolean seeUploadList = getIntent().getBooleanExtra("intent_key_tosee_uploadlist", false);
		if (seeUploadList) {
			btUpload.setVisibility(View.GONE);
		}
		dialogProgress = new ProgressDialog(context);
		dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialogProgress.setMax(100);
		// The extra is required: if it is absent, normalFetch is null and the next line throws.
		normalFetch = (NormalFetch) getIntent().getSerializableExtra("intent_key_normarlfetch");
		// Only the head image is optional here. The logistic and package image paths read below
		// must be set.
		if (normalFetch.getHeadImgPath() != null) {
			// 预览身份证
			senderView.setPreview(PublicUtil.getBitmap(new File(normalFetch.getHeadImgPath())));
		}
		senderView.setAddress(normalFetch.getSenderAddr());
		senderView.setIDResult(normalFetch.getSenderName(), normalFetch.getSenderId());
		senderView.setPhone(normalFetch.getSenderPhone());
		articleViewF1.setLogisticNumber(normalFetch.getLogisticNumber());
		Bitmap bitmapLogistic = PublicUtil.getBitmap(new File(normalFetch.getLogisticImgPath()));
		Bitmap bitmapPackage = PublicUtil.getBitmap(new File(normalFetch.getPackageImgPath()));
		articleViewF1.setBitmaps(bitmapLogistic, bitmapPackage);
		articleViewF1.setGoodsType(normalFetch.getPackageType());
		articleViewF1.setGoodsWeight(normalFetch.getPackageWeight());
		articleViewF1.setVolumes(normalFetch.getX(), normalFetch.getY(), normalFetch.getZ(), normalFetch.getVolume());
		articleViewF1.setExceptionType(normalFetch.getExceptionType());
		receiverView.setReceiverName(normalFetch.getReceiverName());
		receiverView.setDestinationMark(normalFetch.getDestinationMark());
		receiverView.setReceiverAddr(normalFetch.getReceiverAddr());
		receiverView.setReceiverPhone(normalFetch.getReceiverPhone());

		senderView.setReadOnly();
		articleViewF1.setReadOnly();
		receiverView.setReadOnly();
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

	private Callback<HttpResponse> uploadCallback = new Callback<HttpResponse>() {

		@Override
		public HttpResponse parseNetworkResponse(Response response) throws IOException {
			// The whole response body is read as a string and parsed with Gson into HttpResponse.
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
			// Only returnCode 200 counts as success, which finishes the activity with RESULT_OK.
			// Any other code keeps the screen open and shows returnMsg.
			if (response.getReturnCode() == 200) {
				ToastUtil.showToast(context, getString(R.string.upload_success));
				setResult(RESULT_OK);
				finish();
			}else{
				ToastUtil.showToast(context, response.getReturnMsg());
			}
		}

		@Override
		public void inProgress(float progress) {
			// progress is a fraction scaled to the dialog's max of 100. For example, 0.375 becomes
			// 37.5 and truncates to 37.
			dialogProgress.setProgress((int) (100 * progress));
		}
	};

	private void upload() {
		PostFormBuilder pfb = OkHttpUtils.post().url("http://192.168.0.120:8080/logistics/embraceReceiptApi/embracePieces")
				.addFile("logistic", "logistic_normal_fetch.png", new File(normalFetch.getLogisticImgPath()))
				.addFile("package", "package_normal_fetch.png", new File(normalFetch.getPackageImgPath()))
				.addParams("data", GsonUtil.obj2Json(normalFetch))
				.addParams("userId", PublicUtil.getUserId() + "");
		// id_image is attached only when the head image path is neither null nor empty.
		if(!TextUtils.isEmpty(normalFetch.getHeadImgPath())) 
			pfb.addFile("id_image", "idimage_normal_fetch.png", new File(normalFetch.getHeadImgPath()));
		
		dialogProgress.show();
		
		pfb.build().execute(uploadCallback);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_normalfetch;
	}
}
