/*
 * Shows the logged-in member's courses in a two-column pull-to-refresh grid and lets the user
 * select and delete them. Pages of 20 are fetched from the API service into the list thcedata,
 * which the adapter also renders. Pull-down reloads page 1 and pull-up asks for the next page. A
 * manage toggle (deileTYpe) decides whether a tap opens a course detail screen or selects the item
 * through the adapter's callback. The select-all checkbox follows whether every item is flagged,
 * and deleting sends the flagged items' IDs as one comma-separated string and then reloads from
 * page 1.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.AlreadyBouTutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperTutorHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.HomePagePostPhotoAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyBouTutorFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = MyperTutorHomeFragment.class.getSimpleName();
    Activity activity;
    App app;

    @InjectView(R.id.other)
    private TextView other;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.null_my_tutor_ho_list)
    private LinearLayout null_my_tutor_ho_list;

    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.alread_list_grid)
    private PullToRefreshGridView alread_list_grid;

    private HomePagePostPhotoAdapter adapter;
    /**
     * Backing list handed to the adapter at construction and again by setData after each load.
     * Grid positions index straight into it. It is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<HomePageVideoBean> thcedata = new ArrayList<HomePageVideoBean>();

    /**
     * While this is 1, item taps are ignored and the adapter is told to draw items for selection.
     * The manage button flips it between 0 and 1.
     */
    int deileTYpe = 0;//默认0   1：管理（删除）
    /**
     * Mirrors the select-all checkbox: 1 after select-all is turned on or when every item's flag
     * is 1, otherwise 0.
     */
    int quanxuan = 0;//是否全选
    /**
     * One-based page number sent with each request. The response handler reads it again, and a
     * value of 1 there means replace the list rather than append to it.
     */
    int pageindex = 1;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.already_tutor_home_frg;
    }
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        // The App object supplies the login check and the logged-in user whose member ID is sent
        // with every course request.
        app = (App) activity.getApplication();
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);
        initLoadingUi();
        // The retry panel shows the overlay again and repeats the login check before refetching.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                if (app.isUserLogin()){
                    PersonalCenterGetMyCourse();//获取我的课程
                }else {
                    goLoginAct(activity);
                }
            }
        });
    }
    private void initLoadingUi() {
        // The grid and adapter are built before the first fetch because the response handler
        // updates the adapter.
        initgridView();
        if (app.isUserLogin()){
            PersonalCenterGetMyCourse();//获取我的课程
        }else {
            goLoginAct(activity);
        }
    }
    private void initgridView(){
        alread_list_grid.getRefreshableView().setNumColumns(2);
        // BOTH enables pull-down for a fresh first page and pull-up for the following page.
        alread_list_grid.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new HomePagePostPhotoAdapter(activity, thcedata, 1, 8);
        alread_list_grid.setAdapter(adapter);
        alread_list_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to 1 makes the response handler clear the list before adding the new
                // results.
                pageindex = 1;
                PersonalCenterGetMyCourse();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The next page is appended to the list.
                pageindex++;
                PersonalCenterGetMyCourse();
            }
        });
        alread_list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In manage mode a tap is handled by the adapter's selection callback instead, so
                // no detail screen opens.
                if (deileTYpe==1){
                    return;
                }
                Bundle bundle = new Bundle();
                Intent propagandaIntent = new Intent(activity, CurriDeailHomeActivity.class);
                // The tapped bean is passed whole, together with gotype 4, to the detail activity.
                bundle.putSerializable("videoBean", (Serializable) thcedata.get(position));
                bundle.putInt("gotype",4);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }
        });
        adapter.setConsultClickBack(new HomePagePostPhotoAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Gotype) {
                // Gotype 1 is a selection tap: the item's flag flips between 0 and 1, then the
                // code checks whether all items are now selected.
                if (Gotype==1){//选择
                    HomePageVideoBean pinBean = thcedata.get(position);
                    if (pinBean.getIsshifouxz()==1){
                        thcedata.get(position).setIsshifouxz(0);
                    }else {
                        thcedata.get(position).setIsshifouxz(1);
                    }
                    // Example: three items flagged 1, 1, 0 leave aa false, so the checkbox is
                    // cleared. Flagging the third item makes aa true and checks it.
                    boolean aa = true;
                    for (int i = 0; i < thcedata.size(); i++) {
                        if (thcedata.get(i).getIsshifouxz()==0){
                            aa = false;
                        }
                    }
                    if (aa){//查看查看是否全选
                        quanxuan = 1;
                        myper_quanx_work_che.setChecked(true);
                    }else {
                        quanxuan = 0;
                        myper_quanx_work_che.setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     *  获删除我的课程
     * */
    private void DeleteMyCourse(String courseID) {
        // The modal dialog covers the delete request and is hidden in onFinish.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.DeleteMyCourse(courseID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    ToastUtils.showToastShort(activity,"删除成功");
                    // Selection state is reset because the reload that follows replaces every
                    // item.
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                    //删除成功后重新获取列表数据，从第一页起
                    pageindex = 1;
                    PersonalCenterGetMyCourse();
                } else {
                    // On a nonzero code the list and the selections stay as they were, and only
                    // the server's message is shown.
                    String msg = response.getString("msg");
                    if (msg != null) {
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
    /**
     *  获取我的课程
     * */
    private void PersonalCenterGetMyCourse() {
        // Requests 20 items for the current pageindex. The reply handler reads pageindex again, so
        // the value at reply time decides whether the list is cleared.
        ApiService.getInstance().service.PersonalCenterGetMyCourse(app.getLoginUser().getMebID(), 20, pageindex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    // The list is cleared here, after the reply arrives, so the old items stay
                    // visible while the request is in flight.
                    if (pageindex==1){//清空list集合
                        thcedata.clear();
                    }
                    if (data!=null&&data.length()>0){
                        // TypeToken keeps the generic element type, so Gson builds
                        // HomePageVideoBean objects from the JSON array.
                        Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                        }.getType();
                        List<HomePageVideoBean> videoBeans = new Gson().fromJson(data.toString(), ltone);
                        if (videoBeans!=null&&videoBeans.size()>0){
                            for (HomePageVideoBean bean:videoBeans) {
                                thcedata.add(bean);
                            }
                        }
                    }
                    // An empty list shows the empty placeholder and hides the manage button. A
                    // non-empty list does the reverse.
                    if (thcedata!=null&&thcedata.size()>0){
                        null_my_tutor_ho_list.setVisibility(View.GONE);
                        other.setVisibility(View.VISIBLE);
                    }else {
                        null_my_tutor_ho_list.setVisibility(View.VISIBLE);
                        other.setVisibility(View.GONE);
                    }
                    rlLoading.setVisibility(View.GONE);
                    adapter.setData(thcedata);
                    adapter.notifyDataSetChanged();
                } else {
                    // A server-side error keeps the overlay up and swaps the spinner panel for the
                    // retry panel.
                    rlLoading0.setVisibility(View.GONE);
                    rlLoading60.setVisibility(View.VISIBLE);
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }
            @Override
            public void onStart() {
                super.onStart();
                // Each request begins by showing the overlay with the spinner panel and hiding the
                // retry panel.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // A failure leaves the overlay up with the retry panel, whose button starts a new
                // fetch.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh indicator whether the request succeeded or failed.
                alread_list_grid.onRefreshComplete();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_more://返回
                activity.finish();
                break;
            // Toggles manage mode: shows or hides the select-all and delete bar, swaps the button
            // label and redraws items through the adapter.
            case R.id.other://管理
                if (deileTYpe==1){
                    myper_one_work_lay.setVisibility(View.GONE);
                    deileTYpe = 0;
                    other.setText("管理");
                    adapter.setDeileTYpe(deileTYpe);
                    adapter.notifyDataSetChanged();
                }else {
                    myper_one_work_lay.setVisibility(View.VISIBLE);
                    deileTYpe = 1;
                    other.setText("取消");
                    adapter.setDeileTYpe(deileTYpe);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.myper_quanx_work_lay://全选
            case R.id.myper_quanx_work_che://全选
                // Flips quanxuan and writes it into every item, so the checkbox and the per-item
                // flags agree.
                if (quanxuan==0){//全选
                    quanxuan = 1;
                    myper_quanx_work_che.setChecked(true);
                }else {
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                }
                for (int i = 0; i < thcedata.size(); i++) {
                    thcedata.get(i).setIsshifouxz(quanxuan);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.myper_shanc_work_lay://删除
                // Fast repeat taps are dropped so the same selection is not sent for deletion
                // twice.
                if (KeyboardUtil.isFastDoubleClick()) {
                    return;
                }
                // Joins the IDs of flagged items with commas. For example, flagged items with IDs
                // 12 and 30 give 12,30.
                String GoodsIDs = "";
                for (int i = 0; i < thcedata.size(); i++) {
                    if (thcedata.get(i).getIsshifouxz()==1){
                        if (StringUtil.isEmpty(GoodsIDs)){
                            GoodsIDs = ""+thcedata.get(i).getGoodsID();
                        }else {
                            GoodsIDs = GoodsIDs+","+thcedata.get(i).getGoodsID();
                        }
                    }
                }
                // If nothing is flagged the string stays empty, so a prompt is shown and no
                // request is sent.
                if (StringUtil.isEmpty(GoodsIDs)){
                    ToastUtils.showToastShort(activity,"请选择需要删除项");
                    return;
                }
                DeleteMyCourse(GoodsIDs);//删除课程
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
