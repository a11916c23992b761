/*
 * Compound view that inflates the phone-input layout into itself and binds its single EditText
 * through ButterKnife; it adds no behaviour of its own, and etPhone is package-visible so code in
 * this package can read it.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class PhoneItem extends LinearLayout {
    @BindView(R.id.etPhone)
    EditText etPhone;

    public PhoneItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_phone, this);
        ButterKnife.bind(this);

    }
}
