/*
 * Hosts three child pages stacked in one container, and RealNameTabView switches between them. The
 * tab view reports each choice through onFragmentSelected, which sets showingFragment. Bluetooth
 * scan results, showChildFragment codes and unclaimed activity results all go to showingFragment,
 * while location-changed broadcasts go to all three pages. onViewCreated registers the receiver
 * and creates the children, onResume/onPause start and stop scanning, and onDestroy unregisters
 * the receiver. showingFragment stays null until the tab view first calls back.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.interfaces.OnFragmentSelectedListener;
import cc.a5156.logisticsguard.common.util.BluetoothUtil;
import cc.a5156.logisticsguard.common.util.LocationUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.message.activity.DeviceListActivity;
import cc.a5156.logisticsguard.realname.view.RealNameTabView;

public class RealNameFragment extends BaseFragment implements OnFragmentSelectedListener {

    private RealNameFragmentF1 f1;
    private RealNameFragmentF2 f2;
    private RealNameFragmentF3 f3;
    /**
     * Set only in onFragmentSelected. The cast there requires the tab view to pass
     * RealNameBaseFragment subclasses, or it throws ClassCastException.
     */
    private RealNameBaseFragment showingFragment;

    @BindView(R.id.realNameTabView)
    RealNameTabView realNameTabView;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_realname;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerLocationReciever();
        //定位，地址变化时发广播action_location_changed
        LocationUtil.start(context);

        // The listener is attached before setContent runs in initFragments, so any selection the
        // tab view reports during setContent already reaches this fragment.
        realNameTabView.setOnFragmentSelectedListener(this);
        initFragments();
    }

    @Override
    public void onFragmentSelected(Fragment fragment) {
        this.showingFragment = (RealNameBaseFragment) fragment;
    }

    /**
     * The tab is checked first so that, if the tab view reports the switch synchronously,
     * showingFragment already points at the page at index before the code is handed over.
     */
    public void showChildFragment(int index, String code) {
        realNameTabView.setCheck(index);
        showingFragment.setScanResult(code);
    }

    //蓝牙扫描结果交给当前显示的子页面
    private BluetoothUtil.ScanListener listener = new BluetoothUtil.ScanListener() {
        @Override
        public void onScanResult(String result) {
            showingFragment.setScanResult(result);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        //判断设备是否支持蓝牙
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            Toast.makeText(context, getString(R.string.no_bluetooth), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning runs only while resumed; onPause stops it, so results never arrive for a paused
        // fragment.
        BluetoothUtil.start(listener);
    }

    //扫描标签显示时扫描枪交给了它，这里显示时再接回来
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BluetoothUtil.start(listener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BluetoothUtil.stop();
    }


    private void registerLocationReciever() {
        // The action string must match the one used by whatever sends the broadcast. This
        // registration is paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter("action_location_changed");
        context.registerReceiver(locationReceiver, intentFilter);
    }

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // f1 to f3 are created by initFragments, which runs on the main thread right after
            // registration. A broadcast, also delivered on the main thread, therefore finds them
            // set.
            f1.onLocationChanged();
            f2.onLocationChanged();
            f3.onLocationChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationUtil.stop();
        context.unregisterReceiver(locationReceiver);
    }

    /**
     * All three pages go into the same R.id.content container, and which one is visible is left to
     * realNameTabView through setContent. Pages left from an earlier view are removed in the same
     * transaction. commit() only schedules the transaction, so the pages are attached afterwards.
     */
    private void initFragments() {
        f1 = new RealNameFragmentF1();
        f2 = new RealNameFragmentF2();
        f3 = new RealNameFragmentF3();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment restored : fm.getFragments()) {
            ft.remove(restored); // 视图重建时，先移走还在的子页面，免得叠在新页面上
        }
        ft.add(R.id.content, f1);
        ft.add(R.id.content, f2);
        ft.add(R.id.content, f3);
        ft.commit();

        realNameTabView.setContent(f1, f2, f3);
    }

    /**
     * Request codes 1 and 11 update the Bluetooth address here. Every other code goes to the page
     * currently showing.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: {
                //二维码扫描返回的结果
                String mac = data.getStringExtra("intent_key_scan_result");
                BluetoothUtil.setAddress(mac);
                SQLiteUtil.save("blue_address", mac);
                break;

            }
            case 11: {
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    Log.e("ZZZ", "blueaddress:" + address);
                    // The pattern needs six colon-separated hex pairs. "00:1a:2B:3c:4D:5e" passes,
                    // while "001A2B3C4D5E" fails and the toast reports length = 12. A null address
                    // skips this check and is saved and set as is.
                    if (address != null && !address.matches("([0-9a-fA-F][0-9a-fA-F]:){5}([0-9a-fA-F][0-9a-fA-F])")) {
                        ToastUtil.showToast(context, "address:" + address + " is wrong, length = " + address.length());
                        return;
                    }
                    // Save result text to sqlite
                    SQLiteUtil.save("blue_address", address);
                    // Set address to bluetooth util
                    BluetoothUtil.setAddress(address);
                }
                break;
            }
            default:
                showingFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

}
