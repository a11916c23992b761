/*
 * Hosts the scan screen. A title bar switches between camera and laser scanning, and a bottom view
 * picks the operation index. All operation pages are added once as child fragments and then
 * swapped only by hiding and showing them. Scans arrive from BluetoothUtil through listener, or
 * from the camera fragment through onCameraScanResult. They go either to the visible child or, for
 * the LANJIAN and QIANSHOU indices, to the activity. The scan mode is read from SQLiteUtil when
 * the view is created and saved on every pause. Bluetooth scanning starts on resume and when the
 * fragment is unhidden, and stops on pause.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.util.BluetoothUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.zxing.utils.BeepManager;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.scan.view.ScanBottomView;
import cc.a5156.logisticsguard.scan.view.ScanTitleBar;

public class ScanFragment extends BaseFragment implements
        ScanTitleBar.OnPopupItemClickListener, ScanBottomView.OnItemSelectListener,
        ScanCameraFragment.CameraScanResultListener {

    @BindView(R.id.scanTitleBar)
    ScanTitleBar scanTitleBar;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.scanBottomView)
    ScanBottomView scanBottomView;

    /**
     * Set in onAttach. It is used to build the beeper and to hand off LANJIAN and QIANSHOU
     * results.
     */
    private HomeActivity activity;
    private ScanBaseFragment scanIdleFragment;
    private ScanCameraFragment scanCameraFragment;
    private ScanBaseFragment scanDianhuaFragment;
    private ScanBaseFragment scanDuanxinFragment;
    private ScanBaseFragment scanDaojianFragment;
    private ScanBaseFragment scanPaisongFragment;
    private ScanBaseFragment scanChajianFragment;
    private ScanBaseFragment scanFajianFragment;
    private ScanBaseFragment scanRucangFragment;
    private ScanBaseFragment scanChucangFragment;
    /**
     * The child that is currently visible. Every switch hides it, and it receives Bluetooth
     * results and activity results.
     */
    private ScanBaseFragment showingFragment;
    private FragmentManager fragmentManager;
    /**
     * The selected bottom index. -1 means nothing is selected, which handleFragments treats as the
     * idle page.
     */
    private int bottomIndex = -1;
    private BeepManager beepManager;
    /**
     * True for camera scanning and false for laser scanning. It is loaded from and saved to the
     * scan_mode setting.
     */
    private boolean isCameraScan;
    private BluetoothUtil.ScanListener listener = new BluetoothUtil.ScanListener() {
        @Override
        public void onScanResult(String result) {
            // The six operations that keep their list page beep with their own index as the sound
            // type before the result is forwarded.
            switch (bottomIndex) {
                case ScanBottomView.INDEX_PAISONG:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_PAISONG);
                    break;
                case ScanBottomView.INDEX_DAOJIAN:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_DAOJIAN);
                    break;
                case ScanBottomView.INDEX_CHAJIAN:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_CHAJIAN);
                    break;
                case ScanBottomView.INDEX_FAJIAN:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_FAJIAN);
                    break;
                case ScanBottomView.INDEX_RUCANG:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_RUCANG);
                    break;
                case ScanBottomView.INDEX_CHUCANG:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_CHUCANG);
                    break;
                case ScanBottomView.INDEX_LANJIAN:
                    // These two indices hand the result to the activity with 0 or 2 and return
                    // early, so the visible child never sees it.
                    activity.gotoRealNameFragment(0, result);
                    return;
                case ScanBottomView.INDEX_QIANSHOU:
                    activity.gotoRealNameFragment(2, result);
                    return;
            }
            // Also reached for -1, for DIANHUA and DUANXIN, and for any other index; those results
            // are forwarded without a beep.
            showingFragment.onScanResult(result);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) context;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_scan;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
        initFragments();
        // Any stored value other than "0", including none at all, selects laser mode.
        isCameraScan = "0".equals(SQLiteUtil.get("scan_mode"));
        scanTitleBar.setTitle(isCameraScan);
        // The listener's beeps need beepManager. Bluetooth only starts in onResume, which comes
        // after this.
        beepManager = new BeepManager(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers listener on each resume; onPause stops it again.
        BluetoothUtil.start(listener);
    }

    //home的各标签一起resume，蓝牙扫码交给正显示的标签
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only showing re-registers the listener; hiding leaves Bluetooth running.
            BluetoothUtil.start(listener);
        }
    }

    /**
     * type is the bottom index and is given to BeepManager before it plays.
     */
    public void playBeepSoundAndVibrate(int type) {
        beepManager.setType(type);
        beepManager.playBeepSoundAndVibrate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The mode is written on every pause, so the next onViewCreated restores the last choice.
        SQLiteUtil.save("scan_mode", isCameraScan ? "0" : "1");//摄像头扫码是0，蓝牙扫码是1
        BluetoothUtil.stop();
    }

    private void setListener() {
        scanTitleBar.setOnPopupItemClickListener(this);
        scanBottomView.setOnItemSelectListener(this);
    }

    private void initFragments() {
        fragmentManager = getChildFragmentManager();
        // The listener is set before the fragment is added, so camera scans come back to
        // onCameraScanResult.
        scanCameraFragment = new ScanCameraFragment();
        scanCameraFragment.setCamerascanResultListener(this);
        scanIdleFragment = new ScanIdleFragment();
        scanDianhuaFragment = new ScanDianhuaFragment();
        scanDuanxinFragment = new ScanDuanxinFragment();
        scanDaojianFragment = new ScanDaojianFragment();
        scanPaisongFragment = new ScanPaisongFragment();
        scanChajianFragment = new ScanChajianFragment();
        scanFajianFragment = new ScanFajianFragment();
        scanRucangFragment = new ScanRucangFragment();
        scanChucangFragment = new ScanChucangFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment restored : fragmentManager.getFragments()) {
            transaction.remove(restored); // 视图重建时，先移走还在的子页面，免得叠在新页面上
        }
        // All ten children go into one container in a single transaction. Every child except the
        // idle page is hidden, so later switches only toggle visibility.
        transaction.add(R.id.container, scanIdleFragment);
        transaction.add(R.id.container, scanCameraFragment);
        transaction.add(R.id.container, scanDianhuaFragment);
        transaction.add(R.id.container, scanDuanxinFragment);
        transaction.add(R.id.container, scanDaojianFragment);
        transaction.add(R.id.container, scanPaisongFragment);
        transaction.add(R.id.container, scanChajianFragment);
        transaction.add(R.id.container, scanFajianFragment);
        transaction.add(R.id.container, scanRucangFragment);
        transaction.add(R.id.container, scanChucangFragment);
        transaction.hide(scanCameraFragment);
        transaction.hide(scanDianhuaFragment);
        transaction.hide(scanDuanxinFragment);
        transaction.hide(scanDaojianFragment);
        transaction.hide(scanPaisongFragment);
        transaction.hide(scanChajianFragment);
        transaction.hide(scanFajianFragment);
        transaction.hide(scanRucangFragment);
        transaction.hide(scanChucangFragment);
        transaction.show(scanIdleFragment);
        // showingFragment is set before commit, which runs later, so code that runs in between
        // already sees the idle page.
        showingFragment = scanIdleFragment;
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible child receives activity results.
        showingFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemSelected(int index) {
        bottomIndex = index;
        handleFragments();
    }

    private void handleFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An index of -1 returns to the idle page and restores the mode-only title through
        // setTitle(boolean).
        if (bottomIndex == -1) {
            transaction.hide(showingFragment);
            transaction.show(scanIdleFragment);
            transaction.commit();
            showingFragment = scanIdleFragment;
            scanTitleBar.setTitle(isCameraScan);
            return;
        }
        ScanBaseFragment targetFragment;
        String title;
        // In camera mode every index, including LANJIAN and QIANSHOU, uses the one camera
        // fragment, which learns the index through setType.
        if (isCameraScan) {//摄像头扫码
            scanCameraFragment.setType(bottomIndex);
            targetFragment = scanCameraFragment;
            title = "手机扫码 - ";
        } else {//激光扫码
            title = "激光扫码 - ";
            // Laser mode maps each index to its own page. LANJIAN, QIANSHOU and unknown indices
            // fall to the idle page; scans for those two are handled by the Bluetooth listener.
            switch (bottomIndex) {
                case ScanBottomView.INDEX_DAOJIAN:
                    targetFragment = scanDaojianFragment;
                    break;
                case ScanBottomView.INDEX_PAISONG:
                    targetFragment = scanPaisongFragment;
                    break;
                case ScanBottomView.INDEX_CHAJIAN:
                    targetFragment = scanChajianFragment;
                    break;
                case ScanBottomView.INDEX_DIANHUA:
                    targetFragment = scanDianhuaFragment;
                    break;
                case ScanBottomView.INDEX_DUANXIN:
                    targetFragment = scanDuanxinFragment;
                    break;
                case ScanBottomView.INDEX_FAJIAN:
                    targetFragment = scanFajianFragment;
                    break;
                case ScanBottomView.INDEX_RUCANG:
                    targetFragment = scanRucangFragment;
                    break;
                case ScanBottomView.INDEX_CHUCANG:
                    targetFragment = scanChucangFragment;
                    break;
                default:
                    targetFragment = scanIdleFragment;
                    break;
            }
        }
        transaction.hide(showingFragment);
        // hide and show do not run the child's onPause and onResume, so the camera fragment is
        // paused and resumed by hand. If it stays on screen across a switch, it is paused and then
        // resumed.
        if (showingFragment == scanCameraFragment) {
            scanCameraFragment.onPause();
        }
        transaction.show(targetFragment);
        if (targetFragment == scanCameraFragment) {
            scanCameraFragment.onResume();
        }
        transaction.commit();
        showingFragment = targetFragment;
        // The suffix names the operation. For example, laser mode with INDEX_FAJIAN gives "激光扫码 -
        // 发件". An index not listed here keeps only the prefix.
        switch (bottomIndex) {
            case ScanBottomView.INDEX_DAOJIAN:
                title += "到件";
                break;
            case ScanBottomView.INDEX_PAISONG:
                title += "派送";
                break;
            case ScanBottomView.INDEX_CHAJIAN:
                title += "查件";
                break;
            case ScanBottomView.INDEX_DIANHUA:
                title += "电话";
                break;
            case ScanBottomView.INDEX_DUANXIN:
                title += "短信";
                break;
            case ScanBottomView.INDEX_FAJIAN:
                title += "发件";
                break;
            case ScanBottomView.INDEX_RUCANG:
                title += "入仓";
                break;
            case ScanBottomView.INDEX_CHUCANG:
                title += "出仓";
                break;
            case ScanBottomView.INDEX_LANJIAN:
                title += "揽件";
                break;
            case ScanBottomView.INDEX_QIANSHOU:
                title += "签收";
                break;
        }
        scanTitleBar.setTitle(title);
    }

    @Override
    public void onPopubItemClick(boolean isCameraScan) {
        // A mode change re-runs the switch for the current bottomIndex. For example, moving from
        // laser to camera swaps the operation page for the camera fragment.
        this.isCameraScan = isCameraScan;
        handleFragments();
    }

    @Override
    public void onCameraScanResult(String result) {
        // Runs after a camera capture: it leaves the camera, shows the page for the current index
        // and hands that page the result.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ScanBaseFragment targetFragment = scanIdleFragment;
        switch (bottomIndex) {
            case ScanBottomView.INDEX_DAOJIAN:
                targetFragment = scanDaojianFragment;
                break;
            case ScanBottomView.INDEX_PAISONG:
                targetFragment = scanPaisongFragment;
                break;
            case ScanBottomView.INDEX_CHAJIAN:
                targetFragment = scanChajianFragment;
                break;
            case ScanBottomView.INDEX_DIANHUA:
                targetFragment = scanDianhuaFragment;
                break;
            case ScanBottomView.INDEX_DUANXIN:
                targetFragment = scanDuanxinFragment;
                break;
            case ScanBottomView.INDEX_FAJIAN:
                targetFragment = scanFajianFragment;
                break;
            case ScanBottomView.INDEX_RUCANG:
                targetFragment = scanRucangFragment;
                break;
            case ScanBottomView.INDEX_CHUCANG:
                targetFragment = scanChucangFragment;
                break;
            // These two indices pass the result to the activity but leave targetFragment as the
            // idle page. The idle page is then shown and gets the result, which ScanIdleFragment
            // ignores.
            case ScanBottomView.INDEX_LANJIAN:
                activity.gotoRealNameFragment(0, result);
                break;
            case ScanBottomView.INDEX_QIANSHOU:
                activity.gotoRealNameFragment(2, result);
                break;
            default:
                targetFragment = scanIdleFragment;
                break;
        }
        transaction.hide(scanCameraFragment);
        // Paused by hand because hide does not pause it. Only handleFragments shows the camera
        // again.
        scanCameraFragment.onPause();
        transaction.show(targetFragment);
        // The result reaches the target before the transaction commits.
        targetFragment.onScanResult(result);
        transaction.commit();
        showingFragment = targetFragment;
    }
}
