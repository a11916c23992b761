/*
 * Three receipt tiles: two photos taken through PublicUtil with request codes 21 and 22, and a
 * signature captured in a SignDialog. A photo tap stores a fresh timestamped path and starts the
 * capture, and the host passes the result back to setReturnPic, which shows it and sets that
 * photo's flag. The signature returns through onSignComplete, which saves it to its own path
 * before showing it. The flags report what has been captured; clear resets images and flags but
 * keeps the last paths.
 */
package cc.a5156.logisticsguard.realname.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.realname.widget.SignDialog;

public class LogisticPhotoItem2 extends LinearLayout implements View.OnClickListener, SignDialog.OnSignCompleteListener {

    @BindView(R.id.ivAdd1)
    ImageView ivAdd1;
    @BindView(R.id.ivAdd2)
    ImageView ivAdd2;
    @BindView(R.id.ivAdd3)
    ImageView ivAdd3;

    /**
     * Created once per item and reused for every signature tap.
     */
    private SignDialog signDialog;

    /**
     * Each flag turns true only once its image has come back; clear sets all three to false.
     */
    private boolean hasWaijingzhaopian, hasHuowuwaiguan, hasOther;


    private Activity activity;

    private String path_waijingzhaopian_receipt, path_huowuwaiguan_receipt, path_other_receipt;

    public LogisticPhotoItem2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof HomeActivity) {
            activity = (Activity) context;
        }
        inflate(context, R.layout.item_logistic_photo2, this);
        ButterKnife.bind(this);

        // The listener routes the finished signature back into this item.
        signDialog = new SignDialog(context);
        signDialog.setOnSignCompleteListener(this);

        ivAdd1.setOnClickListener(this);
        ivAdd2.setOnClickListener(this);
        ivAdd3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdd1:
                // Each tap makes a new millisecond-stamped name, so retaking a photo replaces the
                // stored path.
                path_waijingzhaopian_receipt = Constant.DIR_PARENT + "Imgs/PhotoCheck/" + System.currentTimeMillis() + "_waijing.png";
                PublicUtil.takePicture_Thumbnail(activity, 21);
                break;
            case R.id.ivAdd2:
                path_huowuwaiguan_receipt = Constant.DIR_PARENT + "Imgs/PhotoCheck/" + System.currentTimeMillis() + "_huowu.png";
                PublicUtil.takePicture_Thumbnail(activity, 22);
                break;
            case R.id.ivAdd3:
                // No path is made here; the signature path is created in onSignComplete once
                // drawing is done.
                signDialog.show();
                break;
        }
    }

    public void setReturnPic(Bitmap bitmap, int requestCode) {

        // Codes other than 21 and 22 are ignored, leaving the images and flags unchanged.
        switch (requestCode) {
            case 21:
                ivAdd1.setImageBitmap(bitmap);
                hasWaijingzhaopian = true;
                break;
            case 22:
                ivAdd2.setImageBitmap(bitmap);
                hasHuowuwaiguan = true;
                break;
        }
    }

    public boolean hasWaijingzhaopian() {
        return hasWaijingzhaopian;
    }


    public boolean hasHuowuwaiguan() {
        return hasHuowuwaiguan;
    }


    public boolean hasOther() {
        return hasOther;
    }

    public void clear() {
        ivAdd1.setImageResource(R.mipmap.add_pic);
        ivAdd2.setImageResource(R.mipmap.add_pic);
        ivAdd3.setImageResource(R.mipmap.sign);
        hasWaijingzhaopian = hasHuowuwaiguan = hasOther = false;
    }

    public String getWaijingzhaopianPath() {
        return path_waijingzhaopian_receipt;
    }

    public String getHuowuImg() {
        return path_huowuwaiguan_receipt;
    }

    public String getOtherImg() {
        return path_other_receipt;
    }

    /**
     * A null argument keeps that tile's current image, and the flags are not changed.
     */
    public void setBitmaps(Bitmap waijingBitmap,Bitmap huowuBitmap,Bitmap otherBitmap){

        if(waijingBitmap!=null)ivAdd1.setImageBitmap(waijingBitmap);
        if(huowuBitmap!=null)ivAdd2.setImageBitmap(huowuBitmap);
        if(otherBitmap!=null)ivAdd3.setImageBitmap(otherBitmap);

    }

    public void setReadOnly(){
        ivAdd1.setEnabled(false);
        ivAdd2.setEnabled(false);
        ivAdd3.setEnabled(false);
    }

    @Override
    public void onSignComplete(Bitmap bitmap) {
        // The signature path is set only on completion and the bitmap is passed to
        // PublicUtil.saveImage with it, so getOtherImg reflects the last finished signature.
        path_other_receipt = Constant.DIR_PARENT + "Imgs/PhotoCheck/" + System.currentTimeMillis() + "_other.png";
        PublicUtil.saveImage(path_other_receipt, bitmap);
        ivAdd3.setImageBitmap(bitmap);
        hasOther = true;
    }
}
