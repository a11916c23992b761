/*
 * Compound view for the sender's identity. It inflates senderview into itself, binds its fields,
 * and starts a photo when the ID image is tapped. The result is not handled here: setPreview and
 * setIDResult are the entry points for the bitmap and for the recognized name and number. Getters
 * read the current field text, clear resets everything except the address, and setReadOnly
 * disables editing.
 */
package cc.a5156.logisticsguard.realname.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;

/**
 * 身份信息栏：身份证照片(点击拍照，识别出姓名和身份证号)、姓名、身份证号、地址、电话
 */
public class SenderView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.ivIdImage)
    ImageView ivIdImage;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdNumber)
    EditText etIdNumber;
    @BindView(R.id.addressItem)
    AddressItem addressItem;
    @BindView(R.id.phoneItem)
    PhoneItem phoneItem;

    /**
     * Set only when the view sits in a HomeActivity; otherwise it stays null.
     */
    private Activity activity;

    private String headImgPath;    //身份证照片的保存路径，拍照时生成
    /**
     * True only after setPreview has saved a photo taken through this view. getHeadImgPath depends
     * on it.
     */
    private boolean hasIdImage;    //照片是否已拍好并保存

    public SenderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 拍照结果由HomeActivity交给实名页面处理
        if (context instanceof HomeActivity) {
            activity = (Activity) context;
        }
        inflate(context, R.layout.senderview, this);
        ButterKnife.bind(this);

        ivIdImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivIdImage:
                // 拍身份证，结果(请求码13)保存到Constant.picPath并上传识别
                headImgPath = Constant.DIR_PARENT + "Imgs/PhotoCheck/" + System.currentTimeMillis() + "_idimage.png";
                PublicUtil.takePicture_Thumbnail(activity, 13);
                break;
        }
    }

    /**
     * 显示身份证照片；拍照得到的照片同时保存到headImgPath
     */
    public void setPreview(Bitmap bitmap) {
        ivIdImage.setImageBitmap(bitmap);
        // When headImgPath is null because there was no prior tap, the bitmap is only displayed,
        // not saved, and hasIdImage keeps its value.
        if (headImgPath != null) {
            PublicUtil.saveImage(headImgPath, bitmap);
            hasIdImage = true;
        }
    }

    public void setIDResult(String name, String idNumber) {
        etName.setText(name);
        etIdNumber.setText(idNumber);
    }

    public boolean hasIdImage() {
        return hasIdImage;
    }

    public String getHeadImgPath() {
        // Returns null until a photo has been saved, even if a tap has already set headImgPath.
        return hasIdImage ? headImgPath : null;
    }

    public String getIdName() {
        return etName.getText().toString();
    }

    public String getIdNumber() {
        return etIdNumber.getText().toString();
    }

    public void setAddress(String address) {
        addressItem.setAddress(address);
    }

    public String getAddr() {
        return addressItem.getAddress();
    }

    public void setPhone(String phone) {
        phoneItem.etPhone.setText(phone);
    }

    public String getPhone() {
        return phoneItem.etPhone.getText().toString();
    }

    /**
     * 地址来自当前定位，清空时保留
     */
    public void clear() {
        ivIdImage.setImageResource(R.mipmap.add_pic);
        // Resetting both the path and the flag means the next photo needs a new tap before it is
        // saved.
        headImgPath = null;
        hasIdImage = false;
        etName.setText("");
        etIdNumber.setText("");
        phoneItem.etPhone.setText("");
    }

    public void setReadOnly() {
        ivIdImage.setEnabled(false);
        etName.setEnabled(false);
        etIdNumber.setEnabled(false);
        addressItem.etAddress.setEnabled(false);
        phoneItem.etPhone.setEnabled(false);
    }
}
