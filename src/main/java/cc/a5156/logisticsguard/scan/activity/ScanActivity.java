/*
 * Runs the parcel scanning screen. The title bar switches between phone camera and laser scanning,
 * and the bottom bar picks the operation. Ten fragments are added to the container once and
 * afterwards only hidden and shown. Scans arrive either from the camera fragment through
 * onCameraScanResult or from the Bluetooth listener, which runs between onResume and onPause, and
 * bottomIndex routes each one to its operation's fragment. INDEX_LANJIAN and INDEX_QIANSHOU
 * instead finish the activity and hand the scan back to the caller.
 */
package cc.a5156.logisticsguard.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.BluetoothUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.zxing.utils.BeepManager;
import cc.a5156.logisticsguard.scan.fragment.ScanBaseFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanCameraFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanChajianFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanChucangFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanDaojianFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanDianhuaFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanDuanxinFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanFajianFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanIdleFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanPaisongFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanRucangFragment;
import cc.a5156.logisticsguard.scan.view.ScanBottomView;
import cc.a5156.logisticsguard.scan.view.ScanTitleBar;

public class ScanActivity extends FragmentActivity implements
        ScanTitleBar.OnPopupItemClickListener,
        ScanBottomView.OnItemSelectListener,
        ScanCameraFragment.CameraScanResultListener {

    @BindView(R.id.scanTitleBar)
    ScanTitleBar scanTitleBar;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.scanBottomView)
    ScanBottomView scanBottomView;

    /**
     * Plays the sound and vibration for Bluetooth scans; playBeepSoundAndVibrate sets its type
     * before each play.
     */
    private BeepManager beepManager;

    // 是否使用手机扫码
    private boolean isCameraScan;

    // 底部码蹄操作选中的位置
    private int bottomIndex = -1;

    // fragments
    private FragmentManager fragmentManager;
    /**
     * Held as the concrete type because only it takes the result listener, setType and explicit
     * onPause/onResume calls.
     */
    private ScanCameraFragment scanCameraFragment;
    private ScanBaseFragment scanIdleFragment;
    private ScanBaseFragment scanDianhuaFragment;
    private ScanBaseFragment scanDuanxinFragment;
    private ScanBaseFragment scanDaojianFragment;
    private ScanBaseFragment scanPaisongFragment;
    private ScanBaseFragment scanChajianFragment;
    private ScanBaseFragment scanFajianFragment;
    private ScanBaseFragment scanRucangFragment;
    private ScanBaseFragment scanChucangFragment;
    /**
     * Always the fragment currently visible: every switch hides it first, and activity results and
     * Bluetooth scans are forwarded to it.
     */
    private ScanBaseFragment showingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        setListener();
        initFragments();
        // Only the stored value "0" selects camera mode; a missing or any other value starts in
        // laser mode.
        isCameraScan = "0".equals(SQLiteUtil.get("scan_mode"));
        scanTitleBar.setTitle(isCameraScan);
        beepManager = new BeepManager(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bluetooth scans reach the listener only while the activity is in the foreground; onPause
        // stops them.
        BluetoothUtil.start(listener);
    }

    /**
     * type is a bottom bar index; BeepManager uses it to vary the feedback per operation.
     */
    public void playBeepSoundAndVibrate(int type) {
        beepManager.setType(type);
        beepManager.playBeepSoundAndVibrate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the mode with the same mapping onCreate reads back, camera as "0" and laser as
        // "1".
        SQLiteUtil.save("scan_mode", isCameraScan ? "0" : "1");
        BluetoothUtil.stop();
    }

    private void setListener() {
        scanTitleBar.setOnPopupItemClickListener(this);
        scanBottomView.setOnItemSelectListener(this);
    }

    private void initFragments() {

        fragmentManager = getSupportFragmentManager();

        scanCameraFragment = new ScanCameraFragment();
        // The activity receives camera results itself so it can switch fragments before passing
        // the scan on.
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
            transaction.remove(restored); // 页面重建时，先移走系统恢复的旧页面，免得叠在新页面上
        }
        // All ten are added in one transaction and nine are hidden, so only the idle fragment is
        // visible at first and showingFragment matches it.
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
        showingFragment = scanIdleFragment;
        transaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the visible fragment; any hidden fragment that started an activity
        // will not receive its result.
        showingFragment.onActivityResult(requestCode, resultCode, data);
    }

    // 底部码蹄操作选择后回调
    @Override
    public void onItemSelected(int index) {
        // An index of -1 means no operation is selected, and handleFragments then falls back to
        // the idle fragment.
        this.bottomIndex = index;
        handleFragments();
    }

    // 根据选择的码蹄操作和是否手机扫码切换显示的Fragment
    private void handleFragments() {

        // This local is the fragment to show next; the field still holds the previous one until
        // after the commit.
        ScanBaseFragment showingFragment;
        String title = "";
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // With nothing selected, the idle page returns and the title is reset from the scan mode
        // alone.
        if (bottomIndex == -1) {
            transaction.hide(this.showingFragment);
            transaction.show(scanIdleFragment);
            transaction.commit();
            this.showingFragment = scanIdleFragment;
            scanTitleBar.setTitle(isCameraScan);
            return;
        }

        // In camera mode one camera fragment serves every operation; setType tells it which one is
        // active.
        if (isCameraScan) {
            showingFragment = scanCameraFragment;
            scanCameraFragment.setType(bottomIndex);
            title = "手机扫码 - ";
        } else {
            title = "激光扫码 - ";
            switch (bottomIndex) {
                case ScanBottomView.INDEX_DAOJIAN:
                    showingFragment = scanDaojianFragment;
                    break;
                case ScanBottomView.INDEX_PAISONG:
                    showingFragment = scanPaisongFragment;
                    break;
                case ScanBottomView.INDEX_CHAJIAN:
                    showingFragment = scanChajianFragment;
                    break;
                case ScanBottomView.INDEX_DIANHUA:
                    showingFragment = scanDianhuaFragment;
                    break;
                case ScanBottomView.INDEX_DUANXIN:
                    showingFragment = scanDuanxinFragment;
                    break;
                case ScanBottomView.INDEX_FAJIAN:
                    showingFragment = scanFajianFragment;
                    break;
                case ScanBottomView.INDEX_RUCANG:
                    showingFragment = scanRucangFragment;
                    break;
                case ScanBottomView.INDEX_CHUCANG:
                    showingFragment = scanChucangFragment;
                    break;
                // INDEX_LANJIAN and INDEX_QIANSHOU have no laser fragment and land here, because
                // their Bluetooth scans end the activity instead of being displayed.
                default:
                    showingFragment = scanIdleFragment;
                    break;
            }
        }

        // 扫码前先隐藏原来的Fragnment
        transaction.hide(this.showingFragment);
        // hide and show do not run a fragment's onPause or onResume, so the camera fragment is
        // paused and resumed by hand. For example, switching to laser with INDEX_DAOJIAN selected
        // pauses and hides the camera fragment, shows scanDaojianFragment, and sets the title to
        // "激光扫码 - 到件".
        if (this.showingFragment == scanCameraFragment) {
            scanCameraFragment.onPause();
        }

        // 显示扫码界面
        transaction.show(showingFragment);
        if (showingFragment == scanCameraFragment) {
            scanCameraFragment.onResume();
        }

        transaction.commit();

        this.showingFragment = showingFragment;

        // Appends the operation name to the mode prefix; an unknown index leaves just the prefix.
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
            default:
                title += "";
                break;
        }

        scanTitleBar.setTitle(title);
    }

    // 是否手机扫码切换选择后的回调
    @Override
    public void onPopubItemClick(boolean isCamera) {
        // Keeps bottomIndex, so switching to camera while INDEX_PAISONG is selected shows the
        // camera fragment with type INDEX_PAISONG.
        this.isCameraScan = isCamera;
        handleFragments();
    }

    // 手机扫码结果回调
    @Override
    public void onCameraScanResult(String result) {

        // After a camera scan, the result is shown in that operation's laser-mode fragment, with
        // the idle fragment for an unknown or -1 index.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ScanBaseFragment showingFragment = scanIdleFragment;

        switch (bottomIndex) {
            case ScanBottomView.INDEX_DAOJIAN:
                showingFragment = scanDaojianFragment;
                break;
            case ScanBottomView.INDEX_PAISONG:
                showingFragment = scanPaisongFragment;
                break;
            case ScanBottomView.INDEX_CHAJIAN:
                showingFragment = scanChajianFragment;
                break;
            case ScanBottomView.INDEX_DIANHUA:
                showingFragment = scanDianhuaFragment;
                break;
            case ScanBottomView.INDEX_DUANXIN:
                showingFragment = scanDuanxinFragment;
                break;
            case ScanBottomView.INDEX_FAJIAN:
                showingFragment = scanFajianFragment;
                break;
            case ScanBottomView.INDEX_RUCANG:
                showingFragment = scanRucangFragment;
                break;
            case ScanBottomView.INDEX_CHUCANG:
                showingFragment = scanChucangFragment;
                break;
            case ScanBottomView.INDEX_LANJIAN:
                // 0 marks INDEX_LANJIAN and 1 marks INDEX_QIANSHOU in the returned Intent; the
                // camera fragment is left as it is because the activity is finishing.
                gotoRealNameFragment(0, result);
                return;
            case ScanBottomView.INDEX_QIANSHOU:
                gotoRealNameFragment(1, result);
                return;
            default:
                showingFragment = scanIdleFragment;
                break;
        }

        // The camera fragment is hidden directly rather than through showingFragment, since a
        // camera result implies it is the one on screen.
        transaction.hide(scanCameraFragment);
        scanCameraFragment.onPause();
        transaction.show(showingFragment);
        // The result is delivered before the commit, so the fragment receives it while the show is
        // still pending.
        showingFragment.onScanResult(result);
        transaction.commit();

        this.showingFragment = showingFragment;
    }

    /**
     * Returns the scan to the calling activity under the realname keys with RESULT_OK, then
     * finishes; realNameType 0 is INDEX_LANJIAN and 1 is INDEX_QIANSHOU.
     */
    private void gotoRealNameFragment(int realNameType, String scanResult) {
        Intent realNameResult = new Intent();
        realNameResult.putExtra("intent_key_realname_index", realNameType);
        realNameResult.putExtra("intent_key_realname_result", scanResult);
        setResult(Activity.RESULT_OK, realNameResult);
        finish();
    }

    /**
     * Handles laser scans from the Bluetooth scanner. Five operations get beep feedback, the two
     * realname operations return the scan to the caller, and every other index only forwards it.
     */
    private BluetoothUtil.ScanListener listener = new BluetoothUtil.ScanListener() {
        @Override
        public void onScanResult(String result) {
            switch (bottomIndex) {
                case ScanBottomView.INDEX_DAOJIAN:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_DAOJIAN);
                    break;
                case ScanBottomView.INDEX_PAISONG:
                    playBeepSoundAndVibrate(ScanBottomView.INDEX_PAISONG);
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
                    gotoRealNameFragment(0, result);
                    return;
                case ScanBottomView.INDEX_QIANSHOU:
                    gotoRealNameFragment(1, result);
                    return;
                default:
                    break;
            }
            // INDEX_CHAJIAN, INDEX_DIANHUA, INDEX_DUANXIN and unselected states reach this line
            // without a beep, and the scan goes to whichever fragment is visible, which is the
            // idle fragment when nothing is selected.
            showingFragment.onScanResult(result);
        }
    };
}
