/*
 * Form block for a receiver, with four text fields for name, destination mark, address and phone.
 * Getters and setters pass strings directly to and from the fields, clear empties all four, and
 * setReadOnly locks them for display. Name and destination mark are plain EditTexts and convert
 * their Editable with toString. Address and phone are EditTextWithX and use that class's own
 * getText, setText and setReadOnly.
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
import cc.a5156.logisticsguard.common.view.EditTextWithX;

public class ReceiverView extends LinearLayout {
    @BindView(R.id.etReceiverName)
    EditText etReceiverName;
    @BindView(R.id.etDestinationMark)
    EditText etDestinationMark;
    @BindView(R.id.etAddress)
    EditTextWithX etAddress;
    @BindView(R.id.etPhone)
    EditTextWithX etPhone;

    public ReceiverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.receiverview, this);
        ButterKnife.bind(this);
    }

    public String getReceiverName(){
        return etReceiverName.getText().toString();
    }

    public String getDestinationMark(){
        return etDestinationMark.getText().toString();
    }

    public String getAddr(){
        return etAddress.getText();
    }

    public String getPhone(){
        return etPhone.getText();
    }

    /**
     * Sets all four fields to empty strings, so the two plain getters then return empty strings.
     */
    public void clear() {
        etReceiverName.setText("");
        etDestinationMark.setText("");
        etAddress.setText("");
        etPhone.setText("");
    }

    public void setReadOnly() {
        // The plain EditTexts are locked by disabling them, which also stops focus and input; the
        // two EditTextWithX fields are locked through their own method.
        etReceiverName.setEnabled(false);
        etDestinationMark.setEnabled(false);
        etAddress.setReadOnly();
        etPhone.setReadOnly();
    }

    public void setReceiverName(String receiver_name) {
        etReceiverName.setText(receiver_name);
    }

    public void setDestinationMark(String lblCode) {
        etDestinationMark.setText(lblCode);

    }

    public void setReceiverAddr(String destination) {
        etAddress.setText(destination);
    }

    public void setReceiverPhone(String receiver_phone) {
        etPhone.setText(receiver_phone);
    }
}
