/*
 * Form for contract details: code, sender name, address and phone, each held in an edit field with
 * plain getters and setters. setReadOnly disables all four fields and hides the two arrow images.
 * clear empties every field except the address.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 合约信息
 */
public class ContractView extends LinearLayout {

    @BindView(R.id.etContractCode)
    EditText etContractCode;
    @BindView(R.id.etSenderName)
    EditText etSenderName;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.ivArrow1)
    ImageView ivArrow1;
    @BindView(R.id.ivArrow2)
    ImageView ivArrow2;

    /**
     * The layout is inflated into this view before binding, because the bound fields are looked up
     * among the inflated children.
     */
    public ContractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.contract_view, this);
        ButterKnife.bind(this);
    }

    public void setAddress(String addr) {
        etAddress.setText(addr);
    }

    /**
     * The address field is left as is, so a value set through setAddress survives a clear.
     */
    public void clear() {
        etContractCode.setText(null);
        etSenderName.setText(null);
        etPhone.setText(null);
    }

    /**
     * Getters return the current text: an empty string for a cleared field, never null.
     */
    public String getContractCode() {
        return etContractCode.getText().toString();
    }

    public String getSenderName() {
        return etSenderName.getText().toString();
    }

    public String getAddr() {
        return etAddress.getText().toString();
    }

    public String getPhone() {
        return etPhone.getText().toString();
    }

    public void setContractCode(String contractCode) {
        etContractCode.setText(contractCode);
    }

    public void setSenderName(String senderName) {
        etSenderName.setText(senderName);
    }

    public void setSenderPhone(String senderPhone) {
        etPhone.setText(senderPhone);
    }

    /**
     * Disabling only blocks user editing; the setters still change the text afterwards.
     */
    public void setReadOnly() {
        etContractCode.setEnabled(false);
        etSenderName.setEnabled(false);
        etAddress.setEnabled(false);
        etPhone.setEnabled(false);
        ivArrow1.setVisibility(GONE);
        ivArrow2.setVisibility(GONE);
    }
}
