/*
 * The page shown while no operation is selected; it shows its layout and ignores scan results and
 * activity results.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.Intent;

import cc.a5156.logisticsguard.R;

public class ScanIdleFragment extends ScanBaseFragment {

    @Override
    public int getLayoutID() {
        return R.layout.fragment_scan_idle;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onScanResult(String result) {

    }
}
