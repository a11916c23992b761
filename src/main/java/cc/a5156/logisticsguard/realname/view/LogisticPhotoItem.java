/*
 * Two tap targets for waybill photos. A tap records a fresh timestamped path for that photo and
 * asks PublicUtil to take a picture with request code 19 or 20. The host later hands the bitmap
 * back through setReturnPic with the same code, which shows it and marks that photo as taken.
 * hasDone needs both photos, and clear resets the images and flags but keeps the last paths.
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

/**
 * 运单照片
 */
public class LogisticPhotoItem extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.ivAdd1)
    ImageView ivAdd1;
    @BindView(R.id.ivAdd2)
    ImageView ivAdd2;

    /**
     * Set only by setReturnPic and reset by clear; hasDone is true only when both are set.
     */
    private boolean hasLogistic, hasPackage;

    private Activity activity;

    public String getLogisticImgPath() {
        return path_logistic_normal_fetch;
    }

    private String path_logistic_normal_fetch;
    private String path_package_normal_fetch;

    public LogisticPhotoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // activity stays null when the context is not a HomeActivity, and the picture requests
        // then receive that null.
        if (context instanceof HomeActivity) {
            activity = (Activity) context;
        }
        inflate(context, R.layout.item_logistic_photo, this);
        ButterKnife.bind(this);

        ivAdd1.setOnClickListener(this);
        ivAdd2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdd1:
                // The path holds the tap time in milliseconds, so each tap yields a new name of
                // the form DIR_PARENT + Imgs/PhotoCheck/<millis>_logistic.png.
                path_logistic_normal_fetch = Constant.DIR_PARENT + "Imgs/PhotoCheck/" + System.currentTimeMillis() + "_logistic.png";
                PublicUtil.takePicture_Thumbnail(activity, 19);
                break;
            case R.id.ivAdd2:
                path_package_normal_fetch = Constant.DIR_PARENT + "Imgs/PhotoCheck/" + System.currentTimeMillis() + "_package.png";
                PublicUtil.takePicture_Thumbnail(activity, 20);
                break;
        }
    }

    public void setReturnPic(Bitmap bitmap, int requestCode) {

        // Only code 19 selects the first image; any other code, not just 20, goes to the second.
        if (requestCode == 19) {
            ivAdd1.setImageBitmap(bitmap);
            hasLogistic = true;
        } else {
            ivAdd2.setImageBitmap(bitmap);
            hasPackage = true;
        }
    }

    public String getPackageImgPath() {
        return path_package_normal_fetch;
    }

    public void clear() {
        ivAdd1.setImageResource(R.mipmap.add_pic);
        ivAdd2.setImageResource(R.mipmap.add_pic);
        hasLogistic = hasPackage = false;
    }

    public void setReadOnly() {
        ivAdd1.setEnabled(false);
        ivAdd2.setEnabled(false);
    }

    /**
     * Shows the bitmaps without touching the flags, so hasDone is unaffected.
     */
    public void setBitmaps(Bitmap logisticBitmap, Bitmap packageBitmap) {
        ivAdd1.setImageBitmap(logisticBitmap);
        ivAdd2.setImageBitmap(packageBitmap);
    }

    public boolean hasDone() {
        return hasLogistic && hasPackage;
    }
}
