/*
 * Password-reset screen that checks the phone number, verification code and new password, asks the
 * server for a code and then submits the reset. onInitView caches the host activity and wires the
 * four clickable views to onClick, which dispatches by view id. A successful code request starts
 * the toButto countdown on get_code. On submit, PK01ForgetPassword sends the typed code, the phone
 * number and an MD5 digest of the new password, so this screen does no local code comparison. Both
 * requests share the loading dialog held in mDialog, and onDestroy cancels the countdown.
 */
package com.mivatia.kaiyizhilu.MyFragments.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.Md5Util;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class RegisterPasswordFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.regis_back_img) private ImageView regis_back_img;
    @InjectView(R.id.code_edit_text) private ClearEditText code_edit_text;
    @InjectView(R.id.get_code) private Button get_code;
    @InjectView(R.id.regis_finsh_text) private TextView regis_finsh_text;
    @InjectView(R.id.regis_phon_text) private ClearEditText regis_phon_text;
    @InjectView(R.id.regis_pwd_text) private ClearEditText regis_pwd_text;
    @InjectView(R.id.regis_btn_btn) private Button regis_btn_btn;
    @InjectView(R.id.regis_root) private LinearLayout regis_root;

    private boolean agreenext = false;
    Activity activity;
    App app;
    private Dialog mDialog = null;// 等待加载的对话框

    /**
     * Hides the soft keyboard, with regis_root as the anchor view, whenever the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hiddenKeyboard(activity, regis_root);
    }

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.login_regi_passwor_fragment;
    }


    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // activity is cached here and used by every click handler and request callback, so those
        // depend on onInitView having run first.
        activity = getActivity();
        app = (App) activity.getApplication();
        regis_btn_btn.setOnClickListener(this);
        regis_back_img.setOnClickListener(this);
        regis_finsh_text.setOnClickListener(this);
        get_code.setOnClickListener(this);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        // A click that KeyboardUtil.isFastDoubleClick flags as too quick after the previous one is
        // ignored before any dispatch.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Back and cancel share one branch and both close the host activity.
            case R.id.regis_back_img://返回
            case R.id.regis_finsh_text://取消
                activity.finish();
                break;
            case R.id.regis_btn_btn://修改密码
                // Checks run in order, and the first failure shows a warning toast and returns, so
                // at most one message appears per tap.
                if (regis_phon_text.length() == 0) {
                    ToastUtils.showWarmBottomToast(activity, "请输入11位数的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtil.isMobileNumber(regis_phon_text.getText().toString()) == false) {
                    ToastUtils.showWarmBottomToast(activity, "您输入的格式不正确", Toast.LENGTH_SHORT);
                    return;
                }
                if (code_edit_text.length() == 0) {
                    ToastUtils.showWarmBottomToast(activity, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // Only a minimum of 6 characters is enforced; the server receives whatever was
                // typed.
                if (code_edit_text.length() < 6) {
                    ToastUtils.showWarmBottomToast(activity, "请输入6位数的验证码", Toast.LENGTH_SHORT);
                    return;
                }
                if (regis_pwd_text.length() == 0) {
                    ToastUtils.showWarmBottomToast(activity, "请输入密码！", Toast.LENGTH_SHORT);
                    return;
                }
                // The new password must be 6 to 20 characters inclusive; for example, 5 or 21
                // characters are rejected.
                if (regis_pwd_text.length() < 6 || regis_pwd_text.length() > 20) {
                    ToastUtils.showWarmBottomToast(activity, "请输入6-20位密码", Toast.LENGTH_SHORT);
                    return;
                }
                // Arguments go in the order code, phone, password; the request method reorders
                // them for the service call.
                PK01ForgetPassword(code_edit_text.getText().toString(),regis_phon_text.getText().toString(),regis_pwd_text.getText().toString());

                break;
            case R.id.get_code://获取验证码
                // Requesting a code needs only a valid phone number, checked the same way as on
                // submit.
                if (regis_phon_text.length() == 0) {
                    ToastUtils.showWarmBottomToast(activity, "请输入11位数的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtil.isMobileNumber(regis_phon_text.getText().toString()) == false) {
                    ToastUtils.showWarmBottomToast(activity, "您输入的格式不正确", Toast.LENGTH_SHORT);
                    return;
                }

                PK01CheckAuth(regis_phon_text.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载中的对话框
     *
     * @param context
     */
    private void showLoadingDialog(Context context) {
        // Each call creates a new dialog and stores it in mDialog so that hidenLoadingDialog can
        // dismiss it.
        mDialog = DialogUtil.loadingDialog(context);
        mDialog.show();
    }

    /**
     * 隐藏对话框
     */
    private void hidenLoadingDialog() {
        // Does nothing when no dialog exists or it is already closed; clearing mDialog afterwards
        // lets the next show start fresh.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    // 发送验证码
    private void PK01CheckAuth(String phoneS) {
        // Without a network connection a short toast is shown and neither the dialog nor the
        // request starts.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToastShort(activity, "目前无网络连接！");
            return;
        }
        showLoadingDialog(activity);
        ApiService.getInstance();
        // The fixed second argument differs from the label RegisterFragment sends for its code
        // request.
        ApiService.service.PK01CheckAuth(phoneS, "忘记密码", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // Code 0 starts the countdown. The returned data is read but not kept, since the
                // typed code goes to the server on submit. Any other code shows the server's msg.
                if (code == 0) {
                    response.getString("data");
                    Log.e("now", "data received");
                    toButto();
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // After the base handler runs, a failed request shows only a generic network
                // warning.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog is dismissed only in this callback.
                hidenLoadingDialog();
            }
        });
    }


    // 修改密码
    private void PK01ForgetPassword(String CheckCode,String phoneS,String regis_pwd) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToastShort(activity, "目前无网络连接！");
            return;
        }
        showLoadingDialog(activity);
        // Only the digest from Md5Util is passed to the service, as the second argument, between
        // the code and the phone.
        String md5Password=Md5Util.md5(regis_pwd);
        ApiService.getInstance();
        ApiService.service.PK01ForgetPassword(CheckCode,md5Password,phoneS, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // On success the host activity is finished, and the toast still uses it as its
                    // context.
                    activity.finish();
                    ToastUtils.showToastShort(activity, "修改成功！");


                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hidenLoadingDialog();
            }
        });
    }

    /**
     * Seconds left in the countdown; reset to 60 at the end so the next code request starts a full
     * countdown.
     */
    int time = 60;
    /**
     * The current countdown tick, or null when none is running.
     */
    Runnable runnable;

    /**
     * Disables get_code and posts a tick that runs at once and then every 1000 ms. Trace: the
     * first tick shows 60S and leaves time at 59, and the tick sixty seconds later shows 0S, drops
     * time to -1 and restores the label in the same run.
     */
    private void toButto() {
        get_code.setClickable(false);
        get_code.setEnabled(false);
        runnable = new Runnable() {
            @Override
            public void run() {
                // A tick that no longer matches the runnable field exits without touching the view
                // or reposting.
                if (runnable != this) return; // stopped in onDestroy
                get_code.setText(time + "S");
                time--;
                // Once time falls below 0, the button is re-enabled and relabelled, and the
                // counter is reset.
                if (time < 0) {
                    get_code.setClickable(true);
                    get_code.setEnabled(true);
                    get_code.setText("获取验证码");
                    time = 60;
                    // Clearing the field tells onDestroy there is nothing to cancel.
                    runnable = null;
                } else {
                    get_code.postDelayed(this, 1000);
                }
            }
        };
        get_code.post(runnable);
    }


    @Override
    public void onDestroy() {
        // Pending ticks are removed and the field is cleared, so a tick already queued stops at
        // the guard in run.
        if (runnable != null) {
            get_code.removeCallbacks(runnable);
            runnable = null;
        }
        super.onDestroy();

    }
}
