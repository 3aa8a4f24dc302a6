/*
 * Loads one page of organization entries for a single category and shows them in a three-column
 * grid. onInitView reads the AssistFunctionBean and gotype from the arguments or the activity's
 * intent extras, sets up the grid through initLoadingUi, then calls GetOrganization if a bean was
 * given. GetOrganization asks ApiService for 20 entries for the bean's ArtCID, parses the "data"
 * array with Gson into mdata and hands it to the grid adapter. Meanwhile the rlLoading overlay and
 * its two inner layouts switch between the loading and retry states. Tapping a cell opens
 * OrganzatiDeiltaActivity with that entry's OrganizationID.
 */
package com.mivatia.kaiyizhilu.MyFragments.OrganizationFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity.OrganzatiDeiltaActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.HomePageZuZJGAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganzatiContenTwoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = OrganzatiContenTwoFragment.class.getSimpleName();
    private Activity activity;
    App app;
    private AssistFunctionBean functionBean;

    /**
     * Starts empty and is replaced by each successful response. The item click handler indexes
     * into this list by grid position.
     */
    private List<HomePageVideoBean> mdata = new ArrayList<>();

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

    @InjectView(R.id.null_kong_list)
    private LinearLayout null_kong_list;

    HomePageZuZJGAdapter zuZJGAdapter;

    @InjectView(R.id.myGridView)
    private MyGridView myGridView;

    /**
     * The page number sent to the server; this fragment only ever sets it to 1.
     */
    int pageindex = 1;
    /**
     * 0 selects the "XHZZ" request type and 1 selects "PXJG". It is read from the "gotype"
     * argument, defaulting to 0.
     */
    int gotype = 0;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.view_homepage_video;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        functionBean = (AssistFunctionBean) bundle.getSerializable("mDatas");
        gotype = bundle.getInt("gotype", 0);

        // Retry shows the overlay again and restarts from page 1.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                pageindex = 1;
                GetOrganization();
            }
        });

        // The adapter has to exist before the first request, because onData calls
        // zuZJGAdapter.setData directly.
        initLoadingUi();

        // Without a bean there is no ArtCID to send, so nothing is requested and the grid stays
        // empty.
        if (functionBean != null) {
            GetOrganization();
        }
    }


    private void GetOrganization() {
        String type = "XHZZ";
        if (gotype == 1) {
            type = "PXJG";
        }
        ApiService.getInstance();
        // The page size is fixed at 20. For example, gotype 1 with pageindex 1 asks for the first
        // 20 "PXJG" entries of this category.
        ApiService.service.GetOrganization(type, functionBean.getArtCID(), 20, pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        final int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray list = response.getJSONArray("data");
                            // The TypeToken keeps the List<HomePageVideoBean> element type, which
                            // Gson needs to build beans rather than generic maps.
                            Type videoCommendList = new TypeToken<List<HomePageVideoBean>>() {
                            }.getType();
                            mdata = new ArrayList<>();
                            mdata = new Gson().fromJson(list.toString(), videoCommendList);
                            // A null or empty result shows the null_kong_list view instead of
                            // updating the grid.
                            if (mdata != null && mdata.size() > 0) {
                                null_kong_list.setVisibility(View.GONE);
                                zuZJGAdapter.setData(mdata);
                                zuZJGAdapter.notifyDataSetChanged();
                            } else {
                                null_kong_list.setVisibility(View.VISIBLE);
                            }
                            // The overlay is hidden only for code 0. For any other code the
                            // server's "msg" is toasted and the retry view is shown.
                            rlLoading.setVisibility(View.GONE);
                        } else {
                            // isNull covers both a missing key and a JSON null, so only an actual
                            // message is toasted.
                            String msg = response.isNull("msg") ? null : response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                            rlLoading.setVisibility(View.VISIBLE);
                            rlLoading0.setVisibility(View.GONE);
                            rlLoading60.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // This override only adds a toast; it doesn't change the overlay views
                        // itself.
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Each request begins with the overlay showing rlLoading0 and hiding
                        // rlLoading60.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        // This failure path leaves the overlay in the same state as a non-zero
                        // response code.
                        super.onFailure(statusCode);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears any DialogUtil loading dialog once the request ends.
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }

    private void initLoadingUi() {

        zuZJGAdapter = new HomePageZuZJGAdapter(activity, mdata, 0, 0);
        // Lays the grid out three items per row.
        myGridView.setNumColumns(3);
        myGridView.setAdapter(zuZJGAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent propagandaIntent = new Intent(getActivity(), OrganzatiDeiltaActivity.class);
                Bundle bundle = new Bundle();
                // Only the OrganizationID of the tapped entry is passed to the detail screen.
                bundle.putString("OrganizationID",mdata.get(position).getOrganizationID());
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }
        });
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
