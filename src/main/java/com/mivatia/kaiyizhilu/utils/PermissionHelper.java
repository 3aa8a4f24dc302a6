/*
 * Requests runtime permissions for a fragment or an activity. checkPermisson stores the listener,
 * then either reports agreement at once or requests only the missing permissions. The host must
 * forward its onRequestPermissionsResult here, and agreement is reported only if every requested
 * permission was granted.
 */
package com.mivatia.kaiyizhilu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请(Fragment或Activity)
 */
public class PermissionHelper {

    /**
     * Below 0x10000: a fragment's request comes back with its index in the upper bits when the
     * activity forwards the raw code, so results compare requestCode & 0xffff.
     */
    private static final int REQUEST_CODE = 0x7a1;

    /**
     * Each constructor sets only one of these; when the fragment is set it supplies the context
     * and the request path.
     */
    private Fragment fragment;
    private Activity activity;
    private OnPermissionListener listener;

    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 检查权限：全部已授予直接回调onAgreePermission，否则申请未授予的权限
     */
    public void checkPermisson(OnPermissionListener listener, String... permissions) {
        // Replaced on every call, so only the latest listener hears the result.
        this.listener = listener;
        Context context = fragment != null ? fragment.getActivity() : activity;
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty permission list also lands here and agrees at once.
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onAgreePermission();
            }
            return;
        }
        String[] request = denied.toArray(new String[denied.size()]);
        if (fragment != null) {
            // Results arrive at the fragment's own onRequestPermissionsResult, which has to pass
            // them to this helper.
            fragment.requestPermissions(request, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
        }
    }

    /**
     * 权限回调：全部授予回调onAgreePermission，否则onDeniedPermission
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Compares only the low 16 bits, so a forwarded 0x107a1 matches 0x7a1; a result arriving
        // before any check call finds no listener and is dropped.
        if ((requestCode & 0xffff) != REQUEST_CODE || listener == null) {
            return;
        }
        // An empty result array, as for an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            listener.onAgreePermission();
        } else {
            listener.onDeniedPermission();
        }
    }

    public interface OnPermissionListener {
        void onAgreePermission();

        void onDeniedPermission();
    }
}
