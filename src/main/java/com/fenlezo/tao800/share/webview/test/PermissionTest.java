/*
 * Demonstrates runtime permission requests. getDeviceId asks for the phone-state permission before
 * reading the device ID. getMultiPermissions requests whichever of the listed permissions are
 * still missing. Results arrive in onRequestPermissionsResult and are told apart by request codes
 * 100 and 101. A granted phone-state request reads and toasts the ID, while any denial in the
 * multi request offers a jump to the app's system settings page.
 */
package com.fenlezo.tao800.share.webview.test;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fenlezo.tao800.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceInfo;
import androidx.core.content.ContextCompat;

public class PermissionTest extends Activity {

    /**
     * Starts empty, so the toast and log show an empty ID until getDeviceId_2 has run.
     */
    public String deviceId = "";
    public String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_MULTI = 101;

    private boolean checkPermission(String permission) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below API 23 permissions are granted at install time, so every permission counts as
        // held.
        if (currentapiVersion >= 23) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }

        return true;
    }

    private void showMessage(String message, DialogInterface.OnClickListener onPositiveButtonClick) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onPositiveButtonClick)
                .create()
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void getDeviceId(View view) {
        if (checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            getDeviceId_2();
            showToast("deviceId-test:" + deviceId);
        } else {
            // When no rationale is due (first request, or further prompts turned off), the request
            // is sent only after the user taps OK in the dialog, and the return skips the log.
            // Otherwise the request goes out at once, and the log below still prints the ID held
            // before the answer arrives.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                showMessage("请允许读取设备状态", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                });
                return;
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
        Log.d("deviceId-test", deviceId);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void getMultiPermissions(View view) {
        List<String> permissionList = new ArrayList<>();
        // Collects only the permissions not yet granted, so an empty list means nothing is left to
        // request.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        String[] list = new String[permissionList.size()];
        for (int i = 0; i < permissionList.size(); i++) {
            list[i] = permissionList.get(i);
        }
        if (permissionList.size() > 0) {
            requestPermissions(list, REQUEST_CODE_ASK_PERMISSIONS_MULTI);
        } else {
            // Passing a null listener makes OK simply close the dialog.
            showMessage("已经没有未授权的权限了", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_test);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults can be empty when the request was interrupted, hence the length
                // check before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDeviceId_2();
                    showToast("deviceId-test:" + deviceId);
                }
                break;
            case REQUEST_CODE_ASK_PERMISSIONS_MULTI:
                // Stops at the first denial: with results GRANTED, DENIED, GRANTED, the settings
                // dialog appears once and the success message is skipped.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        showMessage("未取得您的使用权限，应用无法开启。请在应用权限中打开权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startAppSettings();
                            }
                        });
                        return;
                    }
                }
                showMessage("已经没有未授权的权限了", null);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void getDeviceId_2() {
        deviceId = DeviceInfo.getDeviceId();
    }
}
