/*
 * Walks the real-name form from the Me page: role, company, region, station, ID fields and both
 * photos, then the request StandInServer recorded and the under-review state wherever it shows. A
 * second test opens LogisticNetsActivity directly for four company and county pairs and compares
 * the station names listed. Lists filled from the server are awaited with StandIn.waitUntil on
 * their item counts. pick idles the main looper after each click so dialogs close and the lists
 * that follow can load.
 */
package cc.a5156.logisticsguard.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.BaseItem_TTI;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.me.activity.LogisticNetsActivity;
import cc.a5156.logisticsguard.me.activity.RealNameConfirmActivity;
import cc.a5156.logisticsguard.me.entity.LogisticNet;
import cc.a5156.logisticsguard.me.widget.CompanyDialog;
import server.StandInServer;

/** 实名认证：身份、公司、区域、站点、证件照，提交到替身后转为审核中；站点按公司和区县筛选。 */
@RunWith(RobolectricTestRunner.class)
public class RealNameConfirmTest {

    /**
     * User signed in before each test; its userId selects the server records checked at the end.
     */
    private Courier courier;

    @Before
    public void setUp() throws Exception {
        courier = Courier.signIn();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameRequestIsSentAndShownUnderReview() throws Exception {
        HomeActivity home = Courier.home();
        RealNameConfirmActivity activity = Courier.open(home, Courier.me(home).getView().findViewById(R.id.llIdInfo),
                RealNameConfirmActivity.class);

        activity.findViewById(R.id.ttiRole).performClick();
        // Role position 0 shows 快递员 and is later sent as role "3" in the request.
        pick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv), 0);
        assertEquals("快递员", mid(activity, R.id.ttiRole));

        // 公司：列表来自替身（并缓存）
        activity.findViewById(R.id.ttiCompany).performClick();
        Dialog companies = ShadowDialog.getLatestDialog();
        assertTrue(companies instanceof CompanyDialog);
        assertTrue(companies.isShowing());
        ListView lvCompany = companies.findViewById(R.id.lv);
        // The company list loads asynchronously with three entries; after a pick it must also be
        // cached under "logistics_companies".
        StandIn.waitUntil(() -> lvCompany.getCount() == 3);
        pick(lvCompany, 0);
        assertEquals("速达快递", mid(activity, R.id.ttiCompany));
        assertFalse(companies.isShowing());
        assertTrue(SQLiteUtil.get("logistics_companies").contains("速达快递"));

        // 区域：省、市来自替身，县/区按市向替身查询
        activity.findViewById(R.id.ttiZone).performClick();
        // The zone picker is a PopupWindow rather than a Dialog, so it is taken from the
        // application shadow.
        PopupWindow zone = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView lvProvince = zone.getContentView().findViewById(R.id.lvProvince);
        // Provinces load first, and picking one fills the cities. Picking a city triggers a county
        // query that is awaited on its own. Picking a county closes the popup and shows province,
        // city and county joined.
        StandIn.waitUntil(() -> lvProvince.getCount() == 3);
        pick(lvProvince, 0);
        pick((ListView) zone.getContentView().findViewById(R.id.lvCity), 0);
        ListView lvZone = zone.getContentView().findViewById(R.id.lvZone);
        StandIn.waitUntil(() -> lvZone.getCount() == 3);
        pick(lvZone, 1);
        assertFalse(zone.isShowing());
        assertEquals("浙江省杭州市西湖区", mid(activity, R.id.ttiZone));

        // 站点：此公司在此区县的站点，选中的带回
        LogisticNetsActivity nets = Courier.open(activity, activity.findViewById(R.id.ttiNets), LogisticNetsActivity.class);
        ListView lvNets = nets.findViewById(R.id.lv);
        StandIn.waitUntil(() -> lvNets.getCount() == 2);
        pick(lvNets, 0);
        assertTrue(nets.isFinishing());
        Courier.returnResult(activity, nets);
        assertEquals("速达快递西湖文三路站", mid(activity, R.id.ttiNets));

        ((EditText) activity.findViewById(R.id.teiIdName).findViewById(R.id.etMid)).setText("王小明");
        ((EditText) activity.findViewById(R.id.teiIdNumber).findViewById(R.id.etMid)).setText("330106199001011234");
        Courier.takePhoto(activity, activity.findViewById(R.id.ivFront));
        Courier.takePhoto(activity, activity.findViewById(R.id.ivBack));
        Button commit = activity.findViewById(R.id.btCommit);
        commit.performClick();
        // The commit button turning disabled marks the asynchronous submit as done, and its text
        // changes to 审核中.
        StandIn.waitUntil(() -> !commit.isEnabled());
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("审核中", commit.getText().toString());

        // The first record for this user must be a realNameAuth request whose fields carry the
        // picked ids and typed values, with both photo files non-empty.
        StandInServer.Record request = StandInServer.records(courier.userId).get(0);
        assertEquals("realNameAuth", request.kind);
        assertEquals("3", request.fields.get("role"));
        assertEquals("1", request.fields.get("companyId"));
        assertEquals("330106", request.fields.get("locationId"));
        assertEquals("101", request.fields.get("netId"));
        assertEquals("王小明", request.fields.get("idName"));
        assertEquals("330106199001011234", request.fields.get("idNumber"));
        assertTrue(request.files.get("front").bytes.length > 0);
        assertTrue(request.files.get("back").bytes.length > 0);

        // 本地、下次登录、"我的"页和主界面的对话框都是审核中
        assertEquals(1, Courier.stored().getAuditStatus());
        // Status 1 must also come back from a new server login, and a new HomeActivity shows the
        // in-review icon and a dialog containing dialog_audit_ing.
        assertEquals(1, Courier.login(courier.userName, courier.password).getAuditStatus());
        HomeActivity again = Courier.home();
        ImageView audit = Courier.me(again).getView().findViewById(R.id.ivAuditResult);
        assertEquals(R.mipmap.auditstatus_ing, shadowOf(audit.getDrawable()).getCreatedFromResId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // texts gathers all text in the dialog, so the check holds wherever the message sits in
        // its layout.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(again.getString(R.string.dialog_audit_ing)));
    }

    /** 站点列表：只列所选公司在所选区县的站点。 */
    @Test
    public void stationListIsFilteredByCompanyAndCounty() throws Exception {
        // Each pair lists only its own stations; company 1 yields different lists in two counties.
        assertEquals(Arrays.asList("速达快递西湖文三路站", "速达快递西湖古荡站"), stations(1, 330106));
        assertEquals(Arrays.asList("速达快递滨江长河站"), stations(1, 330108));
        assertEquals(Arrays.asList("通远物流上城湖滨站"), stations(2, 330102));
        assertEquals(Arrays.asList("安捷快运鄞州钟公庙站"), stations(3, 330212));
    }

    /**
     * Passes both ids as extras, waits for a non-empty list and returns station names in list
     * order, which the callers compare exactly.
     */
    private static List<String> stations(long companyId, long countyId) throws Exception {
        Intent intent = new Intent().putExtra("intent_key_companyid", companyId).putExtra("intent_key_locationid", countyId);
        LogisticNetsActivity nets = Robolectric.buildActivity(LogisticNetsActivity.class, intent).setup().get();
        ListView lv = nets.findViewById(R.id.lv);
        StandIn.waitUntil(() -> lv.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            names.add(((LogisticNet) lv.getItemAtPosition(i)).getNetName());
        }
        return names;
    }

    private static void pick(ListView lv, int position) {
        // The row view at that position is null if it is not laid out; idling afterwards lets
        // posted dismissals and follow-up loads run.
        lv.performItemClick(lv.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String mid(RealNameConfirmActivity activity, int id) {
        return ((BaseItem_TTI) activity.findViewById(id)).getMidText();
    }

    /**
     * Collects text depth-first, adding a newline after each child of a group; views that are
     * neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View root) {
        if (root instanceof TextView) return ((TextView) root).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i))).append('\n');
            }
        }
        return sb.toString();
    }
}
