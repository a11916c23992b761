/*
 * Selectable row whose left label and middle text are bound with Butter Knife after the layout is
 * inflated, then set from the leftText and midHint XML attributes. The middle view is a TextView,
 * not an input. It shows the hint until setMidText gives it a value, and getMidText returns that
 * value untrimmed, or an empty string while only the hint is showing.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 左文字 + 中间文字 + 右箭头 的条目(点击选择)
 */
public class BaseItem_TTI extends LinearLayout {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvMid)
    TextView tvMid;

    private Context context;

    public BaseItem_TTI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.base_item_tti, this);
        ButterKnife.bind(this);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseItem_TTI);
        // Only attributes set in XML are visited, so a missing midHint leaves the layout's hint
        // unchanged.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                case R.styleable.BaseItem_TTI_leftText:
                    tvLeft.setText(a.getString(itemSource));
                    break;
                case R.styleable.BaseItem_TTI_midHint:
                    tvMid.setHint(a.getString(itemSource));
                    break;
            }
        }
        a.recycle();
    }

    public void setMidText(String midText) {
        tvMid.setText(midText);
    }

    public String getMidText() {
        // The hint is not part of getText, so an unset row reads as an empty string.
        return tvMid.getText().toString();
    }
}
