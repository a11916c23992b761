/*
 * Converts dp to pixels by screen density, adding 0.5 so a later int cast rounds.
 */
package cc.a5156.logisticsguard.common.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    // dp 转 px
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
