/*
 * Compound row that inflates an address layout into itself and exposes its single text field as a
 * plain string, both for showing an existing address and for reading back what was typed.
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

/**
 * 地址条目项控件
 */

public class AddressItem extends LinearLayout {

    @BindView(R.id.etAddress) EditText etAddress;

    public AddressItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, since the text field is looked up among the children
        // this call adds.
        inflate(context, R.layout.item_address,this);
        ButterKnife.bind(this);
    }

    public void setAddress(String address) {
        etAddress.setText(address);
    }

    public String getAddress(){
        return etAddress.getText().toString();
    }
}
