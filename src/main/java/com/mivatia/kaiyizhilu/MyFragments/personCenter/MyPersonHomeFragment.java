/*
 * Builds the personal-center home screen and switches labels, icons and visible sections between a
 * teacher layout and a student layout. Taps on its entries open other activities. Each onStart
 * calls setUIAdd. When nobody is logged in, setUIAdd draws placeholder values. Otherwise it
 * requests fresh profile data, and the reply replaces the App login user, is saved through
 * TokenSpUtil and is drawn by inChuShiUI. The IsTeacher field comes from that user and decides
 * which layout inChuShiUI applies and what the share entry does. Other role checks read
 * app.getLoginUser() at click time. The "want to be a teacher" entry queries the application
 * record and may mark the user as a teacher locally. The teacher share entry builds a link, asks
 * for runtime permissions on Android 6.0 and later, and opens a share dialog.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.LiveVideo.MyLiveVideoHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountSettingsHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AddTecherUnderlineActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AlreadyBouTutorActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyAddTeach.MyAddTeachHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyCollection.MyCollectionHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyOrder.MyOrderHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyTeacStyleHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyTeacWorks.MyTeacWorkHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.MyperTutorHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PaymentsBill.PaymentsBillHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PaymentsBill.TotalAssetsHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PersonalData.PersonalDataActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherDianpingHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherJianJieAddActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.chongZhiAvtivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyAddTeachHomeBeans;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  个人中心 首页
 */
public class MyPersonHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MyPersonHomeFragment.class.getSimpleName();
    @InjectView(R.id.user__my_layout)
    private LinearLayout user__my_layout;            //个人资料
    @InjectView(R.id.teacher_jianjie_lay)
    private LinearLayout teacher_jianjie_lay;        //教师简介
    @InjectView(R.id.teacher_dianping_layou)
    private LinearLayout teacher_dianping_layou;      //教师点评
    @InjectView(R.id.myper_tutorials_layout)
    private LinearLayout myper_tutorials_layout;    //我的辅导
    @InjectView(R.id.account_settings_layout)
    private LinearLayout account_settings_layout;    //账号设置
    @InjectView(R.id.teac_style_maper_lay)
    private LinearLayout teac_style_maper_lay;    //教学风格
    @InjectView(R.id.teac_work_myper_lay)
    private LinearLayout teac_work_myper_lay;    //老师作品
    @InjectView(R.id.personal_data_layou)
    private LinearLayout personal_data_layou;    //学生个人信息
    @InjectView(R.id.healthy)
    private LinearLayout healthy;                //老师显示，学生隐藏

    @InjectView(R.id.menuButton)
    private RelativeLayout menuButton;

    @InjectView(R.id.leftamt_text)
    private TextView leftamt_text;              //余额//学生:首页个人信息的余额

    @InjectView(R.id.my_user_name)
    private TextView my_user_name;              //个人头像的姓名
    @InjectView(R.id.my_user_grade_text)
    private TextView my_user_grade_text;        //个人头像的会员号

    @InjectView(R.id.my_user_img)
    private RectangleImageView my_user_img;        //个人头像的

    @InjectView(R.id.my_use_biaoqi_text)
    private TextView my_use_biaoqi_text;          //个人标签的

    @InjectView(R.id.message)
    private ImageView message;

    @InjectView(R.id.my_teac_one_lay)
    private LinearLayout my_teac_one_lay;             //我的老师的布局

    @InjectView(R.id.wallet_coupon)
    private LinearLayout wallet_coupon;         //钱包和优惠券布局


    @InjectView(R.id.leftamt_btoon_text)
    private TextView leftamt_btoon_text;             //余额，收益
    @InjectView(R.id.cash_num_text)
    private TextView cash_num_text;                    //钱包 ，学生人数
    @InjectView(R.id.couponsnum_text)
    private TextView couponsnum_text;               //优惠券

    @InjectView(R.id.my_colle_home_one_lay)         //第二个布局老师和学生不同
    private LinearLayout my_colle_home_one_lay;
    /**
     * inChuShiUI sets this icon and text to the collection for teachers and to orders for
     * students, and the my_colle_home_two_lay case in onClick follows the same split, so change
     * both places together.
     */
    @InjectView(R.id.my_colle_home_two_img)         //第二个布局老师和学生不同
    private ImageView my_colle_home_two_img;
    @InjectView(R.id.my_colle_home_two_lay)         //第二个布局老师和学生不同
    private LinearLayout my_colle_home_two_lay;

    @InjectView(R.id.my_colle_home_two_text)         //第二个布局老师和学生不同
    private TextView my_colle_home_two_text;

    @InjectView(R.id.my_want_teacher_lay)        //学生想做老师，老师不显示
    private LinearLayout my_want_teacher_lay;

    @InjectView(R.id.my_order_home_lay)        // 学生和老师不同
    private LinearLayout my_order_home_lay;

    @InjectView(R.id.my_order_home_img)
    private ImageView my_order_home_img;

    @InjectView(R.id.my_order_home_text)
    private TextView my_order_home_text;

    @InjectView(R.id.my_share_money_one_lay)    //分享给别人赚钱  个人资料  老师/学生是不同的布局
    private LinearLayout my_share_money_one_lay;

    @InjectView(R.id.my_share_money_one_img)
    private ImageView my_share_money_one_img;
    @InjectView(R.id.my_share_money_one_text)       //分享给别人赚钱  个人资料   老师/学生是不同的布局
    private TextView my_share_money_one_text;
    @InjectView(R.id.my_setter_more)       //我的设置布局
    private ImageView my_setter_more;

    @InjectView(R.id.my_per_tiwen_lay)       //我的提问布局
    private LinearLayout my_per_tiwen_lay;
    @InjectView(R.id.xueshen_pelian_layo_two)            //学生默认显示，老师隐藏
    private LinearLayout xueshen_pelian_layo_two;

    @InjectView(R.id.already_bo_tutor)
    private LinearLayout already_bo_tutor;   //排课记录

    @InjectView(R.id.my_share_money_two_lay)   //学生的分享
    private LinearLayout my_share_money_two_lay;

    @InjectView(R.id.chongzhi_layout)   //充值
    private LinearLayout chongzhi_layout;

    @InjectView(R.id.paymentsbill_lay)   //我的账单
    private LinearLayout paymentsbill_lay;

    @InjectView(R.id.my_laoshizb_lay)          //老师直播
    private LinearLayout my_laoshizb_lay;

    @InjectView(R.id.laos_pelian_layo)          //灵动匹将 老师
    private LinearLayout laos_pelian_layo;

    @InjectView(R.id.xueshen_pelian_layo)          //灵动匹将
    private LinearLayout xueshen_pelian_layo;

    @InjectView(R.id.zong_zi_chan_lay)          //总资产  老师
    private LinearLayout zong_zi_chan_lay;

    @InjectView(R.id.add_xianxia_lay)          //线下老师
    private LinearLayout add_xianxia_lay;


    @InjectView(R.id.my_yuyue_lay)          //我的预约
    private LinearLayout my_yuyue_lay;


    /**
     * Cached copy of app.getLoginUser(). setUIAdd and inChuShiUI read it again on each redraw; the
     * refresh reply parses into a local variable of the same name and reaches this field only
     * through that reread.
     */
    private User user;
    private double leftamt = 0.0;
    /**
     * 1 marks a teacher and any other value gets the student layout in inChuShiUI. It is set from
     * the login user in setUIAdd, from the refresh reply, and to 1 on an approved application. The
     * logged-out branch of setUIAdd passes its current value unchanged.
     */
    private int IsTeacher = 0;    //默认为 0 学生

    /**
     * Application object cast to App in onInitView; login state and the current user are read from
     * it throughout.
     */
    App app;

    /**
     * Host activity cached in onInitView; used as the context for dialogs, toasts and TokenSpUtil
     * inside network callbacks.
     */
    Activity activity;
    Dialog loadingDialog;

    /**
     * Layout resource for this fragment.
     */
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_person_home_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    /**
     * Caches the activity and App, then registers this fragment as the click listener of every
     * tappable entry so that all taps go through the single switch in onClick.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        my_user_img.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        user__my_layout.setOnClickListener(this);
        teacher_jianjie_lay.setOnClickListener(this);
        teacher_dianping_layou.setOnClickListener(this);
        myper_tutorials_layout.setOnClickListener(this);
        account_settings_layout.setOnClickListener(this);

        teac_style_maper_lay.setOnClickListener(this);
        teac_work_myper_lay.setOnClickListener(this);
        personal_data_layou.setOnClickListener(this);
        my_share_money_one_lay.setOnClickListener(this);//分享给别人 赚钱

        my_want_teacher_lay.setOnClickListener(this);
        my_setter_more.setOnClickListener(this);
        my_per_tiwen_lay.setOnClickListener(this);
        my_order_home_lay.setOnClickListener(this);
        already_bo_tutor.setOnClickListener(this);
        chongzhi_layout.setOnClickListener(this);
        paymentsbill_lay.setOnClickListener(this);
        my_colle_home_one_lay.setOnClickListener(this);
        my_colle_home_two_lay.setOnClickListener(this);
        my_share_money_two_lay.setOnClickListener(this);
        add_xianxia_lay.setOnClickListener(this);
        zong_zi_chan_lay.setOnClickListener(this);
        my_yuyue_lay.setOnClickListener(this);
        my_laoshizb_lay.setOnClickListener(this);
        laos_pelian_layo.setOnClickListener(this);
        xueshen_pelian_layo.setOnClickListener(this);
        // Only opens the login screen here; the screen content is filled later by setUIAdd from
        // onStart.
        if (!App.getInstance().isUserLogin()) {
            goLoginAct(getActivity());
        }
    }

    private void setUIAdd() {                    //在此地方进行判断是否登录
        user = app.getLoginUser();
        // A stored login user means a network refresh; the visible fields are redrawn only when
        // that reply arrives with code 0, so until then they keep their previous content.
        if (user != null) {
            IsTeacher = user.getIsTeacher();    //只有登录成功以后 ，才能获取是否是老师
            //此处添加刷新的数据
            PersonalCenterRefreshMy();
        } else {
            // Logged-out placeholder: label and member number hidden, name "未登录" (not logged in),
            // default avatar, and "0" in the three counters.
            my_use_biaoqi_text.setVisibility(View.GONE);
            my_user_grade_text.setVisibility(View.GONE);
            my_user_name.setText("未登录");
            my_user_img.setImageResource(R.drawable.user_pic);
            leftamt_text.setText("0");
            cash_num_text.setText("0");
            couponsnum_text.setText("0");
            // With no login user, inChuShiUI applies only the role layout, and its user block
            // hides the label and member number again.
            inChuShiUI(IsTeacher);
        }
    }


    /**
     * Works in two phases. First the role layout: IsTe == 1 gives the teacher set of texts, icons
     * and visibilities, and any other value gives the student set. Then it rereads the login user
     * and, if one exists, fills the avatar, name, member number, label and balance. Because of
     * that order, the role label written here ("大师" or "学生") shows only when there is no user;
     * otherwise user.getLabel() replaces it.
     */
    private void inChuShiUI(int IsTe) {
        // Rereading is what makes data stored by the refresh reply or by an approved application
        // appear here.
        user = app.getLoginUser();
        if (IsTe == 1) {      //老师
            my_use_biaoqi_text.setText("大师");
            wallet_coupon.setVisibility(View.VISIBLE);
            my_teac_one_lay.setVisibility(View.VISIBLE);
            // leftamt_text shows getBalance() for both roles; only this caption changes, to
            // earnings for teachers and to balance for students.
            leftamt_btoon_text.setText("收益");
            my_colle_home_one_lay.setVisibility(View.GONE);    // 老师收藏和学生不同
            my_colle_home_two_img.setImageResource(R.drawable.myper_wodeshoucha_icon);    //老师的收藏
            my_colle_home_two_text.setText("我的收藏");
            my_want_teacher_lay.setVisibility(View.GONE);      //老师隐藏
            my_order_home_img.setImageResource(R.drawable.my_per_order_icon);  //老师订单
            my_order_home_text.setText("我的订单");
            my_share_money_one_img.setImageResource(R.drawable.my_share_money_icon);   //老师分享
            my_share_money_one_text.setText("分享注册");
            my_share_money_two_lay.setVisibility(View.GONE);
            healthy.setVisibility(View.VISIBLE);
            if (user != null) {
                // For teachers, the wallet and coupon counters are reused for the member count and
                // the total member count. The student branch does not touch these two texts.
                cash_num_text.setText("" + user.getMemberNum());    //学生人数
                couponsnum_text.setText("" + user.getAllMemberNum());  //总人数
            }
            xueshen_pelian_layo_two.setVisibility(View.GONE);   //学生灵动匹对   老师隐藏
        } else {
            // INVISIBLE keeps the layout's space while hiding it, whereas teachers get GONE, which
            // removes it from the layout.
            xueshen_pelian_layo_two.setVisibility(View.INVISIBLE); //将线性布局隐藏，防止在头像上方，遮住头像点击
            my_use_biaoqi_text.setText("学生");
            leftamt_btoon_text.setText("余额");
            wallet_coupon.setVisibility(View.GONE);
            my_teac_one_lay.setVisibility(View.GONE);
            healthy.setVisibility(View.GONE);
            my_colle_home_one_lay.setVisibility(View.VISIBLE);   //学生的收藏
            my_colle_home_two_img.setImageResource(R.drawable.my_per_order_icon);  //我的订单
            my_colle_home_two_text.setText("我的订单");
            my_want_teacher_lay.setVisibility(View.VISIBLE);   //学生我想做老师显示
            my_order_home_img.setImageResource(R.drawable.myper_laoshizuopin_icon);   //学生作品
            my_order_home_text.setText("学生作品");
            my_share_money_one_img.setImageResource(R.drawable.myper_gerenziliao_icon);   //学生个人资料
            my_share_money_one_text.setText("个人资料");
            my_share_money_two_lay.setVisibility(View.VISIBLE);   //学生分享显示


        }
        // This user block runs after either role branch, so the user-specific values override the
        // role defaults.
        if (user != null) {
            my_use_biaoqi_text.setText(user.getLabel());    //判断标签是教师还是学生
            if (!StringUtil.isEmpty(user.getHeadImage()))
                ImageLoader.getInstance().displayImage(user.getHeadImage(), my_user_img);    //获取头像
            // The nickname falls back to the phone number: with an empty name it shows "昵称："
            // followed by getTel(). The member-number line below also uses getTel().
            if (!StringUtil.isEmpty(user.getMebName())) {
                my_user_name.setText("昵称：" + user.getMebName());  //获取姓名,昵称
            } else {
                my_user_name.setText("昵称：" + user.getTel());  //获取姓名,昵称
            }
            my_use_biaoqi_text.setVisibility(View.VISIBLE);
            my_user_grade_text.setVisibility(View.VISIBLE);   //会员号同手机号
            my_user_grade_text.setText("会员名：" + user.getTel());  //获取会员号，现在用为手机号
            // An empty balance shows "0" rather than an empty caption.
            if (!StringUtil.isEmpty(user.getBalance())) {
                leftamt_text.setText("" + user.getBalance());    //获取余额
            } else {
                leftamt_text.setText("0");
            }
        } else {
            // Without a user, the label and member number are hidden whatever the role branch set.
            my_use_biaoqi_text.setVisibility(View.GONE);
            my_user_grade_text.setVisibility(View.GONE);
        }
    }

    /**
     * The refresh runs on every start, including each return from a screen opened here, so every
     * visit shows the loading dialog and fetches the profile again.
     */
    @Override
    public void onStart() {
        super.onStart();
        setUIAdd();    //刷新界面
    }

    /**
     * The fast double-click guard drops repeated taps before any branch runs. Almost every case
     * sends a logged-out user to the login screen and returns. The settings entries have no login
     * check. The "goType" extra selects a mode in target activities reached from more than one
     * entry. TeacherDianpingHomeActivity gets 0 for reviews and 1 for questions.
     * MyTeacWorkHomeActivity gets 1 from the teacher-works entry and 0 from the student-works
     * entry. MyLiveVideoHomeActivity gets 0 for live video and 1 for bookings.
     */
    @Override
    public void onClick(View v) {
        if (KeyboardUtil.isFastDoubleClick()) {
            return;    //防止连续点击问题
        }
        // One Bundle per tap; each branch puts only the keys its target reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            //老师分享注册，学生查看个人资料
            case R.id.my_share_money_one_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // Uses the IsTeacher field from the last refresh, while the other role checks
                // below read the login user at click time.
                if (IsTeacher == 1) {   //老师   分享注册
                    PK01GetShareUrl();   //获取分享链接
                } else {          //学生显示我的 个人资料
                    Intent Perdata = new Intent(getActivity(), PersonalDataActivity.class);
                    // Request code 100 is the one onActivityResult checks; the personal_data_layou
                    // entry opens the same screen without a request code.
                    startActivityForResult(Perdata, 100);
                }
                break;
            //跳转到个人资料
            case R.id.user__my_layout:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent Perdata = new Intent(getActivity(), PersonalDataActivity.class);
                startActivityForResult(Perdata, 100);
                break;
            //学生页  个人资料
            case R.id.personal_data_layou:        //老师/学生  个人资料
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent PerdataInt = new Intent(getActivity(), PersonalDataActivity.class);
                startActivity(PerdataInt);
                break;

            //跳转到老师简介
            case R.id.teacher_jianjie_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent jianjie = new Intent(getActivity(), TeacherJianJieAddActivity.class);
                startActivity(jianjie);
                break;
            //跳转到我的辅导
            case R.id.myper_tutorials_layout:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent mypertutor = new Intent(getActivity(), MyperTutorHomeActivity.class);
                startActivity(mypertutor);
                break;
            //跳转到账号设置
            case R.id.account_settings_layout:
            // Both entries open account settings, and neither checks login first.
            case R.id.my_setter_more:
                Intent accosett = new Intent(getActivity(), AccountSettingsHoActivity.class);
                startActivity(accosett);
                break;
            //跳转到教师点评
            case R.id.teacher_dianping_layou:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent dianping = new Intent(getActivity(), TeacherDianpingHomeActivity.class);
                bundle.putInt("goType", 0);
                dianping.putExtras(bundle);
                startActivity(dianping);
                break;
            //跳转到教学风格
            case R.id.teac_style_maper_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent styletty = new Intent(getActivity(), MyTeacStyleHomeActivity.class);
                startActivity(styletty);
                break;
            //跳转到老师作品
            case R.id.teac_work_myper_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent worktty = new Intent(getActivity(), MyTeacWorkHomeActivity.class);
                bundle.putInt("goType", 1);
                worktty.putExtras(bundle);
                startActivity(worktty);
                break;
            //老师跳转到订单，学生跳转到作品
            case R.id.my_order_home_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // For teachers this entry opens orders; for students it opens
                // MyTeacWorkHomeActivity with goType 0, matching the "学生作品" caption set by
                // inChuShiUI.
                if (app.getLoginUser().getIsTeacher() == 1) {
                    Intent myorder = new Intent(getActivity(), MyOrderHomeActivity.class);
                    bundle.putInt("goType", 0);
                    myorder.putExtras(bundle);
                    startActivity(myorder);
                } else {
                    Intent worksss = new Intent(getActivity(), MyTeacWorkHomeActivity.class);
                    bundle.putInt("goType", 0);
                    worksss.putExtras(bundle);
                    startActivity(worksss);
                }
                break;
            //点击我想做老师跳转到想做老师页面
            case R.id.my_want_teacher_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // The loading dialog and the choice of next screen depend on the reply handled in
                // CO_ApplicationTeacherQuery.
                CO_ApplicationTeacherQuery();      //查询申请老师的记录
                break;
            //学生老师个人中心的 前两个图片
            case R.id.my_colle_home_two_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }

                // Teachers get their collection here, because their first collection entry is
                // hidden; students get their orders.
                if (app.getLoginUser().getIsTeacher() == 1) {   //老师跳转到收藏
                    Intent coll222 = new Intent(getActivity(), MyCollectionHomeActivity.class);
                    bundle.putInt("goType", 0);
                    coll222.putExtras(bundle);
                    startActivity(coll222);
                } else {
                    Intent myorder = new Intent(getActivity(), MyOrderHomeActivity.class);
                    bundle.putInt("goType", 0);
                    myorder.putExtras(bundle);
                    startActivity(myorder);
                }
                break;
            // 学生老师个人中心的 前两个图片
            case R.id.my_colle_home_one_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // Teachers do nothing here; inChuShiUI also sets this entry to GONE for them.
                if (app.getLoginUser().getIsTeacher() == 1) {
                    ;  //不操作
                } else {            //跳转到学生的收藏页面
                    Intent coll111 = new Intent(getActivity(), MyCollectionHomeActivity.class);
                    bundle.putInt("goType", 0);
                    coll111.putExtras(bundle);
                    startActivity(coll111);
                }
                break;
            //跳转到  已上辅导，排课记录一样
            case R.id.already_bo_tutor:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent worksss = new Intent(getActivity(), AlreadyBouTutorActivity.class);
                bundle.putInt("goType", 0);
                worksss.putExtras(bundle);
                startActivity(worksss);
                break;

            //充值页面
            case R.id.chongzhi_layout:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }

                Intent chongzhi = new Intent(getActivity(), chongZhiAvtivity.class);
                bundle.putInt("goType", 0);
                chongzhi.putExtras(bundle);
                startActivity(chongzhi);
                break;

            //跳转到我的账单
            case R.id.paymentsbill_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent zhangdan = new Intent(getActivity(), PaymentsBillHomeActivity.class);
                bundle.putInt("goType", 0);
                zhangdan.putExtras(bundle);
                startActivity(zhangdan);
                break;

            //跳转到我的直播
            case R.id.my_laoshizb_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent laoshizb = new Intent(getActivity(), MyLiveVideoHomeActivity.class);
                bundle.putInt("goType", 0);
                laoshizb.putExtras(bundle);
                startActivity(laoshizb);
                break;
            case R.id.my_per_tiwen_lay:  //跳转到我的提问   提问老师
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Intent tiwen = new Intent(getActivity(), TeacherDianpingHomeActivity.class);
                bundle.putInt("goType", 1);
                tiwen.putExtras(bundle);
                startActivity(tiwen);
                break;

            case R.id.laos_pelian_layo:   //老师灵动匹将
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // This entry and the student one below only show a "敬请期待" toast after the login
                // check.
                ToastUtil.showA("敬请期待");
                break;
            //暂未做
            case R.id.xueshen_pelian_layo:  //学生灵动匹将
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                ToastUtil.showA("敬请期待");
                break;
            case R.id.zong_zi_chan_lay:   //老师跳转到总资产
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // Opens the total-assets screen for any logged-in user; only the layout limits it
                // to teachers.
                Intent coll222 = new Intent(getActivity(), TotalAssetsHomeActivity.class);
                bundle.putInt("goType", 0);
                coll222.putExtras(bundle);
                startActivity(coll222);
                break;
            case R.id.add_xianxia_lay:   //老师跳转到线下老师
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // Students who reach this entry get no response, because only teachers are routed.
                if (app.getLoginUser().getIsTeacher() == 1) {
                    Intent coll222a = new Intent(getActivity(), AddTecherUnderlineActivity.class);
                    bundle.putInt("goType", 0);
                    coll222a.putExtras(bundle);
                    startActivity(coll222a);
                }
                break;
            //点击我的预约 ->跳转到我的直播
            case R.id.my_yuyue_lay:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // Same activity as the live-video entry, with goType 1 instead of 0.
                Intent yuyue = new Intent(getActivity(), MyLiveVideoHomeActivity.class);
                bundle.putInt("goType", 1);
                yuyue.putExtras(bundle);
                startActivity(yuyue);
                break;
        }


    }

    /**
     * Share link written by PK01GetShareUrl and read again in onRequestPermissionsResult, so the
     * link survives the wait for the permission reply.
     */
    String dataUrl = "";

    /**
     * 回调方法，
     *
     * @param requestCode  请求代码
     * @param permissions
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("TAG", requestCode + "");
        // Code 123 is the one PK01GetShareUrl uses. grantResults are not examined, so the outcome
        // depends only on whether dataUrl holds a link.
        if (requestCode == 123) {      //分享权限申请的回调
            if (StringUtil.isEmpty(dataUrl)) {
                ToastUtil.show("分享链接为空");
            } else {
                share(dataUrl);
            }
        }
    }

    /**
     * 个人中心刷新 信息
     */
    private void PersonalCenterRefreshMy() {
        // Silently does nothing when logged out. Otherwise it shows the loading dialog and
        // requests profile data by member id. On code 0 it parses "data" into a User, puts it in
        // App, saves both the raw JSON and the user, updates IsTeacher and redraws. Any other code
        // shows the server "msg". A network failure shows a warning toast.
        if (!app.isUserLogin()) {
            return;
        }                                  //先判断是否登录
        DialogUtil.showLoadingDialog(activity);           //在此过程加载
        // Safe to dereference only because of the login check above.
        String userId = app.getLoginUser().getMebID();
        ApiService.getInstance();
        ApiService.service.PersonalCenterRefreshMy(userId, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {

                    JSONObject data = response.getJSONObject("data");
                    // Local variable shadowing the field; the field catches up when inChuShiUI
                    // rereads app.getLoginUser().
                    User user = new Gson().fromJson(data.toString(), User.class);    //转化为用户
                    app.setLoginUser(user);                              //把用户的信息设置进去
                    // The raw JSON of "data" is stored through saveToken, and the parsed user is
                    // stored separately through saveUser.
                    TokenSpUtil.saveToken(activity, data.toString());          //把用户的信息存起来
                    TokenSpUtil.saveUser(activity, user);
                    // The flag must be updated before the redraw, because later share taps read
                    // this field.
                    IsTeacher = user.getIsTeacher();   //保存是否是老师
                    inChuShiUI(IsTeacher);
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network failure shows only a toast; the screen keeps whatever it showed before
                // the request.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened at the start of this request.
                DialogUtil.hidenLoadingDialog();   //隐藏加载
            }
        });
    }

    /**
     * 查询申请做老师的记录
     */
    private void CO_ApplicationTeacherQuery() {
        // No login check of its own: the only caller, the my_want_teacher_lay case, checks login
        // before calling. Only the first record of the returned array is examined. State 10
        // (pending) shows a toast. State 20 (approved) marks the user as a teacher locally, saves
        // the user and switches to the teacher layout. State 30 (rejected) opens the application
        // screen with goType 1 and that record. An empty or missing list opens the same screen
        // with goType 0. Any other state only closes the dialog.
        DialogUtil.showLoadingDialog(activity);           //在此过程加载

        String userId = app.getLoginUser().getMebID();
        ApiService.getInstance();
        ApiService.service.CO_ApplicationTeacherQuery(userId, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    // The anonymous TypeToken subclass keeps the generic List<MyAddTeachHomeBeans>
                    // type, so Gson builds bean objects rather than generic maps.
                    Type type = new TypeToken<List<MyAddTeachHomeBeans>>() {
                    }.getType();
                    List<MyAddTeachHomeBeans> requestHomeApplyBeanList = new Gson().fromJson(data.toString(), type);
                    if (requestHomeApplyBeanList != null && requestHomeApplyBeanList.size() > 0) {
                        // Example: a first record with state 30 leads to the rejected branch,
                        // which passes that same record on for editing.
                        int State = requestHomeApplyBeanList.get(0).get_BOState();  //10状态待审核  20 审核成功  30 审核失败
                        switch (State) {
                            case 10:
                                ToastUtils.showToastShort(activity, "资料审核中，请耐心等待");
                                break;
                            case 20://审核成功
                                User user = app.getLoginUser();
                                // Changes only the in-memory user and the saved copy; the next
                                // onStart refresh replaces both with server data.
                                user.setIsTeacher(1); //当前用户标志为老师
                                app.setLoginUser(user);               //更新用户信息
                                TokenSpUtil.saveUser(activity, user);   //更新用户信息
                                IsTeacher = 1;
                                inChuShiUI(1);
                                break;
                            case 30://审核失败  并跳转到申请页面
                                ToastUtils.showToastShort(activity, "审核失败，需重新填写信息");
                                //进入到添加老师页面
                                Intent addtech = new Intent(getActivity(), MyAddTeachHomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("goType", 1);
                                // The rejected record travels as a Serializable extra, so the
                                // application screen can show the earlier entries.
                                bundle.putSerializable("homeBeans", requestHomeApplyBeanList.get(0));
                                addtech.putExtras(bundle);
                                startActivity(addtech);
                                break;
                        }
                    } else {   //没有申请记录时
                        //进入到添加老师页面
                        Intent addtech = new Intent(getActivity(), MyAddTeachHomeActivity.class);
                        // goType 0 opens the application screen without a previous record.
                        Bundle bundle = new Bundle();
                        bundle.putInt("goType", 0);
                        addtech.putExtras(bundle);
                        startActivity(addtech);
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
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
                DialogUtil.hidenLoadingDialog();   //隐藏加载
            }
        });
    }

    /**
     * The screen itself is refreshed by onStart when this fragment shows again after the profile
     * screen closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {    //个人资料返回
            app.isUserLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件获取分享链接
     * PK01	获取分享链接
     */
    private void PK01GetShareUrl() {
        // Builds the share link by appending the member id as the userid query parameter. On
        // Android 6.0 and later it requests a set of permissions with code 123, and sharing
        // continues in onRequestPermissionsResult. On earlier versions it shares at once.
        String userid = app.getLoginUser().getMebID();

        // Stored in the field, not a local, because the permission callback needs it after this
        // method returns.
        dataUrl = "http://manage.example:801/index/index/login?userid=" + userid;
        if (StringUtil.isEmpty(dataUrl)) {
            ToastUtil.show("分享链接为空");
        } else {
            // Runtime permission requests exist from API 23; below that, permissions declared by
            // the app are granted at install time.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //Android 6.0权限问题
                String[] mPermissionList = new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS
                };
                // The request goes through the host activity with code 123, which matches the
                // check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);

            } else {      //直接
                share(dataUrl);
            }
        }

    }

    /**
     * Wraps the link in a UMWeb with a fixed title, description and the launcher icon as
     * thumbnail, then hands it to the share dialog from DialogUtil.
     */
    private void share(String url) {
        final UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);//资源文件
        UMWeb web = new UMWeb(url);
        web.setTitle("开艺之路");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("博开艺能之路，延悉百端之学");//描述

        DialogUtil.getInstance().showShareDialog(getActivity(), web);  //分享

    }
}
