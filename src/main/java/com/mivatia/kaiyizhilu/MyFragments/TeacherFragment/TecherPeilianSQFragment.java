/*
 * Lets a user book a one-hour, one-to-one practice session with a teacher and pay for it.
 * GetTeacherSpar loads the teacher's price and daily hour window into lianBeans, kaishiInt and
 * JieshuInt. The date picker and the hour wheel then limit the choices to that window. The booking
 * button opens a payment dialog, and AddMySparring creates the order on the server and passes the
 * returned order number to BalancePay, PayUnifiedorder (WeChat) or AlipayRSASign (Alipay). WeChat
 * results come back as broadcasts to RefreshBroadcastReceiver, which is registered in onInitView
 * and removed in onDestroy; Alipay results come back from a worker thread through
 * mHandlerzhifubao. The loading dialog opened by AddMySparring stays up across the chained
 * requests until the chosen payment path hides it.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.mivatia.kaiyizhilu.beans.MyTeachPeiLianBeans;
import com.mivatia.kaiyizhilu.beans.RelationListBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.LoopView;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.OnItemSelectedListener;
import com.mivatia.kaiyizhilu.widget.view.picker.PickerPop;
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
 * One onClick serves the four clickable views registered in onInitView and branches on the view
 * id.
 */
public class TecherPeilianSQFragment extends BaseFragment implements OnClickListener
{
    /**
     * Cached in onFragmentCreated; the network and payment callbacks use it for toasts and to
     * finish the host screen.
     */
    private Activity activity;
    public final static String TAG = TecherPeilianSQFragment.class.getSimpleName();
    App app;
    View view;
    @InjectView(R.id.back_more_img) private ImageView back_more_img;//返回
    @InjectView(R.id.title_text) private TextView title_text;//标题
    /**
     * Chosen start date in milliseconds; 0 means nothing has been picked yet, and showStart then
     * preselects the current time.
     */
    long btimes = 0;
    long etimes = 0;
    /**
     * Hour value of the last row confirmed in the hour wheel, for example 15 for "15:00".
     */
    int xuanzhonHH = 0;
    @InjectView(R.id.kaishi_shijian_text) private TextView kaishi_shijian_text;//开始时间
    @InjectView(R.id.jiesu_shijian_text) private TextView jiesu_shijian_text;//结束时间
    @InjectView(R.id.biaoti_text_la) private TextView biaoti_text_la;//标题
    @InjectView(R.id.detai_teach_shiren_lay) private Button detai_teach_shiren_lay;//私人陪练
    @InjectView(R.id.thch_addre_beizhu) private EditText thch_addre_beizhu;//备注

    /**
     * startPop is built once in initLoadingUi and reused on each tap of the date field.
     */
    private PickerPop startPop, endPop;
    private int ADDgoType = 1;
    /**
     * Teacher's daily start hour and end hour from GetTeacherSpar; both stay 0 until that request
     * succeeds. The hour wheel offers start through end minus one, so a 9–18 window gives the rows
     * 9:00 to 17:00.
     */
    private int kaishiInt = 0;
    private int JieshuInt = 0;
    /**
     * width is the screen width in pixels; the hour dialog uses 7/8 of it and the payment dialog
     * 6/8.
     */
    private int width, Dialogwidth;
    private String MebID, MebName;
    /**
     * First record returned by GetTeacherSpar; it stays null if that list is empty or the request
     * fails.
     */
    private MyTeachPeiLianBeans lianBeans;
    public RefreshBroadcastReceiver receiver;
    /**
     * Shared by the hour dialog and the payment dialog. Each call to showDialogdialogrelation
     * replaces it, so the dismiss handlers close whichever dialog was created last.
     */
    private Dialog dialogrelation;
    /**
     * Set true only after the WeChat payment has been launched; the receiver ignores the success
     * action while it is false and shows the failure toast only while it is true.
     */
    boolean beginWeixinPay = false;
    /**
     * Kept in step with the wheel's string list, so the wheel's selected index picks the matching
     * hour bean; it is rebuilt every time the hour dialog opens.
     */
    private List<RelationListBean> relationData = new ArrayList<>();
    /**
     * 布局加载前调用
     */
    protected int onViewRes(Bundle savedInstanceState)
    {
        return R.layout.tacher_peilian_sq_frag;
    }

    /**
     * 布局加载后，在此方法中进行控件的绑定和初始化
     */
	protected void onInitView(View rootView, Bundle savedInstanceState)
    {
        super.onInitView(rootView, savedInstanceState);
        view = rootView;
        kaishi_shijian_text.setOnClickListener(this);//开始时间
        jiesu_shijian_text.setOnClickListener(this);//结束时间
        back_more_img.setOnClickListener(this);//返回
        detai_teach_shiren_lay.setOnClickListener(this);//私人陪练
        // Creates the WeChat API handle that PayUnifiedorder later passes to WeixinPayHelper.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The filter covers all three payment result actions declared on RefreshBroadcastReceiver.
        receiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();// 过滤器
        filter.addAction(RefreshBroadcastReceiver.Name);
        filter.addAction(RefreshBroadcastReceiver.Name1);
        filter.addAction(RefreshBroadcastReceiver.Name2);
        // From Android 13, a runtime-registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
        // Sends MebID, which onFragmentCreated reads from the arguments, so that method must
        // already have run for the request to carry the teacher id.
        GetTeacherSpar();
	}




	/**
	 * 必须调用，寻找子view，初始化数据
	 */
	protected void onFragmentCreated(Bundle savedInstanceState)
    {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        // Captured once here and used later to size the dialogs.
        width = wm.getDefaultDisplay().getWidth();
        Bundle arguments = getArguments();
        // Falls back to the host activity's intent extras when the fragment was added without
        // arguments; if both are absent, the getString calls below throw.
        if (arguments == null)
            arguments = getActivity().getIntent().getExtras();
        MebID = arguments.getString("MebID");
        MebName = arguments.getString("MebName");
        title_text.setText("我要预约" + MebName + "老师1v1陪练");

        // Builds the date picker once. Its callback reads JieshuInt when it fires, so it sees the
        // value once GetTeacherSpar has loaded it.
        initLoadingUi();
	}


    /**
     * Configures the date picker to run from the current moment up to 2030-1-1 00:00 and installs
     * the callback that validates the picked day.
     */
    private void initLoadingUi() {
        //时间选择器
        startPop = new PickerPop(getActivity());
        startPop.setHourHIh(true);
        startPop.setMinTime(DateTimeUtil.getCurrenTimeStamp22());
        startPop.setMaxTime(DateTimeUtil.getDayStamp2("2030-1-1 00:00","yyyy-MM-dd HH:mm"));
        startPop.CloseBackgroundDrawable();
        // When today is picked, the next full hour must still fall inside the teacher's window.
        // For example, with an end hour of 18, at 17:xx the check is 17+1 >= 18, so today is
        // rejected and the picker stays open; at 16:xx it is accepted. Before the teacher data
        // loads, JieshuInt is 0, so today is always rejected. Any other day is accepted at once.
        // Only the date part is shown in the text field, and the hour dialog compares against that
        // text.
        startPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                String kaiStrtime = DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "yyyy-MM-dd");//当前时间
                String jissttime = DateTimeUtil.format2String2(time, "yyyy-MM-dd");//选择的时间
                int HH = Integer.parseInt(DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "HH"));
                if (kaiStrtime.equals(jissttime)){
                    if (HH + 1 >= JieshuInt ){
                        ToastUtil.show("今天已经超出了老师陪练时间");
                    }else {
                        startPop.dismiss();
                        btimes = time;
                        kaishi_shijian_text.setText(DateTimeUtil.format2String2(btimes, "yyyy-MM-dd"));
                    }
                }else {
                    startPop.dismiss();
                    btimes = time;
                    kaishi_shijian_text.setText(DateTimeUtil.format2String2(btimes, "yyyy-MM-dd"));
                }
            }
        });

    }

    public void onClick(View v)
    {
        // Hides the soft keyboard first so it does not cover the picker or the dialogs that open
        // next.
        KeyboardUtil.hintKbTwo(activity);
        switch (v.getId())
        {
            // The booking button requires both a date and an hour before it shows the payment
            // dialog. lianBeans must already have been loaded by GetTeacherSpar, because its price
            // is read here.
            case R.id.detai_teach_shiren_lay://私人陪练
                if (StringUtil.isEmpty(kaishi_shijian_text.getText().toString())){
                    ToastUtils.showToastShort(activity,"请选择日期");
                    return;
                }
                if (StringUtil.isEmpty(jiesu_shijian_text.getText().toString())){
                    ToastUtils.showToastShort(activity,"请选择时间");
                    return;
                }
                showDialog_Layout(activity,lianBeans.getPrice()+"");
                break;
            case R.id.back_more_img://返回
                // Closes the whole host activity, not just this fragment.
                activity.finish();
                break;
            case R.id.kaishi_shijian_text://开始时间
            {
                String kstri = kaishi_shijian_text.getText().toString();
                showStart();
            }
            break;
            // The hour list depends on whether the chosen date is today, so a date must be chosen
            // first. The wheel always opens on its first row (index 0).
            case R.id.jiesu_shijian_text://结束时间
                if (StringUtil.isEmpty(kaishi_shijian_text.getText().toString())){
                    ToastUtils.showToastShort(activity,"请先选择日期");
                    return;
                }
                showDialog_Layout(activity,true,0);
                break;

            default:
                break;
        }

    }



    /**
     * Preselects the previously chosen date if there is one, otherwise the current time, and caps
     * the range at etimes when that is non-zero.
     */
    public void showStart()
    {
        long time = DateTimeUtil.getCurrenTimeStamp22();
        if (etimes != 0)
        {
            startPop.setMaxTime(etimes);
        }
        if (btimes == 0)
        {
            //启动时间
            startPop.setSelectedTime(time);
        } else
        {
            startPop.setSelectedTime(btimes);//设置时间弹窗
        }
        // Anchors the picker to the bottom of the view with id root_view_service_list inside this
        // fragment's layout.
        startPop.showAtLocation((View) view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0, 0);
    }



    // 显示时间选择对话框
    private void showDialog_Layout(Context cxt , boolean response, int temperature)
    {
        View view2 = LayoutInflater.from(cxt).inflate(R.layout.dialog_relation_layout, null);
        TextView calen_text_btn = (TextView) view2.findViewById(R.id.calen_text_btn);
        TextView ok_text_btn =  (TextView) view2.findViewById(R.id.ok_text_btn);
        final LoopView loopView = (LoopView) view2.findViewById(R.id.loopView);
        loopView.setNotLoop();
        final ArrayList<String> list = new ArrayList<>();// 循环视图
        // Clearing relationData keeps it index-aligned with the new list, because the confirm
        // handler reads it by the wheel's selected position.
        list.clear();
        relationData.clear();
        // The first offered hour is the teacher's start hour or, for today, the next full hour if
        // that is later. For example, with a 9–18 window at 14:20 today, start becomes 15, size is
        // 3, and the rows are 15:00, 16:00 and 17:00; for another day they are 9:00 through 17:00.
        // If start reaches JieshuInt, size is zero or negative and the list stays empty.
        int start = kaishiInt;
        if (DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "yyyy-MM-dd").equals(kaishi_shijian_text.getText().toString())) {
            start = Math.max(kaishiInt, Integer.parseInt(DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "HH")) + 1);
        }
        int size = JieshuInt - start;
        for (int i = 0 ; i <size ;i++){
            int shuju = start + i;
            RelationListBean listBean = new RelationListBean();
            listBean.setRelacd(shuju);
            listBean.setRelacdName(shuju+":00");
            list.add(shuju+":00");
            relationData.add(listBean);
        }


        // 滚动监听
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        // 设置原始数据
        loopView.setItems(list);
        loopView.setInitPosition(temperature);
        // The dialog is 7/8 of the screen width and wraps its content height.
        showDialogdialogrelation(cxt,view2,width * 7 / 8);

        calen_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogrelation.dismiss();
            }
        });
        ok_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty wheel has no selectable row, so confirming only closes the dialog
                // instead of indexing an empty list.
                if (relationData.isEmpty()) {
                    dialogrelation.dismiss();
                    return;
                }
                // The text becomes the row label, such as "15:00"; AddMySparring later appends
                // ":00" to it to form the full time.
                String relationName = relationData.get(loopView.getSelectedItem()).getRelacdName();
                xuanzhonHH = relationData.get(loopView.getSelectedItem()).getRelacd();
                jiesu_shijian_text.setText(relationName);
                dialogrelation.dismiss();
            }
        });
    }


    /**
     * Creates a new dialog for each call and stores it in dialogrelation, so callers must call
     * this before their dismiss handlers can run. Tapping outside the dialog closes it.
     */
    private void showDialogdialogrelation(Context cxt ,View view2,int dd)
    {
        dialogrelation = new Dialog(cxt, R.style.NormalDialog2);
        dialogrelation.addContentView(view2,
                new ViewGroup.LayoutParams(dd,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogrelation.show();
        dialogrelation.setCanceledOnTouchOutside(true);//点击外部可关闭
    }




    //获取老师陪练信息
    private void GetTeacherSpar()
    {
        // The loading dialog shown here is hidden in onFinish, so it closes on success, on a
        // server error and on a network failure.
        DialogUtil.showLoadingDialog(activity);
        // getInstance is called before the static service field is read, the same pattern every
        // request in this class uses.
        ApiService.getInstance();
        ApiService.service.GetTeacherSpar(MebID, new ApiResponHandler()
        {
            @Override
            public void onData(JSONObject response) throws JSONException
            {
                int code = response.getInt("code");
                if (code == 0)
                {
                    JSONArray data = response.getJSONArray("data");
                    // An anonymous TypeToken subclass keeps the generic List<MyTeachPeiLianBeans>
                    // type, which Gson needs to build typed elements instead of maps.
                    Type listType = new TypeToken<List<MyTeachPeiLianBeans>>()
                    {
                    }.getType();
                    List<MyTeachPeiLianBeans> homeBeans = new Gson().fromJson(data.toString(), listType);

                    // Only the first record is used. An empty list leaves lianBeans null and both
                    // window hours at 0.
                    if (homeBeans != null && homeBeans.size() > 0)
                    {
                        lianBeans = homeBeans.get(0);
                        kaishiInt = lianBeans.getStartTime();
                        JieshuInt = lianBeans.getEndTime();
                        biaoti_text_la.setText("价格：" + lianBeans.getPrice() + "/节课" + "  每节课时长1小时");
                        detai_teach_shiren_lay.setText("立即预约（¥" + lianBeans.getPrice() + ")");
                    }
                } else
                {
                    String msg = response.getString("msg");
                    if (msg != null)
                    {
                        ToastUtils.showToastLong(activity,msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });

    }
    /**
     * Creates the booking on the server from the remark, the logged-in user's id, the teacher id,
     * the price, the payment channel name and the booking time. The time string is the date text,
     * a space, the hour text and ":00", so a 15:00 slot becomes "yyyy-MM-dd 15:00:00".
     */
    private void AddMySparring(int zhifuTYpe ,String SFileType , String jiage)
    {
        // This loading dialog is not hidden in onFinish. On success it stays up through the chosen
        // payment request, and each payment path hides it later; the error branches here hide it
        // themselves.
        DialogUtil.showLoadingDialog(activity);
        String  SparringString = kaishi_shijian_text.getText().toString()+" "+jiesu_shijian_text.getText().toString()+":00";
        Log.e("now","SparringString:"+SparringString);
        String ttttt = DateTimeUtil.getDayStamp2(SparringString, "yyyy-MM-dd HH:mm")+"";
        ApiService.getInstance();
        ApiService.service.AddMySparring( thch_addre_beizhu.getText().toString(),app.getLoginUser().getMebID(), MebID, lianBeans.getPrice(), SFileType, SparringString, new ApiResponHandler()
        {
            @Override
            public void onData(JSONObject response) throws JSONException
            {
                int code = response.getInt("code");
                if (code == 0)
                {
                    // data is the new order number, used as out_trade_no by the payment methods. A
                    // payment type outside 0–2 starts no payment and leaves the loading dialog
                    // showing.
                    String data = response.getString("data");
                    switch (zhifuTYpe){
                        case 0:
                            BalancePay(data,Double.parseDouble(jiage));
                            break;
                        case 1:
                            PayUnifiedorder(data,jiage);
                            break;
                        case 2:
                            AlipayRSASign(data,jiage);
                            break;

                    }
                } else
                {
                    DialogUtil.hidenLoadingDialog();
                    String msg = response.getString("msg");
                    if (msg != null)
                    {
                        ToastUtils.showToastLong(activity,msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtil.hidenLoadingDialog();
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });

    }
    /**
     * Selected payment method: 0 balance, 1 WeChat, 2 Alipay. The payment dialog resets it to 1
     * each time it opens.
     */
    private int zhifuTYpe = 0;
    private WeixinBean weixinbean = new WeixinBean();
    /**
     * Set once the Alipay result has been handled.
     */
    private boolean isPayed = false;
    private IWXAPI api; // 微信支付

    ;

    /**
     * The payment dialog has two panels. The first shows the price and the pay button; the second
     * lists payment methods. Picking a method updates zhifuTYpe and the label, then switches back
     * to the first panel.
     */
    private void showDialog_Layout(Context cxt ,String jiage )
    {
        View view2 = LayoutInflater.from(cxt).inflate(R.layout.dialog_curri_goumai_layout, null);
        ImageView dialog_fish_img =  (ImageView) view2.findViewById(R.id.dialog_fish_img);
        TextView jiage_num_text =  (TextView) view2.findViewById(R.id.jiage_num_text);
        LinearLayout dia_currio_liji_lay =  (LinearLayout) view2.findViewById(R.id.dia_currio_liji_lay);
        LinearLayout fukuan_fangshi_lay =  (LinearLayout) view2.findViewById(R.id.fukuan_fangshi_lay);
        final LinearLayout curri_one_goumai_lay =  (LinearLayout) view2.findViewById(R.id.curri_one_goumai_lay);
        final LinearLayout curri_two_goumai_lay =  (LinearLayout) view2.findViewById(R.id.curri_two_goumai_lay);
        TextView two_curri_yuer =  (TextView) view2.findViewById(R.id.two_curri_yuer);
        // The balance choice is hidden, so from this dialog the user can switch only between
        // WeChat and Alipay.
        two_curri_yuer.setVisibility(View.GONE);
        TextView two_curri_weixin =  (TextView) view2.findViewById(R.id.two_curri_weixin);
        TextView two_curri_zhifubao =  (TextView) view2.findViewById(R.id.two_curri_zhifubao);
        final TextView fukuan_fangshi_text =  (TextView) view2.findViewById(R.id.fukuan_fangshi_text);
        fukuan_fangshi_text.setText("微信");
        // WeChat is the default, matching the label set on the line above.
        zhifuTYpe = 1;
        showDialogdialogrelation(cxt,view2,width * 6 / 8);



        jiage_num_text.setText("¥"+jiage);


        dialog_fish_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogrelation.dismiss();
            }
        });
        // Sends the channel name that matches zhifuTYpe with the booking, then closes the dialog
        // without waiting for the server's reply.
        dia_currio_liji_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (zhifuTYpe){
                    case 0:
                        AddMySparring(zhifuTYpe,"SystemBalance",jiage);
                        dialogrelation.dismiss();
                        break;
                    case 1:
                        AddMySparring(zhifuTYpe,"WeChat",jiage);
                        dialogrelation.dismiss();
                        break;
                    case 2:
                        AddMySparring(zhifuTYpe,"Alipay ",jiage);
                        dialogrelation.dismiss();
                        break;
                }
            }
        });
        // Swaps to the method list; the method handlers below swap back.
        fukuan_fangshi_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                curri_one_goumai_lay.setVisibility(View.GONE);
                curri_two_goumai_lay.setVisibility(View.VISIBLE);
            }
        });
        two_curri_yuer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuTYpe = 0;
                fukuan_fangshi_text.setText("余额");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });
        two_curri_weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zhifuTYpe = 1;
                fukuan_fangshi_text.setText("微信");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });
        two_curri_zhifubao.setOnClickListener(new OnClickListener() {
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
     * Pays from the account balance using the amount in cents. Math.round converts 12.345 yuan to
     * 1235 (from 1234.5), so amounts are rounded, not truncated.
     */
    private void BalancePay(String out_trade_no,double totalMoney){
        double totalMoney100 = Math.round(totalMoney*100);
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.BalancePay(totalMoney100,app.getLoginUser().getMebID(), out_trade_no,new ApiResponHandler()
        {
            @Override
            public void onData(JSONObject response) throws JSONException
            {
                int code = response.getInt("code");
                if (code == 0)
                {
                    String data = response.getString("data");
                    // On success the host activity returns RESULT_OK and closes; on failure the
                    // screen stays open with a toast.
                    ToastUtils.showToastShort(activity,"支付成功，等待老师接受");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();

                } else
                {
                    String msg = response.getString("msg");
                    if (msg != null)
                    {
                        ToastUtils.showToastLong(activity,msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });


    }


    private void PayUnifiedorder(String out_trade_no,String totalMoney)
    {
        // Checks whether the WeChat app package is installed. If it is not, the flow hides the
        // loading dialog left open by AddMySparring and stops, so the order exists but is unpaid.
        boolean install = DeviceConfig.isAppInstalled("com.tencent.mm", activity);
        if (!install){
            ToastUtils.showToastShort(activity,"你还未安装微信");
            DialogUtil.hidenLoadingDialog();
            return;
        }
        double totalMoney100 = 0;
        if (StringUtil.isEmpty(totalMoney)){
            totalMoney100 = 0;
        }else {
            // The amount is multiplied by 100 without rounding and then formatted with no grouping
            // and at most 11 decimals. For example, 25 becomes "2500", and 0.1 becomes
            // 10.000000000000002, which formats to "10".
            totalMoney100 = Double.parseDouble(totalMoney)*100;
        }
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.PayUnifiedorder("点评下单",out_trade_no, NetworkUtil.getIPAddress(activity),decimalFormat.format(totalMoney100),"",new ApiResponHandler()
        {
            @Override
            public void onData(JSONObject response) throws JSONException
            {
                int code = response.getInt("code");
                if (code == 0)
                {
                    JSONObject object = response.getJSONObject("data");
                    Gson gson = new Gson();
                    // Gson maps the data object onto WeixinBean. The order number and the amount
                    // in yuan are attached before the WeChat app is launched. beginWeixinPay is
                    // then set so the receiver will act on the result broadcast, and the loading
                    // dialog stays up until a result broadcast arrives.
                    weixinbean = gson.fromJson(object.toString(), WeixinBean.class);
                    if (weixinbean != null){
                        weixinbean.setOrderNo(out_trade_no);
                        double ddd = Double.parseDouble(totalMoney);
                        Log.e("now","ddd:"+ddd);
                        weixinbean.setMoney(ddd);
                        WeixinPayHelper.weixinPay(weixinbean, getActivity(), api);
                        beginWeixinPay =true;
                    }

                } else
                {
                    DialogUtil.hidenLoadingDialog();
                    String msg = response.getString("msg");
                    if (msg != null)
                    {
                        ToastUtils.showToastLong(activity,msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtil.hidenLoadingDialog();
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });


    }

    /**
     * SDK_PAY_FLAG is the message id the Alipay worker thread uses to post its result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Created with the no-argument constructor, this handler is bound to the looper of the thread
     * that constructs the fragment. The result produced on the pay thread is therefore handled
     * there, where it can touch the UI and finish the activity.
     */
    private Handler mHandlerzhifubao = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    DialogUtil.hidenLoadingDialog();
                    // PayResult splits the raw result string from PayTask into the status, result
                    // and memo read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("now","支付回调:"+payResult.getResult());
                    Log.e("now","支付回调:"+payResult.getMemo());
                    Log.e("now","支付回调getResultStatus:"+payResult.getResultStatus());

                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort(activity,"支付成功，等待老师接受");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToastShort(getActivity(),"支付失败");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.showToastShort(getActivity(),"支付失败");
                        }
                    }
                    isPayed = true;
                    handler2.sendEmptyMessageDelayed(1,1000);
                    break;
                }
                default:
                    break;
            }
        }
    };
    //服务端下单//客户端获取到下单参数 拉起支付宝
    private void AlipayRSASign( String out_trade_no,String totalMoney100){
        double totalMoney = 0;
        if (StringUtil.isEmpty(totalMoney100)){
            totalMoney = 0;
        }else {
            totalMoney = Double.parseDouble(totalMoney100)*100;
        }
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.AlipayRSASign("点评下单", decimalFormat.format(totalMoney), out_trade_no, new ApiResponHandler()
        {
            @Override
            public void onData(JSONObject response) throws JSONException
            {
                int code = response.getInt("code");
                if (code == 0)
                {
                    String object = response.getString("data");
                    pay(object);
                } else
                {
                    DialogUtil.hidenLoadingDialog();
                    String msg = response.getString("msg");
                    if (msg != null)
                    {
                        ToastUtils.showToastLong(activity,msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtil.hidenLoadingDialog();
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });

    }
    /**
     * 支付宝支付
     *
     */
    private void pay( final String payInfo) {
        Log.e("now","支付请求:"+payInfo);
        // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on its own
        // thread, and its result reaches the UI only through the message sent to mHandlerzhifubao.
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


        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The layout is inflated and shown through DialogUtil.showDialog, which returns the view whose
     * cancel and ok buttons are wired here; both only close the dialog. The dialog is cancelable,
     * so the back key also closes it.
     */
    public void showShirenDialog()
    {
        final Dialog dialog = new Dialog(activity, R.style.NormalDialog);
        dialog.setCancelable(true);
        View view = DialogUtil.showDialog(activity, R.layout.techer_work_deta_siren_dialog, dialog);
        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
    }






    /**
     * @param uri
     * @return 根据Uri返回文件绝对路径
     */
    private String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * The three action names must match the strings used by the broadcast senders; onInitView
     * subscribes to exactly these.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.refreshpay";
        public static final String Name1 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin";
        public static final String Name2 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin2";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast of this action hides the loading dialog and clears the WeChat flag,
            // whether or not a payment is in progress.
            if (intent.getAction().equals(Name)) {//支付宝回调
                DialogUtil.hidenLoadingDialog();
                beginWeixinPay = false;
                ToastUtils.showToastShort(getActivity(), "取消支付");
            }else if (intent.getAction().equals(Name1)){
                // A success broadcast is honoured only while a WeChat payment started from this
                // screen is pending; otherwise it is ignored.
                if (beginWeixinPay){
                    ToastUtils.showToastShort(activity, "支付成功，等待老师接受");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }else if (intent.getAction().equals(Name2)){
                Log.e("now","微信支付失败回调");
                DialogUtil.hidenLoadingDialog();
                // Resetting the flag after the first failure broadcast means a repeated broadcast
                // hides the loading dialog again but does not show the toast again.
                if (beginWeixinPay){
                    ToastUtils.showToastShort(getActivity(), "支付失败");
                    handler2.sendEmptyMessageDelayed(1,1000);
                    beginWeixinPay =false;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onInitView registered and nulls it, so a second call skips
        // the unregister. This runs through getActivity(), so it needs the fragment to still be
        // attached.
        if (receiver != null)
        {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
    Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    break;
            }


        }
    };
}
