/*
 * Title bar for the scan screen. Its back button finishes the hosting activity, and its settings
 * button slides up a popup for choosing between two scan modes. Choosing a mode sets the title
 * text, tells the listener which mode was picked, and dismisses the popup. The bar's buttons and
 * both popup rows share one onClick.
 */
package cc.a5156.logisticsguard.scan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.DisplayUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;

/**
 * 扫描页的标题栏
 */
public class ScanTitleBar extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.rlSettings)
    RelativeLayout rlSettings;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private final HomeActivity homeActivity;
    private final FragmentManager manager;
    private PopupWindow popupWindow;
    private OnPopupItemClickListener listener;

    public ScanTitleBar(Context context) {
        this(context, null);
    }

    public ScanTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar only works inside HomeActivity; any other context makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) context;
        manager = homeActivity.getSupportFragmentManager();
        inflate(context, R.layout.scan_titlebar, this);
        ButterKnife.bind(this);
        init();
        setListener();
    }

    private void setListener() {
        rlBack.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
    }

    private void init() {
        // Inflated without a parent because the popup window, not this bar, hosts the view.
        View rootView = View.inflate(getContext(), R.layout.scan_popupwindow, null);
        LinearLayout llJiguangSaoma = rootView.findViewById(R.id.llJiguangSaoma);
        LinearLayout llShoujiSaoma = rootView.findViewById(R.id.llShoujiSaoma);

        llJiguangSaoma.setOnClickListener(this);
        llShoujiSaoma.setOnClickListener(this);

        //弹出窗口
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dip2px(getContext(), 170.0F));
        // The popup is full width and 170 dp tall. A background is set so that, together with
        // outside touch and focus, a tap outside the popup or the back key dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                homeActivity.finish();
                break;
            case R.id.rlSettings:
                showBottomPopupWindow();
                break;
            case R.id.llJiguangSaoma:
                tvTitle.setText(getResources().getString(R.string.scan_jiguangsaoma));
                // false marks the llJiguangSaoma row and true marks llShoujiSaoma. The listener
                // has no null check, so it must be set before either row is tapped.
                listener.onPopubItemClick(false);
                popupWindow.dismiss();
                break;
            case R.id.llShoujiSaoma:
                tvTitle.setText(getResources().getString(R.string.scan_shoujisaoma));
                listener.onPopubItemClick(true);
                popupWindow.dismiss();
                break;
        }
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    private void showBottomPopupWindow() {
        // Anchored to the activity's content view at the bottom edge, with no offset.
        popupWindow.showAtLocation((View) this.homeActivity.findViewById(R.id.content), Gravity.BOTTOM, 0, 0);
    }

    public interface OnPopupItemClickListener {
        void onPopubItemClick(boolean isShoujiSaoma);
    }

    /**
     * Applies the same title strings as the popup rows, so the mode can be shown without a click.
     */
    public void setTitle(boolean isShoujiSaoma) {
        tvTitle.setText(getResources().getString(isShoujiSaoma ? R.string.scan_shoujisaoma : R.string.scan_jiguangsaoma));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
