/*
 * Shows the scanned string in one row and fixed address and phone texts in two others. When send
 * is tapped, it passes the message picked in the view to PublicUtil for that phone number.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_ITE;
import cc.a5156.logisticsguard.scan.view.ScanMessagePickView;

public class ScanDuanxinFragment extends ScanBaseFragment implements View.OnClickListener {
    @BindView(R.id.bi_ite_yundan)
    BaseItem_ITE bi_ite_yundan;
    @BindView(R.id.bi_ite_dizhi)
    BaseItem_ITE bi_ite_dizhi;
    @BindView(R.id.bi_ite_dianhua)
    BaseItem_ITE bi_ite_dianhua;
    @BindView(R.id.btCancel)
    Button btCancel;
    @BindView(R.id.btSend)
    Button btSend;
    @BindView(R.id.msgPickView)
    ScanMessagePickView msgPickView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
    }

    private void setListener() {
        // Only the send button gets this fragment as its listener, so onClick sees just that id.
        btSend.setOnClickListener(this);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onScanResult(String scanResult) {
        bi_ite_yundan.setRightText(scanResult);
        bi_ite_dizhi.setRightText("广东省深圳市宝安区99号");
        bi_ite_dianhua.setRightText("13600000000");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSend:
                // The message is read from the picker at tap time. The toast follows as soon as
                // the send call returns.
                String message = msgPickView.getMessage();
                PublicUtil.sendMessageOnBackground(context, "13600000000", message);
                ToastUtil.showToast(context, "短信已发送");
                break;
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_scan_duanxin;
    }
}
