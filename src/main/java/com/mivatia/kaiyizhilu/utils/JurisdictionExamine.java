/*
 * Checks Android permissions for microphone, camera, storage, phone state, calls, contacts,
 * location, overlay and notifications, and when one is missing usually shows a DialogUtil prompt
 * whose confirm button opens the app's system settings page. The request methods store the given
 * activity in the static activity field, ask the system for the permission and return false while
 * it is denied; once it is granted they hand off to a PackageManager check that can still show the
 * prompt. Instance methods are reached through the lazy getInstance singleton, whose Handler and
 * isShow flag throttle the no-argument phone prompt. Notification state is read from AppOpsManager
 * by reflection.
 */
package com.mivatia.kaiyizhilu.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.base.AppManager;
import com.mivatia.kaiyizhilu.base.BaseFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Mixes static and instance members. Both kinds share the static activity field and the static
 * audio settings, so every caller sees whatever value was written last.
 */
public class JurisdictionExamine {
    /**
     * Lazily created by getInstance. It stays null until that first call, so the Handler below is
     * not built before then.
     */
    private static JurisdictionExamine jurisdictionExamine;
    private static String[] PHOTO = {

            Manifest.permission. CAMERA,
    };
    /**
     * Written by each request method before it calls requestPermissions. It keeps a reference to
     * the last activity passed in, and handleForPermission later reads it to show its toast.
     */
    public static Activity activity;
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * The prefix for the settings URI, giving "package:<packageName>".
     * Settings.ACTION_APPLICATION_DETAILS_SETTINGS needs this scheme to open the details page of
     * this app.
     */
    private static final String PACKAGE_URL_SCHEME = "package:";
    //电话权限
    public static final int CODE_FOR_PHONE_PERMISSION = 256;
    //储存权限
    public static final int CODE_FOR_STORAGE_PERMISSION = 257;
    //定位权限
    public static final int CODE_FOR_LOCATION_PERMISSION = 258;

    /**
     * The five public static fields below set up the test AudioRecord in isHasPermission:
     * microphone input, 44100 Hz, stereo, 16-bit PCM. Any caller can change them between calls.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;

    public static int sampleRateInHz = 44100;

    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Overwritten on every isHasPermission call with the minimum buffer size reported for the
     * current rate, channel and format.
     */
    public static int bufferSizeInBytes = 0;


    /**
     * Synchronized so that two threads racing on the first call cannot create two instances. The
     * Handler field is built during construction, so the first call must come from a thread that
     * has a Looper, otherwise new Handler() throws.
     */
    public static synchronized JurisdictionExamine getInstance(){
        if (jurisdictionExamine == null) {
            jurisdictionExamine  = new JurisdictionExamine ();
        }
        return jurisdictionExamine ;
    }
    /**
     * Tests microphone access by trying to record instead of reading the permission table. It
     * builds an AudioRecord, starts it and checks whether it actually entered the recording state.
     * Returns true after stopping and releasing the recorder, or false after releasing it and
     * showing the settings prompt.
     */
    public static boolean isHasPermission(final Context context) {
        bufferSizeInBytes = 0;
        AudioRecord audioRecord = null;
        // getMinBufferSize is static, so calling it through the null local resolves to the class
        // and does not throw. The size it returns must be used as the buffer size of the
        // AudioRecord on the next line.
        bufferSizeInBytes = audioRecord.getMinBufferSize(sampleRateInHz,channelConfig,audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        // A startRecording failure is only logged. The state test below is what decides the
        // result, so a thrown IllegalStateException leads to the prompt path.
        try {
            audioRecord.startRecording();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
        // If the state is not RECORDSTATE_RECORDING, the microphone could not be opened. The
        // recorder is released first so it does not hold the audio input while the dialog is open.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            String[] stringsss = new String[]{"无法录音", "请在系统设置中开启语音授权", "暂不", "去设置"};
            // In this prompt, cancle only closes the dialog. sure also launches the app's details
            // screen built from the package URI.
            DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
                @Override
                public void cancle(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void sure(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            });
            return false;
        }else {
            audioRecord.stop();
            audioRecord.release();
            return true;
        }
    }

    /**
     * Checks RECORD_AUDIO with PackageManager.checkPermission and does not touch the recorder. On
     * denial it shows the same prompt text as isHasPermission. AudioPermission calls it once the
     * runtime check has passed.
     */
    private boolean isHasPermission2(final Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.RECORD_AUDIO", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法录音", "请在系统设置中开启语音授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        return false;

    }
    /**
     * Returns true when READ_CONTACTS is granted. Otherwise it shows the contacts prompt and
     * returns false. The result reflects the state at call time, and granting access from the
     * settings page does not call back here.
     */
    public static boolean isContactsPermission(final Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_CONTACTS", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法获取通讯录", "请在系统设置中开启通讯录授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        return false;

    }

    /**
     * A pure check of ACCESS_FINE_LOCATION with no dialog. Use isLocationPermission when the user
     * should be prompted.
     */
    public boolean isLocation(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()));
        if (permission) {
            return true;
        }
        return false;
    }

    /**
     * Before API 23 (M) it returns true without checking anything. From M on, it uses
     * Settings.canDrawOverlays. On denial, confirming opens the overlay-permission screen with
     * startActivityForResult and request code 100, so the activity's onActivityResult receives
     * that code when the user returns.
     */
    public boolean isSuspensionPermission(final Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pm = context.getPackageManager();
            // The pm local is not read. canDrawOverlays alone decides the result.
            boolean permission = Settings.canDrawOverlays(context);
            if (permission) {
                return true;
            }
            String[] stringsss = new String[]{"无法获取悬浮框权限", "请在系统设置中开启悬浮框授权", "暂不", "去设置"};
            DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
                @Override
                public void cancle(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void sure(Dialog dialog) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                    intent.setData(uri);
                    context.startActivityForResult(intent,100);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Queries SYSTEM_ALERT_WINDOW through PackageManager with no dialog. This reports the
     * permission's grant state, which is a different source from Settings.canDrawOverlays used
     * above.
     */
    public  boolean isSuspension(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", context.getPackageName()));
        if (permission) {
            return true;
        }
        return false;
    }

    //获取电话权限
    public  boolean PhonePermission(Activity context){
        // Assigns the static activity field through the instance reference. All instances and
        // static callers therefore see this activity.
        this.activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // If the permission is not granted, the system request dialog is started and false is
        // returned at once. The real outcome arrives later in the activity's
        // onRequestPermissionsResult with code 256. If it is granted, isPhonePermission(Activity)
        // checks again through PackageManager.
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                    JurisdictionExamine.CODE_FOR_PHONE_PERMISSION);
            return false;
        }else {
            return  isPhonePermission(context);
        }
    }

    //获取储存权限
    public boolean  StorageWritePermission(Activity context){
        // When WRITE_EXTERNAL_STORAGE is granted, the method goes on to the camera check. It
        // returns true only when both storage write and CAMERA are granted. For example, with
        // storage granted but camera denied, isPhotoPermission shows the "无法拍照" prompt and false
        // comes back.
        this.activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    JurisdictionExamine.CODE_FOR_STORAGE_PERMISSION);
            return false;
        }else {
            return  isPhotoPermission(activity);
        }
    }
    //读取获取储存权限
    public boolean  StorageReadPermission(Activity context){
        // Unlike the write variant, a granted READ_EXTERNAL_STORAGE returns true directly, with no
        // second check and no dialog.
        this.activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    JurisdictionExamine.CODE_FOR_STORAGE_PERMISSION);
            return false;
        }else {
            return  true;
        }
    }
    //获取定位权限
    public boolean isLocationPermission(final Activity context) {
        // Checks ACCESS_FINE_LOCATION and shows the location prompt on denial. Its confirm button
        // uses startActivityForResult with request code 1, so the calling activity is notified
        // when the user returns from settings.
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法获取定位信息", "请在系统设置中开启定位授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivityForResult(intent,1);
            }
        });
        return false;

    }
    /**
     * 获取通讯录
     *
     * @param context
     * @return 是否已有通讯录权限
     */
    public static boolean ContactsPermission(Activity context) {
        // Static, so it writes the static activity field directly. The request uses the storage
        // request code 257 rather than a contacts-specific one, and a granted permission is
        // checked again by isContactsPermission.
        activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, JurisdictionExamine.CODE_FOR_STORAGE_PERMISSION);
            return false;
        }else {
            return isContactsPermission(activity);
        }
    }

    //录音权限
    public boolean  AudioPermission(Activity context){
        // The request reuses code 257. If RECORD_AUDIO is already granted, it delegates to
        // isHasPermission2, which consults only PackageManager and does not do the recording test.
        this.activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    JurisdictionExamine.CODE_FOR_STORAGE_PERMISSION);
            return false;
        }else {
            return  isHasPermission2(activity);
        }
    }

    /**
     * Debounce flag for the no-argument isPhonePermission. It is false while a prompt was shown in
     * the last two seconds.
     */
    private boolean isShow = true;
    /**
     * Built when the singleton is constructed and bound to that thread's Looper. The reset
     * Runnable therefore runs on that thread.
     */
    private  Handler handler = new Handler();
    /**
     * Sets isShow back to true so the next call can show the prompt again. Removing its own
     * callbacks also clears any extra posts of this Runnable still queued.
     */
    private  Runnable run = new Runnable() {
        @Override
        public void run() {
            isShow = true;
            handler.removeCallbacks(this);
        }
    };
    /**
     * Checks READ_PHONE_STATE against whatever activity AppManager reports as current. It returns
     * false when there is none. On denial it shows the prompt at most once per two seconds. Trace:
     * a denied call at t=0 s shows the dialog and posts the reset, a call at t=1 s returns false
     * silently, and from t=2 s the prompt can appear again.
     */
    public boolean isPhonePermission() {
        Activity contextn = AppManager.getInstance().currentActivity();
        if (contextn ==null){
            return false;
        }
        PackageManager pm = contextn.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_PHONE_STATE", contextn.getPackageName()));
        if (permission) {
            return true;
        }
        if (!isShow){
            return false;
        }
        // 2 秒内不重复弹出提示框
        isShow = false;
        // The Runnable is posted before the dialog is shown. The flag is therefore reset after
        // 2000 ms whether or not the user has answered the dialog.
        handler.postDelayed(run,2*1000);
        String[] stringsss = new String[]{"无法获取手机设备号", "请在系统设置中开启手机信息授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(contextn, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + contextn.getPackageName());
                intent.setData(uri);
                contextn.startActivity(intent);
            }
        });
        return false;
    }
    /**
     * The same READ_PHONE_STATE check, without debouncing and on the given activity. Its confirm
     * button uses startActivityForResult with request code 1. PhonePermission reaches it after the
     * runtime permission is already granted.
     */
    public boolean isPhonePermission(final Activity context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()));
        if (permission) {
            return true;
        }

        String[] stringsss = new String[]{"无法获取手机信息", "请在系统设置中开启手机信息授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivityForResult(intent,1);
            }
        });
        return false;

    }

    /**
     * Checks CAMERA and shows the photo-taking prompt. It opens settings with plain startActivity,
     * so it works with any Context, but no result comes back.
     */
    public static boolean isPhotoPermission(final Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CAMERA", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法拍照", "请在系统设置中开启拍照授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        return false;

    }

    //获取储存权限
    public boolean  StorageWriteVideoPermission(Activity context){
        // The same storage request as StorageWritePermission with code 257. When storage is
        // granted, it follows up with the CAMERA check that uses the video prompt text.
        this.activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    JurisdictionExamine.CODE_FOR_STORAGE_PERMISSION);
            return false;
        }else {
            return  isCameraPermission(activity);
        }
    }

    /**
     * The same CAMERA check as isPhotoPermission. Only the dialog strings differ, naming video and
     * the camera instead of photo capture.
     */
    public static boolean isCameraPermission(final Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CAMERA", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法视频", "请在系统设置中开启摄像头/相机授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        return false;

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Checks READ_EXTERNAL_STORAGE through PackageManager and shows the album-access prompt on
     * denial. It is private, so only code in this class can call it.
     */
    private static boolean isReadPhotoPermission(final Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法读取相册内容", "请在系统设置中开启授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        return false;

    }

    //获取拨打电话权限
    public static boolean  CallPhonePermission(Activity context){
        activity = context;
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            context.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    JurisdictionExamine.CODE_FOR_PHONE_PERMISSION);
            return false;
        }else {
            return  isCallPhonePermission(activity);
        }
    }

    private static boolean isCallPhonePermission(final Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CALL_PHONE", context.getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法拨打电话", "请在系统设置中开启授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context, stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        });
        return false;

    }

    /**
     * Fragment version of the location check. Package lookups go through getActivity(), so the
     * fragment must be attached. Settings are opened with the fragment's startActivityForResult
     * and code 1, so the result is delivered to the fragment.
     */
    private boolean isLocationPermission(final BaseFragment context) {
        PackageManager pm = context.getActivity().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getActivity().getPackageName()));
        if (permission) {
            return true;
        }
        String[] stringsss = new String[]{"无法获取定位信息", "请在系统设置中开启定位授权", "暂不", "去设置"};
        DialogUtil.showNormalDialog(context.getActivity(), stringsss,new DialogOnClickListenter(){
            @Override
            public void cancle(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void sure(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + context.getActivity().getPackageName());
                intent.setData(uri);
                context.startActivityForResult(intent,1);
            }
        });
        return false;

    }


    /**
     * 检测是否有通知栏权限
     */
    public static boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // For a static field, Field.get ignores its argument, so passing Integer.class only
            // satisfies the signature. The cast assumes the field holds an int op code.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
    private static  final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static  final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Shows the notification prompt through showNormalDialogA using the application context. On
     * API 23 and later, confirming opens the app's details settings. Below 23, the dialog's third
     * string is empty and both buttons only dismiss. Every button path first stores the current
     * timestamp under "noti_time".
     */
    public static void requestNotiPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtil.showNormalDialogA(App.getInstance().getApplicationContext(),new String[]{"开艺之路无法获取通知栏权限","请在系统设置中开启定位授权","暂不","去设置"},new DialogOnClickListenter(){

                @Override
                public void cancle(Dialog dialog) {
                    SharedPreUtils.putLong("noti_time", DateTimeUtil.getCurrenTimeStamp(),App.getInstance().getApplicationContext());
                    dialog.dismiss();
                }

                @Override
                public void sure(Dialog dialog) {
                    SharedPreUtils.putLong("noti_time", DateTimeUtil.getCurrenTimeStamp(),App.getInstance().getApplicationContext());
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse(PACKAGE_URL_SCHEME + App.getInstance().getPackageName());
                    intent.setData(uri);
                    // startActivity is called on the application context, not on an activity.
                    // Android requires FLAG_ACTIVITY_NEW_TASK in that case, and without it the
                    // call throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().getApplicationContext().startActivity(intent);
                }
            });
        }else {
            DialogUtil.showNormalDialogA(App.getInstance().getApplicationContext(),new String[]{"开艺之路无法获取通知栏权限","请检查是否已经打开通知栏权限","","确定"},new DialogOnClickListenter(){

                @Override
                public void cancle(Dialog dialog) {
                    SharedPreUtils.putLong("noti_time", DateTimeUtil.getCurrenTimeStamp(),App.getInstance().getApplicationContext());
                    dialog.dismiss();
                }

                @Override
                public void sure(Dialog dialog) {
                    SharedPreUtils.putLong("noti_time", DateTimeUtil.getCurrenTimeStamp(),App.getInstance().getApplicationContext());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows a long toast on the activity last stored by one of the request methods. Before any of
     * them has run, that field is still null.
     */
    public static void handleForPermission() {
        ToastUtils.showToastLong(activity,"开艺之路无法弹出权限提示框，请检查是否在设置中打开了悬浮窗权限");
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection with op code 24, the uid
     * from Binder.getCallingUid() and this package name. Outside a binder transaction, that uid is
     * the app's own. The result is true only for MODE_ALLOWED. A null service or any exception
     * gives false, and the catch swallows the exception without logging.
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = 24;
            arrayOfObject1[1] = Binder.getCallingUid();
            arrayOfObject1[2] = context.getPackageName();
            int m = (Integer) method.invoke(object, arrayOfObject1);
            return m == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
        }
        return false;
    }
}
