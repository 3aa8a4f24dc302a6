/*
 * Stand-in for the WeChat open SDK's IWXAPIEventHandler: receives the requests and answers the
 * WeChat app sends back to the app (through IWXAPI.handleIntent).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
