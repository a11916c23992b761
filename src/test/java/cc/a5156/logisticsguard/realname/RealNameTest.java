/*
 * End-to-end Robolectric tests of the real-name tab, each starting from HomeActivity through
 * RealNameRun. They cover page switching, reading an ID photo into name and number, filling
 * addresses from a simulated location fix, and saving and uploading pick-up, contract and receipt
 * records. They also cover filling waybill fields from a paired Bluetooth scanner. Tests that
 * upload sign in a new user on the StandIn server and check the last request recorded for that
 * user by kind, data field and file part names. Background results are awaited with
 * StandIn.waitUntil on the field they change.
 */
package cc.a5156.logisticsguard.realname;

import static cc.a5156.logisticsguard.realname.RealNameRun.grantPermissions;
import static cc.a5156.logisticsguard.realname.RealNameRun.idCard;
import static cc.a5156.logisticsguard.realname.RealNameRun.idle;
import static cc.a5156.logisticsguard.realname.RealNameRun.localUser;
import static cc.a5156.logisticsguard.realname.RealNameRun.picture;
import static cc.a5156.logisticsguard.realname.RealNameRun.signIn;
import static cc.a5156.logisticsguard.realname.RealNameRun.text;
import static cc.a5156.logisticsguard.realname.RealNameRun.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.base.Temp;
import cc.a5156.logisticsguard.common.util.BluetoothUtil;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.LocationUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.me.activity.MyTempsActivity;
import cc.a5156.logisticsguard.message.activity.DeviceListActivity;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;
import cc.a5156.logisticsguard.realname.entity.NormalFetch;
import cc.a5156.logisticsguard.realname.entity.Receipt;
import server.StandInServer;

/** 实名标签的各项工作，都从主界面开始。 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private final RealNameRun run = new RealNameRun();

    @After
    public void tearDown() {
        BluetoothUtil.stop();
        BluetoothUtil.setAddress(null);
        // Temp.location is static and the location test sets it, so it is cleared here.
        Temp.location = "";
        idle();
    }

    @Test
    public void tabShowsPickUpFirstSwitchesPagesAndHandsResultsToTheShowingPage() throws Exception {
        localUser();
        run.open();
        // Page 0 shows first, and exactly one page is shown at a time.
        assertShowing(0);
        run.tab(R.id.rb1);
        assertShowing(1);
        run.tab(R.id.rb2);
        assertShowing(2);
        Bitmap photo = picture(Color.RED);
        // The receipt page's first photo tile uses request code 21. The result reaches the page
        // through HomeActivity while the page is showing.
        assertEquals(21, run.photo(run.page(2).findViewById(R.id.ivAdd1), photo));
        // assertSame checks that the returned bitmap object itself is put on the tile.
        assertSame(photo, bitmap(run.page(2), R.id.ivAdd1));
        run.tab(R.id.rb0);
        assertShowing(0);
    }

    @Test
    public void idCardPhotoIsReadIntoNameAndIdNumber() throws Exception {
        localUser();
        run.open();
        final View f1 = run.page(0);
        Bitmap card = idCard("李秀英", "11010119900307123X");
        // The ID tile uses request code 13.
        assertEquals(13, run.photo(f1.findViewById(R.id.ivIdImage), card));
        assertSame(card, bitmap(f1, R.id.ivIdImage));
        // Recognition finishes asynchronously, so the test waits until the ID field is filled
        // before reading both fields.
        StandIn.waitUntil(() -> !text(f1, R.id.etIdNumber).isEmpty());
        assertEquals("李秀英", text(f1, R.id.etName));
        assertEquals("11010119900307123X", text(f1, R.id.etIdNumber));
    }

    @Test
    public void deviceLocationBecomesTheAddressOnEveryPage() throws Exception {
        // Location needs the manifest permissions granted before the activity starts.
        grantPermissions();
        localUser();
        run.open();
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市东城区东长安街1号");
        // LocationUtil's static geocoder is read by reflection and set to return this one address.
        shadowOf((Geocoder) ReflectionHelpers.getStaticField(LocationUtil.class, "geocoder"))
                .setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setTime(System.currentTimeMillis());
        // Feeding a GPS fix through the shadow LocationManager makes the app geocode it. The
        // resulting line goes into Temp.location and into the address field of all three pages.
        shadowOf((LocationManager) run.home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        StandIn.waitUntil(() -> "北京市东城区东长安街1号".equals(text(run.page(0), R.id.etAddress)));
        assertEquals("北京市东城区东长安街1号", Temp.location);
        assertEquals("北京市东城区东长安街1号", text(run.page(1), R.id.etAddress));
        assertEquals("北京市东城区东长安街1号", text(run.page(2), R.id.etAddress));
    }

    @Test
    public void normalPickUpIsSavedAsDraftAndUploaded() throws Exception {
        User user = signIn();
        run.open();
        final View f1 = run.page(0);
        // tvTip2 opens a dialog with the legal text, which is closed once checked.
        f1.findViewById(R.id.tvTip2).performClick();
        Dialog law = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) law.findViewById(R.id.tvLaw)).getText().toString().contains("实名登记"));
        law.dismiss();

        fillPickUp(f1, "SF1001");
        f1.findViewById(R.id.btSave).performClick();
        assertEquals("缓存成功", ShadowToast.getTextOfLatestToast());
        // An empty waybill field shows the page was cleared after the draft was stored.
        assertEquals("", text(f1, R.id.etLogisticNumber));
        List<NormalFetch> drafts = GsonUtil.json2Obj(SQLiteUtil.get("normal_fetch_list"), new TypeToken<List<NormalFetch>>() {
        }.getType());
        NormalFetch draft = drafts.get(0);
        assertEquals("SF1001", draft.getLogisticNumber());
        assertEquals("张三", draft.getSenderName());
        assertEquals("赵六", draft.getReceiverName());
        assertEquals(2, draft.getPackageType());
        assertEquals(1, draft.getExceptionType());
        // Weight 2.5 and volume 50 × 40 × 30 cm = 0.06 m³ both come from run.article.
        assertEquals(2.5f, draft.getPackageWeight(), 0);
        assertEquals(0.06f, draft.getVolume(), 1e-6);

        // 我的 → 我的暂存 列出这条
        run.home.findViewById(R.id.tabMe).performClick();
        run.home.findViewById(R.id.biMyTemps).performClick();
        // Robolectric records the started intent but does not launch it, so MyTempsActivity is
        // built from that intent.
        MyTempsActivity temps = Robolectric.buildActivity(MyTempsActivity.class,
                shadowOf(run.home).getNextStartedActivity()).setup().get();
        assertTrue(shows(temps.getWindow().getDecorView(), "SF1001"));

        run.home.findViewById(R.id.tabRealName).performClick();
        fillPickUp(f1, "SF1002");
        f1.findViewById(R.id.btUpload).performClick();
        // The page clears when the upload answer arrives, so an empty waybill field marks the end
        // of the upload.
        StandIn.waitUntil(() -> text(f1, R.id.etLogisticNumber).isEmpty());
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        StandInServer.Record record = last(user);
        assertEquals("embracePieces", record.kind);
        assertTrue(record.fields.get("data").contains("\"logisticNumber\":\"SF1002\""));
        // Exactly two file parts, named logistic and package.
        assertEquals(new HashSet<>(Arrays.asList("logistic", "package")), record.files.keySet());
    }

    private void fillPickUp(View f1, String waybill) {
        View sender = f1.findViewById(R.id.senderView);
        type(sender, R.id.etName, "张三");
        type(sender, R.id.etIdNumber, "110101199003071234");
        type(sender, R.id.etAddress, "北京市东城区长安街1号");
        type(sender, R.id.etPhone, "13800001111");
        type(f1, R.id.etLogisticNumber, waybill);
        // On this page, article() answers the two photo tiles with request codes 19 and 20.
        assertArrayEquals(new int[]{19, 20}, run.article(f1));
        View receiver = f1.findViewById(R.id.receiverView);
        type(receiver, R.id.etReceiverName, "赵六");
        type(receiver, R.id.etDestinationMark, "沪");
        type(receiver, R.id.etAddress, "上海市黄浦区南京东路2号");
        type(receiver, R.id.etPhone, "13900002222");
    }

    @Test
    public void contractPickUpUploadsAndSavesItsWaybillRange() throws Exception {
        User user = signIn();
        run.open();
        run.tab(R.id.rb1);
        View f2 = run.page(1);
        View contract = f2.findViewById(R.id.contractView);
        type(contract, R.id.etContractCode, "HT88");
        type(contract, R.id.etSenderName, "星河贸易公司");
        type(contract, R.id.etAddress, "上海市浦东新区世纪大道100号");
        type(contract, R.id.etPhone, "02150001234");
        type(f2, R.id.etBegin, "7001");
        type(f2, R.id.etEnd, "7003");
        assertArrayEquals(new int[]{19, 20}, run.article(f2));

        f2.findViewById(R.id.btUpload).performClick();
        StandIn.waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Record record = last(user);
        assertEquals("embracePiecesByContrace", record.kind);
        // 7001 to 7003 expands to three numbers, both ends included.
        assertTrue(record.fields.get("data").contains("\"logisticNumbers\":[\"7001\",\"7002\",\"7003\"]"));
        assertEquals(new HashSet<>(Arrays.asList("logistic", "package")), record.files.keySet());

        // This save still finds the contract code and range, so this page keeps its fields after a
        // successful upload.
        f2.findViewById(R.id.btSave).performClick();
        List<ContractFetch> drafts = GsonUtil.json2Obj(SQLiteUtil.get("contract_fetch_list"), new TypeToken<List<ContractFetch>>() {
        }.getType());
        assertEquals("HT88", drafts.get(0).getSenderCode());
        assertEquals(Arrays.asList("7001", "7002", "7003"), drafts.get(0).getLogisticNumbers());
    }

    @Test
    public void receiptWithIdentitySignatureAndNotificationIsUploadedAndSaved() throws Exception {
        User user = signIn();
        run.open();
        run.tab(R.id.rb2);
        final View f3 = run.page(2);
        assertEquals(13, run.photo(f3.findViewById(R.id.ivIdImage), idCard("王建国", "310101198512120036")));
        StandIn.waitUntil(() -> !text(f3, R.id.etIdNumber).isEmpty());
        assertEquals("王建国", text(f3, R.id.etName));
        type(f3, R.id.etLogisticNumber, "SF3001");
        assertEquals(21, run.photo(f3.findViewById(R.id.ivAdd1), picture(Color.BLUE)));
        assertEquals(22, run.photo(f3.findViewById(R.id.ivAdd2), picture(Color.GREEN)));

        // 签名：没写时不收，写了点确定，签名图显示在第三格
        f3.findViewById(R.id.ivAdd3).performClick();
        // Draining the looper for 100 ms lets the dialog lay out before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // 对话框排版
        Dialog sign = ShadowDialog.getLatestDialog();
        // Confirming an empty pad is refused with a toast.
        sign.findViewById(R.id.btOK).performClick();
        assertEquals("您还没有签名", ShadowToast.getTextOfLatestToast());
        View pad = sign.findViewById(R.id.signView);
        // The stroke from (20,20) to (120,60) passes through its midpoint (70,40), which must
        // later be black in the tile's bitmap.
        touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 60);
        touch(pad, MotionEvent.ACTION_UP, 120, 60);
        sign.findViewById(R.id.btOK).performClick();
        assertFalse(sign.isShowing());
        assertEquals(Color.BLACK, bitmap(f3, R.id.ivAdd3).getPixel(70, 40));

        // Choosing this label option writes a notification message that contains the waybill
        // number.
        f3.findViewById(R.id.rbLabelQiantai).performClick();
        assertTrue(text(f3, R.id.tvMsg).contains("SF3001"));

        f3.findViewById(R.id.btUpload).performClick();
        StandIn.waitUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Record record = last(user);
        assertEquals("receiptPieces", record.kind);
        assertTrue(record.fields.get("data").contains("\"receiverName\":\"王建国\""));
        // Four named file parts are sent with the receipt.
        assertEquals(new HashSet<>(Arrays.asList("id_image", "logistic", "package", "other")), record.files.keySet());

        f3.findViewById(R.id.btSave).performClick();
        List<Receipt> drafts = GsonUtil.json2Obj(SQLiteUtil.get("receipt_list"), new TypeToken<List<Receipt>>() {
        }.getType());
        assertEquals("SF3001", drafts.get(0).getLogisticNumber());
        assertEquals("310101198512120036", drafts.get(0).getReceiverId());
        // The notification message is saved with the draft.
        assertTrue(drafts.get(0).getMessage().contains("SF3001"));
    }

    @Test
    public void scannerChosenOnTheMeTabFillsTheShowingWaybill() throws Exception {
        grantPermissions();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // DeviceListActivity lists this paired device, which has this MAC address.
        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(scanner).setName("扫描枪");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(scanner)));
        localUser();
        run.open();
        run.home.findViewById(R.id.tabMe).performClick();
        run.home.findViewById(R.id.tvBluetooth).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(run.home).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        // HomeActivity is paused while the list activity is in front and resumed after the tab
        // switch, as on a device.
        run.controller.pause();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        ListView devices = list.findViewById(R.id.lvDevices);
        assertEquals(1, devices.getCount());
        // Picking the only device finishes the list, with its address as the result.
        devices.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        // The list's result is handed back to HomeActivity manually.
        shadowOf(run.home).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("00:11:22:AA:BB:CC", SQLiteUtil.get("blue_address"));
        run.home.findViewById(R.id.tabRealName).performClick();
        run.controller.resume();

        // 扫描枪经串口送来运单号
        OutputStream scans = shadowOf(scanner.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getInputStreamFeeder();
        // Each scan is one line ending in CR LF, and the text before it fills the showing page's
        // field.
        scans.write("SF7001\r\n".getBytes(StandardCharsets.US_ASCII));
        scans.flush();
        StandIn.waitUntil(() -> "SF7001".equals(text(run.page(0), R.id.etLogisticNumber)));
        run.tab(R.id.rb1);
        // On the contract page, a scan goes to the begin field.
        scans.write("7002\r\n".getBytes(StandardCharsets.US_ASCII));
        scans.flush();
        StandIn.waitUntil(() -> "7002".equals(text(run.page(1), R.id.etBegin)));
        scans.close();
    }

    // ---------------------------------------------------------------- 辅助

    private void assertShowing(int index) {
        for (int i = 0; i < 3; i++) {
            // The message names the page whose visibility was wrong.
            assertEquals("page " + i, i == index, run.page(i).isShown());
        }
    }

    private static Bitmap bitmap(View root, int id) {
        // Throws if the image is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; the pad reads only the
        // action and position.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event is returned to the pool after dispatch.
        e.recycle();
    }

    private static StandInServer.Record last(User user) {
        // Takes the last element of the records the server kept for that user.
        List<StandInServer.Record> records = StandInServer.records(user.getUserId());
        return records.get(records.size() - 1);
    }

    /** 界面上有显示这段文字的控件 */
    private static boolean shows(View v, String text) {
        // Only an exact match of the whole text on a visible TextView counts. The search is
        // depth-first and stops at the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
