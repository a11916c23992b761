/*
 * Robolectric tests of the rules on the real-name tab's three pages (pick-up, contract, receipt),
 * none of which need a server. Each test stores a local user and opens the tab through
 * RealNameRun. It then drives the views by typing, clicking save or upload and answering camera
 * requests, and it reads back toasts and the JSON lists kept in SQLiteUtil. The checks cover save
 * validation order, contract waybill ranges, the volume field, and parsing of recognized ID text
 * fed straight into a page's response callback. They also check that chosen types are cleared
 * after a save, that rebuilt fragments are not duplicated, and that a scanner address picked on
 * the me tab must be in colon form. Teardown stops BluetoothUtil, clears its address and drains
 * the looper.
 */
package cc.a5156.logisticsguard.realname;

import static cc.a5156.logisticsguard.realname.RealNameRun.idle;
import static cc.a5156.logisticsguard.realname.RealNameRun.localUser;
import static cc.a5156.logisticsguard.realname.RealNameRun.picture;
import static cc.a5156.logisticsguard.realname.RealNameRun.text;
import static cc.a5156.logisticsguard.realname.RealNameRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.BluetoothUtil;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.message.activity.DeviceListActivity;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;
import cc.a5156.logisticsguard.realname.entity.NormalFetch;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** 实名标签的规则：保存前的检查、运单号段、体积、身份证文字的解析、扫描枪地址的检查。 */
@RunWith(RobolectricTestRunner.class)
public class RealNameRulesTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and
     * fragments.
     */
    private final RealNameRun run = new RealNameRun();

    @Before
    public void setUp() throws Exception {
        // The user must be stored before open() builds HomeActivity.
        localUser();
        run.open();
    }

    @After
    public void tearDown() {
        // BluetoothUtil is used through static calls, so its connection and address are reset
        // here; otherwise a later test would inherit them.
        BluetoothUtil.stop();
        BluetoothUtil.setAddress(null);
        idle();
    }

    @Test
    public void saveNamesTheFirstMissingFieldAndStoresNothing() {
        final View f1 = run.page(0);
        final View sender = f1.findViewById(R.id.senderView);
        // Cleared so the address check is reached even if the field already held text when the
        // page opened.
        type(sender, R.id.etAddress, "");
        // Six clicks against five fills. After only the ivAdd1 photo the prompt is still 请验视拍照, so
        // one photo is not enough to save, and no click in the sequence stores a draft.
        saveSteps(f1, new String[]{"请填写寄件人姓名", "请填写寄件人身份证号", "请填写寄件地址", "请填写运单号", "请验视拍照", "请验视拍照"},
                () -> type(sender, R.id.etName, "张三"),
                () -> type(sender, R.id.etIdNumber, "110101199003071234"),
                () -> type(sender, R.id.etAddress, "北京市东城区长安街1号"),
                () -> type(f1, R.id.etLogisticNumber, "SF1001"),
                () -> run.photo(f1.findViewById(R.id.ivAdd1), picture(Color.BLUE)));
        // No draft list is written, not even an empty one.
        assertNull(SQLiteUtil.get("normal_fetch_list"));

        run.tab(R.id.rb1);
        final View f2 = run.page(1);
        final View contract = f2.findViewById(R.id.contractView);
        type(contract, R.id.etAddress, "");
        // Five prompts against four fills. The last click still asks for photos because none were
        // taken on this page; only the begin number is given, with no end.
        saveSteps(f2, new String[]{"请填写商务代码", "请填写合约客户", "请填写寄件地址", "请填写运单号", "请验视拍照"},
                () -> type(contract, R.id.etContractCode, "HT88"),
                () -> type(contract, R.id.etSenderName, "星河贸易公司"),
                () -> type(contract, R.id.etAddress, "上海市浦东新区世纪大道100号"),
                () -> type(f2, R.id.etBegin, "7001"));
        assertNull(SQLiteUtil.get("contract_fetch_list"));

        run.tab(R.id.rb2);
        View f3 = run.page(2);
        // The receipt page's first prompt is the waybill. With no fills, the helper only clicks
        // save once.
        saveSteps(f3, new String[]{"请填写运单号"});
        // Upload gives the same prompt as save and stores nothing.
        f3.findViewById(R.id.btUpload).performClick();
        assertEquals("请填写运单号", ShadowToast.getTextOfLatestToast());
        assertNull(SQLiteUtil.get("receipt_list"));
    }

    /** 依次点保存：第 i 次的提示为 toasts[i]，之后补上 fills[i] 那一项 */
    private static void saveSteps(View page, String[] toasts, Runnable... fills) {
        // fills may be shorter than toasts. The clicks past the last fill check that a save is
        // still blocked, by the prompt given in toasts.
        for (int i = 0; i < toasts.length; i++) {
            page.findViewById(R.id.btSave).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // Skips the fill when there is none for this step, which lets the last prompts repeat
            // or run without a follow-up.
            if (i < fills.length) fills[i].run();
        }
    }

    @Test
    public void scannedWaybillsFormAnOrderedRangeOfNumbers() {
        run.tab(R.id.rb1);
        View f2 = run.page(1);
        fillContract(f2);
        // Letters in the numbers make the range impossible to expand.
        type(f2, R.id.etBegin, "SF10");
        type(f2, R.id.etEnd, "SF12");
        f2.findViewById(R.id.btSave).performClick();
        assertEquals("运单号非纯数字异常!", ShadowToast.getTextOfLatestToast());
        // The rejected range still leaves the newest stored contract with an empty number list.
        assertEquals(Collections.emptyList(), lastContract().getLogisticNumbers());
        // Refilled before each save so that only the waybill fields decide the outcome.
        fillContract(f2);
        type(f2, R.id.etBegin, "1000");
        // 2001000 − 1000 = 2,000,000, so the range would hold 2,000,001 numbers, which the page
        // rejects as too large.
        type(f2, R.id.etEnd, "2001000"); // 两个不相干的单号
        f2.findViewById(R.id.btSave).performClick();
        assertEquals("运单号范围过大!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), lastContract().getLogisticNumbers());

        // 扫描标签交来的运单号：先填起始，小的作起始，大的作结束
        fillContract(f2);
        // Passes a scanned number to page 1 the way the scanner does. The first number fills the
        // begin field.
        run.home.gotoRealNameFragment(1, "1005");
        // 1003 is smaller than 1005, so it becomes the begin and 1005 moves to the end.
        run.home.gotoRealNameFragment(1, "1003");
        assertEquals("1003", text(f2, R.id.etBegin));
        assertEquals("1005", text(f2, R.id.etEnd));
        // With the pair (1003, 1005), scanning 1008 gives 1005 to 1008: the earlier end is kept
        // and 1003 is dropped.
        run.home.gotoRealNameFragment(1, "1008");
        f2.findViewById(R.id.btSave).performClick();
        // Both ends are included and the numbers are stored as strings in ascending order.
        assertEquals(Arrays.asList("1005", "1006", "1007", "1008"), lastContract().getLogisticNumbers());
    }

    /**
     * Fills every required contract field except the waybill range and answers both photo tiles,
     * so a save succeeds or fails on the range alone.
     */
    private void fillContract(View f2) {
        View contract = f2.findViewById(R.id.contractView);
        type(contract, R.id.etContractCode, "HT88");
        type(contract, R.id.etSenderName, "星河贸易公司");
        type(contract, R.id.etAddress, "上海市浦东新区世纪大道100号");
        run.photo(f2.findViewById(R.id.ivAdd1), picture(Color.BLUE));
        run.photo(f2.findViewById(R.id.ivAdd2), picture(Color.GREEN));
    }

    private static ContractFetch lastContract() {
        // Parses the whole stored list and returns its newest entry. It fails if the list is
        // missing or empty.
        List<ContractFetch> list = GsonUtil.json2Obj(SQLiteUtil.get("contract_fetch_list"), new TypeToken<List<ContractFetch>>() {
        }.getType());
        return list.get(list.size() - 1);
    }

    @Test
    public void volumeIsLengthTimesWidthTimesHeightInCubicMetres() {
        // Pages 0 and 1 both have dimension fields. While a dimension is missing, page 0 shows an
        // empty volume and page 1 shows the placeholder v(m³).
        for (int page = 0; page < 2; page++) {
            View p = run.page(page);
            String none = page == 0 ? "" : "v(m³)";
            type(p, R.id.etX, "50");
            type(p, R.id.etY, "40");
            assertEquals(none, text(p, R.id.tvVolume));
            type(p, R.id.etZ, "30");
            // 50 × 40 × 30 = 60,000 cm³ = 0.06 m³, so the inputs are read as centimetres.
            assertEquals(0.06f, Float.parseFloat(text(p, R.id.tvVolume)), 1e-6);
            // Clearing one dimension puts the field back to its incomplete text.
            type(p, R.id.etY, "");
            assertEquals(none, text(p, R.id.tvVolume));
        }
    }

    @Test
    public void recognizedTextGivesTheNameBeforeTheSexAndEighteenCharactersAfterTheIdLabel() throws Exception {
        // The name is taken between the name label and 性别, and the ID is the 18 characters after
        // the ID label, including a trailing X.
        String html = "<html><body><div id=\"ocrresult\">姓名: 欧阳娜娜 性别 女 民族 汉\n住址 深圳市福田区深南大道1号\n"
                + "公民身份号码: 44030119770815002X 签发机关</div></body></html>";
        // 照片不清楚：没有标签，或号码不足18位，不崩溃，已填的不动
        String[] unreadable = {"<div id=\"ocrresult\">看不清</div>", "<div id=\"ocrresult\">姓名: 李四 性别 男 公民身份号码: 4403</div>"};
        // Pages 0 and 2 have ID fields. The readable HTML is fed first, so the two unreadable
        // answers must leave its values in place.
        for (int page : new int[]{0, 2}) {
            for (String page_html : new String[]{html, unreadable[0], unreadable[1]}) {
                // The page's private callback field is read by reflection and called directly, so
                // no request is sent; the Call argument is passed as null.
                okhttp3.Callback callback = ReflectionHelpers.getField(
                        run.realName.getChildFragmentManager().getFragments().get(page), "callback");
                callback.onResponse(null, new Response.Builder()
                        .request(new Request.Builder().url("http://192.168.0.120:8080/logistics/ocr/recognizeCard").build())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("text/html;charset=utf-8"), page_html)).build());
                // The callback may post its view update to the main looper, so the looper is
                // drained before the fields are read.
                idle();
                assertEquals("欧阳娜娜", text(run.page(page), R.id.etName));
                assertEquals("44030119770815002X", text(run.page(page), R.id.etIdNumber));
            }
        }
    }

    /** 保存后页面清空，选过的类型也一并清掉：下一条没选类型就存为 0 */
    @Test
    public void savedPageForgetsTheTypesChosenBefore() {
        View f1 = run.page(0), sender = f1.findViewById(R.id.senderView);
        for (int round = 0; round < 2; round++) {
            type(sender, R.id.etName, "张三");
            type(sender, R.id.etIdNumber, "110101199003071234");
            type(sender, R.id.etAddress, "北京市东城区长安街1号");
            type(f1, R.id.etLogisticNumber, "SF100" + round);
            run.photo(f1.findViewById(R.id.ivAdd1), picture(Color.BLUE));
            run.photo(f1.findViewById(R.id.ivAdd2), picture(Color.GREEN));
            if (round == 0) {
                // Only the first round picks article type 2 and exception 1; the second round
                // picks nothing.
                RealNameRun.choose(f1.findViewById(R.id.llArticleType), 2);
                RealNameRun.choose(f1.findViewById(R.id.llException), 1);
            }
            f1.findViewById(R.id.btSave).performClick();
        }
        List<NormalFetch> drafts = GsonUtil.json2Obj(SQLiteUtil.get("normal_fetch_list"), new TypeToken<List<NormalFetch>>() {
        }.getType());
        // The first draft keeps the chosen type. The second stores 0 for both, so the earlier
        // choice was cleared together with the page.
        assertEquals(2, drafts.get(0).getPackageType());
        assertEquals(0, drafts.get(1).getPackageType());
        assertEquals(0, drafts.get(1).getExceptionType());

        run.tab(R.id.rb1);
        View f2 = run.page(1);
        for (int round = 0; round < 2; round++) {
            fillContract(f2);
            type(f2, R.id.etBegin, "7001");
            if (round == 0) {
                RealNameRun.choose(f2.findViewById(R.id.llArticleType), 2);
                RealNameRun.choose(f2.findViewById(R.id.llException), 1);
            }
            f2.findViewById(R.id.btSave).performClick();
        }
        // lastContract returns the second round's draft, which must not carry the first round's
        // choices.
        assertEquals(0, lastContract().getPackageType());
        assertEquals(0, lastContract().getExceptionType());
    }

    /** 界面重建、实名页的视图重建之后，每个页面仍只有一份 */
    @Test
    public void rebuiltScreensDoNotStackTheirPages() {
        android.support.v4.app.FragmentManager fm = run.realName.getFragmentManager();
        // Detaching and re-attaching destroys and recreates the fragment's view. Its child manager
        // must still hold exactly the three pages.
        fm.beginTransaction().detach(run.realName).commitNow();
        fm.beginTransaction().attach(run.realName).commitNow();
        assertEquals(3, run.realName.getChildFragmentManager().getFragments().size());
        // recreate() rebuilds HomeActivity from saved state. Five top-level fragments afterwards
        // means restored fragments were not added a second time.
        run.controller.recreate();
        assertEquals(5, run.controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void scannerAddressIsSavedOnlyWhenItIsAMacAddress() {
        run.home.findViewById(R.id.tabMe).performClick();
        // A cancelled pick stores nothing.
        pickScanner(Activity.RESULT_CANCELED, null);
        assertNull(SQLiteUtil.get("blue_address"));
        pickScanner(Activity.RESULT_OK, "001A2B3C4D5E");
        // Twelve hex digits without colons are rejected, and the toast gives the length.
        assertEquals("address:001A2B3C4D5E is wrong, length = 12", ShadowToast.getTextOfLatestToast());
        assertNull(SQLiteUtil.get("blue_address"));
        // The colon-separated form is stored exactly as given, mixed case included.
        pickScanner(Activity.RESULT_OK, "00:1a:2B:3c:4D:5e");
        assertEquals("00:1a:2B:3c:4D:5e", SQLiteUtil.get("blue_address"));
    }

    /** 点“蓝牙设备”，设备列表以 resultCode 返回 address */
    private void pickScanner(int resultCode, String address) {
        // Checks that tvBluetooth starts DeviceListActivity for a result with request code 11. It
        // then delivers resultCode, plus the address extra unless address is null, back to
        // HomeActivity.
        run.home.findViewById(R.id.tvBluetooth).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(run.home).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(11, pick.requestCode);
        shadowOf(run.home).receiveResult(pick.intent, resultCode,
                address == null ? null : new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address));
        idle();
    }
}
