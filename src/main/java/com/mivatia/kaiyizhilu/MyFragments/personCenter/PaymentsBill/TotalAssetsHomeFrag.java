/*
 * Shows the logged-in user's balance and routes to the bill list, top-up and withdrawal screens.
 * onInitView wires the click handlers and then calls GetMymoneys, which writes the server's
 * balance into yuer_text_home. Each of the three action buttons first checks login and opens the
 * login screen otherwise. Withdrawal reads the balance back from that label. It also requires five
 * bank and identity fields on the User, and opens the personal data screen at the first empty one.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.PaymentsBill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PaymentsBill.PaymentsBillHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PersonalData.PersonalDataActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.chongZhiAvtivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing.TeacherDianpingHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TotalAssetsHomeFrag extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TeacherDianpingHomeFragment.class.getSimpleName();

    Activity activity;
    App app;

    //    ----标题调用
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.texttitle)
    private TextView texttitle;

    //    ---底部按钮调用
    @InjectView(R.id.chongzhi_home_btn)
    private Button chongzhi_home_btn;
    @InjectView(R.id.tixian_xiyb_btn)
    private Button tixian_xiyb_btn;
    @InjectView(R.id.other)
    private TextView other;
    //---余额-------------
    @InjectView(R.id.yuer_text_home)
    private TextView yuer_text_home;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.total_assets_home_frag;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle data = getArguments();
        if (data == null) {
            data = getActivity().getIntent().getExtras();
        }

        back_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        other.setOnClickListener(this);
        chongzhi_home_btn.setOnClickListener(this);
        tixian_xiyb_btn.setOnClickListener(this);

        // Loads the balance as soon as the view is ready. When no one is logged in, this goes to
        // login instead and sends no request.
        GetMymoneys();
    }

    @Override
    public void onClick(View v) {
        // One bundle per click, filled only by the branch taken. On chongZhiAvtivity, goType 0
        // marks top-up and 2 marks withdrawal.
        Bundle data = new Bundle();
        int id = v.getId();
        switch (id) {
            case R.id.other:
                if(app.isUserLogin()){
                    Intent zhangdan = new Intent(getActivity(), PaymentsBillHomeActivity.class);
                    data.putInt("goType", 0);
                    zhangdan.putExtras(data);
                    startActivity(zhangdan);
                }else{
                    goLoginAct(activity);
                }
                break;
            case R.id.tixian_xiyb_btn:
                if(app.isUserLogin()){
                    User user = app.getLoginUser();
                    String BankBranch = user.getBankBranch();
                    String BankCardNumber = user.getBankCardNumber();
                    String BankTel = user.getBankTel();
                    String IDCard = user.getIDCard();
                    String RealName = user.getRealName();
                    // These checks run in a fixed order: bank branch, card number, bank phone, ID
                    // card, real name. Only the first empty field gets a toast, and then the
                    // method returns after opening the personal data screen.
                    if(StringUtil.isEmpty(BankBranch)){
                        ToastUtils.showToastShort(activity,"未完善信息，请填写银行开户行");
                        goPerAct();
                        return;
                    }
                    if(StringUtil.isEmpty(BankCardNumber)){
                        ToastUtils.showToastShort(activity,"未完善信息，请填写银行卡号");
                        goPerAct();
                        return;
                    }
                    if(StringUtil.isEmpty(BankTel)){
                        ToastUtils.showToastShort(activity,"未完善信息，请填写银行预留电话");
                        goPerAct();
                        return;
                    }
                    if(StringUtil.isEmpty(IDCard)){
                        ToastUtils.showToastShort(activity,"未完善信息，请填写身份证号");
                        goPerAct();
                        return;
                    }
                    if(StringUtil.isEmpty(RealName)){
                        ToastUtils.showToastShort(activity,"未完善信息，请填写真名");
                        goPerAct();
                        return;
                    }
                    // Takes the amount from the label, so it is whatever the last successful fetch
                    // wrote. A zero balance, shown as "0.0", stops the withdrawal here.
                    double i = Double.parseDouble(yuer_text_home.getText().toString());
                    if(i==0){
                        ToastUtils.showToastShort(activity,"余额为0，无法提现");
                        return;
                    }

                    Intent chongzhi2 = new Intent(getActivity(), chongZhiAvtivity.class);
                    data.putInt("goType", 2);
                    // The balance is passed on as the same string shown on screen, under the key
                    // "data".
                    data.putString("data", yuer_text_home.getText().toString());
                    chongzhi2.putExtras(data);
                    startActivity(chongzhi2);

                }else{
                    goLoginAct(activity);
                }

                break;
            case R.id.chongzhi_home_btn:
                if(app.isUserLogin()){
                    Intent chongzhi = new Intent(getActivity(), chongZhiAvtivity.class);
                    data.putInt("goType", 0);
                    chongzhi.putExtras(data);
                    startActivity(chongzhi);
                }else{
                    goLoginAct(activity);
                }
                break;
            default:
                break;
        }
    }

    private void goPerAct() {
        Intent PerdataInt = new Intent(getActivity(), PersonalDataActivity.class);
        startActivity(PerdataInt);
    }

    /**
     * Requires a logged-in user, because the request is keyed by their member ID. The loading
     * dialog shown here is hidden in onFinish.
     */
    private void GetMymoneys() {
        if (!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        // The result of getInstance() is ignored; the request then goes through the static
        // ApiService.service field.
        ApiService.getInstance();
        ApiService.service.GetMymoneys(app.getLoginUser().getMebID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // A code of 0 means success, and "data" is read as a double balance. Any other
                // code shows the server's "msg" text as a long toast and leaves the label
                // unchanged.
                if (code == 0) {

                    double data = (double) response.getDouble("data");
                    yuer_text_home.setText(data + "");


                } else {
                    String desc = response.getString("msg");
                    if (desc != null) {
                        ToastUtils.showToastLong(activity, desc);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On a network failure only a warning toast appears, and the balance label keeps
                // its previous text.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

}
