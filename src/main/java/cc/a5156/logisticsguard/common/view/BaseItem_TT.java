/*
 * Two-label row that inflates its layout into itself, binds both TextViews with Butter Knife, then
 * applies the leftText and rightText XML attributes. initAttrs must run after binding, since it
 * writes into the bound views. setRightText later replaces the right label at runtime.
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
 * 左文字 + 右文字 的条目
 */
public class BaseItem_TT extends LinearLayout {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;

    private Context context;

    public BaseItem_TT(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.base_item_tt, this);
        ButterKnife.bind(this);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseItem_TT);
        // Only attributes actually present in XML are visited; unset ones keep the layout's own
        // text.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                case R.styleable.BaseItem_TT_leftText:
                    tvLeft.setText(a.getString(itemSource));
                    break;
                case R.styleable.BaseItem_TT_rightText:
                    tvRight.setText(a.getString(itemSource));
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Replaces the right label entirely, including any rightText set from XML.
     */
    public void setRightText(String rightT) {
        tvRight.setText(rightT);
    }
}
