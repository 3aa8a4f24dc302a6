/*
 * Shows a teacher's upcoming live session and drives the booking, payment and start-live flows
 * around it. Fragment setup reads the teacher's member ID and a live-session bean from the
 * arguments, registers two broadcast receivers, and loads the session's details. setUIInIt then
 * turns those details into the label of the main button. Tapping that button takes one of two
 * paths: the owning teacher goes through permission checks into a publishing room, while anyone
 * else has the session's state queried and is either sent into the audience room or shown a
 * purchase dialog. Purchases first create an order, then settle it by balance, WeChat or Alipay,
 * and each success path reloads the session with gotype 1. The bean in myLiveVidTabconBean is
 * shared state that every successful detail query replaces.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.DeviceConfig;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.activity.LiveRoomActivity;
import com.mivatia.kaiyizhilu.WnagyiYunLive.liveStreaming.PublishParam;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyLiveVidTabconBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;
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

/*
*老师直播预约
* */

public class TecherLiveReservationeFragment extends BaseFragment implements OnClickListener{
    /**
     * Message code posted by the Alipay worker thread in pay() and matched in mHandlerzhifubao.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Log tag, also used to tag the WeChat failure log in RefreshBroadcastReceiver.
     */
    public static final String TAG = TecherLiveReservationeFragment.class.getSimpleName();
    /**
     * Teacher's display name from the arguments; when it is non-empty it is put into the title
     * text as "预约<name>直播".
     */
    String MebName="";
    /**
     * Member ID of the teacher whose page this is. onClick and setUIInIt compare it with the
     * logged-in member's ID to decide whether the viewer owns the session. It is also sent as the
     * seller ID when an order is created.
     */
    private String MebID;
    private Activity activity;
    App app;
    /**
     * Screen width in pixels, read once in onInitView and scaled down to size the purchase dialog.
     */
    private int Dialogwidth;
    /**
     * Upcoming and past session lists, rebuilt from scratch by BuyLivePage on each successful
     * response.
     */
    private ArrayList<MyLiveVidTabconBean> tabconBeans = new ArrayList<>();
    private ArrayList<MyLiveVidTabconBean> OldLiveBeans = new ArrayList<>();
    /**
     * The session this page shows. It starts from the "Liveingthcedata" argument (or an empty
     * bean) and is replaced by the first result of every successful PK01SerachLiveInit. Most
     * handlers read its LiveID, price, state and purchase flag.
     */
    private MyLiveVidTabconBean myLiveVidTabconBean = null;
    /**
     * Set true only after a WeChat payment has been launched, so the success and failure
     * broadcasts are ignored unless a payment started here.
     */
    boolean beginWeixinPay = false;

    private IWXAPI api;
    /**
     * Updated by MsgReceiver: true when a broadcast carries LiveStreamingStopFinished=1, false
     * otherwise.
     */
    private boolean stopLiveFinished=true;
    /**
     * Read inside Buylive's response callback rather than when the order is sent, so the method
     * chosen in the dialog decides which settle call runs.
     */
    private int zhifuTYpe=0;//0是余额，1是微信；2是支付宝
    /**
     * Filled by Gson from the unified-order response in PayUnifiedorder, then completed with the
     * order number and amount before it is handed to WeixinPayHelper.
     */
    private WeixinBean weixinbean = new WeixinBean();
    private boolean isPayed = false;
    //被购买dialog
    private Dialog dialogrelation;
    /**
     * Receives "LiveStreamingStopFinished" broadcasts. It is registered in onInitView and
     * unregistered in onDestroy.
     */
    private MsgReceiver msgReceiver;

    //edt
    @InjectView(R.id.fengc_add_edt)private TextView fengc_add_edt;
    @InjectView(R.id.add_curro_perico)private TextView add_curro_perico;
    @InjectView(R.id.time_star_text)private TextView time_star_text;
    @InjectView(R.id.fengc_add_con_edt)private TextView fengc_add_con_edt;
    @InjectView(R.id.live_res_text)private TextView live_res_text;
    //按钮
    @InjectView(R.id.detai_teach_shiren_lay)private Button detai_teach_shiren_lay;

    //自定义控件
    @InjectView(R.id.tacher_live_reser_list)private MyGridView tacher_live_reser_list;//直播预告列表
    @InjectView(R.id.bacn_more_img)private ImageView bacn_more_img;//返回图标
    @InjectView(R.id.teach_live_fenxia_img)private ImageView teach_live_fenxia_img;//分享
    @InjectView(R.id.live_res_top_lay)private LinearLayout live_res_top_lay;//预约主界面
    //loading界面
    @InjectView(R.id.ivLoading)private ImageView ivLoading;
    @InjectView(R.id.rlLoading)private RelativeLayout rlLoading;//loading主界面
    @InjectView(R.id.rlLoading0)private RelativeLayout rlLoading0;//加载中
    @InjectView(R.id.rlLoading60)private RelativeLayout rlLoading60;//加载失败
    @InjectView(R.id.tvAgain)private TextView tvAgain;//重新加载


    /**
     * Receives the Alipay result on the handler's own thread, because pay() runs the blocking
     * PayTask on a worker thread and must not touch views from there.
     */
    private Handler mHandlerzhifubao = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Hides the loading dialog that Buylive opened, which stays visible for the
                    // whole Alipay round trip.
                    DialogUtil.hidenLoadingDialog();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("now", "支付回调:" + payResult.getResult());
                    Log.e("now", "支付回调:" + payResult.getMemo());
                    Log.e("now", "支付回调getResultStatus:" + payResult.getResultStatus());
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" takes the success branch; any other status, including
                    // null, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort(activity, "支付成功");
                        // Reloading with gotype 1 lets setUIInIt open the audience room at once if
                        // the server now reports the session as bought and live (isBuy 1, state
                        // 20).
                        PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),1);
                    } else {
                        ToastUtils.showToastShort(getActivity(), "支付失败");
                    }
                    isPayed = true;
                    handler2.sendEmptyMessageDelayed(1, 1000);
                }
                break;
                case SDK_CHECK_FLAG: {}
                break;
                default:
                    break;
            }
        };
    };

    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Receives WeChat payment outcomes by broadcast, since that payment completes outside this
     * fragment. The three action names are cancel, success and failure, in that order.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver{
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.refreshpay";
        public static final String Name1 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin";
        public static final String Name2 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin2";
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancel hides the loading dialog and resets beginWeixinPay whether or not a payment
            // was started here.
            if(intent.getAction().equals(Name)){
                DialogUtil.hidenLoadingDialog();
                beginWeixinPay = false;
                ToastUtils.showToastShort(getActivity(), "取消支付");
            }else if(intent.getAction().equals(Name1)){
                // On success the loading dialog is left for PK01SerachLiveInit, which shows it
                // again and hides it in onFinish. beginWeixinPay is not reset in this branch.
                if(beginWeixinPay){
                    ToastUtils.showToastShort(activity, "支付成功");
                    PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),1);
                }
            }else if(intent.getAction().equals(Name2)){
                Log.e(TAG, "微信支付失败回调");
                // The loading dialog is hidden on failure even when beginWeixinPay is false; the
                // toast and the reset happen only for a payment started here.
                DialogUtil.hidenLoadingDialog();
                if(beginWeixinPay){
                    ToastUtils.showToastShort(getActivity(), "支付失败");
                    beginWeixinPay = false;
                }
            }
        }
    }
    public RefreshBroadcastReceiver refreshBroadcastReceiver;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.tacher_live_reserva_fragment;
    }

    /**
     * Relies on onFragmentCreated having already set activity and myLiveVidTabconBean, because
     * both are dereferenced here, the second for the first detail load.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        Dialogwidth=wm.getDefaultDisplay().getWidth();
        // The WeChat API instance created here is the one passed to WeixinPayHelper when a WeChat
        // payment is launched.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(RefreshBroadcastReceiver.Name);
        intentFilter1.addAction(RefreshBroadcastReceiver.Name1);
        intentFilter1.addAction(RefreshBroadcastReceiver.Name2);
        // Both receivers registered here are unregistered in onDestroy through the same activity,
        // so a receiver stays registered only while this fragment is alive.
        getActivity().registerReceiver(refreshBroadcastReceiver, intentFilter1);
        //注册广播
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveStreamingStopFinished");
        activity.registerReceiver(msgReceiver, intentFilter);
        // The first load uses gotype 0, so it only fills the page and sets the button label; it
        // never jumps into a live room.
        PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),0);
        // The "load again" link on the failure panel shows the overlay and repeats the same
        // gotype-0 load.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载中
                rlLoading.setVisibility(View.VISIBLE);
                PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),0);
            }
        });
    }

    /**
     * Reads the page's inputs: arguments are preferred and the host activity's intent extras are
     * the fallback. One of the two must exist, because the bundle is read with no further null
     * check.
     */
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity=getActivity();
        app=(App) activity.getApplication();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        MebID=bundle.getString("MebID");
        MebName=bundle.getString("MebName");
        // The title is set only for a non-empty name; otherwise it keeps the layout's text.
        if(!StringUtil.isEmpty(MebName))live_res_text.setText("预约"+MebName+"直播");
        //最近直播
        myLiveVidTabconBean = (MyLiveVidTabconBean)bundle.getSerializable("Liveingthcedata");
        // An empty bean stands in when no session was passed, so later getLiveID calls have an
        // object to read from.
        if(myLiveVidTabconBean == null){
            myLiveVidTabconBean= new MyLiveVidTabconBean();
            ToastUtil.show("myLiveVidTabconBean==null");
        }
        //初始化界面
        initLoadingUi();
        //返回
        bacn_more_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Wires the share icon and the main action button to this fragment's onClick.
     */
    private void initLoadingUi() {
        teach_live_fenxia_img.setOnClickListener(this);//分享
        detai_teach_shiren_lay.setOnClickListener(this);//立即预约
    }

    /**
     * Both actions need a login; a guest is sent to the login screen instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teach_live_fenxia_img:
                if(!app.isUserLogin()){
                    goLoginAct(activity);
                    break;
                }
                PK01GetShareUrl();
                break;
            case R.id.detai_teach_shiren_lay:
                if(!app.isUserLogin()){
                    goLoginAct(activity);
                    break;
                }
                if(myLiveVidTabconBean==null){
                    ToastUtil.show("无最近直播");break;
                }
                // Owner path. State 30 does nothing (setUIInIt labels it "已开课"). A session without
                // a chat room or push URL is first started on the server through StartLive.
                // Otherwise permissions are checked and the publishing room opens with the stored
                // push URL.
                if(MebID.equals(app.getLoginUser().getMebID())){
                    if(myLiveVidTabconBean.get_BOState()==30)break;
                    if(StringUtil.isEmpty(myLiveVidTabconBean.getChatRoomid())||StringUtil.isEmpty(myLiveVidTabconBean.getPushUrl())){
                        StartLive(myLiveVidTabconBean.getLiveID());break;
                    }
                    // bPermission caches a granted result, so checkPublishPermission, which may
                    // pop the system request, runs only while permission is not yet known to be
                    // granted.
                    if(!bPermission) {
                        bPermission = checkPublishPermission();
                    }
                    if(!bPermission) {
                        ToastUtil.show("请先允许app所需要的权限");
                        AskForPermission();
                        break;
                    }
                    // Publishing settings: standard definition, video and audio on, filter on,
                    // face beauty off. StartLive uses the same values.
                    PublishParam publishParam = new PublishParam();
                    publishParam.pushUrl = myLiveVidTabconBean.getPushUrl();
                    publishParam.definition = "SD";
                    publishParam.openVideo = true;
                    publishParam.openAudio = true;
                    publishParam.useFilter = true;
                    publishParam.faceBeauty = false;
                    LiveRoomActivity.startLive(activity, myLiveVidTabconBean.getChatRoomid(), publishParam,myLiveVidTabconBean.getLiveID());
                }else{
                    //查询直播间状态
                    PK01SerachLive(myLiveVidTabconBean.getLiveID());
                }
                break;
        }
    }

    private void showDialog_Layout(Context context) {
        // The price string must parse as a number, or a NumberFormatException is thrown before the
        // dialog is built. For example "10" gives 10.0, shown as "¥10.0".
        double jiage=Double.parseDouble(myLiveVidTabconBean.getPrice());
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_curri_goumai_layout, null);
        ImageView dialog_fish_img=(ImageView) contentView.findViewById(R.id.dialog_fish_img);// 关闭
        TextView jiage_num_text=(TextView) contentView.findViewById(R.id.jiage_num_text);//价格
        LinearLayout dia_currio_liji_lay=(LinearLayout) contentView.findViewById(R.id.dia_currio_liji_lay);//立即支付
        final LinearLayout fukuan_fangshi_lay=(LinearLayout) contentView.findViewById(R.id.fukuan_fangshi_lay);//支付方式
        final LinearLayout curri_one_goumai_lay=(LinearLayout) contentView.findViewById(R.id.curri_one_goumai_lay);//第一立即支付布局
        final LinearLayout curri_two_goumai_lay=(LinearLayout) contentView.findViewById(R.id.curri_two_goumai_lay);//第二立即支付布局
        TextView two_curri_yuer=(TextView) contentView.findViewById(R.id.two_curri_yuer);
        TextView two_curri_weixin=(TextView) contentView.findViewById(R.id.two_curri_weixin);
        TextView two_curri_zhifubao=(TextView) contentView.findViewById(R.id.two_curri_zhifubao);
        final TextView fukuan_fangshi_text=(TextView) contentView.findViewById(R.id.fukuan_fangshi_text);
        // The dialog takes six eighths of the screen width, so a 1080-pixel screen gives an
        // 810-pixel dialog.
        showDialogdialogrelation(context,contentView,Dialogwidth*6/8);//点击选择
        jiage_num_text.setText("¥"+jiage);
        dialog_fish_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogrelation.dismiss();
            }
        });
        // Each payment method first creates the order through Buylive. WeChat additionally
        // requires the WeChat app to be installed; if it is not, a toast is shown and the dialog
        // stays open.
        dia_currio_liji_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (zhifuTYpe) {
                    case 0:
                        Buylive();
                        dialogrelation.dismiss();
                        break;
                    case 1:
                        if (!DeviceConfig.isAppInstalled("com.tencent.mm", activity)) {
                            ToastUtils.showToastShort(activity, "你还未安装微信");
                        } else {
                            Buylive();
                            dialogrelation.dismiss();
                        }
                        break;
                    case 2:
                        Buylive();
                        dialogrelation.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping the payment-method row swaps the confirm layout for the method list. Choosing a
        // method stores it in zhifuTYpe, updates the label and swaps back.
        fukuan_fangshi_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                curri_one_goumai_lay.setVisibility(View.GONE);
                curri_two_goumai_lay.setVisibility(View.VISIBLE);
            }
        });
        two_curri_yuer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifuTYpe=0;
                fukuan_fangshi_text.setText("余额");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });
        two_curri_weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifuTYpe=1;
                fukuan_fangshi_text.setText("微信");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });
        two_curri_zhifubao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zhifuTYpe=2;
                fukuan_fangshi_text.setText("支付宝");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });
    }
    // 显示蒙层
    private void showDialogdialogrelation(Context context, View contentView, int widths) {
        // Builds the dialog with the NormalDialog2 style and a fixed width. Taps outside it do not
        // close it, so it closes only through the close icon or a confirmed payment.
        dialogrelation = new Dialog(context, R.style.NormalDialog2);
        dialogrelation.addContentView(contentView, new ViewGroup.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogrelation.show();
        dialogrelation.setCanceledOnTouchOutside(false);
    }
    //立即购买
    private void Buylive() {
        // Creates the order on the server with the session ID, the teacher's ID, the buyer's ID
        // and the price string. On code 0 the "data" string is treated as the order number and
        // passed to the settle call for zhifuTYpe.
        if (!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        // This loading dialog stays up across the settle call. The failure branches, the Alipay
        // handler, the WeChat broadcasts or PK01SerachLiveInit's onFinish hide it.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.Buylive(myLiveVidTabconBean.getLiveID(),
                MebID,app.getLoginUser().getMebID(), myLiveVidTabconBean.getPrice() , new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            String data = response.getString("data");
                            switch (zhifuTYpe) {
                                case 0:
                                    BalancePay(data,
                                            Double.parseDouble(myLiveVidTabconBean.getPrice()));
                                    break;
                                case 1:
                                    PayUnifiedorder(data,
                                            Double.parseDouble(myLiveVidTabconBean.getPrice()));
                                    break;
                                case 2:
                                    AlipayRSASign(data,
                                            Double.parseDouble(myLiveVidTabconBean.getPrice()));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            String msg = response.getString("msg");
                            DialogUtil.hidenLoadingDialog();
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtil.hidenLoadingDialog();
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    //余额支付
    private void BalancePay(final String out_trade_no, final double total_fee) {
        // Sends the amount scaled by 100 and rounded, so a price of 19.9 becomes 1990.0 rather
        // than a value with a stray fraction.
        double aakd = Math.round(total_fee * 100);
        DecimalFormat df = new DecimalFormat(
                "###################.###########");
        // Pays from the logged-in member's balance against the order number. On code 0 the page is
        // reloaded with gotype 1, which can open the audience room straight away.
        ApiService.getInstance().service.BalancePay(aakd,
                app.getLoginUser().getMebID(), out_trade_no,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response)throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            String data = response.getString("data");
                            ToastUtils.showToastShort(activity, "支付成功");
                            PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),1);
                        }  else{
                            String msg = response.getString("msg");
                            DialogUtil.hidenLoadingDialog();
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtil.hidenLoadingDialog();
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    //微信支付获取数据以及操作统一下单操作
    private void PayUnifiedorder(final String out_trade_no, final double total_fee) {
        // The amount is scaled by 100 and formatted with no forced decimals, so a price of 12.5
        // gives 1250.0 and is sent as "1250".
        double aakd = ((total_fee * 100));
        DecimalFormat df = new DecimalFormat(
                "###################.###########");
        // The order body text, order number, device IP address and formatted amount go to the
        // server, which returns the fields WeixinPayHelper needs.
        ApiService.getInstance().service.PayUnifiedorder("直播购买下单", out_trade_no,NetworkUtil.getIPAddress(activity),
                df.format(aakd),"", new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response)throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONObject object = response.getJSONObject("data");
                            Gson gson = new Gson();
                            // If Gson yields no bean, nothing is launched and the loading dialog
                            // stays until the response finishes without hiding it.
                            weixinbean = gson.fromJson(object.toString(),
                                    WeixinBean.class);
                            if (weixinbean != null) {
                                weixinbean.setOrderNo(out_trade_no);
                                Log.e(TAG,"total_fee:"+total_fee);
                                weixinbean.setMoney(total_fee);
                                WeixinPayHelper.weixinPay(weixinbean,
                                        getActivity(), api);
                                // The flag is set after launch so the result broadcasts from
                                // RefreshBroadcastReceiver are acted on.
                                beginWeixinPay = true;
                            }
                        }  else{
                            String msg = response.getString("msg");
                            DialogUtil.hidenLoadingDialog();
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtil.hidenLoadingDialog();
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    //支付宝支付  总调操作
    private void AlipayRSASign(final String out_trade_no, final double total_fee) {
        // Same scaling and formatting as the WeChat path; the server's "data" string is the signed
        // order info that pay() hands to the Alipay SDK.
        double aakd = ((total_fee * 100));
        DecimalFormat df = new DecimalFormat(
                "###################.###########");
        ApiService.getInstance().service.AlipayRSASign("直播购买下单",
                df.format(aakd),out_trade_no, new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response)throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            String object = response.getString("data");
                            pay(object);
                        } else{
                            String msg = response.getString("msg");
                            DialogUtil.hidenLoadingDialog();
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        DialogUtil.hidenLoadingDialog();
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
    //支付宝支付
    private void pay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw
        // result string is posted to mHandlerzhifubao as SDK_PAY_FLAG.
        Log.e("now", "支付请求:" + payInfo);
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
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
    //直播详情预约提示界面
    private void BuyLivePage(final int gotype) {
        // Guests query with member ID "0"; a logged-in user sends their own ID.
        String MebIDxues="0";
        if(app.isUserLogin()){ MebIDxues=app.getLoginUser().getMebID();}
        ApiService.getInstance().service.BuyLivePage(MebID,MebIDxues, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject data = response.getJSONObject("data");
                    //预约
                    JSONArray NewLive =data.getJSONArray("NewLive");
                    // A TypeToken is needed so Gson can build a List of beans, because a generic
                    // list type cannot be passed as a plain class.
                    Type lt=new TypeToken<List<MyLiveVidTabconBean>>(){}.getType();
                    tabconBeans = new ArrayList<MyLiveVidTabconBean>();
                    List<MyLiveVidTabconBean> tabcon = new Gson().fromJson(NewLive.toString(), lt);
                    if(tabcon!=null&&tabcon.size()>0){
                        for (MyLiveVidTabconBean dpTabconBean : tabcon) tabconBeans.add(dpTabconBean);
                    }
                    if(tabconBeans==null||tabconBeans.size()<=0){
                        live_res_top_lay.setVisibility(View.GONE);
                    }
                    //直播过去列表
                    JSONArray OldLiveJson =data.getJSONArray("OldLive");
                    OldLiveBeans = new ArrayList<MyLiveVidTabconBean>();
                    List<MyLiveVidTabconBean> tabconOld = new Gson().fromJson(OldLiveJson.toString(), lt);
                    if(tabconOld!=null&&tabconOld.size()>0){
                        for (MyLiveVidTabconBean dpTabconBean : tabconOld)OldLiveBeans.add(dpTabconBean);
                    }
                    if(OldLiveBeans!=null)OldLiveBeans.size();
                    rlLoading.setVisibility(View.GONE);
                }else{
                    String msg = response.getString("msg");
                    if(msg==null)return;
                    ToastUtils.showToastLong(activity, msg);
                }
            }
            // The overlay shows the loading panel while the request runs and switches to the
            // failure panel with its retry link when the request fails.
            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
    //根据直播间ID查询直播间详情
    private void PK01SerachLiveInit(String LiveID,final int gotype) {
        // A guest is sent to login instead of querying, because the request needs the member ID.
        if(!app.isUserLogin()){
            goLoginAct(activity);
            return;
        }
        String MebIDxues=app.getLoginUser().getMebID();
        DialogUtil.showLoadingDialog(activity);
        // On code 0 the first element of "data" replaces the stored bean and setUIInIt refreshes
        // the page. An empty list keeps the old bean but still hides the overlay.
        ApiService.getInstance().service.PK01SerachLive(LiveID, MebIDxues,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray data = response.getJSONArray("data");
                            Type lt=new TypeToken<List<MyLiveVidTabconBean>>(){}.getType();
                            List<MyLiveVidTabconBean> tabconlist = new Gson().fromJson(data.toString(), lt);
                            if(tabconlist!=null&&tabconlist.size()>0){
                                myLiveVidTabconBean = tabconlist.get(0);
                                setUIInIt(gotype);
                            }
                            rlLoading.setVisibility(View.GONE);
                        }else{
                            // A non-zero code shows the failure panel and its retry link but
                            // leaves the overlay visible.
                            rlLoading0.setVisibility(View.GONE);
                            rlLoading60.setVisibility(View.VISIBLE);
                            String msg = response.getString("msg");
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }
                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }
    //设置UI
    private void setUIInIt(int gotype) {
        // Chooses the button label from the purchase flag and state. Bought and state 20 gives
        // "立即进入", and with gotype 1 it also opens the audience room. Other bought states give
        // "已预约". Unbought state 20 gives "立即购买", otherwise "立即预约".
        live_res_top_lay.setVisibility(View.VISIBLE);
        fengc_add_edt.setText(myLiveVidTabconBean.getLiveTitle());
        time_star_text.setText(myLiveVidTabconBean.getStartingTime());
        add_curro_perico.setText(""+myLiveVidTabconBean.getPrice());
        fengc_add_con_edt.setText(myLiveVidTabconBean.getSynopsis());
        if(myLiveVidTabconBean .getIsBuy()==1){
            if(myLiveVidTabconBean.get_BOState()==20){
                detai_teach_shiren_lay.setText("立即进入");
                if(gotype==1)LiveRoomActivity.startAudience(activity,myLiveVidTabconBean.getChatRoomid(),myLiveVidTabconBean.getRtmpPullUrl(), true);
            }else{
                detai_teach_shiren_lay.setText("已预约");
            }
        }else{
            if(myLiveVidTabconBean.get_BOState()==20){
                detai_teach_shiren_lay.setText("立即购买");
            }else{
                detai_teach_shiren_lay.setText("立即预约");
            }
        }
        // The owner's labels override the ones above: "已开课" for state 30 and "立即开课" for any other
        // state. Guests keep the audience label.
        if(!app.isUserLogin())return;
        if(MebID.equals(app.getLoginUser().getMebID())){
            if(myLiveVidTabconBean.get_BOState()==30){
                detai_teach_shiren_lay.setText("已开课");
            }else{
                detai_teach_shiren_lay.setText("立即开课");
            }
        }
    }

    //根据直播间ID查询直播间详情
    private void PK01SerachLive(String LiveID) {
        // Queries the same endpoint as PK01SerachLiveInit but does not replace the stored bean.
        // The state comes from the fresh result, while the purchase flag, chat room and pull URL
        // are read from the stored bean.
        if(!app.isUserLogin()){
            goLoginAct(activity);
            return;
        }
        String MebIDxues=app.getLoginUser().getMebID();
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.PK01SerachLive(LiveID, MebIDxues,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray data = response.getJSONArray("data");
                            Type lt=new TypeToken<List<MyLiveVidTabconBean>>(){}.getType();
                            List<MyLiveVidTabconBean> tabconlist = new Gson().fromJson(data.toString(), lt);
                            if(tabconlist!=null&&tabconlist.size()>0){
                                MyLiveVidTabconBean tabcon = tabconlist.get(0);
                                if(tabcon!=null){
                                    // State 30 reloads the page so the labels match, and tells the
                                    // user the session has ended.
                                    if(tabcon.get_BOState()==30){
                                        PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),0);
                                        ToastUtil.show("直播已结束");
                                        return;
                                    }
                                    // A bought session enters the audience room only in state 20;
                                    // in any other state nothing happens.
                                    if (myLiveVidTabconBean .getIsBuy()==1){
                                        if(tabcon.get_BOState()==20){
                                            LiveRoomActivity.startAudience(activity,myLiveVidTabconBean.getChatRoomid(),myLiveVidTabconBean.getRtmpPullUrl(), true);
                                        }
                                        return;
                                    }
                                    showDialog_Layout(activity);
                                }
                            }
                        }else{
                            String msg = response.getString("msg");
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }
    //开始直播查询权限进入直播间
    private void StartLive(String LiveID) {
        // Asks the server to start the session. The returned bean supplies the chat room, push URL
        // and live ID for the publishing room, but it is not stored as the page's bean.
        if(!app.isUserLogin()){
            goLoginAct(activity);
            return;
        }
        String MebIDxues=app.getLoginUser().getMebID();
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.StartLive(LiveID, MebIDxues,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("data");
                            MyLiveVidTabconBean tabcon = new Gson().fromJson(data.toString(), MyLiveVidTabconBean.class);
                            if(tabcon!=null){
                                if(tabcon!=null){
                                    // The same permission gate as the owner path in onClick. A
                                    // missing permission shows the settings prompt and stops
                                    // before the room opens.
                                    if(!bPermission) {
                                        bPermission = checkPublishPermission();
                                    }
                                    if(!bPermission) {
                                        ToastUtil.show("请先允许app所需要的权限");
                                        AskForPermission();
                                        return;
                                    }
                                    PublishParam publishParam = new PublishParam();
                                    publishParam.pushUrl = tabcon.getPushUrl();
                                    publishParam.definition = "SD";
                                    publishParam.openVideo = true;
                                    publishParam.openAudio = true;
                                    publishParam.useFilter = true;
                                    publishParam.faceBeauty = false;
                                    LiveRoomActivity.startLive(activity, tabcon.getChatRoomid(), publishParam,tabcon.getLiveID());
                                    return;
                                }
                            }
                        }else{
                            String msg = response.getString("msg");
                            if(msg==null)return;
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }
    /**
     * True once all publishing permissions are known to be granted. It is set by
     * checkPublishPermission or by onRequestPermissionsResult, and nothing in this class sets it
     * back to false.
     */
    private boolean bPermission = false;
    private final int WRITE_PERMISSION_REQ_CODE = 100;
    /**
     * Below API 23 this returns true. Otherwise it lists which of storage, camera, audio and
     * phone-state permissions are missing, requests exactly those with code 100 and returns false.
     * It returns true only when none are missing.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            /*
             * Marshmallow新特性：危险权限管理
             * 没有以下权限，APP会崩溃
             */
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(activity,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying the permission request code reloads the page with gotype 0.
        if(requestCode == WRITE_PERMISSION_REQ_CODE){
            PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),0);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_PERMISSION_REQ_CODE:{
                // Any denied entry leaves bPermission unchanged. An empty result array skips the
                // loop and sets bPermission true.
                for(int ret:grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                bPermission = true;
                break;
            }
            // The share request's code. The share sheet opens whatever was granted, and only a
            // null stored bean stops it.
            case 12555:
                if(myLiveVidTabconBean==null){
                    ToastUtil.show("直播ID获取错误，请刷新");
                    return;
                }
                share(dataUrl + myLiveVidTabconBean.getLiveID());
                break;
        }
    }
    /**
     * Offers a settings button that opens this app's detail page in system settings, where the
     * user can grant permissions by hand; cancel does nothing.
     */
    private void AskForPermission(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("权限设置");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent getAppDetailSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                getAppDetailSettingIntent.setData(Uri.parse("package:" +activity.getPackageName()));
                startActivity(getAppDetailSettingIntent);
            }
        });
        builder.create().show();
    }
    /**
     * Each start repeats the check while permission is not yet granted, so the system request can
     * appear as soon as the page starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!bPermission) {
            bPermission = checkPublishPermission();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered once and then nulled, so a repeated call skips it.
        if (refreshBroadcastReceiver != null) {
            activity.unregisterReceiver(refreshBroadcastReceiver);
            refreshBroadcastReceiver = null;
        }
        if (msgReceiver != null) {
            activity.unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
    }
    /**
     * Base address of the shared page; share appends the session's LiveID to it.
     */
    String dataUrl="http://admin.app-host.example:8080/appH5/orderLive.html?LiveID=";
    /*以下是直播分享部分*/
    private void PK01GetShareUrl(){
        //6.0以上权限适配
        if (Build.VERSION.SDK_INT >= 23) {
            //请求写入SD卡和获取本机识别码等权限
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            // On API 23 and later the share waits for the permission callback with code 12555,
            // which then calls share; older versions share at once.
            requestPermissions(mPermissionList, 12555);

        } else {
            share(dataUrl + myLiveVidTabconBean.getLiveID());
        }
    }
    private void share(String data) {
        // Builds the share card, falling back to the launcher icon, the app name and a generic
        // line when the bean lacks a head image, title or teacher name.
        UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
        if(myLiveVidTabconBean!=null&&!StringUtil.isEmpty(myLiveVidTabconBean.getHeadImage())){
            image = new UMImage(getActivity(), myLiveVidTabconBean.getHeadImage());
        }
        UMWeb web = new UMWeb(data);
        String tile = "开艺之路";
        if(myLiveVidTabconBean!=null&&!StringUtil.isEmpty(myLiveVidTabconBean.getLiveTitle())){
            tile =myLiveVidTabconBean.getLiveTitle();
        }
        web.setTitle(tile);//标题
        web.setThumb(image);  //缩略图
        String conet = "开艺之路老师直播分享";
        if(myLiveVidTabconBean!=null&&!StringUtil.isEmpty(myLiveVidTabconBean.getMebName())){
            conet ="讲师："+myLiveVidTabconBean.getMebName();
        }
        web.setDescription(conet);//描述
        // The assembled web card is shown through the app's shared share dialog.
        DialogUtil.getInstance().showShareDialog(getActivity(),web);
    }
    //接受不同界面的广播传递过来的信息
    public class MsgReceiver extends BroadcastReceiver{
        /**
         * An extra of 1 marks publishing as stopped. Any other value, including a missing extra
         * that reads as 0, reloads the page with gotype 0 and clears stopLiveFinished.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int nStop =
                    intent.getIntExtra("LiveStreamingStopFinished", 0);
            if (nStop == 1) {
                stopLiveFinished = true;
            }else{
                PK01SerachLiveInit(myLiveVidTabconBean.getLiveID(),0);
                stopLiveFinished = false;
            }
        }
    }

}
