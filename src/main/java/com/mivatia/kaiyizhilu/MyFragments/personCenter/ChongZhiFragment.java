/*
 * Runs one screen in two modes, recharge or withdrawal, picked from goType in the arguments or the
 * activity extras. A withdrawal checks the amount against the balance passed in and posts
 * WithdrawalApplication. A recharge first asks AddRecharge for an order code, then hands that code
 * to the WeChat unified-order call or the Alipay signing call, depending on zhifuTYpe, which
 * onClick sets before the first request. WeChat reports back through RefreshBroadcastReceiver,
 * registered in ZhiFu and unregistered in onDestroy, while Alipay reports back through a Handler
 * message from a worker thread. The loading dialog opened at the start stays up across the chained
 * calls, and whichever step ends the chain hides it.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.DeviceConfig;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.wxapi.PayResult;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinBean;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinPayHelper;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值（goType 0）/ 提现（goType 2, data = 余额文本）。
 * Recharge: AddRecharge returns the SOCode, which is then paid with WeChat or Alipay as in the
 * other pay screens. Withdraw: WithdrawalApplication for at most the balance.
 */
public class ChongZhiFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ChongZhiFragment.class.getSimpleName();

    @InjectView(R.id.back_chong_zhi)
    private TextView back_chong_zhi;
    @InjectView(R.id.chong_zhi_title)
    private TextView chong_zhi_title;
    @InjectView(R.id.chong_zhi_yuer_text)
    private TextView chong_zhi_yuer_text;
    @InjectView(R.id.chong_zhi_money_edt)
    private EditText chong_zhi_money_edt;
    @InjectView(R.id.chong_zhi_pay_lay)
    private LinearLayout chong_zhi_pay_lay;
    @InjectView(R.id.chong_zhi_pay_group)
    private RadioGroup chong_zhi_pay_group;
    @InjectView(R.id.chong_zhi_btn)
    private Button chong_zhi_btn;

    /**
     * Cached in onFragmentCreated; every callback uses it for toasts, finishing the screen and
     * receiver registration.
     */
    private Activity activity;
    App app;
    /**
     * 0 充值, 2 提现.
     */
    private int goType = 0;
    /**
     * 可提现余额 (提现 only).
     */
    private double yuer = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.chong_zhi_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // Any value other than 2 takes the recharge branches in onInitView and onClick.
        goType = bundle.getInt("goType", 0);
        if (goType == 2) {
            // Only withdrawal parses the balance; in recharge mode yuer stays 0 and is never
            // compared.
            yuer = Double.parseDouble(bundle.getString("data"));
        }
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        back_chong_zhi.setOnClickListener(this);
        chong_zhi_btn.setOnClickListener(this);
        // Withdrawal hides the payment choice and never calls ZhiFu, so in that mode no WeChat API
        // or receiver exists, and receiver stays null for onDestroy.
        if (goType == 2) {
            chong_zhi_title.setText("提现");
            chong_zhi_yuer_text.setVisibility(View.VISIBLE);
            chong_zhi_yuer_text.setText("可提现余额：" + yuer + "元");
            chong_zhi_pay_lay.setVisibility(View.GONE);
            chong_zhi_btn.setText("申请提现");
        } else {
            chong_zhi_title.setText("充值");
            ZhiFu();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a second tap that comes too soon, so one press cannot start two orders or two
        // withdrawals.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_chong_zhi:
                activity.finish();
                break;
            case R.id.chong_zhi_btn:
                // Checks run in this order: empty, unparsable, not positive, then over balance
                // (withdrawal only); each failure shows its own toast and returns. For example
                // "abc" fails the parse, "0" fails the sign check, and 150 against a balance of
                // 100 is refused.
                String text = chong_zhi_money_edt.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    ToastUtils.showToastShort(activity, "请输入金额");
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    ToastUtils.showToastShort(activity, "请输入正确的金额");
                    return;
                }
                if (money <= 0) {
                    ToastUtils.showToastShort(activity, "金额必须大于0");
                    return;
                }
                if (goType == 2) {
                    if (money > yuer) {
                        ToastUtils.showToastShort(activity, "提现金额不能大于余额");
                        return;
                    }
                    WithdrawalApplication(money);
                } else {
                    // Any checked id other than the WeChat button, including no selection at all,
                    // takes the Alipay branch.
                    if (chong_zhi_pay_group.getCheckedRadioButtonId() == R.id.chong_zhi_weixin) {
                        // Stops before an order is created when WeChat is absent, so no unpaid
                        // recharge order is left on the server.
                        if (!DeviceConfig.isAppInstalled("com.tencent.mm", activity)) {
                            ToastUtils.showToastShort(activity, "你还未安装微信");
                            return;
                        }
                        // Must be set before AddRecharge, because its onData reads zhifuTYpe to
                        // choose the next call.
                        zhifuTYpe = 1;
                        AddRecharge(money, "WeChat");
                    } else {
                        zhifuTYpe = 2;
                        AddRecharge(money, "Alipay");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提现申请（不开发票）
     */
    private void WithdrawalApplication(double money) {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // Withdraws for the logged-in member; on code 0 the screen closes, otherwise the server's
        // msg is shown and the form stays open for another try. onFinish hides the dialog whatever
        // the outcome.
        ApiService.service.WithdrawalApplication(app.getLoginUser().getMebID(), money, 0, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "提现申请已提交");
                    activity.finish();
                } else {
                    String msg = response.getString("msg");
                    if (null != msg) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * 充值下单; data is the SOCode to pay.
     */
    private void AddRecharge(final double money, String PayType) {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.AddRecharge(money, PayType, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // The order code returned here becomes out_trade_no for both pay channels; the
                    // dialog stays up because the pay call that follows continues the same flow.
                    String SOCode = response.getString("data");
                    if (zhifuTYpe == 1) {
                        PayUnifiedorder(SOCode, money);
                    } else {
                        AlipayRSASign(SOCode, money);
                    }
                } else {
                    // An error ends the chain here, so this branch hides the dialog shown in
                    // AddRecharge.
                    DialogUtil.hidenLoadingDialog();
                    String msg = response.getString("msg");
                    if (null != msg) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                DialogUtil.hidenLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
        });
    }

    /**
     * 1 is WeChat and 2 is Alipay.
     */
    private int zhifuTYpe = 1;
    /**
     * The value of what in the Alipay Message, so the handler ignores any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set only once the WeChat pay request has been handed to the SDK; the receiver acts on
     * success or failure broadcasts only while it is true, and the failure branch resets it.
     */
    boolean beginWeixinPay = false;
    private WeixinBean weixinbean = new WeixinBean();
    private IWXAPI api;
    public RefreshBroadcastReceiver receiver;

    /**
     * 微信支付初始化
     */
    private void ZhiFu() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // Registers the app with the WeChat SDK before WeixinPayHelper uses api to launch a
        // payment.
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Registered on the activity rather than the fragment, so onDestroy unregisters it through
        // the same activity reference.
        receiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RefreshBroadcastReceiver.Name);
        filter.addAction(RefreshBroadcastReceiver.Name1);
        filter.addAction(RefreshBroadcastReceiver.Name2);
        // The flagged overload exists from API 33; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取微信返回信息
     *
     * @param out_trade_no 订单号
     * @param total_fee    支付金额（元）
     */
    private void PayUnifiedorder(final String out_trade_no, final double total_fee) {
        // Converts yuan to fen for the server. For example, 5 yuan gives 500.0, which the pattern
        // prints as "500" because optional fraction digits drop a zero fraction; 12.5 gives
        // "1250".
        double amountFen = total_fee * 100;
        DecimalFormat myformat1 = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.PayUnifiedorder("余额充值", out_trade_no, NetworkUtil.getIPAddress(activity), myformat1.format(amountFen) + "", "", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject object = response.getJSONObject("data");
                    // The returned object is parsed into the bean, and the order number and the
                    // amount in yuan are stored on it before WeixinPayHelper starts the payment
                    // with the registered api.
                    weixinbean = new Gson().fromJson(object.toString(), WeixinBean.class);
                    if (weixinbean != null) {
                        weixinbean.setOrderNo(out_trade_no);
                        weixinbean.setMoney(total_fee);
                        // The dialog stays shown after launch; RefreshBroadcastReceiver hides it
                        // when WeChat reports back.
                        WeixinPayHelper.weixinPay(weixinbean, getActivity(), api);
                        beginWeixinPay = true;
                    }
                } else {
                    DialogUtil.hidenLoadingDialog();
                    String msg = response.getString("msg");
                    if (null != msg) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                DialogUtil.hidenLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
        });
    }

    /**
     * 获取支付宝返回信息
     *
     * @param out_trade_no 订单号
     * @param total_fee    支付金额（元）
     */
    private void AlipayRSASign(final String out_trade_no, double total_fee) {
        // Same conversion as in PayUnifiedorder: the amount in fen, printed without a trailing
        // ".0".
        double amountFen = total_fee * 100;
        DecimalFormat myformat1 = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.AlipayRSASign("余额充值", myformat1.format(amountFen), out_trade_no, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // data is the signed order string, passed as it is to the Alipay SDK.
                    pay(response.getString("data"));
                } else {
                    DialogUtil.hidenLoadingDialog();
                    String msg = response.getString("msg");
                    if (null != msg) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                DialogUtil.hidenLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
        });
    }

    /**
     * 调用支付宝Sdk; PayTask.pay blocks, so it runs off the main thread.
     */
    private void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The SDK is built with the activity so it can show its payment UI; result is the
                // raw string that PayResult splits.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to the handler, so the toasts and finish run on the handler's
                // thread rather than on this worker.
                mHandlerzhifubao.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment, and handleMessage runs there.
     */
    private Handler mHandlerzhifubao = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                DialogUtil.hidenLoadingDialog();
                // Only status "9000" counts as success and closes the screen; any other status
                // shows the same failure toast and keeps the form open.
                PayResult payResult = new PayResult((String) msg.obj);
                Log.e("now", "支付回调getResultStatus:" + payResult.getResultStatus());
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastUtils.showToastShort(activity, "充值成功");
                    activity.finish();
                } else {
                    ToastUtils.showToastShort(activity, "支付失败");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Only recharge mode registers a receiver, so this check keeps withdrawal mode from
            // unregistering one that was never added.
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * WeChat pay result from WXPayEntryActivity: cancel, success, failure.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        /**
         * All three actions carry the package prefix; the sender must use the same strings or the
         * broadcasts never reach this receiver.
         */
        public static final String Name = "com.mivatia.kaiyizhilu" + ".broadcast.refreshpay";
        public static final String Name1 = "com.mivatia.kaiyizhilu" + ".broadcast.refreshpayweixin";
        public static final String Name2 = "com.mivatia.kaiyizhilu" + ".broadcast.refreshpayweixin2";

        @Override
        public void onReceive(Context _context, Intent _intent) {
            // Hidden first for every action, so the dialog from AddRecharge closes whatever WeChat
            // reports.
            DialogUtil.hidenLoadingDialog();
            if (_intent.getAction().equals(Name)) {
                // Cancel is reported without checking beginWeixinPay and leaves the flag as it is.
                ToastUtils.showToastShort(activity, "取消支付");
            } else if (_intent.getAction().equals(Name1)) {
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(activity, "充值成功");
                    // Success closes the screen; the flag stays true because the fragment is going
                    // away.
                    activity.finish();
                }
            } else if (_intent.getAction().equals(Name2)) {
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(activity, "支付失败");
                    beginWeixinPay = false;
                }
            }
        }
    }
}
