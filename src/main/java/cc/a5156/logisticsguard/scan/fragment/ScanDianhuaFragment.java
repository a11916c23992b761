/*
 * Fills four labelled rows when a scan arrives. The scanned string goes in the first row and fixed
 * texts go in the other three. It then starts a phone call to the fixed number shown in the last
 * row.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.Intent;
import android.net.Uri;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_ITE;

public class ScanDianhuaFragment extends ScanBaseFragment {

    @BindView(R.id.bi_ite_yundan)
    BaseItem_ITE bi_ite_yundan;
    @BindView(R.id.bi_ite_shoujianren)
    BaseItem_ITE bi_ite_shoujianren;
    @BindView(R.id.bi_ite_dizhi)
    BaseItem_ITE bi_ite_dizhi;
    @BindView(R.id.bi_ite_dianhua)
    BaseItem_ITE bi_ite_dianhua;

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onScanResult(String scanResult) {
        bi_ite_yundan.setRightText(scanResult);
        bi_ite_shoujianren.setRightText("张三");
        bi_ite_dizhi.setRightText("广东省深圳市宝安区99号");
        bi_ite_dianhua.setRightText("13600000000");
        //拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "13600000000"));
        // ACTION_CALL dials without asking the user, so the app needs the CALL_PHONE permission or
        // startActivity throws a SecurityException.
        startActivity(intent);
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_scan_dianhua;
    }
}
