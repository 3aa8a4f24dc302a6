/*
 * Stand-in for the Umeng share SDK's UMShareAPI: the share service is not rebuilt. No third-party
 * app is ever started for a share or a sign-in, so there is never a result to take back from
 * onActivityResult.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
