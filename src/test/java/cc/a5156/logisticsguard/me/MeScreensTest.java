/*
 * Drives the Me page and the screens it opens (personal info, email binding, signature, settings,
 * password change and the real-name form) through Robolectric. Before each test a courier is
 * signed in, and after each test the main looper is idled. Most tests build HomeActivity and reach
 * each screen by clicking views through the Courier helpers. They then check view text, toasts,
 * and what Courier.stored() and SQLiteUtil hold afterwards. Server-backed steps are awaited with
 * StandIn.waitUntil on a toast count, a finishing flag or a button state, and StandInServer is
 * read for issued codes and recorded requests.
 */
package cc.a5156.logisticsguard.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.EnumMap;
import java.util.Map;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.StandIn;
import cc.a5156.logisticsguard.common.util.Encryptor;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.login.activity.EntranceActivity;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.login.activity.LoginActivity;
import cc.a5156.logisticsguard.me.activity.EmailBindActivity;
import cc.a5156.logisticsguard.me.activity.MeInfoActivity;
import cc.a5156.logisticsguard.me.activity.MeSignatureActivity;
import cc.a5156.logisticsguard.me.activity.ModifyPasswordActivity;
import cc.a5156.logisticsguard.me.activity.RealNameConfirmActivity;
import cc.a5156.logisticsguard.me.activity.SettingsActivity;
import cc.a5156.logisticsguard.me.widget.QRCodeDialog;
import server.StandInServer;

/** "我的"页和由它打开的个人信息、邮箱、签名、设置、修改密码，以及这些页面的输入检查。 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Signed-in user for the current test; its userName, mobile, password and userId are compared
     * against what the screens, local store and server records show.
     */
    private Courier courier;

    /**
     * Runs before every test, so each test starts with its own fresh sign-in and stored user, on
     * which every screen below depends.
     */
    @Before
    public void setUp() throws Exception {
        courier = Courier.signIn();
    }

    /**
     * Drains work still queued on the main looper after each test, so callbacks the test posted
     * run before teardown instead of being left pending.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 我的：姓名、手机、用户的二维码（可解码，点击放大），审核状态 0 到 3 各自的图标。 */
    @Test
    public void mePageShowsUserQrCodeAndAuditStatus() throws Exception {
        // setup() takes the activity through create, start and resume, so the Me fragment is
        // attached and filled before its view is read.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View me = Courier.me(controller.get()).getView();
        assertEquals(courier.userName, text(me, R.id.tvUserName));
        assertEquals(courier.mobile, text(me, R.id.tvPhoneNumber));
        ImageView qr = me.findViewById(R.id.ivQRCode);
        // The QR image must encode exactly the stored user's toString() text; decode reads it back
        // with ZXing to prove the bitmap is a valid code and not just a picture.
        assertEquals(Courier.stored().toString(), decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        qr.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QRCodeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Icons indexed by auditStatus: 0 none, 1 in progress, 2 ok, 3 failed. The loop sets each
        // status in turn and expects icons[status].
        int[] icons = {R.mipmap.auditstatus_none, R.mipmap.auditstatus_ing, R.mipmap.auditstatus_ok, R.mipmap.auditstatus_failed};
        for (int status = 0; status < 4; status++) {
            // Each pass rewrites the saved user JSON with a new auditStatus and trueName, and the
            // pause/resume cycle is how the test gets the Me page to re-read that saved user
            // before the icon is checked.
            JsonObject user = new Gson().toJsonTree(Courier.stored()).getAsJsonObject();
            user.addProperty("auditStatus", status);
            user.addProperty("trueName", "王小明");
            SQLiteUtil.save("user", user.toString());
            controller.pause().resume();
            ImageView audit = me.findViewById(R.id.ivAuditResult);
            assertEquals(icons[status], shadowOf(audit.getDrawable()).getCreatedFromResId());
            // The saved real name is asserted only for status 2, the approved case.
            if (status == 2) assertEquals("王小明", text(me, R.id.tvIdName));
        }
    }

    /** 个人信息：用户名、手机、二维码、邮箱"未绑定"、签名"未填写"；拍照换头像（请求 13）；选择性别。 */
    @Test
    public void personalInfoShowsUserTakesAvatarAndSex() {
        // Courier.open is given the starting activity, the view to click and the expected screen
        // class, and its result is used as the opened screen.
        HomeActivity home = Courier.home();
        MeInfoActivity info = Courier.open(home, Courier.me(home).getView().findViewById(R.id.llMeInfo), MeInfoActivity.class);
        assertEquals(courier.userName, right(info, R.id.ttUserName));
        assertEquals(courier.mobile, right(info, R.id.ttPhoneNumber));
        // A fresh sign-in has neither email nor signature saved, so both rows must show their
        // placeholder text.
        assertEquals("未绑定", right(info, R.id.ttEmail));
        assertEquals("未填写", text(info.getWindow().getDecorView(), R.id.tvSignature));
        info.findViewById(R.id.meinfo_ivqrcode).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QRCodeDialog);

        info.findViewById(R.id.llMeHead).performClick();
        // The avatar row must start the camera with ACTION_IMAGE_CAPTURE under request code 13.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(13, camera.requestCode);
        Bitmap thumbnail = Courier.photo(Color.RED);
        // The thumbnail travels in the "data" extra; assertSame proves that the very same Bitmap
        // object ends up in ivHead.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertSame(thumbnail, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.ivHead)).getDrawable()).getBitmap());

        info.findViewById(R.id.llMeSex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((ListView) sex.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        assertEquals("女", text(info.getWindow().getDecorView(), R.id.tvSex));
        assertFalse(sex.isShowing());
    }

    /** 邮箱：取验证码（替身回 0，页面留下），绑定后返回 RESULT_OK，个人信息显示新邮箱；再解绑。 */
    @Test
    public void emailBindAndUnbind() throws Exception {
        HomeActivity home = Courier.home();
        MeInfoActivity info = Courier.open(home, Courier.me(home).getView().findViewById(R.id.llMeInfo), MeInfoActivity.class);
        // Built from userName; StandInServer.lastCode later looks up the issued code by this same
        // string.
        String email = courier.userName + "@example.com";

        EmailBindActivity bind = Courier.open(info, info.findViewById(R.id.ttEmail), EmailBindActivity.class);
        // With no email bound the commit button reads 绑定; once bound, reopening the same screen
        // shows 解绑.
        assertEquals("绑定", text(bind.getWindow().getDecorView(), R.id.btCommit));
        codeAndCommit(bind, email);
        assertEquals(email, Courier.stored().getEmail());
        // Binding must leave the encrypted password stored for auto-login untouched, so decrypting
        // it still gives the sign-in password.
        assertEquals(courier.password, Encryptor.decryptString(Courier.stored().getPassword())); // 仍可自动登录
        // Passes bind's result back to info so the email row can be checked after it returns.
        Courier.returnResult(info, bind);
        assertEquals(email, right(info, R.id.ttEmail));

        EmailBindActivity unbind = Courier.open(info, info.findViewById(R.id.ttEmail), EmailBindActivity.class);
        assertEquals("解绑", text(unbind.getWindow().getDecorView(), R.id.btCommit));
        codeAndCommit(unbind, email);
        // Unbinding clears the stored email to null.
        assertNull(Courier.stored().getEmail());
        Courier.returnResult(info, unbind);
        assertEquals("未绑定", right(info, R.id.ttEmail));
    }

    /**
     * Shared bind/unbind flow: request a code, then submit it. The toast count is captured before
     * the click so waitUntil waits for the response toast rather than matching an earlier one.
     */
    private static void codeAndCommit(EmailBindActivity activity, String email) throws Exception {
        ((EditTextWithX) activity.findViewById(R.id.etEmail)).setText(email);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btVerify).performClick();
        StandIn.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("验证码已发送，请注意查收邮件", ShadowToast.getTextOfLatestToast());
        // After a successful code request the screen stays open and btVerify is disabled.
        assertFalse(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.btVerify).isEnabled());

        ((EditTextWithX) activity.findViewById(R.id.etVerifyCode)).setText(StandInServer.lastCode(email));
        activity.findViewById(R.id.btCommit).performClick();
        // Commit completes asynchronously; the screen finishing with RESULT_OK is the success
        // signal.
        StandIn.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** 签名：计数，保存后个人信息显示；改了不保存就返回时提示，不保存。 */
    @Test
    public void signatureSavesAndWarnsOfUnsavedChanges() {
        HomeActivity home = Courier.home();
        View llMeInfo = Courier.me(home).getView().findViewById(R.id.llMeInfo);
        MeInfoActivity info = Courier.open(home, llMeInfo, MeInfoActivity.class);
        MeSignatureActivity signature = Courier.open(info, info.findViewById(R.id.llMeSignature), MeSignatureActivity.class);
        ((EditText) signature.findViewById(R.id.etSignature)).setText("准时送达每一件");
        // The counter shows typed characters out of 30: the 7-character signature gives 7/30.
        assertEquals("7/30", text(signature.getWindow().getDecorView(), R.id.tvCount));
        signature.findViewById(R.id.btSave).performClick();
        // Save finishes the screen right away, so no wait is needed.
        assertTrue(signature.isFinishing());

        // MeInfoActivity is opened afresh from the Me page to show the signature was persisted,
        // not only held by the earlier screen.
        info = Courier.open(home, llMeInfo, MeInfoActivity.class);
        assertEquals("准时送达每一件", text(info.getWindow().getDecorView(), R.id.tvSignature));
        signature = Courier.open(info, info.findViewById(R.id.llMeSignature), MeSignatureActivity.class);
        ((EditText) signature.findViewById(R.id.etSignature)).setText("改了不保存");
        // Backing out after an unsaved edit shows the warning toast and still finishes, while the
        // value under the "signature" key stays the saved one.
        signature.findViewById(R.id.tvBack).performClick();
        assertEquals("有变动，未保存！", ShadowToast.getTextOfLatestToast());
        assertTrue(signature.isFinishing());
        assertEquals("准时送达每一件", SQLiteUtil.get("signature"));
    }

    /** 设置：关掉自动登录，下次启动进登录页；打开则下次启动自动登录进主界面；退出关闭所有页面。 */
    @Test
    public void settingsAutoLoginIsHonouredAndExitClosesAll() throws Exception {
        // Grants every permission the app's manifest requests, before EntranceActivity is launched
        // below.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        HomeActivity home = Courier.home();
        SettingsActivity settings = Courier.open(home, Courier.me(home).getView().findViewById(R.id.biSettings), SettingsActivity.class);
        Switch autoLogin = settings.findViewById(R.id.swAutoLogin);
        // Auto-login is on after signIn.
        assertTrue(autoLogin.isChecked());

        // First click turns auto-login off, and a fresh EntranceActivity then starts LoginActivity
        // at once.
        autoLogin.performClick();
        EntranceActivity start = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Second click turns it back on; EntranceActivity then works asynchronously, so the test
        // waits for it to finish before checking that it started HomeActivity.
        autoLogin.performClick();
        EntranceActivity next = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        StandIn.waitUntil(next::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        // Exit must finish not only settings but also the HomeActivity beneath it.
        settings.findViewById(R.id.btExit).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
    }

    /** 修改密码：成功后旧密码登录失败、新密码登录成功，本地保存新密码（加密）。 */
    @Test
    public void modifyPasswordChangesTheSignIn() throws Exception {
        HomeActivity home = Courier.home();
        SettingsActivity settings = Courier.open(home, Courier.me(home).getView().findViewById(R.id.biSettings), SettingsActivity.class);
        ModifyPasswordActivity modify = Courier.open(settings, settings.findViewById(R.id.itiModifyPassword), ModifyPasswordActivity.class);
        assertEquals(courier.userName, text(modify.getWindow().getDecorView(), R.id.tvUserName));
        // Prefixing the old password guarantees the new one differs from it.
        String newPassword = "new" + courier.password;
        ((EditTextWithX) modify.findViewById(R.id.etOldPassword)).setText(courier.password);
        ((EditTextWithX) modify.findViewById(R.id.etNewPassword)).setText(newPassword);
        modify.findViewById(R.id.btModifyPassword).performClick();
        StandIn.waitUntil(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The stored password is encrypted; decrypting it must give the new one, so auto-login
        // keeps working.
        assertEquals(newPassword, Encryptor.decryptString(Courier.stored().getPassword()));
        // Courier.login gives null for a refused sign-in: after the change the old password must
        // fail and the new one succeed.
        assertNull(Courier.login(courier.userName, courier.password));
        assertNotNull(Courier.login(courier.userName, newPassword));
    }

    /** 输入检查：修改密码、邮箱、实名认证各按代码的顺序拦下，页面留下；服务器拒绝的显示其消息。 */
    @Test
    public void inputChecksRefuseBadInput() throws Exception {
        // Built directly rather than from HomeActivity, since only its input checks are exercised.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Rows are {old, new} and each trips one check, matching refusals by index: empty old,
        // empty new, malformed old, malformed new (space and punctuation), then a well-formed but
        // wrong old password that the server rejects with 原密码错误.
        String[][] passwords = {{"", "abcdefgh1"}, {"abcdefgh1", ""}, {"short", "abcdefgh1"}, {courier.password, "bad pw!!"},
                {"wrongpass1", "abcdefgh1"}};
        String[] refusals = {"请输入旧密码！", "请输入新密码！", "旧密码格式错误！", "新密码格式错误！", "原密码错误"};
        for (int i = 0; i < passwords.length; i++) {
            ((EditTextWithX) modify.findViewById(R.id.etOldPassword)).setText(passwords[i][0]);
            ((EditTextWithX) modify.findViewById(R.id.etNewPassword)).setText(passwords[i][1]);
            // Waiting on the toast count covers both the local refusals and the asynchronous
            // server refusal in the last row.
            int toasts = ShadowToast.shownToastCount();
            modify.findViewById(R.id.btModifyPassword).performClick();
            StandIn.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(modify.isFinishing());
        // No attempt changed the password: the original still signs in.
        assertNotNull(Courier.login(courier.userName, courier.password));

        EmailBindActivity email = Robolectric.buildActivity(EmailBindActivity.class).setup().get();
        // Rows are {email, code, button}. An empty email is refused at both buttons, a commit
        // without a code is refused, and a well-formed commit with no code requested first is
        // refused with 请先获取验证码.
        String[][] emails = {{"", "", "btVerify"}, {"not-an-email", "", "btVerify"}, {"", "123456", "btCommit"},
                {"a@example.com", "", "btCommit"}, {courier.userName + "@example.com", "123456", "btCommit"}};
        String[] emailRefusals = {"邮箱不能为空！", "邮箱格式错误！", "邮箱不能为空！", "验证码不能为空！", "请先获取验证码"};
        for (int i = 0; i < emails.length; i++) {
            ((EditTextWithX) email.findViewById(R.id.etEmail)).setText(emails[i][0]);
            ((EditTextWithX) email.findViewById(R.id.etVerifyCode)).setText(emails[i][1]);
            int toasts = ShadowToast.shownToastCount();
            email.findViewById(emails[i][2].equals("btVerify") ? R.id.btVerify : R.id.btCommit).performClick();
            StandIn.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(emailRefusals[i], ShadowToast.getTextOfLatestToast());
        }
        // No refused attempt disabled btVerify, closed the screen or bound an email.
        assertTrue(email.findViewById(R.id.btVerify).isEnabled());
        assertFalse(email.isFinishing());
        assertNull(Courier.stored().getEmail());

        RealNameConfirmActivity realName = Robolectric.buildActivity(RealNameConfirmActivity.class).setup().get();
        // Each pass fills one more field before committing, so refusal i names the first field
        // still missing. The last pass adds only the front photo, so the back photo is what is
        // refused.
        String[] realNameRefusals = {"请填写公司身份", "请填写证件姓名", "请填写证件号码", "请拍摄身份证正面照", "请拍摄身份证反面照"};
        for (int i = 0; i < realNameRefusals.length; i++) {
            if (i == 1) {
                realName.findViewById(R.id.ttiRole).performClick();
                ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
            }
            if (i == 2) ((EditText) realName.findViewById(R.id.teiIdName).findViewById(R.id.etMid)).setText("王小明");
            if (i == 3) ((EditText) realName.findViewById(R.id.teiIdNumber).findViewById(R.id.etMid)).setText("330106199001011234");
            if (i == 4) Courier.takePhoto(realName, realName.findViewById(R.id.ivFront));
            realName.findViewById(R.id.btCommit).performClick();
            // These refusals are read right after the click, with no wait.
            assertEquals(realNameRefusals[i], ShadowToast.getTextOfLatestToast());
        }
        // After idling, nothing may have reached the server and auditStatus must still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.records(courier.userId).isEmpty());
        assertEquals(0, Courier.stored().getAuditStatus());
    }

    /**
     * Reads the text of the TextView with this id under root; a view of another type would fail
     * the cast.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** BaseItem_TT 右侧的文字 */
    private static String right(Activity activity, int id) {
        // Finds the row by id first, then its tvRight child, so the id must name a row that
        // contains tvRight.
        return text(activity.findViewById(id), R.id.tvRight);
    }

    /**
     * Copies the ARGB pixels row by row (stride w) into a luminance source, binarizes them with
     * HybridBinarizer and decodes a QR code. UTF-8 is set so non-ASCII text reads back intact, and
     * TRY_HARDER is set for a fuller search. Throws if no code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, true);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
    }
}
