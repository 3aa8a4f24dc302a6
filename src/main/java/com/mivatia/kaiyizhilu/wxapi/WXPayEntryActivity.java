package com.mivatia.kaiyizhilu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果. WeChat starts this screen with its answer to a pay request; it passes the answer
 * on to the pay screens as one of three broadcasts (paid, cancelled, failed) and closes. It shows
 * nothing itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String ACTION_PAY_SUCCEEDED =
            "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin";
    public static final String ACTION_PAY_CANCELLED =
            "com.mivatia.kaiyizhilu.broadcast.refreshpay";
    public static final String ACTION_PAY_FAILED =
            "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin2";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                action = ACTION_PAY_SUCCEEDED;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                action = ACTION_PAY_CANCELLED;
            } else {
                action = ACTION_PAY_FAILED;
            }
            Intent intent = new Intent(action);
            // Two pay screens register their receiver as not exported, so it must stay in the app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
