/*
 * Shows the stored user's profile: name, phone, email binding state, a QR code built from the
 * user, sex and signature. initData reads the user saved under "user" in SQLiteUtil, fills the
 * fixed rows, and builds the QR bitmap and both dialogs. onResume reloads the signature every time
 * the screen comes back. onActivityResult refreshes the avatar thumbnail or the email row when the
 * screen it launched returns RESULT_OK. The email row sends hasBindEmail to EmailBindActivity, so
 * setEmailItemText must have run before that click.
 */
package cc.a5156.logisticsguard.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_TT;
import cc.a5156.logisticsguard.common.widget.CommonChooseDialog;
import cc.a5156.logisticsguard.common.zxing.encoding.EncodingUtils;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.me.widget.QRCodeDialog;

import com.google.gson.reflect.TypeToken;

public class MeInfoActivity extends BaseActivity implements CommonChooseDialog.ChooseResult {

    @BindView(R.id.llMeHead)
    LinearLayout llMeHead;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.ttUserName)
    BaseItem_TT ttUserName;
    @BindView(R.id.ttPhoneNumber)
    BaseItem_TT ttPhoneNumber;
    @BindView(R.id.ttEmail)
    BaseItem_TT ttEmail;
    @BindView(R.id.llMeQRCode)
    LinearLayout llMeQRCode;
    @BindView(R.id.meinfo_ivqrcode)
    ImageView meinfo_ivqrcode;
    @BindView(R.id.llMeSex)
    LinearLayout llMeSex;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.llMeSignature)
    LinearLayout llMeSignature;
    @BindView(R.id.tvSignature)
    TextView tvSignature;

    /**
     * Set only in setEmailItemText: true when the stored user has a non-empty email.
     */
    private boolean hasBindEmail;
    private User user;
    private QRCodeDialog qrCodeDialog;
    private CommonChooseDialog commonChooseDialog;
    /**
     * The same array is handed to the choose dialog, so the index it reports maps straight back
     * into it.
     */
    private String[] arrSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        String json_user = SQLiteUtil.get("user");
        // The JSON is parsed without a null check, so this screen requires a user to be saved
        // under "user" before it opens.
        user = GsonUtil.json2Obj(json_user, new TypeToken<User>() {
        }.getType());
        String userName = user.getUserName();
        String mobile = user.getMobile();
        ttUserName.setRightText(userName);
        ttPhoneNumber.setRightText(mobile);

        // Encodes user.toString() into a 350 by 350 bitmap, with the app icon passed as the logo
        // argument; that one bitmap serves both the inline image and the enlarged dialog.
        Bitmap qr_bitmap = EncodingUtils.createQRCode(user.toString(), 350, 350, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logistics_guard));
        meinfo_ivqrcode.setImageBitmap(qr_bitmap);

        qrCodeDialog = new QRCodeDialog(context);
        qrCodeDialog.setQRCode(qr_bitmap);

        commonChooseDialog = new CommonChooseDialog(context);
        arrSex = getResources().getStringArray(R.array.sex);
        commonChooseDialog.setData(arrSex);
        commonChooseDialog.setChooseResult(this);

        setEmailItemText();
    }

    private void setEmailItemText() {
        // 修改邮箱后返回此界面时，重新查看邮箱是否为空
        String json_user = SQLiteUtil.get("user");
        // This also replaces the user field, so later reads in this activity see the updated
        // record.
        user = GsonUtil.json2Obj(json_user, new TypeToken<User>() {
        }.getType());
        if (TextUtils.isEmpty(user.getEmail())) {
            ttEmail.setRightText("未绑定");
            hasBindEmail = false;
        } else {
            ttEmail.setRightText(user.getEmail());
            hasBindEmail = true;
        }
    }

    @Override
    protected void setListener() {
        llMeHead.setOnClickListener(this);
        meinfo_ivqrcode.setOnClickListener(this);
        llMeSex.setOnClickListener(this);
        llMeSignature.setOnClickListener(this);
        ttEmail.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume rather than once in initData, so a signature saved in
        // MeSignatureActivity shows when the user returns. A missing key falls back to the
        // unfilled text.
        String signature = SQLiteUtil.get("signature");
        if (signature == null) {
            signature = getString(R.string.unfilled);
        }
        tvSignature.setText(signature);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMeHead:
                // Request code 13 is matched in onActivityResult to receive the thumbnail.
                PublicUtil.takePicture_Thumbnail(this, 13);
                break;
            case R.id.ttEmail:
                // Request code 18 pairs with the case in onActivityResult that reloads the email
                // row.
                Intent intent = new Intent(this, EmailBindActivity.class).putExtra("intent_key_hasbindemail", hasBindEmail);
                startActivityForResult(intent, 18);
                break;
            case R.id.meinfo_ivqrcode:
                qrCodeDialog.show();
                break;
            case R.id.llMeSex:
                commonChooseDialog.show();
                break;
            case R.id.llMeSignature:
                StartActivity.getInstance().startMeSignatureActivity(context);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the views unchanged.
        switch (requestCode) {
            case 13:
                if (resultCode == RESULT_OK) {
                    ivHead.setImageBitmap(PublicUtil.getThumbnailBitmapOnActivityResult(data));
                }
                break;
            case 18:
                if (resultCode == RESULT_OK) {
                    setEmailItemText();
                }
                break;
        }
    }

    @Override
    public void onChooseResult(int which) {
        // which indexes arrSex, the array the dialog was given; this only updates the label.
        tvSex.setText(arrSex[which]);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_meinfo;
    }
}
