/*
 * Shows four photo slots that each open the camera and later show the captured image. The
 * constructor inflates the layout, binds the four ImageViews through ButterKnife and makes this
 * view their click listener. A click records which slot was tapped in index and starts an
 * image-capture intent from the hosting activity. setReturnPic then puts a bitmap into the slot
 * that index points at, so it depends on the most recent click.
 */
package cc.a5156.logisticsguard.realname.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.login.activity.HomeActivity;

public class LogisticPhotoItem3 extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.ivAdd1)
    ImageView ivAdd1;
    @BindView(R.id.ivAdd2)
    ImageView ivAdd2;
    @BindView(R.id.ivAdd3)
    ImageView ivAdd3;
    @BindView(R.id.ivAdd4)
    ImageView ivAdd4;
    /**
     * Set only when the inflating context is a HomeActivity; onClick launches the camera through
     * it, so the capture result is delivered to that activity's onActivityResult.
     */
    private Activity activity;

    public LogisticPhotoItem3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof HomeActivity){
            this.activity = (Activity) context;
        }
        inflate(context, R.layout.item_logistic_photo3, this);
        ButterKnife.bind(this);
        ivAdd1.setOnClickListener(this);
        ivAdd2.setOnClickListener(this);
        ivAdd3.setOnClickListener(this);
        ivAdd4.setOnClickListener(this);
    }

    /**
     * Slot number 1 to 4 of the last tapped ImageView, kept between onClick and setReturnPic; for
     * example tapping ivAdd3 stores 3 and the next returned bitmap goes to ivAdd3.
     */
    private int index;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAdd1:
                index = 1;
                break;
            case R.id.ivAdd2:
                index = 2;
                break;
            case R.id.ivAdd3:
                index = 3;
                break;
            case R.id.ivAdd4:
                index = 4;
                break;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Request code 13 identifies this capture when the result comes back; no output URI is
        // supplied, so the camera app returns only a small thumbnail in the result extras.
        activity.startActivityForResult(intent,13);
    }

    /**
     * Uses the same mapping as onClick, from 1 for ivAdd1 through 4 for ivAdd4.
     */
    public void setReturnPic(Bitmap bitmap){
        ImageView iv=null;
        switch (index){
            case 1:
                iv = ivAdd1;
                break;
            case 2:
                iv = ivAdd2;
                break;
            case 3:
                iv = ivAdd3;
                break;
            case 4:
                iv = ivAdd4;
                break;

        }
        iv.setImageBitmap(bitmap);
    }
}
