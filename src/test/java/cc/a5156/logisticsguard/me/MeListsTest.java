/*
 * Exercises the "me" lists. MyTempsActivity shows drafts saved under three SQLiteUtil keys, one
 * per tab, supports delete, select-all and batch upload, and opens detail screens that upload a
 * single draft. MyUploadsActivity lists what StandInServer stored for the user. Each test signs in
 * a fresh Courier, seeds drafts as Gson JSON with real PNG files, then drives the screens and
 * checks both the UI and StandInServer.records for the courier's userId. Tests that depend on
 * network replies wait with StandIn.waitUntil. One test blocks every request with an OkHttp
 * interceptor to observe the loading dialogs while a leave happens.
 */
package cc.a5156.logisticsguard.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.me.activity.ContractFetchActivity;
import cc.a5156.logisticsguard.me.activity.MyTempsActivity;
import cc.a5156.logisticsguard.me.activity.MyUploadsActivity;
import cc.a5156.logisticsguard.me.activity.NormalFetchActivity;
import cc.a5156.logisticsguard.me.activity.ReceiptActivity;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;
import cc.a5156.logisticsguard.realname.entity.NormalFetch;
import cc.a5156.logisticsguard.realname.entity.Receipt;
import server.StandInServer;

/** 我的暂存（三个标签、删除、全选、批量上传）、三个详情页的上传，以及我的上传。 */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {

    /**
     * Parallel arrays indexed by tab: TABS[i], FRAGMENTS[i], DETAILS[i] and KINDS[i] describe the
     * same draft type. KINDS are the record kinds StandInServer reports, and they match the
     * endpoint names passed to store.
     */
    private static final int[] TABS = {R.id.rb0, R.id.rb1, R.id.rb2};
    private static final int[] FRAGMENTS = {R.id.f1, R.id.f2, R.id.f3};
    private static final Class<?>[] DETAILS = {NormalFetchActivity.class, ContractFetchActivity.class, ReceiptActivity.class};
    private static final String[] KINDS = {"embracePieces", "embracePiecesByContrace", "receiptPieces"};

    private Courier courier;

    @Before
    public void setUp() throws Exception {
        // Each test gets a freshly registered courier, so the records for its userId start empty.
        courier = Courier.signIn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 暂存：三个标签列出三种草稿；勾选两条经提交栏上传（每条带照片的 multipart，替身收下），列表剩一条，点它打开详情。 */
    @Test
    public void draftsListAndBatchUpload() throws Exception {
        saveDrafts(Arrays.asList(normalFetch("N1"), normalFetch("N2"), normalFetch("N3")),
                Collections.singletonList(contractFetch("C1")), Collections.singletonList(receipt("R1")));
        HomeActivity home = Courier.home();
        MyTempsActivity temps = Courier.open(home, Courier.me(home).getView().findViewById(R.id.biMyTemps), MyTempsActivity.class);
        // Expected list sizes in tab order. The loop walks from the last tab back to the first, so
        // every click, including the one on the first tab, comes after another tab was selected.
        int[] counts = {3, 1, 1};
        for (int i = 2; i >= 0; i--) {
            temps.findViewById(TABS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(counts[i], list(temps, FRAGMENTS[i]).getCount());
            assertTrue(temps.findViewById(FRAGMENTS[i]).isShown());
        }

        ListView lv = list(temps, R.id.f1);
        // Rows 0 and 2 are N1 and N3, leaving N2 unselected.
        lv.getChildAt(0).findViewById(R.id.cbLogistcNumber).performClick();
        lv.getChildAt(2).findViewById(R.id.cbLogistcNumber).performClick();
        assertEquals("已选 2 条", shown(temps, R.id.f1, R.id.tvCount));
        temps.findViewById(R.id.f1).findViewById(R.id.btCommit).performClick();
        // The list shrinking to one row shows that the upload finished and both sent drafts were
        // removed.
        StandIn.waitUntil(() -> lv.getCount() == 1);
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        List<StandInServer.Record> records = StandInServer.records(courier.userId);
        assertEquals(2, records.size());
        for (StandInServer.Record record : records) {
            assertEquals("embracePieces", record.kind);
            // Each record carries three file parts, in this order, and the first one must hold
            // image bytes.
            assertEquals(Arrays.asList("logistic", "package", "id_image"), new ArrayList<>(record.files.keySet()));
            assertTrue(record.files.get("logistic").bytes.length > 0);
        }
        // Records keep upload order, so the first is N1 and the second N3.
        assertTrue(records.get(0).fields.get("data").contains("\"N1\""));
        assertTrue(records.get(1).fields.get("data").contains("\"N3\""));

        // The only row left is N2, and clicking it opens its detail screen.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        NormalFetchActivity detail = Courier.follow(temps, NormalFetchActivity.class);
        assertEquals("N2", text(detail, R.id.articleViewF1, "N2"));
    }

    /** 详情：三种草稿各自只读显示；上传用各自的请求，成功回 RESULT_OK，暂存列表去掉这条，替身收下。 */
    @Test
    public void detailScreensUploadAndTheDraftIsDropped() throws Exception {
        saveDrafts(Arrays.asList(normalFetch("N1"), normalFetch("N2")),
                Arrays.asList(contractFetch("C1"), contractFetch("C2")), Arrays.asList(receipt("R1"), receipt("R2")));
        HomeActivity home = Courier.home();
        MyTempsActivity temps = Courier.open(home, Courier.me(home).getView().findViewById(R.id.biMyTemps), MyTempsActivity.class);
        // Each tab opens its second row: N2, C2 or R2, identified on the detail screen by number
        // and by the displayed name.
        String[] numbers = {"N2", "C2", "R2"};
        String[] names = {"寄件人N2", "合约客户C2", "收件人R2"};
        for (int i = 0; i < 3; i++) {
            temps.findViewById(TABS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView lv = list(temps, FRAGMENTS[i]);
            lv.performItemClick(lv.getChildAt(1), 1, 1);
            Activity detail = Courier.follow(temps, DETAILS[i].asSubclass(Activity.class));
            // The view showing the name is found by its text and must be disabled.
            assertFalse("只读", find(detail.getWindow().getDecorView(), names[i]).isEnabled());
            assertEquals(numbers[i], text(detail, android.R.id.content, numbers[i]));
            if (i == 2) { // R2 的通知方式为 1：选中第二个按钮
                assertEquals(R.id.rb1, ((android.widget.RadioGroup) detail.findViewById(R.id.rgMessageType)).getCheckedRadioButtonId());
            }

            detail.findViewById(R.id.btUpload).performClick();
            StandIn.waitUntil(detail::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
            assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
            // Returning RESULT_OK to the list removes the uploaded draft, so the list goes from
            // two rows to one.
            Courier.returnResult(temps, detail);
            assertEquals(1, lv.getCount());
            List<StandInServer.Record> records = StandInServer.records(courier.userId);
            // The newest record belongs to this upload and has the kind of the current tab.
            assertEquals(KINDS[i], records.get(records.size() - 1).kind);
            assertTrue(records.get(records.size() - 1).fields.get("data").contains(numbers[i]));
        }
    }

    /** 服务器拒绝上传（此账号已不在服务器上）：详情页显示服务器的消息并留下；批量上传关掉进度框、草稿仍在，可再提交。 */
    @Test
    public void uploadRefusedByTheServerShowsItsMessage() throws Exception {
        // Stores a user whose id the server does not know, so every upload is refused with the
        // server's message.
        SQLiteUtil.save("user", "{\"userId\":987654,\"userName\":\"gone\",\"mobile\":\"13900000000\",\"auditStatus\":2}");
        ContractFetch draft = contractFetch("C9");
        // The detail screen is built directly, with the draft in its intent, without going through
        // the list.
        ContractFetchActivity detail = Robolectric.buildActivity(ContractFetchActivity.class,
                new Intent().putExtra("intent_key_contractfetch", draft)).setup().get();
        upload(detail.findViewById(R.id.btUpload));
        assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        saveDrafts(Arrays.asList(normalFetch("N1"), normalFetch("N2")), null, null);
        MyTempsActivity temps = Robolectric.buildActivity(MyTempsActivity.class).setup().get();
        View page = temps.findViewById(R.id.f1);
        // Selects everything once. The loop then uploads twice, showing that after a refusal the
        // drafts are still there and can be submitted again.
        page.findViewById(R.id.cbSelectAll).performClick();
        for (int attempt = 0; attempt < 2; attempt++) {
            upload(page.findViewById(R.id.btCommit));
            assertEquals("用户不存在，请重新登录", ShadowToast.getTextOfLatestToast());
            // The progress dialog must be closed after the refusal.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(2, list(temps, R.id.f1).getCount());
        }
    }

    /** 暂存列表：左滑删除一条（离开时保存），全选和取消全选改变每行的勾选和已选条数。 */
    @Test
    public void draftDeleteAndSelectAll() throws Exception {
        saveDrafts(Arrays.asList(normalFetch("N1"), normalFetch("N2"), normalFetch("N3")), null, null);
        ActivityController<MyTempsActivity> controller = Robolectric.buildActivity(MyTempsActivity.class).setup();
        View page = controller.get().findViewById(R.id.f1);
        ListView lv = list(controller.get(), R.id.f1);
        // Finds the delete action in row 1 (N2) by its text.
        find(lv.getChildAt(1), "删除").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lv.getCount());

        CheckBox all = page.findViewById(R.id.cbSelectAll);
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选 2 条", shown(controller.get(), R.id.f1, R.id.tvCount));
        for (int i = 0; i < lv.getChildCount(); i++) {
            assertTrue(((CheckBox) lv.getChildAt(i).findViewById(R.id.cbLogistcNumber)).isChecked());
        }
        all.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选 0 条", shown(controller.get(), R.id.f1, R.id.tvCount));
        assertFalse(((CheckBox) lv.getChildAt(0).findViewById(R.id.cbLogistcNumber)).isChecked());

        // Pausing makes the activity write its list back, and the stored JSON then holds N1 and
        // N3.
        controller.pause();
        List<NormalFetch> saved = GsonUtil.json2Obj(SQLiteUtil.get("normal_fetch_list"), new TypeToken<List<NormalFetch>>() {
        }.getType());
        assertEquals(Arrays.asList("N1", "N3"), Arrays.asList(saved.get(0).getLogisticNumber(), saved.get(1).getLogisticNumber()));
    }

    /** 我的上传：从"我的"打开，三个标签列出替身为此用户存下的记录，点一条打开只读详情（无上传按钮）。 */
    @Test
    public void myUploadsListsWhatTheServerStored() throws Exception {
        String base = "http://192.168.0.120:8080/logistics/embraceReceiptApi/";
        // Posts directly to the endpoints the app uploads to, so StandInServer holds one record of
        // each kind for this user.
        store(base + "embracePieces", normalFetch("N7"));
        store(base + "embracePiecesByContrace", contractFetch("C7"));
        store(base + "receiptPieces", receipt("R7"));
        HomeActivity home = Courier.home();
        MyUploadsActivity uploads = Courier.open(home, Courier.me(home).getView().findViewById(R.id.biMyUploads), MyUploadsActivity.class);
        String[] numbers = {"N7", "C7", "R7"};
        for (int i = 0; i < 3; i++) {
            ListView lv = list(uploads, FRAGMENTS[i]);
            // Each tab loads asynchronously, so each list is awaited before its tab is clicked and
            // its row opened.
            StandIn.waitUntil(() -> lv.getCount() == 1);
            uploads.findViewById(TABS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            lv.performItemClick(lv.getChildAt(0), 0, 0);
            Activity detail = Courier.follow(uploads, DETAILS[i].asSubclass(Activity.class));
            assertEquals(numbers[i], text(detail, android.R.id.content, numbers[i]));
            // Opened from the uploads list, the detail screen hides its upload button.
            assertEquals(View.GONE, detail.findViewById(R.id.btUpload).getVisibility());
        }
    }

    /** 列表还在加载时离开我的上传：三个加载框随页面关闭；迟到的回复不再碰它们。 */
    @Test
    public void leavingMyUploadsWhileLoadingClosesTheLoadingDialogs() throws Exception {
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        // Blocks every request on its network thread until the latch is released, so the list
        // requests never reply while the screen is alive.
        com.squareup.okhttp.Interceptor hold = chain -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            return chain.proceed(chain.request());
        };
        // Added to the client from OkHttpClientManager so the screen's own requests pass through
        // it.
        OkHttpClientManager.getClient().interceptors().add(hold);
        try {
            ActivityController<MyUploadsActivity> controller = Robolectric.buildActivity(MyUploadsActivity.class).setup();
            List<android.app.Dialog> loading = new ArrayList<>(ShadowDialog.getShownDialogs());
            // Three loading dialogs are expected, one per tab.
            assertEquals(3, loading.size());
            controller.pause().stop().destroy();
            for (android.app.Dialog dialog : loading) assertFalse(dialog.isShowing());
        } finally {
            // Removed before the latch is released, so no new request is held. Releasing the latch
            // then lets the blocked calls finish and reply after the screen is gone.
            OkHttpClientManager.getClient().interceptors().remove(hold);
            held.countDown();
        }
    }

    // ---------------------------------------------------------------- 草稿与小工具

    /** 像实名标签的 F1/F2/F3 那样保存草稿列表 */
    private static void saveDrafts(List<NormalFetch> normal, List<ContractFetch> contract, List<Receipt> receipts) {
        // A null list skips its key, leaving whatever was stored there before.
        if (normal != null) SQLiteUtil.save("normal_fetch_list", GsonUtil.obj2Json(normal));
        if (contract != null) SQLiteUtil.save("contract_fetch_list", GsonUtil.obj2Json(contract));
        if (receipts != null) SQLiteUtil.save("receipt_list", GsonUtil.obj2Json(receipts));
    }

    private static NormalFetch normalFetch(String number) throws Exception {
        NormalFetch f = new NormalFetch();
        f.setLogisticNumber(number);
        f.setSenderName("寄件人" + number);
        f.setSenderId("330106199001011234");
        f.setSenderAddr("杭州市西湖区文三路1号");
        f.setSenderPhone("13700000001");
        // Image paths point to real PNG files, so uploads have bytes to send.
        f.setHeadImgPath(photoFile("head" + number));
        f.setLogisticImgPath(photoFile("logistic" + number));
        f.setPackageImgPath(photoFile("package" + number));
        f.setPackageWeight(1.5f);
        f.setReceiverName("收件人" + number);
        f.setReceiverAddr("广州市天河区体育西路2号");
        f.setReceiverPhone("13700000002");
        f.setFetchTime(System.currentTimeMillis());
        return f;
    }

    private static ContractFetch contractFetch(String number) throws Exception {
        ContractFetch f = new ContractFetch();
        f.setSenderCode("HT" + number);
        f.setSenderName("合约客户" + number);
        f.setSenderAddr("宁波市海曙区鼓楼3号");
        f.setSenderPhone("13700000003");
        f.setLogisticNumbers(Collections.singletonList(number));
        f.setLogisticImgPath(photoFile("logistic" + number));
        f.setPackageImgPath(photoFile("package" + number));
        f.setFetchTime(System.currentTimeMillis());
        return f;
    }

    private static Receipt receipt(String number) throws Exception {
        Receipt r = new Receipt();
        r.setLogisticNumber(number);
        r.setReceiverName("收件人" + number);
        r.setReceiverId("440106199202022345");
        r.setReceiverAddr("深圳市南山区科技园4号");
        r.setReceiverPhone("13700000004");
        r.setWaijingImgPath(photoFile("waijing" + number));
        r.setMessage("已签收");
        // Only R2 gets notify type 1; every other receipt gets 0.
        r.setNotifyType(number.equals("R2") ? 1 : 0);
        r.setReceiveTime(System.currentTimeMillis());
        return r;
    }

    private static String photoFile(String name) throws Exception {
        // Files live in the app's cache directory and are named after the draft, so a repeated
        // name overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Courier.photo(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** 替身为此用户存下一条上传记录（与 App 上传的表单相同的 data、userId） */
    private void store(String url, Object entity) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        // Sends the same data and userId form fields the app sends. Both callbacks set the
        // reference, so the wait below ends on error as well as on success.
        OkHttpUtils.post().url(url).addParams("data", GsonUtil.obj2Json(entity)).addParams("userId", "" + courier.userId)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        reply.set(e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        reply.set(response);
                    }
                });
        StandIn.waitUntil(() -> reply.get() != null);
        // The reply text is used as the assertion message, so a failure shows what came back.
        assertTrue(reply.get(), reply.get().contains("\"returnCode\":200"));
    }

    /** 点上传，等到出提示 */
    private static void upload(View button) throws Exception {
        // Counts toasts instead of reading the latest text, so the wait also ends when the new
        // toast repeats the previous message, as the second batch attempt does.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        StandIn.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static ListView list(Activity activity, int fragmentId) {
        // Every tab fragment holds a list with the same id, so the search starts from the
        // fragment's view to get the right one.
        return activity.findViewById(fragmentId).findViewById(R.id.lv);
    }

    /** 在 id 所指的视图里找到显示 text 的 TextView，返回其文字 */
    private static String text(Activity activity, int id, String text) {
        TextView found = find(activity.findViewById(id), text);
        // Returns the matched text, or null when no TextView shows it, so an equality check proves
        // the text is on screen.
        return found == null ? null : found.getText().toString();
    }

    private static TextView find(View root, String text) {
        // Searches depth-first and returns the first TextView whose text equals the string;
        // contentEquals compares it as a CharSequence.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 某个标签页里 id 所指 TextView 的文字 */
    private static String shown(Activity activity, int fragmentId, int id) {
        // Looks the id up inside the given fragment, because several tabs reuse the same ids.
        return ((TextView) activity.findViewById(fragmentId).findViewById(id)).getText().toString();
    }
}
