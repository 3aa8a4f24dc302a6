/*
 * Shows one section of a teacher's home page, chosen by fragType: an HTML synopsis in a scroll
 * view, a paged list of daily picks or of student comments, or a grid of works. Loading starts
 * from setShowvis, pull-down or pull-up. The three query methods share pageindex and request 20
 * rows per page for the teacher MebID; page 1 starts the data over and later pages append to it.
 * The shared loading dialog doubles as a busy flag: each query returns at once while it is
 * showing, and each request hides it in onFinish. On success, page 1 builds a new adapter and
 * click handler for the matching view, while later pages only notify the existing adapter.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherStyleDetailsActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherWorkDetailsActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherDianpingDeileActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.beans.TeacherZuoPinBean;
import com.mivatia.kaiyizhilu.myadapters.FindKecTabConAdapter;
import com.mivatia.kaiyizhilu.myadapters.TeacherHomeItemOneAdapter;
import com.mivatia.kaiyizhilu.myadapters.TeacherHomeItemThreeAdapter;
import com.mivatia.kaiyizhilu.myadapters.TeacherHomeItemTwoAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授课老师，设计风格，老师首页
 */
public class TeacherHomeConFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TAG = TeacherHomeConFragment.class.getSimpleName();

    private Activity activity;

    @InjectView(R.id.id_gridView)
    private GridView id_gridView;

    @InjectView(R.id.id_listview)
    private PullToRefreshListView id_listview;

    @InjectView(R.id.tehome_id_scrollview)
    private ScrollView tehome_id_scrollview;

    @InjectView(R.id.teacher_synopsis_text)
    private TextView teacher_synopsis_text;

    /**
     * Only the adapter for fragType's view is used, and it is rebuilt whenever page 1 arrives.
     */
    private TeacherHomeItemOneAdapter oneAdapter;
    private TeacherHomeItemTwoAdapter twoAdapter;
    private TeacherHomeItemThreeAdapter threeAdapter;

    private FindKecTabConAdapter tabConAdapter;
    private List<HomePageVideoBean> data;


    App app;

    int fragType = 0;//0=老师简介 1=每课一推 2=学员点评 3=作品

    String MebID = ""; //老师id


    /**
     * Rows behind the list or grid. Each list is swapped for a new object when page 1 arrives and
     * grows with later pages.
     */
    private List<TeachDPTabconBean> dpTabconBeans=new ArrayList<TeachDPTabconBean>();//点评
    private List<TeacherDayRecBean> dayRecBeans=new ArrayList<TeacherDayRecBean>();//每日一推
    private List<TeacherZuoPinBean> zuopinBeans=new ArrayList<TeacherZuoPinBean>();//作品

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teacher_item_layout_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();//获得Activity
        app = (App) activity.getApplication();

        Bundle bundle = getArguments();//获取绑定数据
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // A missing fragType means 0, the synopsis view.
        fragType = bundle.getInt("fragType", 0);
        MebID = bundle.getString("MebID");

        // The list pulls from both ends: pull-down reloads page 1 and pull-up fetches the next
        // page.
        id_listview.setMode(PullToRefreshBase.Mode.BOTH);
        id_listview.setOnRefreshListener(this);
        // All three views start hidden and the switch shows only the one for fragType. Any other
        // value leaves all three hidden.
        id_listview.setVisibility(View.GONE);
        tehome_id_scrollview.setVisibility(View.GONE);
        id_gridView.setVisibility(View.GONE);

        switch (fragType) {
            case 0:
                tehome_id_scrollview.setVisibility(View.VISIBLE);
                break;
            case 1:
                id_listview.setVisibility(View.VISIBLE);
                break;
            case 2:
                id_listview.setVisibility(View.VISIBLE);//学员点评
                break;
            case 3:
                id_gridView.setVisibility(View.VISIBLE);
                // The grid gets its adapter at once, around the still-empty works list, so
                // CO_GroodsQuery can notify threeAdapter for pages after the first.
                initLoadingUiThree();//作品
                break;

        }
        // This no-op listener is a placeholder. initLoadingUiOne or initLoadingUiTwo replaces it
        // when the first page arrives, so taps before then do nothing.
        id_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    ///////////每日一推//////////
    private void MB_DayRecQuery() {
        // A showing loading dialog, including one opened for a query already in flight, turns this
        // call into a no-op. This keeps a second request from starting while one is running.
        if (DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing()) {
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // Sends the filter "MebID=<id>", 20 rows per page and the current pageindex.
        ApiService.service.MB_DayRecQuery(
                "MebID=" + MebID, 20, pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response)
                            throws JSONException {
                        int code = response.getInt("code");
                        // Code 0 means success. Any other code shows the server's msg as a toast
                        // and leaves the list untouched.
                        if(code == 0){
                            JSONArray data = response.getJSONArray("data");
                            Type listType = new TypeToken<List<TeacherDayRecBean>>() {}.getType();
                            // Page 1 starts a new list so that a reload drops old rows; later
                            // pages append. For example, page 2 adds up to 20 more rows after the
                            // first 20.
                            if (pageindex == 1) {
                                dayRecBeans = new ArrayList<TeacherDayRecBean>();
                            }
                            List<TeacherDayRecBean> dayRec = new Gson().fromJson(data.toString(), listType);
                            // An empty data array adds nothing, but the adapter step below still
                            // runs.
                            if (dayRec != null && dayRec.size() > 0) {
                                for (TeacherDayRecBean dayRecBean : dayRec) {
                                    dayRecBeans.add(dayRecBean);
                                }
                            }
                            // Page 1, or a page that arrives before oneAdapter exists, creates and
                            // installs oneAdapter. Other pages only notify it.
                            if (pageindex == 1 || oneAdapter == null) {
                                initLoadingUiOne();//每日一推
                            } else {
                                oneAdapter.notifyDataSetChanged();
                            }
                        }else {
                            String msg = response.getString("msg");
                            if(msg!=null){
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // Undoes the pull-up increment so the next pull-up asks for the same page
                        // again. For example, a failed page 3 leaves pageindex at 2, and the next
                        // pull-up requests 3 again. Page 1 is never lowered.
                        if (pageindex > 1) pageindex--;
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
                        // Hiding the dialog here is what lets the next query past the busy check
                        // at the top.
                        DialogUtil.hidenLoadingDialog();
                    }
                });

    }

    //////////      点评////////////
    private void CO_CommentsQuery() {
        if (DialogUtil.mDialog != null&&DialogUtil.mDialog.isShowing()){
            return;
        }DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // Follows the same flow as MB_DayRecQuery, but filters comments with "TPsnID=" and the
        // teacher's id.
        ApiService.service.CO_CommentsQuery("TPsnID="+MebID,
                20,
                pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {

                        int code = response.getInt("code");
                        if(code == 0){

                            JSONArray data = response.getJSONArray("data");
                            Type listType = new TypeToken<List<TeachDPTabconBean>>() {}.getType();
                            if (pageindex == 1) {
                                dpTabconBeans = new ArrayList<TeachDPTabconBean>();
                            }
                            List<TeachDPTabconBean> dpTabcon = new Gson().fromJson(data.toString(), listType);
                            if (dpTabcon != null && dpTabcon.size() > 0) {
                                for (TeachDPTabconBean bean : dpTabcon) {
                                    dpTabconBeans.add(bean);
                                }
                            }
                            // Uses the same adapter rule as MB_DayRecQuery: page 1 or a missing
                            // twoAdapter builds the adapter, and other pages only notify it.
                            if (pageindex == 1 || twoAdapter == null) {
                                initLoadingUiTwo();//点评
                            } else {
                                twoAdapter.notifyDataSetChanged();
                            }
                        }else {
                            String msg = response.getString("msg");
                            if(msg!=null){
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        if (pageindex > 1) pageindex--;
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
    /////////作品/////////////

    private void CO_GroodsQuery() {
        if (DialogUtil.mDialog != null&&DialogUtil.mDialog.isShowing()){
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // Works are filtered with "AuthorID=" and the teacher's id.
        ApiService.service.CO_GroodsQuery("AuthorID="+MebID,
                20,
                pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {

                        int code = response.getInt("code");
                        if(code == 0){
                            JSONArray data = response.getJSONArray("data");
                            Type listType = new TypeToken<List<TeacherZuoPinBean>>() {}.getType();
                            if (pageindex == 1) {
                                zuopinBeans = new ArrayList<TeacherZuoPinBean>();
                            }
                            List<TeacherZuoPinBean> zuopin = new Gson().fromJson(data.toString(), listType);
                            if (zuopin != null && zuopin.size() > 0) {
                                for (TeacherZuoPinBean bean : zuopin) {
                                    zuopinBeans.add(bean);
                                }
                            }
                            // Later pages notify threeAdapter directly. It exists because
                            // onFragmentCreated builds it for fragType 3, and page 1 rebuilds it
                            // around the new zuopinBeans list.
                            if (pageindex == 1) {
                                initLoadingUiThree();//作品
                            } else {
                                threeAdapter.notifyDataSetChanged();
                            }
                        }else {
                            String msg = response.getString("msg");
                            if(msg!=null){
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        if (pageindex > 1) pageindex--;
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


    //////////// 每日一推/////////
    private void initLoadingUiOne() {
        // Builds the adapter around the current dayRecBeans object. Because page 1 replaces that
        // object, this runs again on every page 1.
        oneAdapter = new TeacherHomeItemOneAdapter(activity, dayRecBeans);
        id_listview.setAdapter(oneAdapter);
        //每日一推
        id_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TecherStyleDetailsActivity.class);
                Bundle bundle = new Bundle();
                // List positions here run one above data indexes, so position 1 opens
                // dayRecBeans[0]. The tapped bean is handed to the detail screen as a Serializable
                // extra.
                bundle.putSerializable("TeacherDayRecBean",
                        (Serializable) dayRecBeans.get(position-1));
                intent.putExtras(bundle);
                activity.startActivity(intent);//每日一推
            }
        });
    }

    /////// 点评///////////
    private void initLoadingUiTwo() {
        twoAdapter = new TeacherHomeItemTwoAdapter(activity, dpTabconBeans);
        id_listview.setAdapter(twoAdapter);

        //点评
        id_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent dianping = new Intent(getActivity(), TeacherDianpingDeileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType", 3);//1=我的点评进来，3=老师点评进来
                bundle.putInt("leibieType", 0); //0=作品的点评  1=私课的点评
                // Uses the same one-off mapping as the daily-pick list: position 1 opens
                // dpTabconBeans[0].
                bundle.putSerializable("tabconBeans",
                        (Serializable) dpTabconBeans.get(position-1));
                dianping.putExtras(bundle);
                // The comment detail screen is opened for a result with request code 120.
                startActivityForResult(dianping, 120);
            }
        });
    }

    //作品
    private void initLoadingUiThree() {

        threeAdapter = new TeacherHomeItemThreeAdapter(activity, zuopinBeans);
        id_gridView.setAdapter(threeAdapter);
        id_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TecherWorkDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Grid positions match data indexes directly, so position 0 opens zuopinBeans[0].
                bundle.putSerializable("zuopinBeans",
                        (Serializable) zuopinBeans.get(position));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Public entry point that fills or loads this section. A non-null id_listview is taken as the
     * sign that the views are injected; otherwise the method only logs. Type 0 renders the
     * synopsis as HTML, and an empty value clears the text. Types 1 to 3 restart at page 1 and
     * load.
     */
    public void setShowvis(String Synopsis) {
        if (id_listview != null) {
            if (fragType== 0) {//老师简介
                if (StringUtil.isEmpty(Synopsis)){
                    teacher_synopsis_text.setText("");
                }else {
                    teacher_synopsis_text.setText(Html.fromHtml(Synopsis));
                }
            } else if (fragType == 1) {//每日一推
                pageindex=1;
                MB_DayRecQuery();
            } else if (fragType== 2) {//点评
                pageindex=1;
                CO_CommentsQuery();
            } else if (fragType== 3) {//作品
                pageindex=1;
                CO_GroodsQuery();
            }

        } else {
            Log.e("now", "id_listview == null");
        }
    }


    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped. The switch has no cases, so other taps do nothing either.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Current page number, starting at 1 and shared by all three queries. setShowvis and pull-down
     * reset it to 1, pull-up raises it, and a failed request lowers it again.
     */
    private int pageindex=1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The pull indicator closes at once; progress is shown by the loading dialog instead.
        refreshView.onRefreshComplete();
        // fragType 0 has no paged data, so for it pull-down changes only pageindex.
        pageindex=1;
        if (id_listview!=null){
            switch (fragType) {
                case 1:
                    pageindex=1;
                    MB_DayRecQuery();//每日一推
                    break;
                case 2:
                    pageindex=1;
                    CO_CommentsQuery();//点评
                    break;
                case 3:
                    pageindex=1;
                    CO_GroodsQuery();//作品
                    break;
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
        // The busy check comes before the increment, so a pull-up that is ignored while a query
        // runs does not skip a page.
        if (DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing()) {
            return;
        }
        // For example, after page 2 has loaded, pageindex becomes 3 and the matching query
        // requests the third block of 20 rows.
        pageindex++;
        if (id_listview!=null){
            switch (fragType) {
                case 1:
                    MB_DayRecQuery();//每日一推
                    break;
                case 2:
                    CO_CommentsQuery();//点评
                    break;
                case 3:
                    CO_GroodsQuery();//作品
                    break;
            }
        }
    }

}
