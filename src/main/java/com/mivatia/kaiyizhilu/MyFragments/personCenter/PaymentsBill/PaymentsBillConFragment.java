/*
 * Lists the logged-in member's bill entries in a pull-to-refresh list. goType picks which entries
 * are kept: 0 keeps all, 1 keeps income, and 2 keeps payments. goType and leibieType come from the
 * fragment arguments, or from the host activity's intent extras when there are none.
 * TR_DetailQuery fetches a page and then replaces or extends the shared list depending on
 * pageindex. Pull down resets to page 1 and pull up moves to the next page. setShowvis lets the
 * host reload from page 1, and setBianJi switches the adapter's display mode.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.PaymentsBill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.PaymentsBillConBean;
import com.mivatia.kaiyizhilu.myadapters.PaymenBillConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单
 */
public class PaymentsBillConFragment extends BaseFragment implements OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Tag string for this class.
     */
    public static final String TAG = PaymentsBillConFragment.class.getSimpleName();

    private Activity activity;
    @InjectView(R.id.no_message)
    private FrameLayout no_message;
    @InjectView(R.id.tach_dp_two_con_list)
    private PullToRefreshListView tach_dp_two_con_list;
    /**
     * Fixed when the fragment is created. It is passed to the adapter and used as the row filter
     * on every load.
     */
    private int goType=0;
    private PaymenBillConAdapter tabConAdapter;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teach_dp_two_con_frg;
    }
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        initLoadingUi();
        initListView();
    }
    App app;
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // activity and app are set here because TR_DetailQuery needs both, and it is first called
        // at the end of this method.
        activity = getActivity();
        app=(App)activity.getApplication();
        Bundle bundle = getArguments();
        // Falls back to the host activity's intent extras. A missing key reads as 0.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);
        pageindex = 1;
        // The first load starts here, from page 1.
        TR_DetailQuery();
    }
    int leibieType=0;
    String title = "";
    private void initLoadingUi() {

    }
    private void initListView() {
        // BOTH turns on pull down (reload) and pull up (next page).
        tach_dp_two_con_list.setMode(PullToRefreshBase.Mode.BOTH);
        tach_dp_two_con_list.setOnRefreshListener(this);
        // The adapter starts with the current list and goType, and TR_DetailQuery hands it each
        // new list later.
        tabConAdapter = new PaymenBillConAdapter(activity, paymentsBillConBeans,goType);
        tabConAdapter.setConsultClickBack(new PaymenBillConAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Type) {

            }
        });
        tach_dp_two_con_list.setAdapter(tabConAdapter);
        tach_dp_two_con_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    });
    tvAgain.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
            rlLoading.setVisibility(View.VISIBLE);
            if (goType==1){
                TR_DetailQuery();
            }else {
                TR_DetailQuery();
            }
        }
    });
}
    /**
     * Holds every row shown. Page 1 replaces it with a new list, and later pages add to the end.
     */
    private ArrayList<PaymentsBillConBean> paymentsBillConBeans=new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * A public hook for the host to reload from page 1. It does nothing except log until the list
     * view has been injected.
     */
    public void setShowvis() {
        if (tach_dp_two_con_list != null) {
            pageindex = 1;
            TR_DetailQuery();
        } else {
            Log.e("now", "id_listview == null");
        }
    }
    /**
     * The parameter hides the field of the same name. Only the adapter's mode changes, and the row
     * filter keeps using the field.
     */
    public void setBianJi(int goType){
        if (tach_dp_two_con_list != null&&tabConAdapter!=null) {
            tabConAdapter.setDeileTYpe(goType);
            tabConAdapter.notifyDataSetChanged();
        }
    }
    int pageindex = 1;
    private void TR_DetailQuery() {
        // A logged-out user goes to the login screen and no request is sent.
        if(!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        // The account filter is "AccID=" plus the member's ID. The first argument is fixed at
        // 10000, and pageindex picks the page.
        ApiService.getInstance().service.TR_DetailQuery(10000, pageindex, "AccID=" + app.getLoginUser().getMebID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray mebinfo = response.getJSONArray("data");
                    Type lt = new TypeToken<List<PaymentsBillConBean>>() {}.getType();
                    // Page 1 starts a fresh list. For example, one pull up from page 1 makes
                    // pageindex 2, and that page's kept rows go after page 1's rows.
                    if(pageindex == 1){
                        paymentsBillConBeans = new ArrayList<>();
                    }
                    List<PaymentsBillConBean> tabcon = new Gson().fromJson(mebinfo.toString(), lt);
                    if (tabcon != null && tabcon.size() > 0) {
                        for (PaymentsBillConBean dpTabconBean : tabcon) {
                            // For goType 2, MnyPay 50 is kept. MnyPay -20 with MnyGet 0 is kept.
                            // MnyPay -20 with MnyGet 5 is dropped, and so is MnyPay 0. For goType
                            // 1, a row is kept only if MnyGet is above 0.
                            switch (goType) {
                                case 0:
                                    paymentsBillConBeans.add(dpTabconBean);
                                    break;
                                case 1:
                                    if (dpTabconBean.getMnyGet() > 0) {
                                        paymentsBillConBeans.add(dpTabconBean);
                                    }
                                    break;
                                case 2:
                                    if (dpTabconBean.getMnyPay() > 0) {
                                        paymentsBillConBeans.add(dpTabconBean);
                                    }
                                    if (dpTabconBean.getMnyPay() < 0 && dpTabconBean.getMnyGet()==0) {
                                        paymentsBillConBeans.add(dpTabconBean);
                                    }
                                    break;
                                case 3:

                                    break;
                            }
                        }
                    }
                    // The adapter gets the list again because page 1 may have replaced the list
                    // object.
                    tabConAdapter.setData(paymentsBillConBeans);
                    tabConAdapter.notifyDataSetChanged();
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // On a non-zero code the old rows stay and only the server's msg is shown.
                    String msg = response.getString("msg");
                    if (msg!=null){
                        ToastUtils.showToastLong(activity, msg);
                    }
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // While loading, the spinner panel is shown and the retry panel is hidden.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // On failure the overlay stays up and switches to the retry panel, whose tvAgain
                // tap reloads.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();

            }
        });

    }
    @Override
    public void onClick(View view) {
        // Ignores a second tap that comes too soon after the first.
        if (KeyboardUtil.isFastDoubleClick()) return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the activity reference when the fragment is destroyed.
        activity=null;
    }
    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull indicator closes at once, before the request runs, so it never waits for the
        // response.
        tach_dp_two_con_list.onRefreshComplete();
        pageindex = 1;
        TR_DetailQuery();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        tach_dp_two_con_list.onRefreshComplete();
        // The page number goes up on every pull up, even when the last page brought no rows.
        pageindex = pageindex+1;
        TR_DetailQuery();
    }
}
