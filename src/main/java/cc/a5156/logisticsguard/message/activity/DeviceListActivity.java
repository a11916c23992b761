/*
 * Lists the Bluetooth devices already paired with this phone and returns the chosen one's address
 * to the caller. initData fills two parallel lists, the BluetoothDevice objects and their display
 * strings, so a tapped row position indexes straight into devices. Tapping a row sets RESULT_OK
 * with EXTRA_DEVICE_ADDRESS and finishes, while the cancel button just finishes.
 */
package cc.a5156.logisticsguard.message.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择已配对的蓝牙设备，返回它的地址(EXTRA_DEVICE_ADDRESS)
 */
public class DeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @BindView(R.id.lvDevices)
    ListView lvDevices;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.btCancel)
    Button btCancel;

    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initData() {
        List<String> items = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter no rows are added, and the list shows tvEmpty instead.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                String name = device.getName();
                // A device with no name shows an empty first line. For example, a nameless device
                // at address A gives the row text "\nA", so the address appears on the second
                // line.
                items.add((name == null ? "" : name) + "\n" + device.getAddress());
            }
        }
        lvDevices.setAdapter(new ArrayAdapter<>(this, R.layout.item_device, items));
        lvDevices.setEmptyView(tvEmpty);
    }

    @Override
    protected void setListener() {
        lvDevices.setOnItemClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DEVICE_ADDRESS, devices.get(position).getAddress());
        setResult(RESULT_OK, intent);
        finish();
    }
}
