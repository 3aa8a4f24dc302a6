/*
 * Shows one organization's details and its member grid, loaded by a single request keyed by the
 * "OrganizationID" extra. onFragmentCreated reads the id, starts OrganizationDetail if the id is
 * non-empty, wires the retry and back buttons, then builds the grid adapter in initLoadingUi. The
 * request callbacks fill the header views and the adapter and switch between three overlay panels:
 * rlLoading covers the page, rlLoading0 shows progress and rlLoading60 holds the retry text.
 * Tapping a member opens that member's page, passing its MebID.
 */
package com.mivatia.kaiyizhilu.MyFragments.OrganizationFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.HomePagePostPhotoAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganzatiDeiltaFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = OrganzatiDeiltaFragment.class.getSimpleName();

    @InjectView(R.id.organzai_deilta_grid)
    private MyGridView organzai_deilta_grid;
    @InjectView(R.id.back_organzai_deilta)
    private ImageView back_organzai_deilta;
    @InjectView(R.id.jigou_deita_img)
    private ImageView jigou_deita_img;
    @InjectView(R.id.jigou_deita_title)
    private TextView jigou_deita_title;
    @InjectView(R.id.jigou_deita_conte)
    private TextView jigou_deita_conte;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    HomePagePostPhotoAdapter adapter;
    private List<HomePageVideoBean> MemberList = new ArrayList<>();
    private Activity activity;
    App app;
    /**
     * Starts empty and is overwritten in onFragmentCreated; it can become null when no bundle is
     * found at all.
     */
    String OrganizationID = "";

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.organzai_deilta_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        // Fragment arguments take priority; the host activity's intent extras are the fallback, so
        // the fragment works whether it was created with arguments or hosted by an activity that
        // received the id.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        OrganizationID = bundle != null ? bundle.getString("OrganizationID") : null;
        // With an empty or null id no request is sent; only a toast is shown.
        if (StringUtil.isEmpty(OrganizationID)){
            ToastUtils.showToastShort(activity,"组织机构id为空");
        }else {
            OrganizationDetail();
        }
        // Retry re-shows the overlay straight away, before onStart runs, and repeats the whole
        // request with the same OrganizationID.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                OrganizationDetail();
            }
        });
        back_organzai_deilta.setOnClickListener(this);
        // Creates the adapter that onData's member branch updates, and binds the grid click to
        // MemberList.
        initLoadingUi();
    }
    private void OrganizationDetail() {
        ApiService.getInstance();
        ApiService.service.OrganizationDetail(OrganizationID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                {
                    int code = response.getInt("code");
                    if (code == 0){
                        JSONObject data = response.getJSONObject("data");
                        /**
                         * 组织机构信息
                         */
                        JSONArray Organizatijson = data.getJSONArray("Organization");
                        // One type token serves both arrays, so "Organization" and "Member"
                        // entries are both parsed as HomePageVideoBean.
                        Type lt = new TypeToken<List<HomePageVideoBean>>(){}.getType();
                        List<HomePageVideoBean>  Organization = new Gson().fromJson(Organizatijson.toString(), lt);
                        // Only the first organization entry is shown; an empty array leaves the
                        // header views as they were.
                        if (Organization!=null&&Organization.size()>0){
                            jigou_deita_title.setText(Organization.get(0).getOrganizationName());
                            ImageUILUtils.displayImage(Organization.get(0).getLogoImage(),100,jigou_deita_img);
                            jigou_deita_conte.setText(Organization.get(0).getSynopsis());
                        }
                        /**
                         * 老师列表
                         */
                        JSONArray Memberjson = data.getJSONArray("Member");
                        // The field is replaced rather than appended to, so the grid click handler
                        // indexes the same list the adapter was given; an empty "Member" array
                        // replaces the list but leaves the adapter's data unchanged.
                        MemberList = new Gson().fromJson(Memberjson.toString(), lt);
                        if (MemberList!=null&&MemberList.size()>0){
                            adapter.setData(MemberList);
                            adapter.notifyDataSetChanged();
                        }
                        // The overlay is hidden only when code is 0. An error code leaves it
                        // visible with the retry panel and the toast on top.
                        rlLoading.setVisibility(View.GONE);
                    }else{
                        // A non-zero code swaps the progress panel for the retry panel so the user
                        // can tap tvAgain.
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                        // isNull covers both a missing key and an explicit JSON null, so getString
                        // is only called when a value exists.
                        String msg = response.isNull("msg") ? null : response.getString("msg");
                        if (msg != null) {
                            /**
                             * msg为后台返回的错误信息，可存在为null的情况
                             */
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // This failure path shows only a toast; the overlay panels keep the state onStart
                // set.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Every request, including a retry, resets the overlay to the progress state:
                // covering panel and progress on, retry hidden.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // The status-code failure path shows the retry panel instead of leaving the
                // progress panel up.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);

            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Clears DialogUtil's shared loading dialog on finish; this fragment only uses its
                // own overlay panels.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
    private void initLoadingUi() {
        /**
         * 初始化九宫格
         */
        adapter = new HomePagePostPhotoAdapter(activity, MemberList, 0, 11);
        organzai_deilta_grid.setAdapter(adapter);
        //老师列表点击
        organzai_deilta_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TeacherHomeActivity.class);//老师主页
                Bundle bundle = new Bundle();
                // position indexes MemberList directly; the grid has no header offset.
                bundle.putString("MebID", MemberList.get(position).getMebID());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back button is routed here; it closes the whole host activity.
        int id = v.getId();
        switch (id) {
            case R.id.back_organzai_deilta:
                activity.finish();
                break;
        }
    }
}
