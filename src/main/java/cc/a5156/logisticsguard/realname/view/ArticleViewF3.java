/*
 * Holds one waybill number field and a LogisticPhotoItem2 for three kinds of photos, and keeps a
 * CloudNotificationView in step with the number. Each text change, whether typed or set through
 * setLogisticNumber or clear, passes the text on and turns that view's ignore flag off. For this
 * reason setCloudNotificationView must be called before any text change.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.ZTextWatcher;

public class ArticleViewF3 extends LinearLayout {

    @BindView(R.id.etLogisticNumber)
    EditText etLogisticNumber;
    @BindView(R.id.photoItem2)
    LogisticPhotoItem2 photoItem2;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    private CloudNotificationView cloudNotificationView;
    public  ArticleViewF3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.article_checkview_f3,this);
        ButterKnife.bind(this);
        // Registered after bind so etLogisticNumber exists; cloudNotificationView is only read
        // when the text changes, not here.
        etLogisticNumber.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //1.通知是否验证
                cloudNotificationView.setLogisticNumber(s);
                cloudNotificationView.setIgnoreCheckStateChange(false);
            }
        });

    }

    public void setLogisticNumber(String logisticNumber) {
        etLogisticNumber.setText(logisticNumber);
    }

    public void setReturnPic(Bitmap bitmap,int requestCode){
        photoItem2.setReturnPic(bitmap,requestCode);
    }

    public String getLogisticNumber(){
        return etLogisticNumber.getText().toString();
    }

    public boolean hasWaijingzhaopian(){
        return photoItem2.hasWaijingzhaopian();
    }

    public boolean hasHuowuwaiguan(){
        return photoItem2.hasHuowuwaiguan();
    }

    public boolean hasOther(){
        return photoItem2.hasOther();
    }

    public void clear() {
        etLogisticNumber.setText("");
        // Runs after setText, whose watcher has just set the flag to false, so this order leaves
        // it true after a clear.
        cloudNotificationView.setIgnoreCheckStateChange(true);
        photoItem2.clear();
    }

    public String getWaijingzhaopianPath(){
        return photoItem2.getWaijingzhaopianPath();
    }

    public String getHuowuwaiguanPath(){
        return photoItem2.getHuowuImg();
    }

    public String getOtherPath(){
        return photoItem2.getOtherImg();
    }

    public void setCloudNotificationView(CloudNotificationView cloudNotificationView) {
        this.cloudNotificationView = cloudNotificationView;
    }

    public void setBitmaps(Bitmap wj, Bitmap hw, Bitmap other) {
        photoItem2.setBitmaps(wj, hw, other);
    }

    public void setReadOnly() {
        ivArrow.setVisibility(GONE);
        etLogisticNumber.setEnabled(false);
        photoItem2.setReadOnly();
    }
}
