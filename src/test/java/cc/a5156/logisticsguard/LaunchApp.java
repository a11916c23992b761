/*
 * Drives the app like a user from the launcher entry. It starts the in-JVM StandInServer, builds
 * the launch activity and follows any activities it starts or finishes. Each step from the "do"
 * property is applied to the top-most window, and at the end the visible text is printed and the
 * top window is saved as PNG. stack, pages and activity are shared state that follow() keeps
 * consistent as pages open and close.
 */
package cc.a5156.logisticsguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * 应用的启动：像桌面启动器那样从 LAUNCHER 启动（服务器替身在本 JVM 中运行），跟随它打开的页面，
 * 打印屏幕上的文字并截图。mvn -q test -Dtest=LaunchApp （普通 mvn test 不运行它）
 * -Ddo="id=文字,@id,back,..."：依次在控件中输入文字（文字中的 ${code:手机或邮箱} 换成替身发出的验证码）、点击控件或按返回键，
 * 每次点击后等待 -Dwait 毫秒（默认 2000），并跟随新打开的页面。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * The page currently on top; follow() replaces it whenever a new page starts or the current
     * one finishes.
     */
    private Activity activity;
    /**
     * Pages below the current one, most recent last, popped when the current page finishes.
     */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * Every page built so far; windows() uses their decor views to leave other pages' windows out.
     */
    private final List<Activity> pages = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // 安装时即授予清单中的权限，如同用户在权限页全部允许
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        pages.add(activity);
        follow();
        // Steps run in order. An unset property yields one empty step, which matches no branch and
        // does nothing. For example, "etPhone=13800000001,@btLogin" first sets text, then clicks.
        for (String step : System.getProperty("do", "").split(",")) {
            if (step.equals("back")) {
                System.out.println("-- back");
                activity.onBackPressed();
                follow();
            } else if (step.startsWith("@")) {
                System.out.println("-- click " + step.substring(1));
                find(step.substring(1)).performClick();
                follow();
            } else if (step.contains("=")) {
                String id = step.substring(0, step.indexOf('='));
                String text = step.substring(step.indexOf('=') + 1);
                // substring(7, length - 1) takes the part between "${code:" and the closing brace,
                // so "${code:13800000001}" asks StandInServer.lastCode for "13800000001".
                if (text.startsWith("${code:")) text = StandInServer.lastCode(text.substring(7, text.length() - 1));
                View view = find(id);
                // TextViews have setText(CharSequence); any other view must declare a public
                // setText(String), or getMethod throws.
                view.getClass().getMethod("setText", view instanceof TextView ? CharSequence.class : String.class)
                        .invoke(view, text);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // The first entry of windows() is the newest window above the page, or the page itself if
        // there is none.
        View root = windows().get(0);
        System.out.println("== " + activity.getClass().getName() + (root == activity.getWindow().getDecorView() ? "" : " (window above it)"));
        print(root);
        // The root must already be laid out, because Bitmap.createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/launcher.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** 等待 -Dwait 毫秒让回调到达，跟随当前页面打开的页面，直到不再打开新页面 */
    private void follow() throws Exception {
        while (true) {
            // Each round spends the full wait, idling the main looper every 50 ms so network
            // replies posted there are processed. Rounds repeat until a round neither opens nor
            // closes a page.
            long end = System.currentTimeMillis() + Long.getLong("wait", 2000);
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("-> " + next.getComponent().getClassName());
                stack.add(activity);
                activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                pages.add(activity);
            } else if (activity.isFinishing() && !stack.isEmpty()) { // 返回上一页面，并交回结果
                Activity finished = activity;
                do {
                    activity = stack.remove(stack.size() - 1);
                } while (activity.isFinishing() && !stack.isEmpty());
                System.out.println("<- " + activity.getClass().getName());
                shadowOf(activity).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } else {
                return;
            }
        }
    }

    /** 在当前页面及其上层的窗口（弹窗、对话框）中查找控件，最上层优先 */
    private View find(String idName) {
        // getIdentifier resolves the id name against the current page's package at run time, so
        // step ids are plain resource names such as "btLogin".
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (View root : windows()) {
            View view = root.findViewById(id);
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
    }

    /** 当前页面上层的窗口（弹窗、对话框，新的在前），最后是当前页面；其他页面的不算 */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        // Walks the root names from last to first, so newer windows come first and find() prefers
        // the top-most match.
        for (int i = names.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(names[i]);
            boolean page = false;
            // A window is skipped if it is the decor view of any page ever built, including the
            // current one, which is added separately last.
            for (Activity a : pages) page |= root == a.getWindow().getDecorView();
            if (!page) roots.add(root);
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Views with no id print an empty name rather than failing in getResourceEntryName.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(tv.getClass().getSimpleName() + " " + id + ": " + tv.getText()
                    + (tv.getHint() != null ? " (" + tv.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
