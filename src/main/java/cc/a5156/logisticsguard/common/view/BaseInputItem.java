/*
 * A compound input row with an icon, a label, an editable middle field and a right icon, inflated
 * from item_base_input into this LinearLayout itself. The constructor inflates the layout, binds
 * the four child fields through ButterKnife, then applies XML attributes from the BaseInputItem
 * styleable. This order makes the fields non-null before initAttrs writes to them. The two setters
 * later replace the label or the field text from code.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class BaseInputItem extends LinearLayout {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.etMid)
    EditText etMid;
    @BindView(R.id.ivRight)
    ImageView ivRight;

    /**
     * Constructor for use from code; with null attrs, no XML attribute values are applied.
     */
    public BaseInputItem(Context context) {
        this(context, null);
    }

    public BaseInputItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before bind, because binding looks the children up by id inside this
        // view and fails if one is missing.
        inflate(context, R.layout.item_base_input, this);
        ButterKnife.bind(this);
        initAttrs(attrs);
        // Lets the middle field scroll its text when the text overflows the field's bounds.
        etMid.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initAttrs(AttributeSet attrs) {


        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.BaseInputItem);
        // Iterating by getIndex visits only attributes that were actually given, so the child
        // views keep their layout defaults for any that are omitted. The fallback resource in
        // getResourceId applies only when a given value cannot be resolved.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int itemSource = typedArray.getIndex(i);
            switch (itemSource) {
                case R.styleable.BaseInputItem_leftIcon:
                    ivLeft.setImageResource(typedArray.getResourceId(itemSource, R.mipmap.ic_logistics_guard));
                    break;
                case R.styleable.BaseInputItem_leftText:
                    tvLeft.setText(typedArray.getString(itemSource));
                    break;
                case R.styleable.BaseInputItem_rightIcon:
                    ivRight.setImageResource(typedArray.getResourceId(itemSource, R.mipmap.ic_logistics_guard));
                    break;
                case R.styleable.BaseInputItem_midHint:
                    etMid.setHint(typedArray.getString(itemSource));
                    break;
                case R.styleable.BaseInputItem_midVisibility:
                    // The integer goes straight to setVisibility, so it must be one of
                    // View.VISIBLE, INVISIBLE or GONE.
                    etMid.setVisibility(typedArray.getInt(itemSource, View.VISIBLE));
                    break;
            }
        }
        // Returns the array to the system; it must not be read after this.
        typedArray.recycle();
    }


    public void setMidText(String midText) {
        etMid.setText(midText);
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

}
