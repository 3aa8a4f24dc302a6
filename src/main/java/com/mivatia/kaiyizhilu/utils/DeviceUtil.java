/*
 * Reads a device identifier and the system and app version details, returning a default value when
 * a value cannot be read.
 */
package com.mivatia.kaiyizhilu.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * 设备和应用版本信息
 */
public class DeviceUtil {

    /**
     * 设备号：有READ_PHONE_STATE权限且系统允许时取IMEI，否则取ANDROID_ID。Never throws; "" when
     * neither is available.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // The IMEI is tried only below Android Q and with the permission granted; on Q and later
        // ordinary apps cannot read it, so the code goes straight to ANDROID_ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception e) {
                // A SecurityException or other failure leaves deviceId null, so ANDROID_ID is used
                // instead.
                e.printStackTrace();
            }
        }
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Settings.Secure.getString can return null; mapping it to "" keeps the result non-null.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 系统版本，如"9"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 应用versionCode，取不到返回0
     */
    public static int getCurrVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用versionName，取不到返回""
     */
    public static String getCurrVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks only for the basic package info, which already holds versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
