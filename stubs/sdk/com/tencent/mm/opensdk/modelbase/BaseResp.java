/*
 * Stand-in for the WeChat open SDK's BaseResp: the WeChat app's answer to a request, with an
 * error code (ErrCode) and text. It travels in the extras of the intent that starts the app's
 * result activity: toBundle writes it there and fromBundle reads it back (see
 * IWXAPI.handleIntent). As no WeChat app exists here, only a test writes such extras.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static final String KEY_COMMAND_TYPE = "wxapi_command_type";
    private static final String KEY_ERR_CODE = "wxapi_err_code";
    private static final String KEY_ERR_STR = "wxapi_err_str";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_COMMAND_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
    }
}
