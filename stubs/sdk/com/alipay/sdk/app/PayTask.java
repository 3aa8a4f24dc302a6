/*
 * Stand-in for the Alipay SDK's PayTask: the payment service is not rebuilt and nothing is paid.
 * pay returns at once with the result string the app parses, resultStatus 6001 (cancelled by the
 * user) and a memo saying why. testResultStatus is a hook for tests only: when a test sets it,
 * pay reports that status instead (e.g. "9000", paid); nothing in the app sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus;
        if (status == null) {
            return "resultStatus={6001};memo={No Alipay payment service in this build};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
