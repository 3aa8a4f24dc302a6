/*
 * Loads one teacher's offline-teaching address and price, shows them, and lets a logged-in user
 * apply for offline lessons with a phone number and an introduction. The teacher id comes from the
 * fragment arguments, or from the hosting activity's intent extras when there are none. The price
 * request starts once, from onFragmentCreated, and stores the first returned record in teachBean.
 * The apply button checks login, address and price, then SA_OfflineTeachingAdd writes the user's
 * input into that same teachBean and posts it as JSON. Each request shows the loading dialog first
 * and hides it in onFinish.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.OfflineTeachBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TecherUnderlineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TecherUnderlineFragment.class.getSimpleName();
    private Activity activity;
    App app;
    @InjectView(R.id.bacn_more_img)
    private ImageView bacn_more_img;
    @InjectView(R.id.thch_addre_text)
    private TextView thch_addre_text;
    @InjectView(R.id.thch_addre_jiage)
    private TextView thch_addre_jiage;
    @InjectView(R.id.thch_addre_jieshao)
    private EditText thch_addre_jieshao;
    @InjectView(R.id.thch_addre_shouji)
    private EditText thch_addre_shouji;
    @InjectView(R.id.detai_teach_shiren_lay)
    private Button detai_teach_shiren_lay;

    /**
     * Teacher id from the arguments; it is sent as the key of the price request and again as
     * TeacherID in the application.
     */
    private  String MebID;
    /**
     * Starts as a default bean, so a click before the price request returns is checked against
     * default values. It is then replaced by the first server record and reused as the application
     * body.
     */
    private OfflineTeachBean teachBean = new OfflineTeachBean();


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.tacher_under_line_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // The back image finishes the whole hosting activity, not just this fragment.
        bacn_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();

        app = (App) getActivity().getApplication();
        Bundle bundle = getArguments();//获取跳转传递的Bundle数据
        // Precondition: either the arguments or the intent extras must exist, because bundle is
        // read right below without a null check.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        MebID = bundle.getString("MebID");
        initLoadingUi();
        // 请求列表数据
        PK01TeachingPrice();
    }

    private void initLoadingUi() {
        // The listener is set before the price request returns, so the checks in onClick must cope
        // with a teachBean that is not loaded yet.
        detai_teach_shiren_lay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.detai_teach_shiren_lay:
                //如果没登录
                if(!app.isUserLogin()){
                    goLoginAct(activity);
                    return;
                }
                if(StringUtil.isEmpty(teachBean.getTeachingAddress())){
                    ToastUtil.show("该老师暂未开通线下教学");
                    return;
                }
                // A price of 0 is treated as offline teaching not being offered, with the same
                // message as a missing address.
                if(teachBean.getTeachingPrice()==0){
                    ToastUtil.show("该老师暂未开通线下教学");
                    return;
                }

                SA_OfflineTeachingAdd();// 申请线下教学
                break;
            default:
                break;
        }
    }





    private void PK01TeachingPrice (){
        // Hidden again in onFinish below, whatever the outcome.
        DialogUtil.showLoadingDialog(activity);

        ApiService.getInstance();
        ApiService.service.PK01TeachingPrice(MebID, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if(code == 0){  // 获取正确数据
                    // data is a JSON array and only its first element is used. For example, with
                    // two records the second is ignored. An empty array leaves teachBean and both
                    // labels unchanged.
                    JSONArray jsonArray = response.getJSONArray("data");
                    Type ltone = new TypeToken<List<OfflineTeachBean>>(){}.getType();
                    List<OfflineTeachBean> list = new Gson().fromJson(jsonArray.toString(), ltone);
                    if(list!=null && list.size()>0){
                        teachBean = list.get(0);
                        thch_addre_text.setText(teachBean.getTeachingAddress());
                        // The price is shown with a per-lesson unit suffix, so a price of 80
                        // displays as "80元/节".
                        thch_addre_jiage.setText(teachBean.getTeachingPrice()+"元/节");
                    }

                }else {
                    // A non-zero code shows the server's msg as a long toast, and nothing on
                    // screen is updated.
                    String msg = response.getString("msg");
                    if(msg!=null){
                        ToastUtils.showToastLong(activity, msg);
                    }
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
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Only this overload, which has headers, shows the network warning. The
                // status-code-only overload just defers to the base handler.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });

    }

    private void SA_OfflineTeachingAdd(){
        // The dialog opens before validation, so each early return below has to hide it itself.
        DialogUtil.showLoadingDialog(activity);

        // The phone is checked before the introduction, so one click shows at most one prompt.
        String shouji = thch_addre_shouji.getText().toString();
        if(StringUtil.isEmpty(shouji)){
            DialogUtil.hidenLoadingDialog();
            ToastUtil.show("请输入手机号码");
            return;
        }
        String jieshao = thch_addre_jieshao.getText().toString();
        if(StringUtil.isEmpty(jieshao)){
            DialogUtil.hidenLoadingDialog();
            ToastUtil.show("请输入简介");
            return;
        }

        // These setters change the shared teachBean, so the JSON sent also carries the fetched
        // address and price fields.
        teachBean.setIntroduction(jieshao);
        // Relies on onClick having already confirmed login, so getLoginUser has a user to return.
        teachBean.setMebID(app.getLoginUser().getMebID());
        teachBean.setTeacherID(MebID);
        teachBean.setPhone(shouji);
        // Price is copied from the fetched teaching price; it is not entered by the user.
        teachBean.setPrice(teachBean.getTeachingPrice());

        Gson gson = new Gson();
        String str = gson.toJson(teachBean);

        ApiService.getInstance();
        ApiService.service.SA_OfflineTeachingAdd(str, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if(code == 0){  // 提交成功
                    ToastUtil.show("提交申请成功，等待老师回复");
                    // On success the hosting activity closes, which also removes this fragment.
                    activity.finish();

                }else {
                    String msg = response.getString("msg");
                    if(msg!=null){
                        ToastUtils.showToastLong(activity, msg);
                    }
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
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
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
     * Builds a cancelable dialog from its own layout. Both the cancel and ok buttons only dismiss
     * it.
     */
    public void showShirenDialog(){
        final Dialog dialog1=new Dialog(activity, R.style.NormalDialog);
        dialog1.setCancelable(true);
        View view=DialogUtil.showDialog(activity, R.layout.techer_work_deta_siren_dialog, dialog1);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

}
