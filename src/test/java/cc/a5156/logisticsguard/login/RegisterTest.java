/*
 * Drives RegisterActivity under Robolectric against the server that StandIn.start brings up,
 * covering four cases: requesting a code, registering and carrying on into EntranceActivity, the
 * branch taken for a mobile number the server already knows, and the field checks. setUp builds a
 * fresh activity for each test. The helpers type into the EditTextWithX fields and click buttons.
 * Results that arrive through asynchronous replies are awaited with StandIn.waitUntil until a
 * toast, a dialog or finishing shows up. Mobile numbers come from SignInTest.mobile(), and user
 * names get a nanoTime suffix, so each test works on a fresh account.
 */
package cc.a5156.logisticsguard.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.activity.AlreadyRegistedActivity;
import cc.a5156.logisticsguard.login.activity.EntranceActivity;
import cc.a5156.logisticsguard.login.activity.LoginActivity;
import cc.a5156.logisticsguard.login.activity.RegisterActivity;
import server.StandInServer;

/** 注册：验证码、注册成功后登录、手机号已注册，以及输入检查。 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private RegisterActivity register;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be typed into by the time a test body runs.
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void idle() {
        // Runs whatever the main looper still has queued, such as callbacks posted by late
        // replies, so they execute before the test's environment is torn down.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditTextWithX) register.findViewById(id)).setText(text);
    }

    /**
     * Resets the toast record first, so the wait below can only end on a toast raised by this
     * click. Without the reset, a toast from an earlier step would satisfy the wait at once and be
     * returned instead.
     */
    private String toastAfterClick(int id) throws InterruptedException {
        ShadowToast.reset();
        register.findViewById(id).performClick();
        // Polls rather than asserting straight away, because the toast may only follow an
        // asynchronous server reply.
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Overwrites all four fields on every call. In fieldChecksAndAWrongCode this means each check
     * starts from a known state with exactly one field made invalid.
     */
    private void fill(String userName, String mobile, String code, String password) {
        type(R.id.etUserName, userName);
        type(R.id.etPhoneNumber, mobile);
        type(R.id.etVerifyCode, code);
        type(R.id.etPassword, password);
    }

    @Test
    public void registerThenSignInKeepsThePasswordForPersistentLogin() throws Exception {
        // The name is "reg" plus the last six digits of nanoTime; for example, nanoTime
        // 123456789012 gives "reg789012".
        String name = "reg" + System.nanoTime() % 1000000, mobile = SignInTest.mobile();
        type(R.id.etPhoneNumber, mobile);
        assertEquals("验证码已发送，请注意查收短信", toastAfterClick(R.id.btVerify));
        // The code is read from StandInServer only after the send toast has appeared, so the
        // request has completed and the code is recorded for this mobile.
        fill(name, mobile, StandInServer.lastCode(mobile), "secret123");
        register.findViewById(R.id.btRegister).performClick();
        // Waits for a dialog that both exists and is showing, because the success dialog appears
        // only once the registration reply has come back.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.btNext).performClick();
        // Confirming the dialog leads to the activity finishing. The assertions then check where
        // it went next, that auto-login was switched on, and that the stored password decrypts to
        // the one typed.
        StandIn.waitUntil(register::isFinishing);
        assertEquals(EntranceActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SQLiteUtil.getBoolean("autologin"));
        assertEquals("secret123", Encryptor.decryptString(PublicUtil.getUser().getPassword()));
    }

    @Test
    public void alreadyRegisteredMobileOffersSignInOrAnotherNumber() throws Exception {
        String name = "old" + System.nanoTime() % 1000000, mobile = SignInTest.mobile();
        // Registers the account first, so that the verify request below is made for a mobile
        // number that is already taken.
        StandIn.signIn(name, mobile, "secret123");
        type(R.id.etPhoneNumber, mobile);
        register.findViewById(R.id.btVerify).performClick();
        // Instead of sending a code, the activity starts AlreadyRegistedActivity for a result.
        // peek leaves that entry in the queue, so the get on the next line still returns it.
        StandIn.waitUntil(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(AlreadyRegistedActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the second screen from the captured intent, so the extras RegisterActivity put in
        // it reach it; the shown user name depends on them.
        AlreadyRegistedActivity already = Robolectric.buildActivity(AlreadyRegistedActivity.class, intent).setup().get();
        assertEquals(name, ((TextView) already.findViewById(R.id.tvUserName)).getText().toString());
        already.findViewById(R.id.btConfirmed).performClick();
        // The intent that btConfirmed started is used to build LoginActivity, whose account field
        // is expected to hold the mobile number.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(already).getNextStartedActivity()).setup().get();
        assertEquals(mobile, ((EditTextWithX) login.findViewById(R.id.etAccount)).getText());

        // Flushes the main-looper tasks queued while the login screen was being set up, before the
        // other button is exercised.
        shadowOf(Looper.getMainLooper()).idle();
        already.findViewById(R.id.btChangAnother).performClick();
        assertTrue(already.isFinishing());
        // Robolectric does not deliver results by itself, so the result is handed back to register
        // keyed by the original request intent. After that, the phone field is expected to be
        // cleared.
        shadowOf(register).receiveResult(intent, shadowOf(already).getResultCode(), shadowOf(already).getResultIntent());
        assertEquals("", ((EditTextWithX) register.findViewById(R.id.etPhoneNumber)).getText());
    }

    @Test
    public void fieldChecksAndAWrongCode() throws Exception {
        String mobile = SignInTest.mobile();
        // Each fill/assert pair makes exactly one field invalid and expects that field's own
        // message. "ab" is a short name, "1234" a malformed mobile, and "short" a five-character
        // password.
        fill("", mobile, "123456", "secret123");
        assertEquals(register.getString(R.string.username_cannot_empty), toastAfterClick(R.id.btRegister));
        fill("ab", mobile, "123456", "secret123");
        assertEquals(register.getString(R.string.register_username_hint2), toastAfterClick(R.id.btRegister));
        fill("courier_x", "", "123456", "secret123");
        assertEquals(register.getString(R.string.phoneNumber_cannot_empty), toastAfterClick(R.id.btRegister));
        fill("courier_x", "1234", "123456", "secret123");
        assertEquals(register.getString(R.string.phoneNumber_format_error), toastAfterClick(R.id.btRegister));
        fill("courier_x", mobile, "", "secret123");
        assertEquals(register.getString(R.string.verifyCode_cannot_empty), toastAfterClick(R.id.btRegister));
        fill("courier_x", mobile, "123456", "");
        assertEquals(register.getString(R.string.password_cannot_empty), toastAfterClick(R.id.btRegister));
        fill("courier_x", mobile, "123456", "short");
        assertEquals(register.getString(R.string.register_password_hint2), toastAfterClick(R.id.btRegister));

        // With the phone field set, a real code is requested, so the code check below is compared
        // against a code the server actually issued.
        type(R.id.etPhoneNumber, mobile);
        toastAfterClick(R.id.btVerify);
        // Picks a code certain to differ from the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        String wrong = StandInServer.lastCode(mobile).equals("000000") ? "111111" : "000000";
        fill("courier_x", mobile, wrong, "secret123");
        // Every field passes the local checks here, so the only thing left to be refused is the
        // wrong code.
        assertEquals("验证码错误", toastAfterClick(R.id.btRegister));
    }
}
