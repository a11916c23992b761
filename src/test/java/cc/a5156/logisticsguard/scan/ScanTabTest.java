/*
 * Robolectric tests that open HomeActivity's scan tab and check three things: each operation tab
 * shows its own child page and title, the scan mode picked in the settings popup is saved under
 * scan_mode and read back, and codes from the scanner or camera reach the page that is showing,
 * with the right beep. Every test begins with openScanTab, which sets home and scan. The helpers
 * showing, choose, pickMode, title and laser all read those fields, so they must run after it.
 * Private fields such as beepManager, soundPool and camera are read by reflection through field.
 */
package cc.a5156.logisticsguard.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.util.BluetoothUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.zxing.camera.CameraManager;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragment;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragmentF1;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragmentF3;
import cc.a5156.logisticsguard.scan.fragment.ScanCameraFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanChajianFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanChucangFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanDaojianFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanDianhuaFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanDuanxinFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanFajianFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanIdleFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanPaisongFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanRucangFragment;

/**
 * 扫描标签：从主界面的 tabScan 进入。蓝牙扫描枪是 Robolectric 的蓝牙 socket（测试往它的输入里写码），
 * 摄像头是 Robolectric 的 Camera（测试交给它一帧由 ZXing 编码的条码画成的 NV21 预览帧）。
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    /**
     * The same address is handed to BluetoothUtil before each test and looked up again by laser to
     * reach the scanner connection's input.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * TABS and NAMES are parallel arrays of ten: index i in each names the same tab, and the
     * expected-page array in the first test follows the same order.
     */
    private static final int[] TABS = {R.id.btiDaojian, R.id.btiPaisong, R.id.btiChajian, R.id.btiDianhua,
            R.id.btiDuanxin, R.id.btiFajian, R.id.btiRucang, R.id.btiChucang, R.id.btiLanjian, R.id.btiQianshou};
    private static final String[] NAMES = {"到件", "派送", "查件", "电话", "短信", "发件", "入仓", "出仓", "揽件", "签收"};

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private ScanFragment scan;

    @Before
    public void signedInWithScanner() {
        // Saved before any activity exists, because openScanTab builds HomeActivity only later in
        // each test.
        SQLiteUtil.save("user", "{\"userId\":1,\"userName\":\"courier1\",\"mobile\":\"13800000001\",\"auditStatus\":2}");
        BluetoothUtil.setAddress(MAC);//已选好的蓝牙扫描枪
    }

    @After
    public void idle() {
        BluetoothUtil.stop();
        // Drains work still queued on the main looper so it cannot run into the next test's
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachOperationTabShowsItsPageInLaserMode() {
        openScanTab();
        assertTrue(showing() instanceof ScanIdleFragment);
        assertEquals("激光扫码", title());
        // In laser mode the last two tabs, 揽件 and 签收, still show the idle page; only their title
        // changes.
        Class<?>[] pages = {ScanDaojianFragment.class, ScanPaisongFragment.class, ScanChajianFragment.class,
                ScanDianhuaFragment.class, ScanDuanxinFragment.class, ScanFajianFragment.class,
                ScanRucangFragment.class, ScanChucangFragment.class, ScanIdleFragment.class, ScanIdleFragment.class};
        for (int i = 0; i < TABS.length; i++) {
            choose(TABS[i]);
            assertTrue(NAMES[i], pages[i].isInstance(showing()));
            assertEquals("激光扫码 - " + NAMES[i], title());
        }
        // Clicking the tab that is already selected clears the choice, so the title drops its " -
        // name" suffix.
        choose(R.id.btiQianshou);//再点一次取消选择
        assertTrue(showing() instanceof ScanIdleFragment);
        assertEquals("激光扫码", title());
    }

    /** 扫描页的视图重建后，十个子页面仍各只有一份 */
    @Test
    public void rebuiltScanTabDoesNotStackItsPages() {
        openScanTab();
        android.support.v4.app.FragmentManager fm = home.getSupportFragmentManager();
        // Detaching and reattaching rebuilds the scan page's view. The eight operation pages plus
        // the idle and camera pages make the ten children expected below.
        fm.beginTransaction().detach(scan).commitNow();
        fm.beginTransaction().attach(scan).commitNow();
        assertEquals(10, scan.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void scanModeIsChosenInThePopupSavedAndRestored() {
        openScanTab();
        pickMode(R.id.llShoujiSaoma);
        assertEquals("手机扫码", title());
        for (int i = 0; i < TABS.length; i++) {
            choose(TABS[i]);
            assertTrue(NAMES[i], showing() instanceof ScanCameraFragment);
            assertEquals("手机扫码 - " + NAMES[i], title());
        }
        // Tearing the activity down is what writes the mode; "0" is what phone scanning is stored
        // as, and "1" is laser, as the later assert shows.
        controller.pause().stop().destroy();
        assertEquals("0", SQLiteUtil.get("scan_mode"));

        // A fresh activity reads scan_mode back, so it starts in phone mode without using the
        // popup.
        openScanTab();
        assertEquals("手机扫码", title());
        choose(R.id.btiPaisong);
        assertTrue(showing() instanceof ScanCameraFragment);
        // Switching to laser keeps 派送 selected and swaps the camera page for that operation's own
        // page.
        pickMode(R.id.llJiguangSaoma);
        assertTrue(showing() instanceof ScanPaisongFragment);
        assertEquals("激光扫码 - 派送", title());
        // Pausing alone is enough for the new mode to be saved.
        controller.pause();
        assertEquals("1", SQLiteUtil.get("scan_mode"));
    }

    @Test
    public void listPageAddsWithBeepDeletesBySwipeAndCompletes() throws Exception {
        openScanTab();
        choose(R.id.btiDaojian);
        laser("7300000101");
        laser("7300000102");
        laser("7300000103");
        ListView lv = (ListView) showing().getView().findViewById(R.id.lv);
        assertEquals(Arrays.asList("7300000101", "7300000102", "7300000103"), items(lv));
        // One beep per scanned code, played at the pitch 0.75 used for 到件, with a 200 ms
        // vibration.
        assertEquals(3, beeps(scan).size());
        assertEquals(0.75f, beeps(scan).get(0).rate, 0.001f);//到件的音高
        assertEquals(200, shadowOf(vibrator()).getMilliseconds());

        // Swiping the second row opens its menu; item 1 of that menu is delete, so the middle code
        // goes.
        swipeLeft(lv, 1);
        click(menuItem(lv, 1, 1));//删除
        assertEquals(Arrays.asList("7300000101", "7300000103"), items(lv));

        // Completing clears the whole list and shows the success toast.
        click(showing().getView().findViewById(R.id.btComplete));
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraFrameIsDecodedInTheCropAreaAndReachesThePage() throws Exception {
        // Storing "0" before the activity is built selects phone scanning without the popup.
        SQLiteUtil.save("scan_mode", "0");
        openScanTab();
        choose(R.id.btiRucang);
        ScanCameraFragment camera = (ScanCameraFragment) showing();
        ShadowCamera shadowCamera = startPreview(camera);
        assertTrue(shadowCamera.isPreviewing());
        assertTrue(camera.getView().findViewById(R.id.capture_scan_line).getAnimation() != null);//扫描线在动

        // A blank frame gives no result. The sleep gives decoding time to finish before the looper
        // is idled, and the page must not change or beep.
        shadowCamera.invokePreviewCallback(frame(camera, null));//没有条码的一帧：没有结果，摄像头继续取帧
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showing() instanceof ScanCameraFragment);
        assertEquals(0, beeps(camera).size());

        // The coded frame must switch the tab to the 入仓 list, so the test waits for that rather
        // than idling once.
        shadowCamera.invokePreviewCallback(frame(camera, "8800012345"));
        StandIn.waitUntil(() -> showing() instanceof ScanRucangFragment);
        ListView lv = (ListView) showing().getView().findViewById(R.id.lv);
        assertEquals(Arrays.asList("8800012345"), items(lv));
        // The beep comes from the camera page's own beepManager, not the scan page's, at 1.35.
        assertEquals(0.75f + 0.6f, beeps(camera).get(0).rate, 0.001f);//入仓的音高
        // After a successful decode the camera has been released.
        assertTrue(shadowCamera.isReleased());
    }

    @Test
    public void laserCodeReachesTheShowingPage() throws Exception {
        openScanTab();
        choose(R.id.btiPaisong);
        laser("7300000201");
        ListView lv = (ListView) showing().getView().findViewById(R.id.lv);
        assertEquals(Arrays.asList("7300000201"), items(lv));
        assertEquals(0.85f, beeps(scan).get(0).rate, 0.001f);//派送的音高

        // Once the real-name tab is shown, the next code must appear on its current child page and
        // leave the 派送 list unchanged.
        click(home.findViewById(R.id.tabRealName));//实名标签显示时扫描枪归它
        laser("7300000202");
        assertTrue(hasText(shownChild(shownHomePage(RealNameFragment.class)).getView(), "7300000202"));
        assertEquals(Arrays.asList("7300000201"), items(lv));
    }

    @Test
    public void pickUpAndReceiptCodesOpenTheRealNamePage() throws Exception {
        openScanTab();
        // A 揽件 code moves to the real-name page, opened on its first step with the code filled in.
        choose(R.id.btiLanjian);
        laser("7300000301");
        RealNameFragment realName = shownHomePage(RealNameFragment.class);
        assertTrue(shownChild(realName) instanceof RealNameFragmentF1);
        assertTrue(hasText(shownChild(realName).getView(), "7300000301"));

        home.findViewById(R.id.tabScan).performClick();
        pickMode(R.id.llShoujiSaoma);
        choose(R.id.btiQianshou);
        ScanCameraFragment camera = (ScanCameraFragment) showing();
        startPreview(camera).invokePreviewCallback(frame(camera, "8800054321"));
        // A 签收 code read by the camera reuses the same real-name page instance and opens its third
        // step.
        StandIn.waitUntil(() -> !scan.isVisible());
        assertTrue(shownHomePage(RealNameFragment.class) == realName);
        assertTrue(shownChild(realName) instanceof RealNameFragmentF3);
        assertTrue(hasText(shownChild(realName).getView(), "8800054321"));
    }

    @Test
    public void callPageDialsAndSmsPageSends() throws Exception {
        openScanTab();
        choose(R.id.btiDianhua);
        laser("7300000401");
        assertTrue(hasText(showing().getView(), "7300000401"));
        // Scanning on the call page starts an ACTION_CALL to the number checked below.
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000000", call.getDataString());

        choose(R.id.btiDuanxin);
        laser("7300000402");
        View page = showing().getView();
        assertTrue(hasText(page, "7300000402"));
        // Picking the 前台 label rewrites the message text, and sending must use exactly that text
        // and number.
        click(page.findViewById(R.id.rbLabelQiantai));
        String text = ((TextView) page.findViewById(R.id.tvMsg)).getText().toString();
        assertTrue(text.contains("前台"));
        click(page.findViewById(R.id.btSend));
        assertEquals("13600000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(text, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());
    }

    // ---- 主界面与扫描标签

    private void openScanTab() {
        // setup drives the activity through create, start, resume and becoming visible before the
        // tab is clicked.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        click(home.findViewById(R.id.tabScan));
        scan = shownHomePage(ScanFragment.class);
    }

    /**
     * Takes the first non-hidden fragment inside R.id.content. If it is not of the expected class,
     * the assert fails with that fragment's class name; if none is shown, it throws.
     */
    private <T extends Fragment> T shownHomePage(Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.content) {
                assertTrue(f.getClass().getSimpleName(), cls.isInstance(f));
                return cls.cast(f);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** 扫描标签 container 里正显示的那一页（只能有一页） */
    private Fragment showing() {
        return shownChild(scan);
    }

    /**
     * Fails if more than one child is visible. Returns null when every child is hidden.
     */
    private static Fragment shownChild(Fragment parent) {
        Fragment shown = null;
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    private void choose(int tabId) {
        click(scan.getView().findViewById(tabId));
    }

    private void pickMode(int itemId) {
        click(scan.getView().findViewById(R.id.rlSettings));
        // The popup is taken as the latest PopupWindow Robolectric recorded for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(itemId));
        // Picking an item must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    private String title() {
        return ((TextView) scan.getView().findViewById(R.id.tvTitle)).getText().toString();
    }

    private static void click(View v) {
        // Idling after the click lets work the click posted run before the caller asserts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- 蓝牙扫描枪：扫到的码是 socket 输入里的一行

    private void laser(final String code) throws Exception {
        OutputStream scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.randomUUID())).getInputStreamFeeder();
        // The beep count is taken before writing so the wait can tell a new beep from an old one.
        final int beeped = beeps(scan).size();
        // The code is written as one line ending in CRLF.
        scanner.write((code + "\r\n").getBytes());
        scanner.flush();
        // The wait ends in one of three ways: list pages beep, the real-name and SMS pages show
        // the code as text, and the call page starts an activity.
        StandIn.waitUntil(() -> beeps(scan).size() > beeped || hasText(home.getWindow().getDecorView(), code)
                || shadowOf(home).peekNextStartedActivity() != null);
    }

    // ---- 摄像头

    /** 预览的 surface 建好（Robolectric 不会自己建），摄像头打开并开始取帧 */
    private static ShadowCamera startPreview(ScanCameraFragment camera) throws Exception {
        SurfaceView preview = (SurfaceView) camera.getView().findViewById(R.id.capture_preview);
        ShadowSurfaceView shadow = Shadow.extract(preview);
        // Calls surfaceCreated on every registered callback by hand, which is what opens the
        // camera. The camera is then read from CameraManager's private camera field.
        for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return Shadow.extract((Camera) field(camera.getCameraManager(), CameraManager.class, "camera"));
    }

    /** 横向的 NV21 预览帧；竖屏看时条码（code 为 null 时没有）端正地在扫描框中间 */
    private static byte[] frame(ScanCameraFragment camera, String code) throws Exception {
        int width = camera.getCameraManager().getPreviewSize().x;
        int height = camera.getCameraManager().getPreviewSize().y;
        // An NV21 frame is a full-size Y plane plus a half-size interleaved VU plane. For example,
        // 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte is set to 200, giving a light, uniform frame; returned as is, it holds no
        // barcode.
        Arrays.fill(frame, (byte) 200);
        if (code == null) {
            return frame;
        }
        android.graphics.Rect crop = camera.getCropRect();
        // The bars are asked for crop width minus 20, leaving about 10 px each side, and half the
        // crop's height.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, crop.width() - 20, crop.height() / 2);
        // Centres the bars on the crop. For example, centerX 300 with bars 400 wide gives left =
        // 100.
        int left = crop.centerX() - bars.getWidth() / 2;
        int top = crop.centerY() - bars.getHeight() / 2;
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {//竖屏的 (px, py) 在横向帧里是 (py, height - 1 - px)
                    // The portrait point (left + x, top + y) lands at row height - 1 - (left + x),
                    // column top + y in the landscape Y plane. With height 480, px = 0 lands in
                    // row 479.
                    frame[(height - 1 - (left + x)) * width + top + y] = 0;
                }
            }
        }
        return frame;
    }

    // ---- 提示音、振动

    private static List<ShadowSoundPool.Playback> beeps(Object owner) {
        Object beepManager = field(owner, owner.getClass(), "beepManager");
        // Returns an empty list while no beepManager exists, so a page that has not beeped counts
        // as zero.
        if (beepManager == null) {
            return new ArrayList<>();
        }
        return shadowOf((android.media.SoundPool) field(beepManager, beepManager.getClass(), "soundPool"))
                .getResourcePlaybacks(R.raw.beep);
    }

    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private static Object field(Object owner, Class<?> cls, String name) {
        try {
            // getDeclaredField looks only at cls itself, so cls must be the class that declares
            // the field. beeps passes the runtime class, so beepManager must be declared there.
            // Any reflection failure becomes an AssertionError.
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- 列表

    private static List<Object> items(ListView lv) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            items.add(lv.getAdapter().getItem(i));
        }
        return items;
    }

    private static void swipeLeft(ListView lv, int row) {
        // The row index is turned into a child index by subtracting the first visible position.
        View child = lv.getChildAt(row - lv.getFirstVisiblePosition());
        float y = child.getTop() + child.getHeight() / 2f;
        // Starts 10 px from the right edge at the middle of the row. Twenty 20 px moves then carry
        // the finger 400 px left, and it lifts there.
        float x = lv.getWidth() - 10;
        long t = android.os.SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - i * 20, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - 400, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 行里露出来的菜单项（0 复制运单号，1 删除） */
    private static View menuItem(ListView lv, int row, int index) {
        ViewGroup rowView = (ViewGroup) lv.getChildAt(row - lv.getFirstVisiblePosition());
        // A positive scrollX shows the row has slid open. Child 1 of the row is taken as the menu
        // holder.
        assertTrue(rowView.getScrollX() > 0);
        return ((ViewGroup) rowView.getChildAt(1)).getChildAt(index);
    }

    private static boolean hasText(View v, String text) {
        // Needs an exact text match, and the match counts only if that view is actually shown. The
        // search then recurses through every child of each ViewGroup.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
