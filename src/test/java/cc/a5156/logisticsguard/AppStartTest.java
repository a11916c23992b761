/*
 * Robolectric tests for app start. They check that a fresh install goes from EntranceActivity to
 * LoginActivity, that HomeActivity first shows the Me page and that each bottom tab shows exactly
 * its own page in the content container. They also pin the R.styleable attribute indices that view
 * code reads by position.
 */
package cc.a5156.logisticsguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.communication.fragment.CommunicationFragment;
import cc.a5156.logisticsguard.login.activity.EntranceActivity;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.login.activity.LoginActivity;
import cc.a5156.logisticsguard.me.fragment.MeFragment;
import cc.a5156.logisticsguard.message.fragment.MessageFragment2;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanFragment;

/** 应用启动、主界面的五个标签，以及代码按下标读取的 styleable。 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Drains messages left on the main looper after each test, so pending callbacks run inside the
     * test that posted them.
     */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freshInstallOpensSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests before the entrance page is built.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The entrance page is expected to have started LoginActivity by the end of setup; that
        // Intent is then used to build the login page.
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.btLogin).isShown());
        assertTrue(login.findViewById(R.id.tvRegister).isShown());
    }

    @Test
    public void homeShowsMeFirstAndEachTabItsPage() {
        // Writes a user record under the "user" key, in the same place StandIn.signIn saves a
        // logged-in user.
        SQLiteUtil.save("user", "{\"userId\":1,\"userName\":\"courier1\",\"mobile\":\"13800000001\",\"auditStatus\":2}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertShown(home, MeFragment.class);
        int[] tabs = {R.id.tabMessage, R.id.tabCommunication, R.id.tabScan, R.id.tabRealName, R.id.tabMe};
        Class<?>[] pages = {MessageFragment2.class, CommunicationFragment.class, ScanFragment.class,
                RealNameFragment.class, MeFragment.class};
        // Tabs and pages are matched by position. Each click is followed by idling the main looper
        // so the fragment transaction is applied before checking.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(home, pages[i]);
        }
    }

    /**
     * Looks only at fragments in the R.id.content container. The requested page class must not be
     * hidden there, and exactly one fragment in the container may be visible.
     */
    private static void assertShown(HomeActivity home, Class<?> page) {
        int shown = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() != R.id.content) continue;
            if (page.isInstance(fragment)) assertFalse(page.getSimpleName(), fragment.isHidden());
            if (!fragment.isHidden()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void styleableIndicesMatchTheCodesSwitches() {
        // Each value is an index into the obtained attribute array. The widgets' code switches on
        // these positions, so reordering the attrs in XML would change them and fail here.
        assertEquals(0, R.styleable.BaseInputItem_leftIcon);
        assertEquals(1, R.styleable.BaseInputItem_leftText);
        assertEquals(2, R.styleable.BaseInputItem_rightIcon);
        assertEquals(3, R.styleable.BaseInputItem_midHint);
        assertEquals(4, R.styleable.BaseInputItem_midVisibility);
        assertEquals(0, R.styleable.BaseItem_ITE_leftIcon);
        assertEquals(1, R.styleable.BaseItem_ITE_leftText);
        assertEquals(2, R.styleable.BaseItem_ITE_rightHint);
        assertEquals(0, R.styleable.BaseItem_ITI_rightVisibility);
        assertEquals(1, R.styleable.BaseItem_ITI_contentColor);
        assertEquals(2, R.styleable.BaseItem_ITI_contentSize);
        assertEquals(3, R.styleable.BaseItem_ITI_contentIcon);
        assertEquals(4, R.styleable.BaseItem_ITI_contentText);
        assertEquals(0, R.styleable.LogisticNumberItem_leftText);
    }
}
