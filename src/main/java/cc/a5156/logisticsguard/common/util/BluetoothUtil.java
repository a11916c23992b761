/*
 * Manages at most one reader thread for a scanner over Bluetooth serial. start records the
 * listener and, if no thread is running, resolves the saved address and starts a ReadThread that
 * connects and reads lines. stop clears the listener and cancels the thread. The thread clears the
 * shared readThread field when it ends, so the next start reconnects.
 */
package cc.a5156.logisticsguard.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.UUID;

/**
 * 蓝牙扫描枪：按保存的地址(SQLite "blue_address")通过串口(SPP)连接扫描枪，
 * 每扫到一个码(一行)就在主线程交给监听者
 */
public class BluetoothUtil {

    /**
     * 串口服务的标准UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static String address;
    private static volatile ScanListener listener;
    private static ReadThread readThread;

    public interface ScanListener {
        void onScanResult(String result);
    }

    /**
     * A new address is used only by the next connection; a thread that is already running keeps
     * its device.
     */
    public static void setAddress(String mac) {
        address = mac;
    }

    /**
     * 连接扫描枪并开始接收扫码结果；已在连接时只更换监听者
     */
    public static synchronized void start(ScanListener scanListener) {
        listener = scanListener;
        if (readThread != null) {
            return;
        }
        if (address == null) {
            address = SQLiteUtil.get("blue_address");
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || TextUtils.isEmpty(address)) {
            return;
        }
        // 系统只认大写的地址
        String mac = address.toUpperCase(Locale.US);
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            return;
        }
        readThread = new ReadThread(adapter.getRemoteDevice(mac));
        readThread.start();
    }

    /**
     * 断开扫描枪，不再回调
     */
    public static synchronized void stop() {
        listener = null;
        if (readThread != null) {
            readThread.cancel();
            readThread = null;
        }
    }

    /**
     * 工作线程：连接并逐行读取扫码结果
     */
    private static class ReadThread extends Thread {
        private final BluetoothDevice device;
        private volatile BluetoothSocket socket;
        private volatile boolean canceled;

        ReadThread(BluetoothDevice device) {
            super("BluetoothScanner");
            this.device = device;
        }

        @Override
        public void run() {
            try {
                // If cancel ran before this point there was no socket to close, so the flag is
                // checked before the blocking connect.
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                if (canceled) {
                    return;
                }
                socket.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line;
                // readLine returns null when the scanner closes the stream and throws once cancel
                // closes the socket, so the loop ends either way.
                while (!canceled && (line = reader.readLine()) != null) {
                    final String code = line.trim();
                    if (code.isEmpty()) {
                        continue;
                    }
                    ThreadUtil.runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read and canceled is rechecked when the task runs,
                            // because stop may happen between posting and running; a code posted
                            // just before stop is dropped.
                            ScanListener l = listener;
                            if (!canceled && l != null) {
                                l.onScanResult(code);
                            }
                        }
                    });
                }
            } catch (IOException e) {
                // After cancel, the exception from the closed socket is expected and is not
                // logged.
                if (!canceled) {
                    Log.e("ZZZ", "bluetooth scanner: " + e.getMessage());
                }
            } finally {
                close();
                synchronized (BluetoothUtil.class) {
                    // 连接断开后允许下次start重新连接
                    if (readThread == this) {
                        readThread = null;
                    }
                }
            }
        }

        void cancel() {
            // The flag is set before closing so the exception that the close causes in run is
            // treated as expected.
            canceled = true;
            close();
        }

        private void close() {
            BluetoothSocket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    Log.e("ZZZ", "bluetooth scanner close: " + e.getMessage());
                }
            }
        }
    }
}
