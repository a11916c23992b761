/*
 * Tab view that flips a checked state on each click and tints its icon and label with the checked
 * or unchecked color. performClick changes the state before delegating to the superclass, so an
 * OnClickListener already sees the new state. The change listener fires only when the state really
 * changes. clearClick can only uncheck, never check.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 可选中的tab：图标 + 文字。点击切换选中状态(先于OnClickListener)，clearClick()取消选中
 */
public class BaseTabItem extends LinearLayout {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvText)
    TextView tvText;

    private Context context;
    private boolean isChecked;
    private ZCheckedChangeListener listener;

    public BaseTabItem(Context context) {
        this(context, null);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.base_tab_item, this);
        ButterKnife.bind(this);
        // Lets the view receive clicks, so the toggle in performClick runs even without an
        // OnClickListener.
        setClickable(true);
        initAttrs(attrs);
        // Paints the initial unchecked colors directly; setChecked(false) would return early,
        // since the state is already false.
        showChecked();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseTabItem);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                case R.styleable.BaseTabItem_tabIcon:
                    ivIcon.setImageResource(a.getResourceId(itemSource, 0));
                    break;
                case R.styleable.BaseTabItem_tabText:
                    tvText.setText(a.getString(itemSource));
                    break;
            }
        }
        a.recycle();
    }

    @Override
    public boolean performClick() {
        // A second click unchecks again, so the tab does not stay selected on its own.
        setChecked(!isChecked);
        return super.performClick();
    }

    /** 取消选中 */
    public void clearClick() {
        setChecked(false);
    }

    private void setChecked(boolean checked) {
        // Setting the current value again, such as clearClick on an unchecked tab, repaints
        // nothing and fires no callback.
        if (isChecked == checked) return;
        isChecked = checked;
        showChecked();
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    /** 选中时图标和文字用主题色，否则灰色 */
    private void showChecked() {
        int color = ContextCompat.getColor(context, isChecked ? R.color.color_checked : R.color.color_unchecked);
        // SRC_IN keeps the icon's shape and replaces its colors with the single tint.
        ivIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        tvText.setTextColor(color);
    }

    public void setZCheckedChangeListener(ZCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface ZCheckedChangeListener {
        void onCheckedChanged(View v, boolean isSelected);
    }
}
