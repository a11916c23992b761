/*
 * A row with a left icon, a content label and a right icon, inflated from base_item_iti. The
 * constructor inflates the layout, binds the three children, then styles them from the
 * BaseItem_ITI attributes. XML can set the content label's color and size and can hide the right
 * icon.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.DisplayUtil;

public class BaseItem_ITI extends LinearLayout {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    private Context context;

    public BaseItem_ITI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.base_item_iti, this);
        ButterKnife.bind(this);
        initAttrs(attrs);

    }

    private void initAttrs(AttributeSet attrs) {
        /**
         * 获取自定义属性。
         */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseItem_ITI);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                // The contentIcon attribute is applied to the left image view.
                case R.styleable.BaseItem_ITI_contentIcon:
                    ivLeft.setImageResource(a.getResourceId(itemSource, R.mipmap.star));
                    break;
                case R.styleable.BaseItem_ITI_contentText:
                    tvContent.setText(a.getString(itemSource));
                    break;
                case R.styleable.BaseItem_ITI_rightVisibility:
                    // The value must be one of View.VISIBLE, INVISIBLE or GONE; it is passed
                    // through unchanged.
                    ivRight.setVisibility(a.getInt(itemSource, View.VISIBLE));
                    break;
                case R.styleable.BaseItem_ITI_contentColor:
                    // The theme text color is a fallback only for a given value that does not
                    // resolve to a color.
                    tvContent.setTextColor(a.getColor(itemSource, ContextCompat.getColor(context, R.color.theme_text_color)));
                    break;
                case R.styleable.BaseItem_ITI_contentSize:
                    // getDimension already returns pixels, so the size is applied in pixel units
                    // to avoid scaling it a second time. The fallback is
                    // DisplayUtil.dip2px(context, 12).
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(itemSource, DisplayUtil.dip2px(context, 12)));
                    break;
            }
        }
        // After recycle, the array must not be read again.
        a.recycle();// 一定要调用recycle方法
    }


}
