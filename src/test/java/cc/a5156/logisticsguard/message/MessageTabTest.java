/*
 * Robolectric test of the home screen's message tab. It registers a content provider under the
 * call log authority, and that provider answers every query with three fixed calls. The test then
 * stores a logged-in user, opens HomeActivity and switches to the message tab. Five buttons are
 * clicked and none may start an activity. The call history button must then start
 * CallHistoryActivity, which is built from that intent; its text view must list the three calls in
 * row order, with formatted time and duration. The main looper is drained after each test so
 * queued work does not reach the next one.
 */
package cc.a5156.logisticsguard.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.message.temp.CallHistoryActivity;

/** 消息标签：通话记录按钮打开通话记录页；其余按钮没有要做的事。 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    /**
     * Fixed call time in epoch milliseconds. The second and third rows are one and two minutes
     * earlier. The expected text formats the same values with the same formatter, so the check
     * does not depend on the JVM's time zone.
     */
    static final long DATE = 1700000000000L;

    /** 通话记录替身：按 App 查询的列返回三条（呼入、呼出、未接） */
    public static class CallLogProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor is built with whatever projection the app asks for. Selection, arguments
            // and sort order are ignored, so rows always come back in the order listed below,
            // which is the order the expected text uses.
            MatrixCursor c = new MatrixCursor(projection);
            Object[][] rows = {
                    {"张伟", "13800000001", CallLog.Calls.INCOMING_TYPE, DATE, 65L},
                    {null, "13900000002", CallLog.Calls.OUTGOING_TYPE, DATE - 60000, 8L},
                    {"李娜", "13700000003", CallLog.Calls.MISSED_TYPE, DATE - 120000, 0L}};
            for (Object[] row : rows) {
                MatrixCursor.RowBuilder b = c.newRow();
                // RowBuilder.add by column name skips columns that are not in the projection, so
                // the app sees only the columns it requested.
                b.add(CallLog.Calls.CACHED_NAME, row[0]).add(CallLog.Calls.NUMBER, row[1])
                        .add(CallLog.Calls.TYPE, row[2]).add(CallLog.Calls.DATE, row[3])
                        .add(CallLog.Calls.DURATION, row[4]);
            }
            return c;
        }

        /**
         * Returning true marks the provider as loaded. The write methods do nothing because the
         * screen only reads.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callHistoryButtonShowsTheCallLog() {
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Saved before the activity is built, so HomeActivity finds a stored user when it starts.
        SQLiteUtil.save("user", "{\"userId\":1,\"userName\":\"courier1\",\"mobile\":\"13800000001\",\"auditStatus\":2}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tabMessage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 其余按钮什么也不打开
        for (int id : new int[]{R.id.btTest, R.id.btStartService, R.id.btStopService, R.id.btPlayRecord, R.id.btIDReader}) {
            home.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so null here means this one
            // click started nothing.
            assertNull(shadowOf(home).getNextStartedActivity());
        }

        home.findViewById(R.id.btCallHistory).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CallHistoryActivity.class.getName(), next.getComponent().getClassName());
        CallHistoryActivity activity = Robolectric.buildActivity(CallHistoryActivity.class, next).setup().get();

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Each call becomes one line: name (left out when null, as in the second row), number,
        // direction, time, and duration in seconds. Every line, including the last, ends with a
        // newline.
        assertEquals("张伟 13800000001 呼入 " + f.format(new Date(DATE)) + " 65秒\n"
                        + "13900000002 呼出 " + f.format(new Date(DATE - 60000)) + " 8秒\n"
                        + "李娜 13700000003 未接 " + f.format(new Date(DATE - 120000)) + " 0秒\n",
                ((TextView) activity.findViewById(R.id.tvCallHistory)).getText().toString());
    }
}
