/*
 * Base for scan fragments: each subclass must handle a scan result string and a forwarded activity
 * result.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.Intent;

import cc.a5156.logisticsguard.common.base.BaseFragment;

public abstract class ScanBaseFragment extends BaseFragment {
    public abstract void onScanResult(String scanResult);

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);
}
