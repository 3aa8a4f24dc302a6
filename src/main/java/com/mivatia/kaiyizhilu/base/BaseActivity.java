package com.mivatia.kaiyizhilu.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 不带Fragment的Activity基类。Sets no content view and no orientation: subclasses such as the
 * full-screen player handle rotation themselves.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加入Activity管理
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
}
