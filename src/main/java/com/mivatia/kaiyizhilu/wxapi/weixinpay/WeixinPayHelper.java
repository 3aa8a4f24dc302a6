package com.mivatia.kaiyizhilu.wxapi.weixinpay;

import android.app.Activity;
import android.content.Intent;

import com.mivatia.kaiyizhilu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 调起微信支付. The result comes back later through WXPayEntryActivity as a broadcast.
 */
public class WeixinPayHelper {

    /**
     * Sends the order to WeChat, with the order number as extData. When WeChat cannot be reached
     * the pay screens get the failure broadcast at once, as no answer will come.
     */
    public static void weixinPay(WeixinBean bean, Activity activity, IWXAPI api) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue() == null ? "Sign=WXPay" : bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        req.extData = bean.getOrderNo();
        if (!api.sendReq(req)) {
            Intent failed = new Intent(WXPayEntryActivity.ACTION_PAY_FAILED);
            failed.setPackage(activity.getPackageName());
            activity.sendBroadcast(failed);
        }
    }
}
