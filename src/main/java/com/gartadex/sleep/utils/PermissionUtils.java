/*
 * Runs a runtime permission request as a chain. permission() captures the names, callback()
 * attaches a SimpleCallback, and request() either answers at once or parks itself in sPending and
 * starts PermissionActivity. That activity asks the system for sPending's names, clears sPending,
 * reports one result and finishes. Every static entry point uses sContext, so init has to run
 * first.
 */
package com.gartadex.sleep.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * 运行时权限：未全部授予时由透明的 PermissionActivity 申请，结果回调 SimpleCallback。
 */
public class PermissionUtils {

    private static Context sContext;
    /**
     * 正在由 PermissionActivity 申请的请求。
     */
    private static PermissionUtils sPending;

    private final String[] permissions;
    private SimpleCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = permissions;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(sContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // When everything is already granted, onGranted runs synchronously and no activity opens.
        // An empty name list also counts as granted, because the loop then never returns false.
        if (isGranted(permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Only one request can wait here. A second request() before the first result replaces
        // sPending, and the first callback is then never called.
        sPending = this;
        Intent intent = new Intent(sContext, PermissionActivity.class);
        // This flag is needed because sContext is the Application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    //打开应用详情设置页
    public static void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 透明页面：申请 sPending 的权限，全部授予回调 onGranted，否则 onDenied，然后关闭。
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With nothing pending, the screen closes without asking.
            if (sPending == null) {
                finish();
                return;
            }
            // The request code 1 is not checked in the result handler.
            requestPermissions(sPending.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils pending = sPending;
            // sPending is cleared before the callbacks run, so a callback that calls request()
            // again keeps its new pending request.
            sPending = null;
            if (pending != null && pending.callback != null) {
                // 结果为空表示申请被取消，按拒绝处理
                boolean granted = grantResults.length > 0;
                // One denial denies the whole set: results [GRANTED, DENIED] call onDenied.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    pending.callback.onGranted();
                } else {
                    pending.callback.onDenied();
                }
            }
            // finish() is reached on every path, including when there was no callback.
            finish();
        }
    }
}
