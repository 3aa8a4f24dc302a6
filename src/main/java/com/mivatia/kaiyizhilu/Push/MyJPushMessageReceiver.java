/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations, writes lines
 * about each to the log file through LogToFile at error level, then passes the message to the base
 * receiver's own handling.
 */
package com.mivatia.kaiyizhilu.Push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.mivatia.kaiyizhilu.widget.view.LogToFile;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Tag passed with every log line so entries from this receiver can be found in the log file.
     */
    private static final String TAG = "MyJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogToFile.e(TAG, "设置的别名" + jPushMessage.getAlias());
        LogToFile.e(TAG, "onTagOperatorResult（）");
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogToFile.e(TAG, "onCheckTagOperatorResult（）");
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Logs the error code and the alias as two separate entries before passing the message on.
        LogToFile.e(TAG, "onAliasOperatorResult（）" + jPushMessage.getErrorCode());
        LogToFile.e(TAG, "onAliasOperatorResult（）" + jPushMessage.getAlias());
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        LogToFile.e(TAG, "onMobileNumberOperatorResult（）");
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
