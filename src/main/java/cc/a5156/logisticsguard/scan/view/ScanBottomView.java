/*
 * Bottom bar of ten tab items that turns clicks into a single index for the listener.
 * onCheckedChanged keeps one flag per index in selectedTabs and folds them into isSelected.
 * onClick maps the clicked tab to its index and clears the previously clicked tab when a different
 * one is hit. It reports -1 when the same tab is clicked again while no tab is selected. The index
 * constants also serve as positions in selectedTabs, so they must stay within 0 to 9.
 */
package cc.a5156.logisticsguard.scan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseTabItem;

/**
 * 扫描页的底部视图
 */

public class ScanBottomView extends LinearLayout implements View.OnClickListener, BaseTabItem.ZCheckedChangeListener {
    public static final int INDEX_DIANHUA = 3;//电话
    public static final int INDEX_DUANXIN = 4;//短信
    public static final int INDEX_DAOJIAN = 0;//到件
    public static final int INDEX_CHAJIAN = 2;//查件
    public static final int INDEX_FAJIAN = 5;//发件
    public static final int INDEX_PAISONG = 1;//派送
    public static final int INDEX_CHUCANG = 7;//出仓

    public static final int INDEX_RUCANG = 6;//入仓
    public static final int INDEX_LANJIAN = 8;//揽件
    public static final int INDEX_QIANSHOU = 9;//签收

    @BindView(R.id.btiDianhua)
    BaseTabItem btiDianhua;
    @BindView(R.id.btiDuanxin)
    BaseTabItem btiDuanxin;
    @BindView(R.id.btiDaojian)
    BaseTabItem btiDaojian;
    @BindView(R.id.btiPaisong)
    BaseTabItem btiPaisong;
    @BindView(R.id.btiChajian)
    BaseTabItem btiChajian;
    @BindView(R.id.btiFajian)
    BaseTabItem btiFajian;
    @BindView(R.id.btiRucang)
    BaseTabItem btiRucang;
    @BindView(R.id.btiChucang)
    BaseTabItem btiChucang;
    @BindView(R.id.btiLanjian)
    BaseTabItem btiLanjian;
    @BindView(R.id.btiQianshou)
    BaseTabItem btiQianshou;

    private OnItemSelectListener listener;
    /**
     * One slot per index constant; a size of 10 covers INDEX_DAOJIAN at 0 through INDEX_QIANSHOU
     * at 9.
     */
    private boolean[] selectedTabs = new boolean[10];
    /**
     * True while at least one slot of selectedTabs is true. onClick reads it to decide whether a
     * repeat click reports -1.
     */
    private boolean isSelected;
    /**
     * Starts as a detached placeholder item, so the first real click always takes the
     * different-tab branch and has something to clear.
     */
    private BaseTabItem lastClickedTab;

    public ScanBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.scan_bottomview, this);
        ButterKnife.bind(this);
        lastClickedTab = new BaseTabItem(getContext());
        setListener();
    }

    private void setListener() {
        btiDaojian.setZCheckedChangeListener(this);
        btiPaisong.setZCheckedChangeListener(this);
        btiChajian.setZCheckedChangeListener(this);
        btiDianhua.setZCheckedChangeListener(this);
        btiDuanxin.setZCheckedChangeListener(this);
        btiFajian.setZCheckedChangeListener(this);

        btiRucang.setZCheckedChangeListener(this);
        btiChucang.setZCheckedChangeListener(this);
        btiLanjian.setZCheckedChangeListener(this);
        btiQianshou.setZCheckedChangeListener(this);

        btiDaojian.setOnClickListener(this);
        btiPaisong.setOnClickListener(this);
        btiChajian.setOnClickListener(this);
        btiDianhua.setOnClickListener(this);
        btiDuanxin.setOnClickListener(this);
        btiFajian.setOnClickListener(this);

        btiRucang.setOnClickListener(this);
        btiChucang.setOnClickListener(this);
        btiLanjian.setOnClickListener(this);
        btiQianshou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Falls back to INDEX_DAOJIAN if the id matches none of the ten tabs.
        int which = INDEX_DAOJIAN;
        switch (v.getId()) {
            case R.id.btiDaojian://到件
                which = INDEX_DAOJIAN;
                break;
            case R.id.btiPaisong://派送
                which = INDEX_PAISONG;
                break;
            case R.id.btiChajian://查件
                which = INDEX_CHAJIAN;
                break;
            case R.id.btiDianhua://电话
                which = INDEX_DIANHUA;
                break;
            case R.id.btiDuanxin://短信
                which = INDEX_DUANXIN;
                break;
            case R.id.btiFajian://发件
                which = INDEX_FAJIAN;
                break;

            case R.id.btiRucang://入仓
                which = INDEX_RUCANG;
                break;
            case R.id.btiChucang://出仓
                which = INDEX_CHUCANG;
                break;
            case R.id.btiLanjian://揽件
                which = INDEX_LANJIAN;
                break;
            case R.id.btiQianshou://签收
                which = INDEX_QIANSHOU;
                break;
        }
        // This is an identity comparison. Clicking tab B after tab A clears A. Clicking A twice
        // keeps A's index unless every selection flag has gone false, in which case -1 is sent.
        if (lastClickedTab != v) {
            lastClickedTab.clearClick();
        } else {
            if (!isSelected) {
                which = -1;
            }
        }
        // The listener is called without a null check, so setOnItemSelectListener must run before
        // the first click.
        listener.onItemSelected(which);
        // The cast holds because only the ten tab items register this click listener.
        lastClickedTab = (BaseTabItem) v;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(View v, boolean isSelected) {
        int which = INDEX_DAOJIAN;
        switch (v.getId()) {
            case R.id.btiDaojian://到件
                which = INDEX_DAOJIAN;
                break;
            case R.id.btiPaisong://派送
                which = INDEX_PAISONG;
                break;
            case R.id.btiChajian://查件
                which = INDEX_CHAJIAN;
                break;
            case R.id.btiDianhua://电话
                which = INDEX_DIANHUA;
                break;
            case R.id.btiDuanxin://短信
                which = INDEX_DUANXIN;
                break;
            case R.id.btiFajian://发件
                which = INDEX_FAJIAN;
                break;
            case R.id.btiRucang://入仓
                which = INDEX_RUCANG;
                break;
            case R.id.btiChucang://出仓
                which = INDEX_CHUCANG;
                break;
            case R.id.btiLanjian://揽件
                which = INDEX_LANJIAN;
                break;
            case R.id.btiQianshou://签收
                which = INDEX_QIANSHOU;
                break;
        }
        // which indexes the array directly, so an unmatched id updates slot 0.
        this.selectedTabs[which] = isSelected;
        boolean anySelected = false;
        // Recomputes the flag from all ten slots, not from this change alone. If slots 1 and 6 are
        // set and 6 is cleared, isSelected stays true.
        for (int i = 0; i < selectedTabs.length; i++) {
            anySelected |= selectedTabs[i];
        }
        this.isSelected = anySelected;
    }

    /**
     * Receives one of the index constants, or -1 for a repeat click while nothing is selected.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int which);
    }
}
