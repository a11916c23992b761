/*
 * A row with an icon, a label and an editable right-hand field, inflated from base_item_ite. The
 * constructor inflates the layout, binds the three children, then applies leftIcon, leftText and
 * rightHint from XML. setRightText fills the field from code afterwards.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class BaseItem_ITE extends LinearLayout {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.etRight)
    EditText etRight;

    private Context context;

    public BaseItem_ITE(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.base_item_ite, this);
        // Binding must come after inflation and before initAttrs, which writes to the bound
        // fields.
        ButterKnife.bind(this);
        initAttrs(attrs);

    }

    private void initAttrs(AttributeSet attrs) {
        /**
         * 获取自定义属性。
         */
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseItem_ITE);
        // Attributes absent from XML are not visited, so those views keep the values set in
        // base_item_ite.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                case R.styleable.BaseItem_ITE_leftIcon:
                    // The star mipmap is the fallback only for a given icon reference that cannot
                    // be resolved.
                    ivLeft.setImageResource(a.getResourceId(itemSource, R.mipmap.star));
                    break;
                case R.styleable.BaseItem_ITE_leftText:
                    tvLeft.setText(a.getString(itemSource));
                    break;
                case R.styleable.BaseItem_ITE_rightHint:
                    // Sets only the placeholder hint; it does not change text typed into the
                    // field.
                    etRight.setHint(a.getString(itemSource));
                    break;
            }
        }
        a.recycle();// 一定要调用recycle方法
    }


    /**
     * Replaces any text the user has typed in the field.
     */
    public void setRightText(String rightT) {
        etRight.setText(rightT);
    }
}
