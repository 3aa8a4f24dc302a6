/*
 * Stand-in for the WeChat open SDK's ConstantsAPI: the type of a WeChat pay request or response.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
