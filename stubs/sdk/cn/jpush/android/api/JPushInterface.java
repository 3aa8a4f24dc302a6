/*
 * Stand-in for the JPush SDK's JPushInterface: the push service is not rebuilt; nothing is
 * registered with a push server and no notification ever arrives. The device's alias is kept in
 * this app's own preferences. setAlias, deleteAlias and getAlias hand their result (the alias
 * after the operation, error code 0) to the app's JPushMessageReceiver as an explicit broadcast:
 * every receiver of this app whose manifest entry has an intent filter for ACTION_OPERATOR_RESULT
 * gets it. Push is never stopped here, so resumePush has nothing to do.
 */
package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

public class JPushInterface {
    /** Intent action the app's JPushMessageReceiver must declare in the manifest. */
    public static final String ACTION_OPERATOR_RESULT = "cn.jpush.android.intent.OPERATOR_RESULT";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    private static final String PREFS = "jpush_alias";
    private static final String KEY_ALIAS = "alias";

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        sendAliasResult(context, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        sendAliasResult(context, null);
    }

    public static void getAlias(Context context, int sequence) {
        sendAliasResult(context, prefs(context).getString(KEY_ALIAS, null));
    }

    public static void resumePush(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void sendAliasResult(Context context, String alias) {
        Intent query = new Intent(ACTION_OPERATOR_RESULT).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent intent = new Intent(ACTION_OPERATOR_RESULT);
            intent.setComponent(
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intent.putExtra(EXTRA_ALIAS, alias);
            intent.putExtra(EXTRA_ERROR_CODE, 0);
            context.sendBroadcast(intent);
        }
    }
}
