/*
 * Posts a Runnable to the main thread through one Handler bound to the main looper; it is queued
 * even when the caller is already on that thread.
 */
package cc.a5156.logisticsguard.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程切换
 */
public class ThreadUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    // 在主线程执行
    public static void runInUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
