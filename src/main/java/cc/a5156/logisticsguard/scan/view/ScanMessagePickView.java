/*
 * Shows the notice text that matches the status picked in a radio group and hands that text out
 * through getMessage. Checking a button replaces tvMsg's text with one of six fixed templates.
 * getMessage then returns whatever tvMsg currently displays.
 */
package cc.a5156.logisticsguard.scan.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.ZRadioGroup;

/**
 * 短信内容选择视图(信息提示部分)
 */

public class ScanMessagePickView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.zRadioGroup)
    ZRadioGroup zRadioGroup;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    /**
     * Six fixed templates that differ only in the status clause; each one is tied to a single
     * radio button id in onCheckedChanged.
     */
    private String sPaisongzhong = "【中通快递】 您的包裹单号888899990000,由李小明13000000000派送中，请保持手机畅通，谢谢！";
    private String sQiantai = "【中通快递】 您的包裹单号888899990000,由李小明13000000000派送，已在前台签收，请注意查收！";
    private String sBaoanchu = "【中通快递】 您的包裹单号888899990000,由李小明13000000000派送，已在保安处签收，请注意查收！";
    private String sWuye = "【中通快递】 您的包裹单号888899990000,由李小明13000000000派送，已在物业处签收，请注意查收！";
    private String sXiaomaibu = "【中通快递】 您的包裹单号888899990000,由李小明13000000000派送，已在小卖部签收，请注意查收！";
    private String sTarendaishou = "【中通快递】 您的包裹单号888899990000,由李小明13000000000派送，已由他人代收，请注意查收！";

    public ScanMessagePickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.scan_message_pickview, this);
        ButterKnife.bind(this);
        // Registered after binding, because zRadioGroup stays null until ButterKnife.bind runs.
        zRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // An id outside the six buttons leaves the current text unchanged.
        switch (checkedId) {
            case R.id.rbLabelPaisongzhong://派送中
                tvMsg.setText(sPaisongzhong);
                break;
            case R.id.rbLabelQiantai://前台
                tvMsg.setText(sQiantai);
                break;
            case R.id.rbLabelBaoanchu://保安处
                tvMsg.setText(sBaoanchu);
                break;
            case R.id.rbLabelWuye://物业
                tvMsg.setText(sWuye);
                break;
            case R.id.rbLabelXiaomaibu://小卖部
                tvMsg.setText(sXiaomaibu);
                break;
            case R.id.rbLabelTarendaishou://他人代收
                tvMsg.setText(sTarendaishou);
                break;
        }
    }

    /**
     * Before any button is checked, this returns whatever text the layout gave tvMsg.
     */
    public String getMessage() {
        return tvMsg.getText().toString();
    }
}
