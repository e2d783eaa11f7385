/*
 * Checks six runtime permissions on Android 6.0 and later: phone state, external storage write,
 * Wi-Fi state, network state, fine location and coarse location. It asks for the missing ones in a
 * single request. A static flag lets the check run at most once per process after it completes.
 */
package com.norneVio.VivoUtils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil
{
	public static boolean 		permissionFlag = false;
	public static List<String> mNeedRequestPMSList = new ArrayList<>();
	
	public static void checkAndRequestPermissions(Activity activity) {
        try {
            // permissionFlag is set only after the API-level block finishes. Below Android 6.0 it
            // stays false, so each call re-checks the version and does nothing else.
            if(permissionFlag)
            {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity , Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ContextCompat.checkSelfPermission(activity , Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(activity , Manifest.permission.ACCESS_WIFI_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.ACCESS_WIFI_STATE);
                }
                if (ContextCompat.checkSelfPermission(activity , Manifest.permission.ACCESS_NETWORK_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.ACCESS_NETWORK_STATE);
                }
                if (ContextCompat.checkSelfPermission(activity , Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (ContextCompat.checkSelfPermission(activity , Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNeedRequestPMSList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                // Nothing is requested when all six are granted. The result arrives in the
                // activity's onRequestPermissionsResult with request code 100.
                if (mNeedRequestPMSList.size() > 0) {
                    String[] permissions = new String[mNeedRequestPMSList.size()];
                    mNeedRequestPMSList.toArray(permissions);
                    ActivityCompat.requestPermissions(activity, permissions, 100);
                }

                permissionFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
