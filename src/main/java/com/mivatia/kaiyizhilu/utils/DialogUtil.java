/*
 * Builds and shows the app's dialogs: a loading spinner, a dialog around a caller's layout, a one-
 * or two-button prompt, and a plain-text share chooser. The static mDialog holds at most one
 * tracked loading dialog: showLoadingDialog closes the previous one before tracking a new one, and
 * hidenLoadingDialog dismisses and forgets it. showNormalDialog and showNormalDialogA both build
 * their prompt with createNormalDialog; showNormalDialogA prefers AppManager's top activity as
 * host, so callers without an activity can still prompt.
 */
package com.mivatia.kaiyizhilu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.base.AppManager;
import com.umeng.socialize.media.UMWeb;

/**
 * 加载框、提示框和分享
 */
public class DialogUtil {

    /**
     * 当前显示的加载框(showLoadingDialog)
     */
    public static Dialog mDialog;

    /**
     * Needed only for showShareDialog, the one instance method; getInstance creates it lazily
     * without locking.
     */
    private static DialogUtil instance;

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 显示加载框并记在mDialog中，已有的先关掉
     */
    public static void showLoadingDialog(Context context) {
        // Closing first keeps mDialog pointing at the only tracked spinner, so a second call does
        // not leave an earlier one that hidenLoadingDialog can no longer reach.
        hidenLoadingDialog();
        mDialog = loadingDialog(context);
    }

    /**
     * 关闭mDialog
     */
    public static void hidenLoadingDialog() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                // the host activity is already gone
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so a later call does not try the same dialog again.
            mDialog = null;
        }
    }

    /**
     * 新建并显示一个加载框，不记在mDialog中
     */
    public static Dialog loadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_util_loading, null));
        // A transparent window background means only the loading layout itself is visible, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 用调用者的Dialog显示layout，居中、点外面不消失，返回inflate出的View
     */
    public static View showDialog(Context context, int layout, Dialog dialog) {
        View v = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // WRAP_CONTENT sizes the window to fit the inflated layout.
        dialogWindow.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Applied after show; the back key still closes the dialog, since setCancelable is left
        // unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return v;
    }

    /**
     * 提示框。texts: 标题、内容、取消按钮文字(""不显示取消按钮)、确定按钮文字。The dialog is dismissed
     * before the listener is called.
     */
    public static void showNormalDialog(Context context, String[] texts, DialogOnClickListenter listener) {
        createNormalDialog(context, texts, listener).show();
    }

    /**
     * 同showNormalDialog，context可以是Application：有当前Activity时显示在它上面，否则用悬浮窗
     */
    public static void showNormalDialogA(Context context, String[] texts, DialogOnClickListenter listener) {
        Activity current = AppManager.getInstance().currentActivity();
        // A finishing activity is not used as host; the code falls through to the overlay window
        // instead.
        if (current != null && !current.isFinishing()) {
            createNormalDialog(current, texts, listener).show();
            return;
        }
        Dialog dialog = createNormalDialog(context, texts, listener);
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on and TYPE_SYSTEM_ALERT
        // before it; showing either needs the draw-over-other-apps permission.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    private static Dialog createNormalDialog(Context context, String[] texts, final DialogOnClickListenter listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_util_normal, null);
        dialog.setContentView(v);
        // Neither the back key nor an outside touch closes it, so the dialog ends only through one
        // of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) v.findViewById(R.id.dialog_util_title)).setText(texts[0]);
        ((TextView) v.findViewById(R.id.dialog_util_message)).setText(texts[1]);
        TextView cancel = (TextView) v.findViewById(R.id.dialog_util_cancel);
        TextView ok = (TextView) v.findViewById(R.id.dialog_util_ok);
        // texts needs at least four entries; an empty cancel label hides the cancel button and
        // leaves a single-button prompt.
        if (StringUtil.isEmpty(texts[2])) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(texts[2]);
        }
        ok.setText(texts[3]);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reached only when the cancel button is visible, i.e. texts[2] was not empty.
                listener.cancle(dialog);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.sure(dialog);
            }
        });
        return dialog;
    }

    /**
     * 分享链接：标题、描述和地址交给系统分享选择框
     */
    public void showShareDialog(Activity activity, UMWeb web) {
        StringBuilder text = new StringBuilder();
        if (!StringUtil.isEmpty(web.getTitle())) {
            text.append(web.getTitle()).append('\n');
        }
        if (!StringUtil.isEmpty(web.getDescription())) {
            text.append(web.getDescription()).append('\n');
        }
        // The URL is always the last line; the title and description lines are added only when not
        // empty.
        text.append(web.toUrl());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser offers every app that accepts text/plain.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
