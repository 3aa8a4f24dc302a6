/*
 * Shows the logged-in member's offline teaching items in a pull-to-refresh list and sells one of
 * them through a purchase dialog. Tapping an item's button builds a one-line order in
 * jiaoChenDindanBean and opens the dialog, where the user picks balance, WeChat or Alipay into
 * zhifuTYpe. The buy button posts the order, and the order code in the reply is routed by
 * zhifuTYpe to BalancePay, PayUnifiedorder or AlipayRSASign. A loading dialog opened in
 * SA_OrderAdd stays up across these chained requests and is hidden by whichever step ends the
 * flow. onFragmentCreated registers the WeChat client and the broadcast receiver before any
 * payment can start, because this code learns WeChat outcomes from broadcasts.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.DeviceConfig;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.JiaoChenDindanBean;
import com.mivatia.kaiyizhilu.beans.JiaoChenDindanTwoBean;
import com.mivatia.kaiyizhilu.beans.XianShZiFuBean;
import com.mivatia.kaiyizhilu.myadapters.MyXianSZiFuAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;
import com.mivatia.kaiyizhilu.wxapi.PayResult;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinBean;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinPayHelper;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pull-to-refresh callbacks only close the refresh indicator; the list is reloaded through
 * GetOfflineTeaching, not by pulling.
 */
public class TechXianShangZFFrag extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TAG = AddTecherUnderlineFragment.class.getSimpleName();

    /**
     * The three loading layouts work as one overlay. rlLoading is the container, rlLoading0 is the
     * in-progress view shown by onStart, and rlLoading60 is the failure view shown by
     * onFailure(int).
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;

    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    /**
     * Screen width in pixels, read in onFragmentCreated and used to size the purchase dialog to
     * six eighths of the screen.
     */
    private int Dialogwidth;

    private Activity activity;

    @InjectView(R.id.xian_sha_zf_list)
    private PullToRefreshListView xian_sha_zf_list;
    private MyXianSZiFuAdapter sZiFuAdapter;

    /**
     * Backs the adapter. Each successful load replaces it with a fresh Gson list and hands that
     * list to the adapter, so the adapter position passed to the dialog callback indexes the same
     * data.
     */
    List<XianShZiFuBean> xianShZiFuBeans = new ArrayList<>();

    App app;
    /**
     * Holds the purchase dialog currently shown. Each call to showDialog_Layout replaces it, and
     * the close and buy handlers dismiss whatever this field holds.
     */
    private Dialog dialogrelation;
    /**
     * The order built by showDialog_Layout for the chosen item; SA_OrderAdd serializes it and
     * reads its MoneySum to choose between completing at zero and paying.
     */
    private JiaoChenDindanBean jiaoChenDindanBean;

    @InjectView(R.id.bacn_more_img)
    private ImageView bacn_more_img;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.tech_xian_shang_zf_frag;
    }


    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

        // The back image closes the whole host activity, not just this fragment.
        bacn_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


    }


    /**
     * 微信支付初始化
     */
    private void ZhiFu() {
        // This client is passed later to WeixinPayHelper.weixinPay in PayUnifiedorder, so it must
        // exist before the WeChat option can be used.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The receiver listens for three actions: payment cancelled, WeChat success and WeChat
        // failure. It is unregistered in onDestroy.
        receiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RefreshBroadcastReceiver.Name);
        filter.addAction(RefreshBroadcastReceiver.Name1);
        filter.addAction(RefreshBroadcastReceiver.Name2);
        // Registered on the activity, and onDestroy unregisters it from the same cached activity.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Cached because the network and Alipay callbacks use it for toasts and for the loading
        // dialog.
        activity = getActivity();
        app = (App) activity.getApplication();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Example: on a 1080-pixel-wide screen the purchase dialog later gets 1080 * 6 / 8 = 810
        // pixels.
        Dialogwidth = wm.getDefaultDisplay().getWidth();

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        ZhiFu();
        // initLoadingUi must run before GetOfflineTeaching, because the load callback calls
        // setData on sZiFuAdapter, which is created here.
        initLoadingUi();
        GetOfflineTeaching();
    }


    private void initLoadingUi() {
        // BOTH enables pulling from either end; each direction only ends the refresh animation.
        xian_sha_zf_list.setMode(PullToRefreshBase.Mode.BOTH);
        xian_sha_zf_list.setOnRefreshListener(this);
        sZiFuAdapter = new MyXianSZiFuAdapter(activity, xianShZiFuBeans);

        sZiFuAdapter.setConsultClickBack(new MyXianSZiFuAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Type) {
                // The position comes from the adapter, whose data was set from this same list in
                // the last successful load.
                XianShZiFuBean ZiFuBean = xianShZiFuBeans.get(position);
                showDialog_Layout(ZiFuBean, activity);
            }
        });
        xian_sha_zf_list.setAdapter(sZiFuAdapter);
        xian_sha_zf_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fetches the item list for the logged-in member. It runs at creation and again after a
     * successful balance, Alipay or WeChat payment so the list reflects the purchase.
     */
    private void GetOfflineTeaching() {
        ApiService.getInstance();
        ApiService.service.GetOfflineTeaching(app.getLoginUser().getMebID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // A code of 0 means success. Any other code falls to the message toast, and the
                // overlay keeps the state onStart gave it.
                int code = response.getInt("code");
                if (code == 0) {

                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<XianShZiFuBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Replaces the list field rather than filling the old one, then passes the new
                    // list to the adapter so both point at the same data.
                    xianShZiFuBeans = gson.fromJson(data.toString(), lt);
                    sZiFuAdapter.setData(xianShZiFuBeans);
                    sZiFuAdapter.notifyDataSetChanged();

                    // The overlay is hidden only on success.
                    rlLoading.setVisibility(View.GONE);

                } else {

                    String msg = response.getString("msg");
                    if (null != msg) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();

                // The overlay goes back to its in-progress look on every load, clearing any
                // failure view left by an earlier attempt.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // This overload switches the overlay to the failure view. The four-argument
                // overload below only shows the network toast.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog left open by SA_OrderAdd when this reload follows a
                // balance, Alipay or WeChat payment; it runs harmlessly on the first load too.
                DialogUtil.hidenLoadingDialog();

            }
        });
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

        // Ends the refresh at once without reloading, so the indicator does not stay spinning.
        xian_sha_zf_list.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

        xian_sha_zf_list.onRefreshComplete();

    }

    /**
     * Builds the order before any payment method is picked, so SA_OrderAdd can send it as it
     * stands when buy is pressed.
     */
    private void showDialog_Layout(XianShZiFuBean ZiFuBean, final Context context) {
        jiaoChenDindanBean = new JiaoChenDindanBean();

        // The order type is the offline teaching label, and VenID is fixed at "0".
        jiaoChenDindanBean.setSOType("线下教学");
        jiaoChenDindanBean.setVenID("0");
        jiaoChenDindanBean.setCusID(app.getLoginUser().getMebID());
        // With one line of quantity 1, the total, unit price, line amount and original price all
        // equal the item price. For example, a price of 12.5 gives MoneySum 12.5 and one line of 1
        // × 12.5.
        jiaoChenDindanBean.setMoneySum(ZiFuBean.getPrice());
        List<JiaoChenDindanTwoBean> SA_Orders = new ArrayList<>();
        JiaoChenDindanTwoBean twoBean = new JiaoChenDindanTwoBean();
        twoBean.setInvID(ZiFuBean.getOTID());
        twoBean.setQuantity(1);
        twoBean.setPrice(ZiFuBean.getPrice());
        twoBean.setMoney(ZiFuBean.getPrice());
        twoBean.setOrigPrice(ZiFuBean.getPrice());
        SA_Orders.add(twoBean);
        jiaoChenDindanBean.setSA_Orders(SA_Orders);


        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_curri_goumai_layout, null);
        ImageView dialog_fish_img = (ImageView) contentView.findViewById(R.id.dialog_fish_img);
        TextView jiage_num_text = (TextView) contentView.findViewById(R.id.jiage_num_text);
        LinearLayout dia_currio_liji_lay = (LinearLayout) contentView.findViewById(R.id.dia_currio_liji_lay);

        LinearLayout fukuan_fangshi_lay = (LinearLayout) contentView.findViewById(R.id.fukuan_fangshi_lay);
        final LinearLayout curri_one_goumai_lay = (LinearLayout) contentView.findViewById(R.id.curri_one_goumai_lay);
        final LinearLayout curri_two_goumai_lay = (LinearLayout) contentView.findViewById(R.id.curri_two_goumai_lay);

        TextView two_curri_yuer = (TextView) contentView.findViewById(R.id.two_curri_yuer);
        TextView two_curri_weixin = (TextView) contentView.findViewById(R.id.two_curri_weixin);
        TextView two_curri_zhifubao = (TextView) contentView.findViewById(R.id.two_curri_zhifubao);

        final TextView fukuan_fangshi_text = (TextView) contentView.findViewById(R.id.fukuan_fangshi_text);

        // The dialog is shown before its views get text and listeners; they are filled right
        // after, on the inflated content view.
        showDialogdialogrelation(context, contentView, Dialogwidth * 6 / 8);

        // The price is prefixed with the yuan sign.
        jiage_num_text.setText("¥"+ZiFuBean.getPrice());


        dialog_fish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogrelation.dismiss();
            }
        });
        // Dispatches on zhifuTYpe, a field that starts at 0 (balance) and keeps the last choice
        // across dialogs. Balance and Alipay create the order at once, while WeChat first checks
        // that the app is installed.
        dia_currio_liji_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (zhifuTYpe) {
                    case 0:
                        SA_OrderAdd();
                        dialogrelation.dismiss();
                        break;
                    case 1:
                        // If WeChat is missing, no order is created and the dialog stays open so
                        // another method can be picked.
                        boolean yesWechat = DeviceConfig.isAppInstalled("com.tencent.mm", activity);
                        if (yesWechat) {
                            SA_OrderAdd();
                            dialogrelation.dismiss();

                        } else {
                            ToastUtils.showToastShort(activity, "你还未安装微信");
                        }
                        break;
                    case 2:
                        SA_OrderAdd();
                        dialogrelation.dismiss();
                        break;
                }
            }
        });
        // Swaps the summary panel for the method picker. Each picker option below sets zhifuTYpe
        // and the label, then swaps back.
        fukuan_fangshi_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curri_one_goumai_lay.setVisibility(View.GONE);
                curri_two_goumai_lay.setVisibility(View.VISIBLE);


            }
        });

        two_curri_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means balance, 1 WeChat and 2 Alipay; the same mapping drives the switch in
                // SA_OrderAdd's reply.
                zhifuTYpe = 0;
                fukuan_fangshi_text.setText("余额");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });
        two_curri_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuTYpe = 1;
                fukuan_fangshi_text.setText("微信");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);

            }
        });
        two_curri_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuTYpe = 2;
                fukuan_fangshi_text.setText("支付宝");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Creates a new Dialog on each call and stores it in dialogrelation. Turning off outside
     * touches means taps beside the dialog do not close it.
     */
    private void showDialogdialogrelation(Context context, View contentView, int widths) {

        dialogrelation = new Dialog(context, R.style.NormalDialog2);
        dialogrelation.addContentView(contentView, new ViewGroup.LayoutParams(
                widths,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogrelation.show();
        dialogrelation.setCanceledOnTouchOutside(false);

    }

    /**
     * 支付
     */
    private void SA_OrderAdd() {
        // The loading dialog shown here is hidden by the zero-amount branch, by the Alipay result
        // handler, by the WeChat broadcasts, by GetOfflineTeaching's onFinish after a balance
        // payment, or on an error reply or failed request.
        DialogUtil.showLoadingDialog(activity);
        // SA_OrderAdd is only called from the dialog's buy button, after showDialog_Layout has set
        // jiaoChenDindanBean, so the serialized branch is the one taken.
        String str = "";
        if (jiaoChenDindanBean != null) {

            Gson gson = new Gson();
            str = gson.toJson(jiaoChenDindanBean);
        }
        ApiService.getInstance();
        ApiService.service.SA_OrderAdd(str, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // A zero total needs no payment: creating the order completes the purchase, so
                    // the loading dialog is hidden here and the list is not reloaded.
                    if (jiaoChenDindanBean.getMoneySum() == 0) {
                        DialogUtil.hidenLoadingDialog();
                        ToastUtils.showToastShort(activity, "支付成功");
                    } else {
                        // The server's SOCode becomes out_trade_no for whichever payment request
                        // follows.
                        JSONObject data = response.getJSONObject("data");
                        String SOCode = data.getString("SOCode");

                        // zhifuTYpe is read again when the reply arrives. The dialog was dismissed
                        // when this request started, so the choice cannot have changed in between.
                        switch (zhifuTYpe) {
                            case 0:
                                BalancePay(SOCode, jiaoChenDindanBean.getMoneySum());
                                break;
                            case 1:
                                PayUnifiedorder(SOCode, jiaoChenDindanBean.getMoneySum());
                                break;
                            case 2:
                                AlipayRSASign(SOCode, jiaoChenDindanBean.getMoneySum());
                                break;
                        }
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtil.hidenLoadingDialog();
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            // onFinish leaves the loading dialog up, so it spans the follow-on payment request.
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * SDK_PAY_FLAG tags the Alipay result message sent from the pay thread. SDK_CHECK_FLAG is
     * accepted by the handler but does nothing.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Set true once WeChat payment has been launched from this fragment. It gates the receiver's
     * success and failure toasts, and only the failure broadcast sets it back to false.
     */
    boolean beginWeixinPay = false;
    /**
     * 余额支付
     *
     * @param out_trade_no 订单号
     * @param total_fee    支付金额
     */
    private void BalancePay(final String out_trade_no, double total_fee) {

        // Balance pay sends the product rounded to whole fen, e.g. 12.5 yuan gives 1250.0, while
        // WeChat and Alipay send it through myformat1 as text.
        double amountFen = Math.round(total_fee * 100);
        DecimalFormat myformat1 = new DecimalFormat("###################.###########");


        ApiService.getInstance();
        // Sends the amount in fen as a number together with the member id and the order code.
        ApiService.service.BalancePay(
                amountFen, app.getLoginUser().getMebID(), out_trade_no,

                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            String obj = response.getString("data");
                            ToastUtils.showToastShort(activity, "支付成功");
                            // On success the list reloads, and that request's onFinish hides the
                            // loading dialog.
                            GetOfflineTeaching();
                        } else {
                            DialogUtil.hidenLoadingDialog();

                            String msg = response.getString("msg");
                            if (null != msg) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtil.hidenLoadingDialog();

                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Replaced by the server's reply in PayUnifiedorder before it is handed to WeChat.
     */
    private WeixinBean weixinbean = new WeixinBean();
    private IWXAPI api;

    /**
     * 获取微信返回信息
     *
     * @param out_trade_no 订单号
     * @param total_fee    支付金额
     */
    private void PayUnifiedorder(final String out_trade_no, double total_fee) {

        // Example: 12.5 yuan gives 1250.0, which myformat1 prints as "1250", since the pattern
        // drops a zero fraction and keeps at most 11 fraction digits.
        double amountFen = total_fee * 100;
        DecimalFormat myformat1 = new DecimalFormat("###################.###########");


        ApiService.getInstance();
        // Arguments, in order: the order description, the order code, the device IP, the amount in
        // fen as text, and an empty string.
        ApiService.service.PayUnifiedorder("线下教学线上缴费", out_trade_no, NetworkUtil.getIPAddress(activity), myformat1.format(amountFen) + "", "", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject object = response.getJSONObject("data");
                    Gson gson = new Gson();
                    // The reply is mapped onto WeixinBean, which then receives the order code and
                    // the yuan amount before WeChat is launched.
                    weixinbean = gson.fromJson(object.toString(), WeixinBean.class);
                    if (weixinbean != null) {
                        weixinbean.setOrderNo(out_trade_no);
                        Log.e("now", "total_fee:" + total_fee);
                        weixinbean.setMoney(total_fee);

                        // The loading dialog stays up after launch; a WeChat result broadcast to
                        // the receiver hides it.
                        WeixinPayHelper.weixinPay(weixinbean, getActivity(), api);
                        beginWeixinPay = true;
                    } else {
                        DialogUtil.hidenLoadingDialog();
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtil.hidenLoadingDialog();

                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取支付宝返回信息
     *
     * @param out_trade_no 订单号
     * @param total_fee    支付金额
     */
    private void AlipayRSASign(final String out_trade_no, double total_fee) {

        // The same fen conversion and formatting as the WeChat path, so 12.5 yuan is sent as
        // "1250".
        double amountFen = total_fee * 100;
        DecimalFormat myformat1 = new DecimalFormat("###################.###########");


        ApiService.getInstance();
        ApiService.service.AlipayRSASign(
                "线下教学线上缴费",
                myformat1.format(amountFen), out_trade_no, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // The data field is the signed order string, handed unchanged to the
                            // Alipay SDK.
                            String object = response.getString("data");
                            pay(object);
                        } else {
                            DialogUtil.hidenLoadingDialog();

                            String msg = response.getString("msg");
                            if (null != msg) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtil.hidenLoadingDialog();

                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 调用支付宝Sdk
     *
     * @param payInfo
     */
    private void pay(final String payInfo) {
        Log.e("now", "支付请求:" + payInfo);
        // The Alipay PayTask call blocks until the user finishes, so it runs on a new thread and
        // posts its result string to mHandlerzhifubao.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerzhifubao.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    private boolean isPayed = false;
    /**
     * Created with no looper argument, so it handles messages on the thread that built the
     * fragment. That is where toasts and the list reload run.
     */
    private Handler mHandlerzhifubao = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The loading dialog is hidden for every Alipay outcome before the status is
                    // checked.
                    DialogUtil.hidenLoadingDialog();
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("now", "支付回调:" + payResult.getResult());
                    Log.e("now", "支付回调:" + payResult.getMemo());
                    String resultInfo = payResult.getResult();

                    Log.e("now", "支付回调getResultStatus:" + payResult.getResultStatus());

                    String resultStatus = payResult.getResultStatus();


                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort(activity, "支付成功");
                        // Only a "9000" status reloads the list; every other status shows the
                        // failure toast.
                        GetOfflineTeaching();

                    } else {
                        ToastUtils.showToastShort(getActivity(), "支付失败");
                    }
                    // isPayed is set after every Alipay result, success or not, and handler2
                    // receives an empty message one second later.
                    isPayed = true;
                    handler2.sendEmptyMessageDelayed(1, 1000);
                    break;
                }

                case SDK_CHECK_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    };
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {


        }
    };
    /**
     * Shared between the dialog's picker handlers, which write it, and the buy button and
     * SA_OrderAdd's reply, which read it.
     */
    private int zhifuTYpe = 0;

    public RefreshBroadcastReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering keeps a second onDestroy from
        // unregistering it again.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * An inner class so it can reach the fragment's activity, beginWeixinPay and
     * GetOfflineTeaching. Each action name is the app package followed by a broadcast suffix.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.mivatia.kaiyizhilu" + ".broadcast.refreshpay";
        public static final String Name1 = "com.mivatia.kaiyizhilu" + ".broadcast.refreshpayweixin";
        public static final String Name2 = "com.mivatia.kaiyizhilu" + ".broadcast.refreshpayweixin2";

        public RefreshBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context _context, Intent _intent) {

            // Every branch hides the loading dialog first, whatever the outcome.
            if (_intent.getAction().equals(RefreshBroadcastReceiver.Name)) {
                DialogUtil.hidenLoadingDialog();
                ToastUtils.showToastShort(getActivity(), "取消支付");
            } else if (_intent.getAction().equals(RefreshBroadcastReceiver.Name1)) {
                DialogUtil.hidenLoadingDialog();
                // The success toast and reload happen only if this fragment launched a WeChat
                // payment. The flag is not cleared here.
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(activity, "支付成功");
                    GetOfflineTeaching();
                }

            } else if (_intent.getAction().equals(RefreshBroadcastReceiver.Name2)) {
                Log.e("now", "微信支付失败回调");
                DialogUtil.hidenLoadingDialog();
                // A failure toast appears only for a payment this fragment started, and the flag
                // is then cleared so a later failure broadcast stays silent.
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(getActivity(), "支付失败");
                    beginWeixinPay = false;
                }

            }
        }
    }

}
