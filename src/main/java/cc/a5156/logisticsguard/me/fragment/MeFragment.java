/*
 * Shows the logged-in user's page: name, mobile number, a QR code built from the user and an
 * audit-status badge, plus entries that open other screens. Listeners are set once when the view
 * is created. initData runs on every resume, re-reading the user stored under "user" so the page
 * matches the stored data each time it returns to the foreground. One QR bitmap feeds both the
 * inline image and an enlarged dialog, which onDestroy closes if it is showing. Clicks are routed
 * by view id to StartActivity or, for Bluetooth, to a device picker.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_ITI;
import cc.a5156.logisticsguard.common.zxing.encoding.EncodingUtils;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.me.widget.QRCodeDialog;
import cc.a5156.logisticsguard.message.activity.DeviceListActivity;

import com.google.gson.reflect.TypeToken;

public class MeFragment extends BaseFragment implements View.OnClickListener{

	@BindView(R.id.llMeInfo) LinearLayout llMeInfo;
	@BindView(R.id.tvUserName) TextView tvUserName;
	@BindView(R.id.tvPhoneNumber) TextView tvPhoneNumber;
	@BindView(R.id.ivQRCode) ImageView ivQRCode;
	@BindView(R.id.biMyUploads) BaseItem_ITI biMyUploads;
	@BindView(R.id.biMyTemps) BaseItem_ITI biMyTemps;
	@BindView(R.id.biSettings) BaseItem_ITI biSettings;
	@BindView(R.id.tvBluetooth) TextView tvBluetooth;
	@BindView(R.id.llIdInfo) LinearLayout llIdInfo;
	@BindView(R.id.tvIdName) TextView tvIdName;
	@BindView(R.id.ivAuditResult) ImageView ivAuditResult;

	private QRCodeDialog qrCodeDialog;
	private User user;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	private void initData() {
		// The stored JSON is parsed back into a User using a TypeToken for the User type.
		user = GsonUtil.json2Obj(SQLiteUtil.get("user"), new TypeToken<User>() {}.getType());
		tvUserName.setText(user.getUserName());
		tvPhoneNumber.setText(user.getMobile());
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logistics_guard);
		// The QR code encodes user.toString() at 350 by 350, with the app icon bitmap passed in as
		// well.
		Bitmap bitmap = EncodingUtils.createQRCode(user.toString(), 350, 350,bm);
		ivQRCode.setImageBitmap(bitmap);
		// A new dialog is built on every resume with the fresh bitmap; the click on ivQRCode shows
		// whichever dialog was built last.
		qrCodeDialog = new QRCodeDialog(context);
		qrCodeDialog.setQRCode(bitmap);
		// Statuses 0 to 3 each pick a badge, and only status 2 also sets the real name, so for
		// other statuses tvIdName keeps its previous text. Any other code leaves the badge
		// unchanged.
		switch (user.getAuditStatus()) {
		case 0:
			ivAuditResult.setImageResource(R.mipmap.auditstatus_none);
			break;
		case 1:
			ivAuditResult.setImageResource(R.mipmap.auditstatus_ing);
			break;
		case 2:
			tvIdName.setText(user.getTrueName());
			ivAuditResult.setImageResource(R.mipmap.auditstatus_ok);
			break;
		case 3:
			ivAuditResult.setImageResource(R.mipmap.auditstatus_failed);
			break;
		default:
			break;
		}
		
	}

	private void setListener() {
		llMeInfo.setOnClickListener(this);
		biMyUploads.setOnClickListener(this);
		biMyTemps.setOnClickListener(this);
		biSettings.setOnClickListener(this);
		ivQRCode.setOnClickListener(this); 
		llIdInfo.setOnClickListener(this);
		tvBluetooth.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (qrCodeDialog!=null&&qrCodeDialog.isShowing()) {
			qrCodeDialog.dismiss();
			qrCodeDialog=null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llMeInfo:
			StartActivity.getInstance().startMeInfoActivity(context);
			break;
		case R.id.ivQRCode:
			qrCodeDialog.show();
			break;
		case R.id.biMyUploads:
			StartActivity.getInstance().startMyUploadsActivity(context);
			break;
		case R.id.biMyTemps:
			StartActivity.getInstance().startMyTempsActivity(context);
			break;
		case R.id.biSettings:
			StartActivity.getInstance().startSettingsActivity(context);
			break;
		case R.id.llIdInfo:
			StartActivity.getInstance().startRealNameConfirmActivity(context);
			break;
		case R.id.tvBluetooth:
			// 选择蓝牙扫描枪：由HomeActivity接收结果(请求码11)，交给RealNameFragment保存地址
			getActivity().startActivityForResult(new Intent(context, DeviceListActivity.class), 11);
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutID() {
		return R.layout.fragment_me;
	}
}
