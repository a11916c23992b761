/*
 * Reports whether the app still lacks runtime permissions by checking each one against the
 * application context, returning true as soon as any one is denied.
 */
package cc.a5156.logisticsguard.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检测
 */
public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context instead of the caller's, so holding a checker does not
        // keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    // 是否缺少其中某个权限
    public boolean lacksPermissions(String... permissions) {
        // An empty argument list skips the loop and returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
