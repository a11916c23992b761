/*
 * Form panel for one parcel: tracking number, photos, goods type, weight, three dimensions with a
 * derived volume, and an exception category. The constructor inflates the layout, binds the
 * children, loads the string arrays and builds two choice dialogs whose callbacks store the picked
 * index and show its label. Dimension fields feed x, y and z through text watchers that recompute
 * the volume label. Getters parse the visible text back into numbers, and unparsable text reads as
 * zero. setReadOnly disables input, and clear resets the fields and the chosen indexes.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.ZTextWatcher;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.common.widget.CommonChooseDialog;

/**
 * 物品标签栏布局控件
 */

public class ArticleViewF1 extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.etLogisticNumber) EditText etLogisticNumber;
    @BindView(R.id.photoItem) LogisticPhotoItem photoItem;
    @BindView(R.id.llArticleType) LinearLayout llArticleType;
    @BindView(R.id.tvAritcleType) TextView tvAritcleType;
    @BindView(R.id.etWeight) EditTextWithX etWeight;
    @BindView(R.id.etX) EditText etX;
    @BindView(R.id.etY) EditText etY;
    @BindView(R.id.etZ) EditText etZ;
    @BindView(R.id.tvVolume) TextView tvVolume;
    @BindView(R.id.llException) LinearLayout llException;
    @BindView(R.id.tvException) TextView tvException;
    @BindView(R.id.ivArrow1) ImageView ivArrow1;
    @BindView(R.id.ivArrow2) ImageView ivArrow2;
    @BindView(R.id.ivArrow3) ImageView ivArrow3;
    /**
     * Each holds the entered value divided by 100, so entries 50, 40 and 30 give 0.5 × 0.4 × 0.3,
     * a volume of about 0.06.
     */
    private float x;    //物品体积长
    private float y;    //物品体积宽
    private float z;    //物品体积高


    private Context context;
    private CommonChooseDialog goodsTypeDialog,exceptionDialog;
    private String[] arrGoosType,arrExceptionGoods;
    private String mExceptionText;
    /**
     * Indexes into arrGoosType and arrExceptionGoods chosen in the dialogs or set from outside; 0
     * is the value after construction or clear.
     */
    private int goodsType,exceptionType;

    public ArticleViewF1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context,R.layout.articleview,this);
        ButterKnife.bind(this);
        this.context = context;
        // initData passes this.context to the dialogs, so the assignment above must run first.
        initData();
        setListener();
    }

    private void setListener() {
        llArticleType.setOnClickListener(this);
        llException.setOnClickListener(this);
        // Each watcher recomputes the volume from all three fields. An empty or non-numeric field
        // counts as 0, so the volume label stays blank until all three hold non-zero numbers.
        etX.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    x = Float.valueOf(editable.toString()) / 100;
                }catch (NumberFormatException e){
                    x = 0;
                } finally {
                    // In finally, so the label is refreshed on both the parsed path and the
                    // fallback-to-zero path.
                    float volume = x * y * z;
                    tvVolume.setText(volume == 0 ? "" : volume+"");
                }
            }
        });
        etY.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    y = Float.valueOf(editable.toString()) / 100;
                }catch (NumberFormatException e){
                    y = 0;
                } finally {
                    float volume = x * y * z;
                    tvVolume.setText(volume == 0 ? "" : volume+"");
                }
            }
        });
        etZ.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    z = Float.valueOf(editable.toString()) / 100;
                }catch (NumberFormatException e){
                    z = 0;
                } finally {
                    float volume = x * y * z;
                    tvVolume.setText(volume == 0 ? "" : volume+"");
                }
            }
        });
    }

    private void initData() {
        mExceptionText = getResources().getString(R.string.logistic_sender_exception);
        arrGoosType = getResources().getStringArray(R.array.goodsType);
        arrExceptionGoods = getResources().getStringArray(R.array.exceptionGoods);
        exceptionDialog = new CommonChooseDialog(context);
        exceptionDialog.setData(arrExceptionGoods);
        exceptionDialog.setChooseResult(new CommonChooseDialog.ChooseResult() {
            @Override
            public void onChooseResult(int result) {
                exceptionType = result;
                // Index 0 shows the placeholder text from resources instead of the array's first
                // entry.
                tvException.setText(result == 0 ? mExceptionText : arrExceptionGoods[result]);
            }
        });

        goodsTypeDialog = new CommonChooseDialog(context);
        goodsTypeDialog.setData(arrGoosType);
        goodsTypeDialog.setChooseResult(new CommonChooseDialog.ChooseResult() {
            @Override
            public void onChooseResult(int result) {
                goodsType = result;
                tvAritcleType.setText(arrGoosType[result]);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llArticleType://只读状态下不会回调
                goodsTypeDialog.show();
                break;
            case R.id.llException:
                exceptionDialog.show();
                break;
        }
    }

    public void setReturnPic(Bitmap bitmap, int type){
        photoItem.setReturnPic(bitmap,type);
    }

    public void setLogisticNumber(String logisticNumber) {
        etLogisticNumber.setText(logisticNumber);
    }

    public String getLogisticImgPath() {
        return photoItem.getLogisticImgPath();
    }

    public String getPackageImgPath() {
        return photoItem.getPackageImgPath();
    }

    public String getLogisticNumber(){
        return etLogisticNumber.getText().toString();
    }

    public int getGoodsType(){
        return goodsType;
    }

    public int getExceptionType()
    {
        return exceptionType;
    }

    /**
     * Empty or non-numeric weight text yields 0 after the stack trace is printed.
     */
    public float getPackageWeight(){
        float weight;
        try {
            weight = Float.parseFloat(etWeight.getText());
        }catch (NumberFormatException e){
            e.printStackTrace();
            weight = 0;
        }
        return weight;
    }

    /**
     * Re-parses the displayed volume label, so the result is either the product computed by the
     * watchers or the v last passed to setVolumes; a blank label gives 0.
     */
    public float getPackageVolume(){
        float volume;
        try {
            volume = Float.parseFloat(tvVolume.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
            volume = 0;
        }
        return volume;
    }

    public boolean hasDone() {
        return photoItem.hasDone();
    }


    /**
     * Emptying etX, etY and etZ fires their watchers, which reset x, y and z to 0 and blank the
     * volume label. The exception label is left empty here rather than showing the placeholder
     * that index 0 shows elsewhere.
     */
    public void clear() {
        etLogisticNumber.setText("");
        photoItem.clear();
        etWeight.setText("");
        etX.setText("");
        etY.setText("");
        etZ.setText("");
        tvException.setText("");
        tvAritcleType.setText("");
        goodsType = 0;
        exceptionType = 0;
    }

    /**
     * Disabling the two row containers stops their clicks, so neither choice dialog can open; the
     * arrow icons are hidden to match.
     */
    public void setReadOnly(){
        etLogisticNumber.setEnabled(false);
        photoItem.setReadOnly();
        llArticleType.setEnabled(false);
        etWeight.setReadOnly();
        etX.setEnabled(false);
        etY.setEnabled(false);
        etZ.setEnabled(false);
        llException.setEnabled(false);
        ivArrow1.setVisibility(GONE);
        ivArrow2.setVisibility(GONE);
        ivArrow3.setVisibility(GONE);
    }

    public void setBitmaps(Bitmap logisticBitmap,Bitmap packageBitmap)
    {
        photoItem.setBitmaps(logisticBitmap,packageBitmap);
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
        // goodsType must be a valid index into the goods-type array, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        tvAritcleType.setText(arrGoosType[goodsType]);
    }

    public void setGoodsWeight(float packageWeight){
        etWeight.setText(String.valueOf(packageWeight));
    }

    /**
     * Each setText fires a watcher that rewrites the volume label. The last line then overwrites
     * it with v, so the shown volume is v, not the recomputed product. Zero values are shown as
     * blank text.
     */
    public void setVolumes(float x,float y,float z,float v)
    {
        etX.setText(x == 0 ? "" : String.valueOf(x));
        etY.setText(y == 0 ? "" : String.valueOf(y));
        etZ.setText(z == 0 ? "" : String.valueOf(z));
        tvVolume.setText(v == 0 ? "" : String.valueOf(v));
    }

    public void setExceptionType(int type)
    {
        exceptionType = type;
        // type must index arrExceptionGoods unless it is 0, which shows the placeholder instead of
        // an array entry.
        tvException.setText(type == 0 ? mExceptionText : arrExceptionGoods[type]);
    }

    /**
     * Overrides View's getX to return the typed length as entered, without the division by 100
     * applied to the field x; blank or non-numeric text gives 0.
     */
    @Override
    public float getX() {
        float length;
        try {
            length = Float.parseFloat(etX.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
            length = 0;
        }
        return length;
    }

    /**
     * Same parsing as getX, applied to the width field.
     */
    @Override
    public float getY() {
        float width;
        try {
            width = Float.parseFloat(etY.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
            width = 0;
        }
        return width;
    }

    /**
     * Same parsing as getX, applied to the height field.
     */
    @Override
    public float getZ() {
        float height;
        try {
            height = Float.parseFloat(etZ.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
            height = 0;
        }
        return height;
    }
}
