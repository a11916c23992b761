/*
 * Registers an account through StandIn.signIn, then resets its password on either
 * PhoneRetrieveActivity or EmailRetrieveActivity. Two direct LoginHttp.login calls then confirm
 * that the old password gets return code 400 and the new one 200. The shared reset helper can
 * drive both screens because they use the same btVerify, etVerifyCode, etPassword and btCommit
 * ids; only the account field id is passed in. The email test first binds the address to the
 * account with a code obtained through LoginHttp, before the retrieve screen is opened.
 */
package cc.a5156.logisticsguard.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.activity.EmailRetrieveActivity;
import cc.a5156.logisticsguard.login.activity.PhoneRetrieveActivity;
import cc.a5156.logisticsguard.login.http.LoginHttp;
import server.StandInServer;

/** 通过短信或邮件验证码重设密码：之后旧密码登录失败，新密码登录成功。 */
@RunWith(RobolectricTestRunner.class)
public class RetrieveTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditTextWithX) activity.findViewById(id)).setText(text);
    }

    /** 输入账号，取验证码，填入验证码与新密码后提交 */
    private static void reset(Activity activity, int accountId, String account) throws InterruptedException {
        type(activity, accountId, account);
        activity.findViewById(R.id.btVerify).performClick();
        // The toast marks the reply to the code request. StandInServer.lastCode is read only after
        // it, so the code exists for this account.
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.findViewById(R.id.btVerify).isEnabled()); // 倒计时中
        type(activity, R.id.etVerifyCode, StandInServer.lastCode(account));
        type(activity, R.id.etPassword, "newpass789");
        activity.findViewById(R.id.btCommit).performClick();
        // The screen finishing is the only completion signal used here; assertPasswordChanged then
        // checks the effect on the server.
        StandIn.waitUntil(activity::isFinishing);
    }

    private static void assertPasswordChanged(String name) throws InterruptedException {
        // Separate Reply objects let both logins be in flight at once. The wait ends only when
        // each of them holds a response.
        StandIn.Reply old = new StandIn.Reply(), changed = new StandIn.Reply();
        LoginHttp.login(name, "secret123", old);
        LoginHttp.login(name, "newpass789", changed);
        StandIn.waitUntil(() -> old.response != null && changed.response != null);
        assertEquals(400, old.response.getReturnCode());
        assertEquals(200, changed.response.getReturnCode());
    }

    @Test
    public void resetBySmsCode() throws Exception {
        String name = "sms" + System.nanoTime() % 1000000, mobile = SignInTest.mobile();
        StandIn.signIn(name, mobile, "secret123");
        reset(Robolectric.buildActivity(PhoneRetrieveActivity.class).setup().get(), R.id.etPhoneNumber, mobile);
        assertPasswordChanged(name);
    }

    @Test
    public void resetByEmailCode() throws Exception {
        String name = "mail" + System.nanoTime() % 1000000, email = name + "@example.com";
        StandIn.signIn(name, SignInTest.mobile(), "secret123");
        // Requests a code for the address, then polls until StandInServer has one recorded,
        // because the request is asynchronous and the reply itself is not examined.
        LoginHttp.requestVerifyCodeByEmail(email, 1, new StandIn.Reply());
        StandIn.waitUntil(() -> StandInServer.lastCode(email) != null);
        StandIn.Reply bound = new StandIn.Reply();
        LoginHttp.bindEmail(email, StandInServer.lastCode(email), bound);
        StandIn.waitUntil(() -> bound.response != null);
        // Binding must succeed, otherwise the email reset below would be run against an address
        // not tied to the account.
        assertTrue(bound.response.getReturnCode() == 200);

        reset(Robolectric.buildActivity(EmailRetrieveActivity.class).setup().get(), R.id.etEmail, email);
        assertPasswordChanged(name);
    }
}
