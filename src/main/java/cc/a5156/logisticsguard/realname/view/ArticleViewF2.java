/*
 * Collects one shipment's article details: a start and end waybill number, photos held by a
 * LogisticPhotoItem, goods and exception types picked from two CommonChooseDialog lists, a weight,
 * and three edge lengths whose product is shown as the volume. The constructor inflates the
 * layout, binds the views, then builds the dialogs and attaches listeners. Dialog callbacks store
 * the picked index and show its label. Text watchers keep x, y and z in step with the edge fields,
 * and the getters read values back from the views, so tvVolume's text is what getVolume returns.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.common.widget.CommonChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class ArticleViewF2 extends LinearLayout implements View.OnClickListener {

    /**
     * ButterKnife.bind fills these fields from the inflated layout, so they stay non-private;
     * ivArrow1 and ivArrow2 at the end are bound the same way.
     */
    @BindView(R.id.etBegin)
    EditText etBegin;
    @BindView(R.id.etEnd)
    EditText etEnd;
    @BindView(R.id.photoItem)
    LogisticPhotoItem photoItem;
    @BindView(R.id.llArticleType)
    LinearLayout llArticleType;
    @BindView(R.id.tvAritcleType)
    TextView tvAritcleType;
    @BindView(R.id.etWeight)
    EditTextWithX etWeight;
    @BindView(R.id.etX)
    EditText etX;
    @BindView(R.id.etY)
    EditText etY;
    @BindView(R.id.etZ)
    EditText etZ;
    @BindView(R.id.tvVolume)
    TextView tvVolume;
    @BindView(R.id.llException)
    LinearLayout llException;
    @BindView(R.id.tvException)
    TextView tvException;

    private Context context;
    private CommonChooseDialog goodsTypeDialog;
    private int goodsType; //货物类型
    /**
     * Index into arrExceptionGoods; 0 is shown as mExceptionText rather than the array's first
     * entry.
     */
    private int exceptionType;
    private CommonChooseDialog exceptionDialog;
    private String[] arrExceptionGoods;
    private String[] arrGoodsType;
    public ArticleViewF2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Order matters: the layout must be inflated before bind finds the views, and context must
        // be stored before initData passes it to both dialogs.
        inflate(context,R.layout.articleview_f2,this);
        ButterKnife.bind(this);
        this.context = context;
        initData();
        setListener();
    }

    /**
     * Each edge field's value divided by 100, kept so every watcher can recompute the volume from
     * all three; for example 50, 40 and 30 give 0.5 × 0.4 × 0.3, about 0.06.
     */
    private float x;
    private float y;
    private float z;
    private void setListener() {
        llArticleType.setOnClickListener(this);
        llException.setOnClickListener(this);
        etX.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String shuzhi = s.toString();
                // Text that fails to parse, including an empty field, counts as 0, and the finally
                // block refreshes the volume either way; a zero product shows the placeholder
                // label, which getVolume reads as 0.
                try{
                    x = Float.valueOf(shuzhi)/100;
                }catch (NumberFormatException e){
                   x = 0;
                }finally {
                    float volume = x * y * z;
                    tvVolume.setText(volume==0? "v(m³)":""+volume);
                }
            }
        });
        // Same parse-or-zero rule for y; the other two edges keep whatever values their fields
        // last produced.
        etY.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String shuzhi = s.toString();
                try{
                    y = Float.valueOf(shuzhi)/100;
                }catch (NumberFormatException e){
                    y = 0;
                }finally {
                    float volume = x * y * z;
                    tvVolume.setText(volume==0? "v(m³)":""+volume);
                }
            }
        });
        etZ.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String shuzhi = s.toString();
                try{
                    z = Float.valueOf(shuzhi)/100;
                }catch (NumberFormatException e){
                    z = 0;
                }finally {
                    float volume = x * y * z;
                    tvVolume.setText(volume==0? "v(m³)":""+volume);
                }
            }
        });
    }

    private String mExceptionText;
    /**
     * Both dialogs are filled from string-array resources; the picked index is what getGoodsType
     * and getExceptionType return.
     */
    private void initData() {
        mExceptionText = getResources().getString(R.string.logistic_sender_exception);
        exceptionDialog = new CommonChooseDialog(context);
        arrExceptionGoods = getResources().getStringArray(R.array.exceptionGoods);
        exceptionDialog.setData(arrExceptionGoods);
        exceptionDialog.setChooseResult(new CommonChooseDialog.ChooseResult() {
            @Override
            public void onChooseResult(int index) {
                exceptionType = index;
                // Index 0 shows mExceptionText; any other index shows its array label.
                tvException.setText(index == 0? mExceptionText: arrExceptionGoods[index]);
            }
        });
        goodsTypeDialog = new CommonChooseDialog(context);
        arrGoodsType = getResources().getStringArray(R.array.goodsType);
        goodsTypeDialog.setData(arrGoodsType);
        goodsTypeDialog.setChooseResult(new CommonChooseDialog.ChooseResult() {
            @Override
            public void onChooseResult(int index) {
                goodsType = index;
                tvAritcleType.setText(arrGoodsType[index]);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llArticleType:
                goodsTypeDialog.show();
                break;
            case R.id.llException:
                exceptionDialog.show();
                break;
        }
    }

    public void setReturnPic(Bitmap bitmap,int requestCode){
        photoItem.setReturnPic(bitmap,requestCode);
    }

    /**
     * Places a new number so that begin holds the smaller one, comparing as strings, which matches
     * numeric order only for equal-length numbers. Example: begin 1005, end empty, input 1002
     * gives begin 1002 and end 1005; input 1009 instead sets end to 1009.
     */
    public void setLogisticNumber(String logisticNumber) {
        String begin = etBegin.getText().toString().trim();
        String end = etEnd.getText().toString().trim();
        if(TextUtils.isEmpty(begin) && TextUtils.isEmpty(end)){
            etBegin.setText(logisticNumber);
        }else if(!TextUtils.isEmpty(begin) && TextUtils.isEmpty(end)) {
            //比较begin的大小
            if (begin.compareTo(logisticNumber) >= 0) {
                etBegin.setText(logisticNumber);
                etEnd.setText(begin);
            } else {
                etEnd.setText(logisticNumber);
            }
        }else { //看end啥情况
            // With end filled, a number below end replaces begin; otherwise the old end moves to
            // begin, so begin 1000, end 1005 and input 1008 end up as 1005 and 1008.
            if (end.compareTo(logisticNumber) > 0) {
                etBegin.setText(logisticNumber);
            } else {
                etBegin.setText(end);
                etEnd.setText(logisticNumber);
            }
        }
    }

    public String getLogisticImgPath(){
        return photoItem.getLogisticImgPath();
    }

    public String getPackageImgPath(){
        return photoItem.getPackageImgPath();
    }

    /**
     * Returns nothing when both fields are empty, just begin when only begin is set, and otherwise
     * every number from begin to end inclusive. Both must parse as long, so an empty begin or any
     * non-digit shows a toast and returns an empty list. Numbers are rebuilt from longs, so
     * leading zeros are lost, and an end below begin adds nothing.
     */
    public List<String> getLogisticNumberList(){
        List<String> logisticNumList = new ArrayList<>();
        String begin = etBegin.getText().toString().trim();
        String end = etEnd.getText().toString().trim();
        if(TextUtils.isEmpty(begin) && TextUtils.isEmpty(end)){
            return logisticNumList;
        }
        if(!TextUtils.isEmpty(begin) && TextUtils.isEmpty(end)){
            logisticNumList.add(begin);
        }else {
            //必须都是数字
            try {
                long beginNumber = Long.parseLong(begin);
                long endNumber = Long.parseLong(end);
                // Example: 100 to 1099 differs by 999 and yields 1000 numbers; 100 to 1100 differs
                // by 1000 and is rejected.
                if (endNumber - beginNumber >= 1000) { // 连号一次最多1000个，两个不相干的单号不当作范围
                    ToastUtil.showToast(context, "运单号范围过大!");
                    return logisticNumList;
                }
                for (long i = beginNumber; i <= endNumber; i++) {
                    logisticNumList.add(i+"");
                }
            }catch (NumberFormatException e){
                ToastUtil.showToast(context, "运单号非纯数字异常!");
                logisticNumList.clear();
            }
        }
        return logisticNumList;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    /**
     * Returns 0 when the field is empty or not a number; the failure is only printed.
     */
    public float getPackageWeight() {
        float v = 0;
        try{
            v = Float.parseFloat(etWeight.getText().trim());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns the edge as typed, not divided by 100 like the x field, or 0 when it does not parse;
     * getY and getZ work the same.
     */
    @Override
    public float getX() {
        float v = 0;
        try{
            v = Float.parseFloat(etX.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public float getY() {
        float v = 0;
        try{
            v = Float.parseFloat(etY.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public float getZ() {
        float v = 0;
        try{
            v = Float.parseFloat(etZ.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Reads the volume back from its label, so the placeholder or an empty label gives 0.
     */
    public float getVolume() {
        float v = 0;
        try{
            v = Float.parseFloat(tvVolume.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return v;
    }

    public boolean hasDone() {
        return photoItem.hasDone();
    }

    /**
     * Clearing the edge fields fires their watchers, which reset x, y and z to 0 and restore the
     * placeholder; the two type labels are emptied, not set to dialog text.
     */
    public void clear() {
        etBegin.setText("");
        etEnd.setText("");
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

    public String getStartLogisticNumber() {
        return etBegin.getText().toString();
    }

    public void setBitmaps(Bitmap logisticBitmap, Bitmap packageBitmap) {
        photoItem.setBitmaps(logisticBitmap, packageBitmap);
    }

    /**
     * type must be a valid index into arrGoodsType, or the lookup throws.
     */
    public void setGoodsType(int type){
        goodsType = type;
        tvAritcleType.setText(arrGoodsType[type]);
    }

    public void setGoodsWeight(float weight){
        etWeight.setText(String.valueOf(weight));
    }

    public void setExceptionType(int etype){
        exceptionType = etype;
        tvException.setText(etype == 0? mExceptionText: arrExceptionGoods[etype]);
    }

    /**
     * Each edge setText fires its watcher, which rewrites tvVolume, so the given volume is written
     * last to win; a zero value leaves its field empty.
     */
    public void setVolumes(float x1,float y1,float z1,float volume){
        etX.setText(x1==0? "":String.valueOf(x1));
        etY.setText(y1==0? "":String.valueOf(y1));
        etZ.setText(z1==0? "":String.valueOf(z1));
        tvVolume.setText(volume==0? "":String.valueOf(volume));
    }

    /**
     * Disables the inputs and both dialog rows, switches the photo item and weight field to their
     * own read-only mode, and hides the row arrows.
     */
    public void setReadOnly() {
        etBegin.setEnabled(false);
        etEnd.setEnabled(false);
        photoItem.setReadOnly();
        llArticleType.setEnabled(false);
        etWeight.setReadOnly();
        etX.setEnabled(false);
        etY.setEnabled(false);
        etZ.setEnabled(false);
        tvVolume.setEnabled(false);
        llException.setEnabled(false);
        ivArrow1.setVisibility(GONE);
        ivArrow2.setVisibility(GONE);
    }

    @BindView(R.id.ivArrow1)
    ImageView ivArrow1;
    @BindView(R.id.ivArrow2)
    ImageView ivArrow2;
}
