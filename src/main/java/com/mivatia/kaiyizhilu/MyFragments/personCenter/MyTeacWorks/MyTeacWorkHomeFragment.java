/*
 * Shows the logged-in user's works in a grid and lets them add works or delete several at once.
 * onInitView reads goType from the fragment arguments or, failing that, from the activity's intent
 * extras, and sets the title. It then wires the click handlers and builds the grid adapter before
 * the first list request. The fragment shares zuopinBeans and each item's selected flag with the
 * grid adapter, and keeps two 0/1 states of its own: deileTYpe for edit mode and quanxuan for
 * select-all. Deleting joins the selected item IDs into one comma-separated request; adding opens
 * another screen whose OK result reloads the list.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacWorks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyTeacWorks.MyTeacWorkAddActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperTutorHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeacherZuoPinBean;
import com.mivatia.kaiyizhilu.myadapters.TeacherHomeItemThreeAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的作品主页面
 */

public class MyTeacWorkHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MyperTutorHomeFragment.class.getSimpleName();
    App app;
    Activity activity;
    @InjectView(R.id.back_more)
    private ImageView back_more;// 返回
    @InjectView(R.id.texttitle)
    private TextView texttitle;

    @InjectView(R.id.my_teac_work_grd)
    private GridView my_teac_work_grd;

    @InjectView(R.id.myper_add_work_btn)
    private Button myper_add_work_btn;//添加作品
    @InjectView(R.id.no_message)
    private FrameLayout noMessage;//暂无消息

    @InjectView(R.id.other_right)
    private TextView other_right;//右上角

    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;//编辑

    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;//全选
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;//全选
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;//删除
    private TeacherHomeItemThreeAdapter threeAdapter;
    /**
     * Starts empty and is shared with the grid adapter; each successful query replaces this
     * reference with a freshly parsed list.
     */
    private List<TeacherZuoPinBean> zuopinBeans = new ArrayList<TeacherZuoPinBean>();//作品列表数据
    int deileTYpe = 0;//0,非编辑；1，编辑
    int quanxuan = 0;//0,非全选；1，全选

    int goType = 0;//0,学生作品；1,老师作品

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_teac_work_home_fragment;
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
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        if (null == bundle) {
            bundle = getActivity().getIntent().getExtras();
        }
        this.goType = bundle.getInt("goType", 0);//0,学生作品；1,老师作品
        if (goType == 0) {
            texttitle.setText("学生作品");
        } else if (goType == 1) {
            texttitle.setText("老师作品");
        }
        myper_add_work_btn.setOnClickListener(this);

        back_more.setOnClickListener(this);
        other_right.setOnClickListener(this);
        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);

        this.initLoadingUi();
    }

    /**
     * 初始化加载
     */
    private void initLoadingUi() {
        // The adapter must exist before the query, since the query's success path calls
        // threeAdapter.setData.
        this.initLoadingUiThree();
        this.CO_GroodsQuery();
    }

    /**
     * 初始化作品列表
     */
    private void initLoadingUiThree() {
        //作品列表----------------------------------
        threeAdapter = new TeacherHomeItemThreeAdapter(activity, zuopinBeans);
        // Only Gotype 1 (tick or untick) is handled; any other value does nothing.
        threeAdapter.setConsultClickBack(new TeacherHomeItemThreeAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Gotype) {//1，勾选或取消勾选
                if (Gotype == 1) {
                    TeacherZuoPinBean teacherZuoPinBean = zuopinBeans.get(position);
                    // Flips the tapped item's flag between 0 and 1.
                    if (teacherZuoPinBean.getIsshifouxz() == 1) {//0,未选中；1，选中
                        zuopinBeans.get(position).setIsshifouxz(0);
                    } else {
                        zuopinBeans.get(position).setIsshifouxz(1);
                    }
                    // Recomputes select-all after each toggle: aa stays true only if no item has
                    // flag 0, so three items flagged 1, 1, 0 give false and the select-all box is
                    // cleared.
                    boolean aa=true;
                    for (int i=0;i<zuopinBeans.size();i++){
                        if (zuopinBeans.get(i).getIsshifouxz()==0){
                            aa=false;
                        }
                    }
                    if (aa){
                        quanxuan=1;
                        myper_quanx_work_che.setChecked(true);
                    }else {
                        quanxuan=0;
                        myper_quanx_work_che.setChecked(false);
                    }
                    // Redraws so the tapped item's tick matches its new flag.
                    threeAdapter.notifyDataSetChanged();
                }
            }
        });
        my_teac_work_grd.setAdapter(threeAdapter);
        my_teac_work_grd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }

    boolean fresh = true;
    private SwipeMenuRecyclerView.LoadingListener onRefreshListener = new SwipeMenuRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {//刷新
            fresh = false;
        }

        @Override
        public void onLoadMore() {//加载
            fresh = false;
        }
    };

    /**
     * 作品查询列表
     */
    private void CO_GroodsQuery() {
        // A visible shared loading dialog is taken as a request already in flight, so the call
        // returns without sending anything.
        if (DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing()) {
            // 重复点击
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // The filter string carries the logged-in member's ID as AuthorID.
        ApiService.service.CO_GroodsQuery(
                "AuthorID=" + app.getLoginUser().getMebID(),
                20,
                1,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray data = response.getJSONArray("data");
                            // The TypeToken keeps the element type TeacherZuoPinBean so Gson
                            // builds a typed list from the data array.
                            Type ltone = new TypeToken<List<TeacherZuoPinBean>>() {
                            }.getType();
                            zuopinBeans = new Gson().fromJson(data.toString(), ltone);
                            // A new list voids any earlier select-all, so the flag and the box are
                            // both reset.
                            quanxuan = 0;
                            myper_quanx_work_che.setChecked(false);
                            // zuopinBeans now refers to a new list object, so the adapter is
                            // handed it before the redraw.
                            threeAdapter.setData(zuopinBeans);
                            threeAdapter.notifyDataSetChanged();
                        } else {
                            String msg = response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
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
     * 删除作品
     */
    private void DeleteGoodsDelete(String GoodsIDs) {
        // GoodsIDs is the comma-separated list built in onClick; the same in-flight dialog check
        // as the query applies.
        if (DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing()) {
            // 重复点击
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.DeleteGoodsDelete(
                GoodsIDs,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // On success the screen leaves edit mode with the same steps as
                            // pressing 完成, then calls the list query again.
                            myper_one_work_lay.setVisibility(View.GONE);
                            myper_add_work_btn.setVisibility(View.VISIBLE);
                            deileTYpe = 0;
                            other_right.setText("管理");
                            threeAdapter.setDeileTYpe(deileTYpe);//0,非编辑，1，编辑
                            threeAdapter.notifyDataSetChanged();
                            CO_GroodsQuery();

                        } else {
                            String msg = response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 405 is the request code used when the add screen is opened in onClick; only an OK result
        // triggers a reload.
        if (requestCode == 405 && resultCode == Activity.RESULT_OK) {//重新载入
            CO_GroodsQuery();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_more://左上角
                activity.finish();
                break;
            case R.id.other_right://右上角
                // The right header button toggles edit mode: entering shows the select/delete bar,
                // hides the add button and labels the button 完成; leaving reverses all three, and
                // both branches pass the new mode to the adapter.
                if (deileTYpe == 1) {//0,非编辑；1，编辑----这是取消
                    myper_one_work_lay.setVisibility(View.GONE);
                    myper_add_work_btn.setVisibility(View.VISIBLE);
                    deileTYpe = 0;
                    other_right.setText("管理");
                    threeAdapter.setDeileTYpe(deileTYpe);//0,非编辑，1，编辑
                    threeAdapter.notifyDataSetChanged();
                } else {
                    myper_one_work_lay.setVisibility(View.VISIBLE);
                    myper_add_work_btn.setVisibility(View.GONE);
                    deileTYpe = 1;
                    other_right.setText("完成");
                    threeAdapter.setDeileTYpe(deileTYpe);//0,非编辑，1，编辑
                    threeAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.myper_quanx_work_lay://全选
            case R.id.myper_quanx_work_che://全选
                // The box and its row share one handler; the box is set from quanxuan rather than
                // left to its own toggle, and quanxuan is then copied to every item's flag, so a
                // click while quanxuan is 0 selects all.
                if (quanxuan == 0) {//0,非全选；1，全选
                    quanxuan = 1;
                    myper_quanx_work_che.setChecked(true);
                } else {
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                }
                for (int i = 0; i < zuopinBeans.size(); i++) {
                    zuopinBeans.get(i).setIsshifouxz(quanxuan);
                }
                threeAdapter.notifyDataSetChanged();

                break;
            case R.id.myper_shanc_work_lay://删除选中
                // Joins the selected IDs with commas, adding a comma only once GoodsIDs is
                // non-empty: selected IDs 12 and 34 give "12,34".
                String GoodsIDs = "";
                for (int i = 0; i < zuopinBeans.size(); i++) {
                    if (zuopinBeans.get(i).getIsshifouxz() == 1) {
                        if (StringUtil.isEmpty(GoodsIDs)) {
                            GoodsIDs = GoodsIDs + zuopinBeans.get(i).getGoodsID();
                        } else {
                            GoodsIDs = GoodsIDs + "," + zuopinBeans.get(i).getGoodsID();
                        }
                    }
                }
                // With nothing selected no request is sent, and a short toast asks for a
                // selection.
                if (StringUtil.isEmpty(GoodsIDs)) {
                    ToastUtils.showToastShort(activity, "请选择需要删除项");
                } else {
                    this.DeleteGoodsDelete(GoodsIDs);
                }
                break;
            case R.id.myper_add_work_btn:
                //添加作品
                Intent mypertutor = new Intent(getActivity(), MyTeacWorkAddActivity.class);
                Bundle bundle = new Bundle();
                // The add screen receives goType 0 and is opened with request code 405, which
                // onActivityResult handles.
                bundle.putInt("goType", 0);
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor, 405);
                break;
            default:
                break;
        }
    }
}
