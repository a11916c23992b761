/*
 * Application that stores itself in a static field on start, initialises the map SDK and the
 * SQLite helper, and keeps a list of activities that have been created but not yet destroyed. exit
 * finishes every activity in that list to close the app.
 */
package cc.a5156.logisticsguard.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;

import cc.a5156.logisticsguard.common.util.SQLiteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：保存全局Context，记录打开的页面以便退出
 */
public class App extends Application {

    private static App app;
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApp returns this instance to code that runs after onCreate begins, such
        // as Constant building its paths.
        app = this;
        BMapManager.init(getApplicationContext());
        SQLiteUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static App getApp() {
        return app;
    }

    /**
     * 关闭所有页面，退出应用
     */
    public static void exit() {
        // Iterates over a copy because finishing an activity leads to onActivityDestroyed removing
        // entries from the shared list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
