/*
 * Shows a short-duration toast with the given text through the caller's context.
 */
package cc.a5156.logisticsguard.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
