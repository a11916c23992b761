/*
 * Robolectric tests for the communication tab. A fake ContactsProvider serves rows from the static
 * rows list. The tests check that the local-contacts page sorts phone contacts by initial, shows
 * letter headers and caches them in Contacts.tmp. Others cover Contact sorting and adapter letter
 * lookup, side-bar touches that scroll the list, and the test page listing companies saved under
 * "logistics_companies".
 */
package cc.a5156.logisticsguard.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.entity.Contact;
import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.SideBar;
import cc.a5156.logisticsguard.communication.activity.LocaleContactActivity;
import cc.a5156.logisticsguard.communication.activity.TestActivity;
import cc.a5156.logisticsguard.communication.adapter.ContactListAdapter;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.me.entity.Company;
import cc.a5156.logisticsguard.me.http.MeHttp;

/** 交流标签：本地通讯录（排序、字母索引、侧边栏、缓存）和测试页的物流公司列表。 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {

    /** 通讯录替身的数据：{_ID, DISPLAY_NAME, HAS_PHONE_NUMBER, 号码...}（号码为 NORMALIZED_NUMBER，可为 null） */
    static List<Object[]> rows = new ArrayList<>();

    /**
     * Registered for ContactsContract.AUTHORITY in setUp, so the app's contact queries reach these
     * rows instead of a real address book.
     */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The contacts query returns only the first three fields of each row, whatever
            // projection was asked for.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                for (Object[] row : rows) c.addRow(Arrays.copyOf(row, 3));
                return c;
            }
            // 号码：selection 为 "contact_id = <id>"
            MatrixCursor c = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NORMALIZED_NUMBER});
            for (Object[] row : rows) {
                // Only an exact "contact_id = <id>" selection matches. Each field after the third
                // becomes one phone row, nulls included: Anna's row gives two phone rows, the
                // second with a null number.
                if (!selection.equals(Phone.CONTACT_ID + " = " + row[0])) continue;
                for (int i = 3; i < row.length; i++) c.addRow(new Object[]{row[0], row[i]});
            }
            return c;
        }

        /**
         * Writes and type lookups do nothing, because the tests only read contacts.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Seeds a logged-in user record before each test, the same shape AppStartTest uses.
        SQLiteUtil.save("user", "{\"userId\":1,\"userName\":\"courier1\",\"mobile\":\"13800000001\",\"auditStatus\":2}");
        // Deletes the cached contact list so each test starts by reading the provider, or from a
        // cache it writes itself.
        new File(Constant.DIR_PARENT, "Contacts.tmp").delete();
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 主界面 → 交流 → 本地通讯录：读通讯录，有号码的按首字母排好显示，并缓存在 Contacts.tmp。 */
    @Test
    public void localeContactsListsPhoneContactsByInitial() throws Exception {
        rows.clear();
        // Contact 3 has HAS_PHONE_NUMBER 0 and no numbers, and the expected list leaves it out.
        rows.add(new Object[]{1L, "张伟", 1, "+8613800000001"});
        rows.add(new Object[]{2L, "Anna", 1, "+8613900000002", null});
        rows.add(new Object[]{3L, "无号码", 0});
        rows.add(new Object[]{4L, "李娜", 1, "+8613700000003", "+8613700000004"});
        LocaleContactActivity activity = open(R.id.biLocaleContacts, LocaleContactActivity.class);
        ListView lv = activity.findViewById(R.id.lv);
        StandIn.waitUntil(() -> lv.getAdapter().getCount() > 0);

        // The expected rows show numbers without the +86 prefix, two numbers joined by two spaces
        // and Anna's null number dropped. Only the first contact of each letter shows its letter,
        // and the order is A, L, Z.
        assertEquals(Arrays.asList("A|Anna 13900000002", "L|李娜 13700000003  13700000004", "Z|张伟 13800000001"), shown(lv));
        assertTrue(new File(Constant.DIR_PARENT, "Contacts.tmp").exists());

        // 再次打开：列表来自 Contacts.tmp，不再读通讯录
        rows.clear();
        LocaleContactActivity again = Robolectric.buildActivity(LocaleContactActivity.class).setup().get();
        assertEquals(3, ((ListView) again.findViewById(R.id.lv)).getAdapter().getCount());
    }

    /** 排序与字母索引：中文按拼音首字母、同字母按姓名、无字母的归 "#" 排最后；每组第一个显示字母。 */
    @Test
    public void contactsSortByInitialWithLetterIndex() {
        List<Contact> contacts = new ArrayList<>();
        // The names mix upper and lower case, Chinese, a leading digit and null, covering every
        // branch of the sort.
        for (String name : new String[]{"周杰", "bob", "8号仓", "张三", "Alice", "李雷", "amy", null}) {
            contacts.add(new Contact(name, new ArrayList<String>()));
        }
        Collections.sort(contacts);
        PublicUtil.setIndexVisibility(contacts);

        List<String> got = new ArrayList<>();
        for (Contact c : contacts) {
            got.add(c.getLetter() + (c.getIndexVisibility() == View.VISIBLE ? "|" : " ") + c.getName());
        }
        // Letters compare regardless of case, with names deciding within a letter. Chinese names
        // sort by pinyin initial, while the digit-started name and null go to "#" at the end.
        assertEquals(Arrays.asList("A|Alice", "A amy", "B|bob", "L|李雷", "Z|张三", "Z 周杰", "#|8号仓", "# null"), got);

        ContactListAdapter adapter = new ContactListAdapter(Robolectric.buildActivity(HomeActivity.class).get());
        adapter.addData(contacts);
        // getSelectedPosition returns the first position with that letter: B is third, after Alice
        // and amy, so 2. Z is 4, # is 6, and a letter with no contacts gives -1.
        assertEquals(2, adapter.getSelectedPosition("B"));
        assertEquals(4, adapter.getSelectedPosition("Z"));
        assertEquals(6, adapter.getSelectedPosition("#"));
        assertEquals(-1, adapter.getSelectedPosition("C"));
    }

    /** 侧边栏：按到的字母显示在提示框里，列表跳到该字母的第一个联系人；没有联系人的字母不动；抬起隐藏提示。 */
    @Test
    public void sideBarJumpsToLetterAndShowsIt() {
        List<Contact> contacts = new ArrayList<>();
        // Two contacts for each letter except G, 50 in all. Letter n starts at position 2n, so F
        // (5) is at 10 and C (2) at 4.
        for (char c = 'A'; c <= 'Z'; c++) {
            if (c == 'G') continue;
            contacts.add(new Contact(c + "1", Collections.singletonList("13800000000")));
            contacts.add(new Contact(c + "2", Collections.singletonList("13800000000")));
        }
        PublicUtil.setIndexVisibility(contacts);
        // Writing the cache directly lets the page load these 50 contacts without the provider.
        PublicUtil.writeObj(contacts, Constant.DIR_PARENT, "Contacts.tmp");
        LocaleContactActivity activity = Robolectric.buildActivity(LocaleContactActivity.class).setup().get();
        SideBar sideBar = activity.findViewById(R.id.sideBar);
        TextView tvHint = activity.findViewById(R.id.tvHint);
        ListView lv = activity.findViewById(R.id.lv);

        touch(sideBar, MotionEvent.ACTION_DOWN, 5); // F
        assertEquals("F", tvHint.getText().toString());
        assertEquals(View.VISIBLE, tvHint.getVisibility());
        assertEquals(10, lv.getFirstVisiblePosition());

        // The hint still follows the finger to a letter with no contacts, but the list stays where
        // it was.
        touch(sideBar, MotionEvent.ACTION_MOVE, 6); // G：没有联系人
        assertEquals("G", tvHint.getText().toString());
        assertEquals(10, lv.getFirstVisiblePosition());

        touch(sideBar, MotionEvent.ACTION_MOVE, 2); // C
        touch(sideBar, MotionEvent.ACTION_UP, 2);
        assertEquals(4, lv.getFirstVisiblePosition());
        // Lifting the finger hides the hint and leaves the list at the last letter that had
        // contacts.
        assertEquals(View.INVISIBLE, tvHint.getVisibility());
    }

    /** 主界面 → 交流 → 测试：列出 logistics_companies 里缓存的物流公司（按实名认证页保存的方式从服务器取来）。 */
    @Test
    public void testScreenListsCachedCompanies() throws Exception {
        final List<List<Company>> fetched = new ArrayList<>();
        // Fetches companies through the same MeHttp call and stores them under the key the test
        // page reads.
        MeHttp.getCompany(new OkHttpClientManager.ResultCallback<HttpResponseArray<Company>>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(HttpResponseArray<Company> response) {
                SQLiteUtil.save("logistics_companies", GsonUtil.obj2Json(response.getData()));
                fetched.add(response.getData());
            }
        });
        StandIn.waitUntil(() -> !fetched.isEmpty());
        List<Company> companies = fetched.get(0);
        // More than one company is required, so the count check covers more than a single row.
        assertTrue(companies.size() > 1);

        TestActivity activity = open(R.id.biTest, TestActivity.class);
        ListView lv = activity.findViewById(R.id.lv);
        assertEquals(companies.size(), lv.getAdapter().getCount());
        // Builds the first row directly from the adapter, so the check does not depend on the
        // ListView having been laid out.
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals(companies.get(0).getCompanyName(), ((TextView) first.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals(String.valueOf(companies.get(0).getCompanyId()), ((TextView) first.findViewById(R.id.tvCompanyId)).getText().toString());
    }

    /** 从主界面的交流标签点击 item，按启动的 Intent 打开页面 */
    private static <T extends android.app.Activity> T open(int item, Class<T> cls) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tabCommunication).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(item).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static List<String> shown(ListView lv) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View item = lv.getAdapter().getView(i, null, lv);
            TextView index = item.findViewById(R.id.tvIndex);
            // Formats a row as "letter|name phone" when the index header is visible, and as "name
            // phone" otherwise, matching the expected strings above.
            list.add((index.getVisibility() == View.VISIBLE ? index.getText() + "|" : "")
                    + ((TextView) item.findViewById(R.id.tvName)).getText() + " "
                    + ((TextView) item.findViewById(R.id.tvPhone)).getText());
        }
        return list;
    }

    private static void touch(SideBar sideBar, int action, int letterIndex) {
        // Aims at the middle of slot letterIndex when the bar's height is split into 27 equal
        // slots. For a height of 540, index 5 gives 540 * 5.5 / 27 = 110.
        float y = sideBar.getHeight() * (letterIndex + 0.5f) / 27;
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0);
        sideBar.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
