/*
 * Shows a notification-type choice and a group of receipt-place buttons, and fills a message view
 * from a string template for the chosen place. The templates and user details are read once in the
 * constructor. setLogisticNumber must supply a number before a place is picked; otherwise the pick
 * only raises a toast, unless the number check is switched off. Callers read back the notification
 * type, the message text and the place index, restore them through the matching setters, and can
 * lock both groups with setReadOnly.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.ZRadioGroup;
import cc.a5156.logisticsguard.login.entity.User;

public class CloudNotificationView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rgMessageType)
    RadioGroup rgMessageType;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.zRadioGroup)
    ZRadioGroup zRadioGroup;
    @BindView(R.id.tvMsg)
    TextView tvMsg;

    /**
     * 0 while rb0 is checked and 1 otherwise; only the rb0 listener writes it.
     */
    private int notifyType;
    private String logisticNumber;

    /**
     * Place templates from resources, plus the user details each template is formatted with, all
     * fixed at construction.
     */
    private String sQiantai, sBaoanchu, sWuye, sXiaomaibu, sTarendaishou, companyName, trueName, phoneNumber;
    /**
     * When true, onCheckedChanged formats the message without first requiring a waybill number.
     */
    private boolean ignoreCheckStateChange;


    public CloudNotificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.cloud_notification_view, this);
        ButterKnife.bind(this);

        zRadioGroup.setOnCheckedChangeListener(this);

        // rb0 is checked before its listener is attached, so this start state fires no callback
        // and leaves notifyType at its default 0.
        rb0.setChecked(true);
        rb0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyType = isChecked ? 0 : 1;
            }
        });

        sQiantai = getResources().getString(R.string.sQiantai);
        sBaoanchu = getResources().getString(R.string.sBaoanchu);
        sWuye = getResources().getString(R.string.sWuye);
        sXiaomaibu = getResources().getString(R.string.sXiaomaibu);
        sTarendaishou = getResources().getString(R.string.sTarendaishou);

        User user = PublicUtil.getUser();

        companyName = user.getCompanyName();
        // An empty or null company name is replaced by a fixed literal, so the templates never
        // receive an empty first argument.
        if (TextUtils.isEmpty(companyName)) {
            companyName = "快递公司";
        }
        trueName = user.getTrueName();
        phoneNumber = user.getMobile();
    }

    /**
     * Stores the text as it is now; later edits to the field are not seen until this is called
     * again.
     */
    public void setLogisticNumber(Editable editable) {
        logisticNumber = editable.toString();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // A missing number shows a toast and returns before tvMsg is touched, so the place button
        // keeps its checked state while tvMsg keeps its old text.
        if (!ignoreCheckStateChange) {
            if (TextUtils.isEmpty(logisticNumber)) {
                ToastUtil.showToast(getContext(), "请填写运单号!");
                return;
            }
        }

        // All five templates take the same four arguments in the same order: company name, waybill
        // number, true name, mobile number. Any other id leaves tvMsg unchanged.
        switch (checkedId) {
            case R.id.rbLabelBaoanchu:
                tvMsg.setText(String.format(sBaoanchu, companyName, logisticNumber, trueName, phoneNumber));
                break;
            case R.id.rbLabelQiantai:
                tvMsg.setText(String.format(sQiantai, companyName, logisticNumber, trueName, phoneNumber));
                break;
            case R.id.rbLabelTarendaishou:
                tvMsg.setText(String.format(sTarendaishou, companyName, logisticNumber, trueName, phoneNumber));
                break;
            case R.id.rbLabelWuye:
                tvMsg.setText(String.format(sWuye, companyName, logisticNumber, trueName, phoneNumber));
                break;
            case R.id.rbLabelXiaomaibu:
                tvMsg.setText(String.format(sXiaomaibu, companyName, logisticNumber, trueName, phoneNumber));
                break;
        }
    }

    public int getNotifyType() {
        return notifyType;
    }

    public String getMessage() {
        return tvMsg.getText().toString();
    }

    /**
     * If rb0 was unchecked, rechecking it drives notifyType back to 0 through its listener; the
     * message text is emptied after the place check is cleared.
     */
    public void clear() {
        rb0.setChecked(true);
        zRadioGroup.clearCheck();
        tvMsg.setText("");
    }

    public void setIgnoreCheckStateChange(boolean ignoreCheckStateChange) {
        this.ignoreCheckStateChange = ignoreCheckStateChange;
    }

    public void setMessage(String message) {
        tvMsg.setText(message);
    }

    /**
     * Maps the checked place button to 0..4, or -1 when none is checked or the id is unknown.
     * setReceiptPlace reverses this by child position, so the round trip only holds if the layout
     * lists the buttons in this same order.
     */
    public int getReceiptPlace() {
        int checkedId = zRadioGroup.getCheckedRadioButtonId();

        switch (checkedId) {
            case R.id.rbLabelQiantai:
                return 0;
            case R.id.rbLabelBaoanchu:
                return 1;
            case R.id.rbLabelWuye:
                return 2;
            case R.id.rbLabelXiaomaibu:
                return 3;
            case R.id.rbLabelTarendaishou:
                return 4;
        }
        return -1;
    }

    public void setReceiptPlace(int place) {
        // -1 from getReceiptPlace means no place, so nothing is checked; any other value is used
        // as a child position in zRadioGroup.
        if (place == -1)
            return;
        RadioButton rb = (RadioButton) zRadioGroup.getChildAt(place);
        rb.setChecked(true);
    }

    public void setNotifyType(int notifyType) {
        // 0 checks rb0 and any other value checks rb1; unchecking rb0 makes its listener store 1.
        rgMessageType.check(notifyType == 0 ? R.id.rb0 : R.id.rb1);
    }

    public void setReadOnly() {
        setRadioGroupEnabled(rgMessageType, false);
        setRadioGroupEnabled(zRadioGroup, false);
    }

    /**
     * Disables each direct child rather than the group, since disabling a ViewGroup does not stop
     * its children from taking taps.
     */
    private void setRadioGroupEnabled(RadioGroup rg, boolean enabled) {
        int count = rg.getChildCount();

        for (int i = 0; i < count; i++) {
            rg.getChildAt(i).setEnabled(enabled);
        }
    }
}
