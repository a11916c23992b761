/*
 * Covers the start-up flow and the sign-in screen. EntranceActivity stops when the permission
 * request is refused, and with permissions granted it either signs in again from the stored user
 * or falls back to LoginActivity. LoginActivity persists the user only after a correct password.
 * The forgot-password popup opens each reset screen and closes. HomeActivity shows a real-name
 * dialog chosen by the stored auditStatus. Persistent-login tests first grant all requested
 * permissions and then rely on the user and auto-login flag that StandIn.signIn leaves in
 * SQLiteUtil. Helpers read started intents from the activity shadow, and read the topmost window
 * from WindowManagerGlobal to reach the popup.
 */
package cc.a5156.logisticsguard.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.PermissionsActivity;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.activity.EmailRetrieveActivity;
import cc.a5156.logisticsguard.login.activity.EntranceActivity;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.login.activity.LoginActivity;
import cc.a5156.logisticsguard.login.activity.PhoneRetrieveActivity;
import cc.a5156.logisticsguard.login.entity.User;
import cc.a5156.logisticsguard.me.activity.RealNameConfirmActivity;

/** 启动与持久登录、登录页、忘记密码弹窗、主界面的实名认证对话框。 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    static String mobile() {
        // Builds an 11-digit number: "13" followed by nanoTime modulo 10^9, zero-padded to nine
        // digits. For example, nanoTime 5000000123 leaves 123 and gives "13000000123". It is
        // package-private so the other login tests share it.
        return "13" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the permissions requested in the app's package info and grants every one of them
        // to the application shadow.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Pops the next started intent from the shadow's queue, so a second call sees the
        // following start or null.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void deniedPermissionClosesEntrance() {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        Intent request = shadowOf(entrance).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), request.getComponent().getClassName());
        assertNull(started(entrance)); // 等待权限页的结果，不再往下走
        // Result code 1, with no data, is delivered against the permission request and makes the
        // entrance finish without starting anything else.
        shadowOf(entrance).receiveResult(request, 1, null);
        assertTrue(entrance.isFinishing());
    }

    @Test
    public void persistentLoginSignsInAgainAndOpensHome() throws Exception {
        grantPermissions();
        // The user stored by StandIn.signIn is what the entrance signs in with again.
        StandIn.signIn("keep" + System.nanoTime() % 100000, mobile(), "secret123");
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        StandIn.waitUntil(entrance::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(entrance));
    }

    @Test
    public void persistentLoginFailureFallsBackToSignIn() throws Exception {
        grantPermissions();
        User user = StandIn.signIn("stale" + System.nanoTime() % 100000, mobile(), "secret123");
        // Replaces the stored password with a different encrypted one and saves the user back. The
        // entrance's automatic sign-in is then refused, and it opens LoginActivity showing the
        // server's message.
        user.setPassword(Encryptor.encryptString("changed456"));
        SQLiteUtil.save("user", GsonUtil.obj2Json(user));
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        StandIn.waitUntil(entrance::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(entrance));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInStoresTheUserAndWrongPasswordStays() throws Exception {
        String name = "login" + System.nanoTime() % 100000;
        StandIn.signIn(name, mobile(), "secret123");
        // Clears the stored user and the auto-login flag, so the assertions at the end can only
        // pass if LoginActivity writes them itself.
        SQLiteUtil.save("user", null);
        SQLiteUtil.saveBoolean("autologin", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditTextWithX) login.findViewById(R.id.etAccount)).setText(name);
        ((EditTextWithX) login.findViewById(R.id.etPassword)).setText("wrong999");
        login.findViewById(R.id.btLogin).performClick();
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused password keeps the screen open for another attempt.
        assertFalse(login.isFinishing());

        ((EditTextWithX) login.findViewById(R.id.etPassword)).setText("secret123");
        login.findViewById(R.id.btLogin).performClick();
        StandIn.waitUntil(login::isFinishing);
        assertEquals(EntranceActivity.class.getName(), started(login));
        // After a correct sign-in, auto-login is on and the stored password decrypts back to what
        // was typed.
        assertTrue(SQLiteUtil.getBoolean("autologin"));
        assertEquals(name, PublicUtil.getUser().getUserName());
        assertEquals("secret123", Encryptor.decryptString(PublicUtil.getUser().getPassword()));
    }

    /** 最上层的窗口（弹窗） */
    private static android.view.View topWindow() {
        // Takes the last registered root view, which is the most recently added window; while the
        // popup is open, that is the popup.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    @Test
    public void forgotPasswordPopupOpensTheResetScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Parallel arrays: clicking items[i] should start screens[i]. Cancel has null, meaning
        // nothing is started.
        int[] items = {R.id.tvCellphoneRetrieve, R.id.tvRealNameRetrieve, R.id.tvCancel};
        String[] screens = {PhoneRetrieveActivity.class.getName(), EmailRetrieveActivity.class.getName(), null};
        for (int i = 0; i < items.length; i++) {
            // The popup is reopened each round, because every item closes it.
            login.findViewById(R.id.tvForget).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            topWindow().findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], started(login));
            assertEquals(login.getWindow().getDecorView(), topWindow()); // 弹窗已关闭
        }
    }

    @Test
    public void homeDialogFollowsTheAuditStatus() {
        android.app.Dialog last = null;
        for (int status = 0; status <= 2; status++) {
            // Writes the stored user as raw JSON, so only auditStatus changes between rounds.
            SQLiteUtil.save("user", "{\"userId\":1,\"userName\":\"courier1\",\"auditStatus\":" + status + "}");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (status == 2) { // 已认证：不再弹出
                // With status 2, no new dialog is created, so the latest dialog is still the one
                // left over from status 1.
                assertEquals(last, dialog);
                break;
            }
            assertTrue(dialog.isShowing());
            String message = ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
            if (status == 0) {
                assertTrue(message.startsWith(home.getString(R.string.realname_confirm_s1)));
                // Confirming the unverified prompt starts RealNameConfirmActivity and dismisses
                // the dialog.
                dialog.findViewById(R.id.btOK).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(RealNameConfirmActivity.class.getName(), started(home));
                assertFalse(dialog.isShowing());
            } else {
                assertEquals(home.getString(R.string.dialog_audit_ing), message);
            }
            last = dialog;
        }
    }
}
