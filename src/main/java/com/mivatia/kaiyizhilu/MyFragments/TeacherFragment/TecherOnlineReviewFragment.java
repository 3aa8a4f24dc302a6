/*
 * Lets a user ask a teacher for an online review by entering a question and attaching one photo or
 * one video. On submit it hands the file path to AddVideoUPOneActivity. When that activity
 * returns, PK01AddComment posts the question, the file type and the returned string to the server.
 * A zero price ends there; otherwise a payment dialog offers WeChat or Alipay, and a balance path
 * is also coded. The fields file, videofile and videoType carry the chosen media from the picker
 * results to submit, and beginWeixinPay ties the WeChat launch to the broadcasts handled by
 * RefreshBroadcastReceiver. The free path and each successful payment path finish the host
 * activity with RESULT_OK.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.Manifest;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.utils.DeviceConfig;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeacherDetailsBean;
import com.mivatia.kaiyizhilu.utils.BitmapCache;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.wxapi.PayResult;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinBean;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinPayHelper;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：教学指导下的老师在线点评
 */
public class TecherOnlineReviewFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = TecherOnlineReviewFragment.class.getSimpleName();

    @InjectView(R.id.title_text)
    private TextView title_text;

    @InjectView(R.id.teac_onlie_jiage_text)
    private TextView teac_onlie_jiage_text;

    @InjectView(R.id.add_tac_online_dp_one)
    private LinearLayout add_tac_online_dp_one;

    @InjectView(R.id.add_tac_online_dp_two)
    private FrameLayout add_tac_online_dp_two;

    @InjectView(R.id.ima_tac_online_dp_vid)
    private ImageView ima_tac_online_dp_vid;

    @InjectView(R.id.tac_online_dp_video_lay)
    private LinearLayout tac_online_dp_video_lay;

    @InjectView(R.id.tac_online_dp_shanchu)
    private ImageView tac_online_dp_shanchu;

    @InjectView(R.id.bg_hei_tac_online_dp)
    private LinearLayout bg_hei_tac_online_dp;

    @InjectView(R.id.add_drug_symptom)
    private EditText add_drug_symptom;

    @InjectView(R.id.detai_teach_shiren_lay)
    private Button detai_teach_shiren_lay;

    /**
     * This placeholder is replaced in onFragmentCreated by the serializable "detailsBean"
     * argument. It can become null there, which is why the title and price setup check it.
     */
    private TeacherDetailsBean detailsBean = new TeacherDetailsBean();
    private Activity activity;
    App app;

    private RelativeLayout mRl_takePhoto, mRl_fromPhone, mRl_pic_set_cancle;//选择图片dialog中的控件
    private Dialog dialog;


    @InjectView(R.id.back_more_img)
    private ImageView back_more_img;

    private Dialog dialogrelation;
    View view;
    private int Dialogwidth;

    private int width;
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 缩放
    private static final int PHOTO_RESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Holds the picked photo. It is null when the provider returned no path, and it is reset by
     * the delete button.
     */
    private File file;
    /**
     * Holds the picked video and is read only when videoType is 2.
     */
    private File videofile;
    private static final int NONE = 0;
    public String pothstring = "";

    private String videoimg = "";
    String pothstringOne = "";
    String pothstringTwo = "";
    /**
     * Records which media is attached: 0 for none, 1 for a photo (set by request 55), 2 for a
     * video (set by request 66). Submit and the upload result both branch on it.
     */
    private int videoType = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.tacher_online_review_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // The layout starts in the "add" state: the picker button is visible and the preview frame
        // is hidden until a picture or video is chosen.
        add_tac_online_dp_one.setVisibility(View.VISIBLE);
        add_tac_online_dp_two.setVisibility(View.GONE);
        add_tac_online_dp_one.setOnClickListener(this);
        ima_tac_online_dp_vid.setOnClickListener(this);
        tac_online_dp_shanchu.setOnClickListener(this);
        back_more_img.setOnClickListener(this);


        // The WeChat handle must be created and registered before PayUnifiedorder passes it to
        // WeixinPayHelper, so this setup has to run before any payment.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");


        // The receiver listens for the three payment actions declared in RefreshBroadcastReceiver.
        // It stays registered on the host activity until onDestroy removes it.
        receiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RefreshBroadcastReceiver.Name);
        filter.addAction(RefreshBroadcastReceiver.Name1);
        filter.addAction(RefreshBroadcastReceiver.Name2);
        // From API 33 the RECEIVER_NOT_EXPORTED flag limits the receiver to broadcasts from this
        // app; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }

    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        // The screen width is cached here because initHeadPicSet sizes the picker dialog from it.
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        Bundle bundle = getArguments();
        // Arguments take priority. When the fragment has none, the host activity's intent extras
        // supply the same "detailsBean" key, so the bean must arrive by one of the two routes.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }

        detailsBean = (TeacherDetailsBean) bundle.getSerializable("detailsBean");
        if (detailsBean != null) {
            title_text.setText("与" + detailsBean.getMebName() + "老师在线点评");
        }
        initLoadingUi();
    }

    /**
     * Wires the submit button and shows the teacher's review price. An empty price string is
     * displayed as "0", which matches the 0.00 that PK01AddComment uses for the same case.
     */
    private void initLoadingUi() {
        detai_teach_shiren_lay.setOnClickListener(this);
        if (detailsBean != null) {
            if (StringUtil.isEmpty(detailsBean.getCommentPrice())) {
                teac_onlie_jiage_text.setText("0");
            } else {
                teac_onlie_jiage_text.setText(detailsBean.getCommentPrice());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping either the empty add area or the preview image reopens the chooser, so a
            // picked file can be replaced.
            case R.id.add_tac_online_dp_one:
            case R.id.ima_tac_online_dp_vid://选择照片或者视频
                initHeadPicSet();
                break;
            case R.id.back_more_img:
                activity.finish();
                break;
            case R.id.tac_online_dp_shanchu://删除图片
                // Returns the view to the empty state and sets videoType to 0, so neither type
                // branch below adds a path to the upload bundle.
                add_tac_online_dp_one.setVisibility(View.VISIBLE);
                add_tac_online_dp_two.setVisibility(View.GONE);
                videofile = new File("");
                file = new File("");
                videoType = 0;
                break;
            case R.id.detai_teach_shiren_lay:
                // The checks run in this order: login, then question text, then media. Each
                // failure shows a toast and returns before any navigation.
                if (!app.isUserLogin()) {
                    ToastUtils.showToastShort(activity, "您未登陆");
                    goLoginAct(activity);
                    return;
                }
                String sytext = add_drug_symptom.getText().toString();
                if (StringUtil.isEmpty(sytext)) {
                    ToastUtils.showToastShort(activity, "请输入问题");
                    return;
                }
                if (videofile == null && file == null) {
                    ToastUtils.showToastShort(activity, "请添加照片或者视频");
                    return;
                }
                // A file can be deleted after it was picked, so existence is checked again at
                // submit time for whichever type is active.
                if (videoType == 2 && videofile != null) {
                    if (!videofile.exists()) {
                        ToastUtils.showToastShort(activity, "该视频不存在，请重新选择");
                        return;
                    }
                }
                if (videoType == 1 && file != null) {
                    if (!file.exists()) {
                        ToastUtils.showToastShort(activity, "该照片不存在，请重新选择");
                        return;
                    }
                }

                // "goType" is 2 for a photo and 1 for a video, so it is the reverse of videoType.
                // "oneBU" carries the local path and "twoBU" is always empty. The result comes
                // back under request code 451.
                Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bushu", 1);
                if (videoType == 1) {
                    bundle.putInt("goType", 2);
                    bundle.putString("oneBU", file.getPath());
                } else if (videoType == 2) {
                    bundle.putInt("goType", 1);
                    bundle.putString("oneBU", videofile.getPath());
                }
                bundle.putString("twoBU", "");
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor, 451);

                break;
            // Despite its id, this row opens the gallery for a photo, not the camera. It closes
            // the chooser first, then asks for storage permission; if permission is denied,
            // nothing happens.
            case R.id.rl_takephoto: //从相册选择照片
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        Intent intentFromGallery = new Intent(
                                "android.intent.action.PICK", null);
                        intentFromGallery.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                IMAGE_UNSPECIFIED);
                        startActivityForResult(intentFromGallery, 55);
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // This is the video counterpart of the photo row. It uses READ_EXTERNAL_STORAGE and
            // the video content URI, and its result returns under request code 66.
            case R.id.tl_from_phone://从相册选择视频
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        Intent intentFromGallery = new Intent(
                                "android.intent.action.PICK", null);
                        //视频源
                        intentFromGallery.setDataAndType(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        startActivityForResult(intentFromGallery, 66);
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * The chooser is re-inflated on every open, and this fragment handles all three of its rows in
     * onClick. The dialog width is ten elevenths of the screen: on a 1080-pixel screen, 1080*10/11
     * = 981 in integer math.
     */
    private void initHeadPicSet() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_head_pic_set, null);
        int width = this.width * 10 / 11;
        showDialog(contentView, width);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mRl_takePhoto = (RelativeLayout) contentView
                .findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView
                .findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView
                .findViewById(R.id.rl_pic_set_cancle);

        TextView title = (TextView) contentView.findViewById(R.id.dialog_head_pic_set_title);
        TextView rl_takephoto_text_one = (TextView) contentView.findViewById(R.id.rl_takephoto_text_one);
        TextView rl_takephoto_text_two = (TextView) contentView.findViewById(R.id.rl_takephoto_text_two);
        rl_takephoto_text_one.setText("选择照片上传");//选择照片
        rl_takephoto_text_two.setText("选择视频上传");//选择视频
        title.setText("请选择您的上传方式");

        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * Each call replaces the dialog field, so the dialog.cancel() calls in onClick always close
     * the chooser opened most recently. A touch outside the dialog also closes it.
     */
    private void showDialog(View contentView, int i) {
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    //获得选择图片的路径
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 55 is the photo pick.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            // videoType 1 marks a photo. The picked content URI is shown directly, and the video
            // overlay and dark layer are hidden. A provider that gives no path leaves no file.
            String path = getPath(data.getData());
            file = path == null ? null : new File(path);

            // File.getPath never returns null, so this branch depends only on whether the provider
            // gave a path.
            if (file != null && file.getPath() != null) {
                videoType = 1;
                ima_tac_online_dp_vid.setImageURI(data.getData());
                add_tac_online_dp_one.setVisibility(View.GONE);
                add_tac_online_dp_two.setVisibility(View.VISIBLE);
                bg_hei_tac_online_dp.setVisibility(View.GONE);
                tac_online_dp_video_lay.setVisibility(View.GONE);
            } else {
                ToastUtils.showToastShort(activity, "选取照片失败，请重新选择");
            }

        }
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {//视频地址
            try {
                // If getPath returns null, new File(null) throws a NullPointerException. The empty
                // catch below swallows it, so videofile and videoType keep their earlier values.
                videofile = new File(getPath(data.getData()));
                if (!videofile.exists()) {
                    ToastUtils.showToastShort(activity, "文件不存在，请重新选择");
                    return;
                }
                long size = videofile.length();
                // The division is done in long arithmetic before the result becomes a double. A
                // 5,000,000-byte file gives 5000000/1048576 = 4, so aa is 4.0 and the value is
                // only logged.
                double aa = (videofile.length() / 1048576);
                Log.e("now", "文件大小:" + aa);

                // BitmapCache builds a thumbnail and returns its path under the "addjiaocheng"
                // label. A null result clears the preview image instead of failing.
                videoimg = BitmapCache.getVideoThumb3(videofile.getPath(), "addjiaocheng");
                Log.e("now", "img:" + videoimg);

                videoType = 2;
                ima_tac_online_dp_vid.setImageURI(videoimg == null ? null : Uri.fromFile(new File(videoimg)));

                add_tac_online_dp_one.setVisibility(View.GONE);
                add_tac_online_dp_two.setVisibility(View.VISIBLE);
                // The dark layer and the video overlay are shown only for videos; the photo branch
                // above hides them. This is how the preview tells the two media types apart.
                bg_hei_tac_online_dp.setVisibility(View.VISIBLE);
                tac_online_dp_video_lay.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            } catch (OutOfMemoryError error) {

            }

        }

        // The upload activity returns "pothstringOne", and that string is sent as the file URL. A
        // photo is posted with type "h5" and a video with type "video". pothstringTwo is stored
        // only for videos.
        if (requestCode == 451 && resultCode == Activity.RESULT_OK) {//视频报错成功
            pothstringOne = data.getStringExtra("pothstringOne");
            if (videoType == 1) {
                PK01AddComment("h5", pothstringOne);
            } else if (videoType == 2) {
                pothstringTwo = data.getStringExtra("pothstringTwo");
                PK01AddComment("video", pothstringOne);
            }

        }

    }

    //提交点评------------------------------------------------------
    private void PK01AddComment(String SFileType, String SFileUrl) {
        // The loading dialog opens before the request. In this callback it is hidden only on the
        // free path; the paid paths go on to the payment dialog instead.
        DialogUtil.showLoadingDialog(activity);
        double aakd;
        // The price string is parsed as yuan, so "12.5" gives 12.5. An empty price gives 0.00,
        // which sends the free branch below.
        if (StringUtil.isEmpty(detailsBean.getCommentPrice())) {
            aakd = 0.00;
        } else {
            aakd = Double.parseDouble(detailsBean.getCommentPrice());
        }

        ApiService.getInstance();
        ApiService.service.CommentsAddComment(
                add_drug_symptom.getText().toString(),
                SFileType, SFileUrl,
                app.getLoginUser().getMebID(),//用户标识
                detailsBean.getMebID(),//老师标识
                aakd,//点评金额
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            //支付
                            if (aakd == 0) {
                                DialogUtil.hidenLoadingDialog();
                                ToastUtils.showToastShort(activity, "提交问题成功，等待老师回复");
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                String data = response.getString("data");
                                showDialog_Layout(activity, data, detailsBean.getCommentPrice());
                            }
                        } else {
                            String msg = (String) response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Builds the checkout dialog for the order number in data and the price string jiage. Payment
     * starts only from the confirm row, through the method held in zhifuTYpe.
     */
    private void showDialog_Layout(Context context, final String data, final String jiage) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_curri_goumai_layout, null);

        ImageView dialog_fish_img = (ImageView) contentView.findViewById(R.id.dialog_fish_img);
        TextView jiage_num_text = (TextView) contentView.findViewById(R.id.jiage_num_text);
        LinearLayout dia_currio_liji_lay = (LinearLayout) contentView.findViewById(R.id.dia_currio_liji_lay);
        LinearLayout fukuan_fangshi_lay = (LinearLayout) contentView.findViewById(R.id.fukuan_fangshi_lay);

        LinearLayout curri_one_goumai_lay = (LinearLayout) contentView.findViewById(R.id.curri_one_goumai_lay);
        LinearLayout curri_two_goumai_lay = (LinearLayout) contentView.findViewById(R.id.curri_two_goumai_lay);

        TextView two_curri_yuer = (TextView) contentView.findViewById(R.id.two_curri_yuer);
        // The balance option is hidden. Because of that, only WeChat (1) and Alipay (2) can be
        // chosen from this dialog as laid out.
        two_curri_yuer.setVisibility(View.GONE);//余额支付是否显示
        TextView two_curri_weixin = (TextView) contentView.findViewById(R.id.two_curri_weixin);
        TextView two_curri_zhifubao = (TextView) contentView.findViewById(R.id.two_curri_zhifubao);

        final TextView fukuan_fangshi_text = (TextView) contentView.findViewById(R.id.fukuan_fangshi_text);//付款方式
        fukuan_fangshi_text.setText("微信");

        // This resets the method to WeChat so the field matches the "微信" label set above. Without
        // it, a choice made in an earlier dialog would carry over.
        zhifuTYpe = 1;

        showDialogdialogrelation(context, contentView, (Dialogwidth * 6) / 8);
        // The price string is shown after a yen sign exactly as received, with no reformatting.
        jiage_num_text.setText("\u00a5" + jiage);

        dialog_fish_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogrelation.dismiss();
            }
        });

        dia_currio_liji_lay.setOnClickListener(new View.OnClickListener() {//发起支付
            @Override
            public void onClick(View v) {
                // After dispatching the chosen method, the dialog closes at once. The payment
                // outcome then arrives later through a network callback, the Alipay handler or a
                // broadcast.
                switch (zhifuTYpe) {
                    case 0://余额

                        BalancePay(data, Double.parseDouble(jiage));
                        dialogrelation.dismiss();
                        break;
                    case 1://微信
                        PayUnifiedorder(data, jiage);
                        dialogrelation.dismiss();
                        break;
                    case 2://支付宝
                        AlipayRSASign(data, jiage);
                        dialogrelation.dismiss();
                        break;
                }

            }
        });

        //选择付款方式
        fukuan_fangshi_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curri_one_goumai_lay.setVisibility(View.GONE);
                curri_two_goumai_lay.setVisibility(View.VISIBLE);
            }
        });

        two_curri_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //余额
                zhifuTYpe = 0;
                fukuan_fangshi_text.setText("余额");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });

        two_curri_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //微信
                zhifuTYpe = 1;
                fukuan_fangshi_text.setText("微信");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });

        two_curri_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {///支付宝
                zhifuTYpe = 2;
                fukuan_fangshi_text.setText("支付宝");
                curri_one_goumai_lay.setVisibility(View.VISIBLE);
                curri_two_goumai_lay.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Unlike the chooser, this dialog ignores touches outside it. It closes only through the close
     * image or after a payment is started.
     */
    private void showDialogdialogrelation(Context context, View contentView, int i) {
        dialogrelation = new Dialog(context, R.style.NormalDialog2);
        dialogrelation.addContentView(contentView, new ViewGroup.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogrelation.show();
        dialogrelation.setCanceledOnTouchOutside(false);
    }

    //余额支付接口
    private void BalancePay(String out_trade_no, double total_fee) {
        double aakd = Math.round(total_fee * 100);//点评金额

        DecimalFormat df = new DecimalFormat("###################.###########");

        ApiService.getInstance();
        ApiService.service.BalancePay(aakd, app.getLoginUser().getMebID(), out_trade_no, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // A code of 0 means the balance was charged, so the activity finishes with
                // RESULT_OK. Any other code shows the server's msg, and the dialog is already
                // closed.
                int code = response.getInt("code");
                if (code == 0) {
                    response.getString("data");
                    ToastUtils.showToastShort(activity, "支付并提交问题成功，等待老师回复");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    String msg = (String) response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    //微信支付-----------------------------------
    private int zhifuTYpe = 0;
    private IWXAPI api;
    private WeixinBean weixinbean = new WeixinBean();
    boolean beginWeixinPay = false;

    /**
     * WeChat payment starts only if the WeChat package is installed. The amount is sent in cents
     * as a string, the order number comes from PK01AddComment, and the device IP comes from
     * NetworkUtil.
     */
    private void PayUnifiedorder(String out_trade_no, String total_fee) {

        if (!DeviceConfig.isAppInstalled("com.tencent.mm", activity)) {
            ToastUtils.showToastShort(activity, "你还未安装微信");
            return;
        }

        double aakd;
        if (StringUtil.isEmpty(total_fee)) {
            aakd = 0.00;
        } else {
            // The price is converted from yuan to cents without rounding. With "12.5" this gives
            // 1250.0, and the pattern below formats it as "1250" with no grouping separators and
            // no trailing ".0".
            aakd = Double.parseDouble(total_fee) * 100;
        }

        DecimalFormat df = new DecimalFormat("###################.###########");

        ApiService.getInstance();
        ApiService.service.PayUnifiedorder("点评下单", out_trade_no, NetworkUtil.getIPAddress(activity), df.format(aakd), "", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject object = response.getJSONObject("data");
                    Gson gson = new Gson();
                    // Gson maps the server's data object into a WeixinBean. The order number and
                    // the original yuan amount are then set on it before WeixinPayHelper launches
                    // payment with the handle registered in onInitView.
                    weixinbean = gson.fromJson(object.toString(), WeixinBean.class);
                    if (weixinbean != null) {
                        weixinbean.setOrderNo(out_trade_no);
                        double ddd = Double.parseDouble(total_fee);
                        Log.e("now", "ddd:" + ddd);
                        weixinbean.setMoney(ddd);
                        WeixinPayHelper.weixinPay(weixinbean, getActivity(), api); //调起微信支付
                        // The flag is set only after the launch. The WeChat broadcasts in
                        // RefreshBroadcastReceiver act only while it is true.
                        beginWeixinPay = true;
                    }
                } else {
                    String msg = (String) response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    //-------支付宝支付--------------------------------------------------------------------
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;


    //支付宝支付接口
    private void AlipayRSASign(String out_trade_no, String total_fee) {
        // This uses the same yuan-to-cents conversion as PayUnifiedorder. The server's "data"
        // string is the order info passed unchanged to pay().
        double aakd;
        if (StringUtil.isEmpty(total_fee)) {
            aakd = 0.00;
        } else {
            aakd = Double.parseDouble(total_fee) * 100;
        }

        DecimalFormat df = new DecimalFormat("###################.###########");

        ApiService.getInstance();
        ApiService.service.AlipayRSASign("点评下单", df.format(aakd), out_trade_no, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    String object = response.getString("data");
                    pay(object);
                } else {
                    String msg = (String) response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private boolean isPayed = false;//支付是否完成
    /**
     * This handler is built on the thread that creates the fragment. It receives the Alipay result
     * that pay() posts from its worker thread, so the toasts and finish() run on that thread
     * rather than in the worker.
     */
    private Handler mHandlerzhifubao = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    DialogUtil.hidenLoadingDialog();
                    // PayResult splits the raw result string returned by PayTask into result, memo
                    // and status fields. Only the status decides between success and failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.e("now", "支付回调:" + payResult.getResult());
                    Log.e("now", "支付回调:" + payResult.getMemo());
                    Log.e("now", "支付回调getResultStatus:" + payResult.getResultStatus());
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签交给服务器进行验签
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToastShort(activity, "支付并提交问题成功，等待老师回复");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else {
                        // 支付结果确认中（8000）也按失败提示
                        TextUtils.equals(resultStatus, "8000");
                        ToastUtils.showToastShort(getActivity(), "支付失败");
                    }
                    isPayed = true;
                    handler2.sendEmptyMessageDelayed(1, 1000);
                    break;
                }
                default:
                    break;
            }
        }
    };
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * 调用支付宝支付功能
     */
    private void pay(String payInfo) {
        Log.e("now", "支付请求:" + payInfo);
        final String orderInfo = payInfo; // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on its own
                // thread. Its result string is forwarded with what = SDK_PAY_FLAG, the only case
                // mHandlerzhifubao handles.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);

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
     * Shows a confirm-style dialog in which both buttons only dismiss it.
     */
    public void showShirenDialog() {
        final Dialog dialog = new Dialog(activity, R.style.NormalDialog);
        dialog.setCancelable(true);
        View view = DialogUtil.showDialog(activity, R.layout.techer_work_deta_siren_dialog, dialog);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //根据Uri设置绝对路径
    private String getPath(Uri uri) {
        // Images.Media.DATA is the same "_data" column used by the video table, so this lookup
        // serves both pickers. The cursor is moved to its first row and the file path is read from
        // that column.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    public RefreshBroadcastReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onInitView. Setting the field to null
        // keeps a second onDestroy from unregistering twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Its three action strings are the only ones added to the filter in onInitView, so onReceive
     * sees only these.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.refreshpay";
        public static final String Name1 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin";
        public static final String Name2 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin2";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The Alipay cancel action only shows a toast, so the user stays on the screen and can
            // try again.
            if (intent.getAction().equals(RefreshBroadcastReceiver.Name)) {
                //支付宝支付取消的广播
                ToastUtils.showToastShort(getActivity(), "取消支付");
            } else if (intent.getAction().equals(Name1)) {
                // A success broadcast finishes the activity with RESULT_OK, the same as the
                // free and Alipay success paths.
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(activity, "支付并提交问题成功，等待老师回复");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else if (intent.getAction().equals(Name2)) {//微信支付的广播
                Log.e("now", "微信支付失败回调");
                DialogUtil.hidenLoadingDialog();
                // On a WeChat failure the flag is cleared. Broadcasts that come later are then
                // ignored until the next PayUnifiedorder launch sets the flag again.
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(getActivity(), "支付失败");
                    handler2.sendEmptyMessageDelayed(1, 1000);
                    beginWeixinPay = false;
                }
            }
        }
    }


}
