/*
 * Reads identity-card data and scan codes from a Bluetooth reader and shows them in one TextView
 * and one ImageView. The Scan button starts DeviceListActivity. The address it returns is checked
 * and saved in onActivityResult, and since onResume runs after that, the reader is opened there on
 * a background OpenTask and closed again in onPause. Reader, card and read-step events from the
 * reader's listeners are posted as Messages to uiHandler, which updates the views on the main
 * thread. A card-present message starts readidTask, whose certificate JSON is rendered by
 * displayIdInfo and drawHeadPic.
 */
package cc.a5156.logisticsguard.message.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.ThreadUtil;

import com.zalvilia.readersdk.BluetoothReader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class IDReaderActivity extends Activity {
    /**
     * Texts for read-step events. PROCESS_MESSAGE uses the step index directly as the array index,
     * so steps must be 0 to 6.
     */
    private static String[] process_State = {"Step1:Start check id...","Step2:Start read id...","Step3:init network...",
            "Step4:auth id...","Step5:read info...","Step6:read info2...","Step7:read success"};
    /**
     * Indexed by the reader state in READER_MESSAGE, so states must be 0 to 3.
     * READER_STATE_UNKNOWN (0) shows the first entry.
     */
    private static String[] Reader_State = {"wait reader connect", "reader is disconnect", "reader connecting", "reader connected"};
    public static final int READER_STATE_UNKNOWN = 0x00;
    /**
     * Card states at or above this value start a card read. Lower ones are ignored.
     */
    public static final int CARD_PRESENT = 0x02;
    private BluetoothReader mBluetoothReader;
    private static final int CARD_MESSAGE = 0x01;
    private static final int READER_MESSAGE = 0x02;
    private static final int PROCESS_MESSAGE = 0x03;
    private static final int SCAN_MESSAGE = 0x04;
    /**
     * Preference key under which a matching reader address is saved.
     */
    private static final String BLUE_ADDRESSKEY = "com.zalvilia.macaddr";
    /**
     * Stays null until a device is picked, and onResume opens the reader only once it is set.
     */
    private String Blueaddress = null;
    private static final int REQUEST_CONNECT_DEVICE = 1;


    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvZQ)
    TextView tvZQ;
    @BindView(R.id.btScan)
    Button btScan;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mBluetoothReader = new BluetoothReader();
        mBluetoothReader.setOnReaderStateListener(new BluetoothReader.OnReaderStateListener() {

            @Override
            public void onReaderStateChange(String readerName, int readerState) {
                // 读写器状态监听
                if (!readerName.isEmpty()) {
                    // Only non-empty reader names are forwarded. The state goes in arg1 and the
                    // name in obj, which is what the READER_MESSAGE case reads.
                    uiHandler.obtainMessage(
                            READER_MESSAGE,
                            readerState,
                            -1,
                           readerName).sendToTarget();
                }
            }
        });

        //-------蓝牙
        btScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Launch the DeviceListActivity to see devices and do scan---
                Intent serverIntent = new Intent(IDReaderActivity.this, DeviceListActivity.class);
                // The chosen address comes back through onActivityResult under
                // REQUEST_CONNECT_DEVICE.
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the user is only shown a toast. The rest of the activity carries on.
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Blueaddress != null) {
            // The isOpened check avoids opening twice when resuming while already connected. It
            // pairs with the close in onPause.
            if (!mBluetoothReader.isOpened()) {
                new OpenTask().execute();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBluetoothReader.isOpened()) {
            mBluetoothReader.close();
        }
    }



    /**
     * Opens the reader off the main thread. On success it returns the reader-info map plus
     * "open"="true", otherwise a map holding only "name".
     */
    private class OpenTask extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(String... params) {
            Map<String, String> resultMap = new HashMap<String, String>();
            boolean openResult = mBluetoothReader.open(Blueaddress);
            if (openResult) {
                // The listeners are registered only after a successful open, so a failed open
                // leaves no card or scan callbacks.
                resultMap = mBluetoothReader.getReaderInfo();
                mBluetoothReader
                        .setOnSlotStateListener(new BluetoothReader.OnSlotStateListener() {

                            @Override
                            public void onCardStateChange(int slotNumber,
                                                          int cardState)
                            {
                                // arg1 carries the slot and arg2 the card state, which the
                                // CARD_MESSAGE case compares with CARD_PRESENT.
                                uiHandler.obtainMessage(CARD_MESSAGE,
                                        slotNumber, cardState,
                                        mBluetoothReader.getReaderName())
                                        .sendToTarget();
                            }
                        });

                mBluetoothReader.setOnScanStateListener(new BluetoothReader.OnScanProcessListener() {
                    @Override
                    public void onScanStateChange(byte[] scanResult) {
                        try {
                            // scanCode is final so the Runnable can capture it. The view is
                            // updated inside the Runnable handed to ThreadUtil.runInUiThread, not
                            // in the callback itself. UTF-8 is always supported, so the catch
                            // below is not expected to run.
                            final String scanCode = new String(scanResult, "utf-8");
                            ThreadUtil.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvZQ.setText("scan code: " + scanCode);
                                }
                            });
                        }
                        catch (UnsupportedEncodingException ex)
                        {

                        }
                    }
                });
                resultMap.put("open", Boolean.toString(true));
                return resultMap;
            } else {
                resultMap.put("name", "NFC Reader");
                return resultMap;
            }

        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (result == null) {
                return;
            }
            // A missing "open" entry gives Boolean.valueOf(null), which is false. The failure map
            // therefore shows "NFC Reader: wait reader connect".
            if (!Boolean.valueOf(result.get("open"))) {
                uiHandler.obtainMessage(
                        READER_MESSAGE,
                        READER_STATE_UNKNOWN, -1, result.get("name"))
                        .sendToTarget();
            }
        }
    }

    /**
     * Reads a card on a background thread. readCert blocks until it finishes, while the process
     * listener posts each step to uiHandler.
     */
    private class readidTask extends AsyncTask<String, Void, JSONStringer> {
        @Override
        protected JSONStringer doInBackground(String... params) {
            mBluetoothReader.setOnCardProcessListener(new BluetoothReader.OnCardProcessListener() {
                @Override
                public void onProcessStateChange(int stepIndex, int state) {

                    uiHandler.obtainMessage(PROCESS_MESSAGE,stepIndex,state,"NFC Reader").sendToTarget();
                    }
            });
            return mBluetoothReader.readCert();
        }
        @Override
        protected void onPostExecute(JSONStringer json) {
            // A null result shows nothing new, so the text keeps the last step message.
            if (json != null) {
                displayIdInfo(json);
            }
            super.onPostExecute(json);
        }

    }

    private void displayIdInfo(JSONStringer json) {
        try {
            // Each getString throws JSONException if its key is missing. That exception is caught
            // below, and the view keeps its previous text.
            JSONObject idJsonObject = new JSONObject(json.toString());
            // When resultFlag is false, nothing is shown.
            if(!idJsonObject.getBoolean("resultFlag")){
                return;
            }
            JSONObject idContentobject = idJsonObject.getJSONObject("resultContent");
            String result = "partyName" + ":" + idContentobject.getString("partyName") + System.lineSeparator()
                    + "gender" + ":" + idContentobject.getString("gender") + System.lineSeparator()
                    + "nation" + ":" + idContentobject.getString("nation") + System.lineSeparator()
                    + "bornDay" + ":" + idContentobject.getString("bornDay") + System.lineSeparator()
                    + "certAddress" + ":" + idContentobject.getString("certAddress") + System.lineSeparator()
                    + "certNumber" + ":" + idContentobject.getString("certNumber") + System.lineSeparator();
            // The text is set before the photo, so a missing identityPic still leaves the fields
            // visible.
            tvZQ.setText(result);
            drawHeadPic(idContentobject);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
    private void drawHeadPic(JSONObject idContentobject) throws JSONException {
        String headPic = idContentobject.getString("identityPic");
        // identityPic holds Base64 image data. If the bytes do not decode to an image,
        // decodeByteArray returns null and the ImageView is cleared.
        byte[] headPicByte = Base64.decode(headPic.getBytes(), Base64.DEFAULT);
        Bitmap headPicMap = BitmapFactory.decodeByteArray(headPicByte, 0, headPicByte.length);
        ivHead.setImageBitmap(headPicMap);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Every reader callback reaches the UI through it.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case CARD_MESSAGE: {
                    // For example, state 2 or higher starts a read while 0 or 1 does nothing. Each
                    // such message starts a new task.
                    if (msg.arg2 >= CARD_PRESENT) {
                        new readidTask().execute();
                    }
                }break;

                case READER_MESSAGE:
                    tvZQ.setText(msg.obj + ": " + Reader_State[msg.arg1]);
                    break;

                case PROCESS_MESSAGE:
                    tvZQ.setText(process_State[msg.arg1]);
                    break;

                case SCAN_MESSAGE:
                {
                    // Expects obj to be a byte array of UTF-8 text.
                    byte[] scanResult = (byte[]) msg.obj;
                    String str;
                    try{
                        str = new String(scanResult, "utf-8");
                        tvZQ.setText("scan code: " + str);
                    }
                    catch (Exception e)
                    {

                    }
                }break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
            Blueaddress = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);

            // check bluetooth address
            if(!Blueaddress.matches("([0-9a-fA-F][0-9a-fA-F]:){5}([0-9a-fA-F][0-9a-fA-F])") )
            {
                // The pattern requires six two-digit hex groups joined by colons, such as
                // 00:11:22:AA:bb:CC. "00:11:22:33:44" fails and shows length 14. Only a matching
                // address is saved, but Blueaddress keeps the value either way.
                tvZQ.setText("address:" + Blueaddress + " is wrong, length = " + Blueaddress.length());
            }
            else {
                ShareReferenceSaver.saveData(this, BLUE_ADDRESSKEY, Blueaddress);
            }
        }
    }
}
