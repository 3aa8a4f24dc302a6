package com.mivatia.kaiyizhilu.utils;

import android.app.Dialog;

/**
 * Dialog 按钮点击回调
 */
public interface DialogOnClickListenter {

    /**
     * 确定
     * @param dialog
     */
    void sure(Dialog dialog);

    /**
     * 取消
     * @param dialog
     */
    void cancle(Dialog dialog);
}
