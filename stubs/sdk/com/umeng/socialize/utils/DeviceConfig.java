/*
 * Stand-in for the Umeng share SDK's DeviceConfig: whether an app is installed, asked of the
 * PackageManager. (On Android 11 and later the manifest must list the package under <queries>
 * for the answer to be true.)
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceConfig {

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
