/*
 * Helper screen that a caller opens with startActivityForResult. It checks the requested
 * permissions, asks the system only for those still missing, and finishes with a result code that
 * the caller reads in onActivityResult under its own request code.
 */
package cc.a5156.logisticsguard.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求页面：请求缺少的权限，全部允许时返回 0，有被拒绝的返回 1
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0; // 权限全部允许
    public static final int PERMISSIONS_DENIED = 1; // 有权限被拒绝

    private static final String EXTRA_PERMISSIONS = "intent_key_permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * The permissions travel as a String array extra, which onCreate reads back.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // 重建时请求已在进行
        }
        PermissionsChecker checker = new PermissionsChecker(this);
        List<String> lacks = new ArrayList<>();
        // The extra must be set, as startActivityForResult does; without it the loop fails on a
        // null array.
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (checker.lacksPermission(permission)) {
                lacks.add(permission);
            }
        }
        // Nothing is missing, so no system dialog is shown and the screen returns granted at once.
        if (lacks.isEmpty()) {
            setResult(PERMISSIONS_GRANTED);
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, lacks.toArray(new String[lacks.size()]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 请求被打断时结果为空，按拒绝处理
        int result = grantResults.length == 0 ? PERMISSIONS_DENIED : PERMISSIONS_GRANTED;
        // Any single denial makes the result denied; for example, results [granted, denied] give
        // 1.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result);
        finish();
    }
}
