/*
 * Labelled waybill-number input. The label text comes from the LogisticNumberItem styleable
 * attributes at inflation, and the number is set and read as plain text.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 物流单号item
 */
public class LogisticNumberItem extends LinearLayout {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.etLogisticNumber)
    EditText etLogisticNumber;

    public LogisticNumberItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_logistic_number, this);
        ButterKnife.bind(this);

        initAttrs(attrs);
    }

    /**
     * Only the attribute at styleable index 0 is read, and it becomes the left label; other
     * indices are ignored. Looping over getIndex visits only the attributes actually set in XML,
     * so an unset label keeps the layout's own text.
     */
    private void initAttrs(AttributeSet attrs) {

        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.LogisticNumberItem);

        for (int i = 0; i < t.getIndexCount(); i++) {
            int index=t.getIndex(i);
            switch (index) {
                case R.styleable.LogisticNumberItem_leftText:
                    tvLeft.setText(t.getString(index));
                    break;
            }
        }
        // The TypedArray must be recycled once its values have been read.
        t.recycle();
    }

    public void setLogisticNumber(String text) {
        etLogisticNumber.setText(text);
    }

    public String getLogisticsNumber() {
        return etLogisticNumber.getText().toString();
    }
}
