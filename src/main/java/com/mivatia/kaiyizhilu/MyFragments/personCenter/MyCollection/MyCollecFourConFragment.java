/*
 * Shows the logged-in member's collected tutorials in a two-column pull-to-refresh grid and lets
 * the user select and delete entries. VCollectionCourseQuery loads pages of 20 into
 * collectionAddBeans, which is shared with MycollItemFourAdapter; page 1 replaces the list and
 * later pages append to it. Callers switch delete mode through setDeileTYpe, which shows the
 * bottom bar holding the select-all and delete controls. In that mode grid taps are ignored, and
 * the adapter's callback flips per-entry selection flags instead. Deleting sends the selected
 * collection IDs; on success the fragment leaves delete mode, notifies the FragConsultClickBack
 * and reloads from page 1.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyCollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.myadapters.MycollItemFourAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollecFourConFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {
    public static final String TAG = MyCollecFourConFragment.class.getSimpleName();
    @InjectView(R.id.alread_list_grid)
    private PullToRefreshGridView alread_list_grid;
    private MycollItemFourAdapter fourAdapter;
    /**
     * Backing list handed to the adapter in initListView. Queries and selection changes mutate
     * this same instance and then refresh the adapter, so it must not be reassigned after the
     * adapter is built.
     */
    private List<MyCollectionAddBeans> collectionAddBeans = new ArrayList<>();
    private int goType = 0;
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_img)
    private ImageView myper_quanx_work_img;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    private Activity activity;
    App app;
    /**
     * Must be set through setClickBack before a delete succeeds, because DeleteMyCollection's
     * success path calls it directly.
     */
    private FragConsultClickBack ClickBack;
    int leibieType = 0;
    String title = "";
    @InjectView(R.id.null_my_tutor_ho_list)
    private LinearLayout null_my_tutor_ho_list;
    @InjectView(R.id.null_my_text_te)
    private TextView null_my_text_te;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.mycollec_one_con_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        initListView();
        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);
        initAdapterLister();
        // Retry repeats the query with the current pageindex and shows the loading overlay first,
        // so the user sees progress before onStart runs.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                VCollectionCourseQuery();

            }
        });
        null_my_text_te.setText("暂无收藏教程");

    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        // When no arguments were supplied, the hosting activity's intent extras are used instead.
        // One of the two must be present, because getInt is called on the result.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);
        initLoadingUi();

    }

    int deileTYpe = 0;

    private void initLoadingUi() {
    }

    private void initListView() {
        // Recreated here so that the adapter built on the next line holds the very list the query
        // and click handlers modify.
        collectionAddBeans = new ArrayList<>();
        fourAdapter = new MycollItemFourAdapter(activity, collectionAddBeans);
        alread_list_grid.getRefreshableView().setNumColumns(2);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which requests the next page;
        // see onPullDownToRefresh and onPullUpToRefresh.
        alread_list_grid.setMode(PullToRefreshBase.Mode.BOTH);
        alread_list_grid.setAdapter(fourAdapter);
        alread_list_grid.setOnRefreshListener(this);
        alread_list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode a tap must not open the course, since selection is handled by the
                // adapter's onDelBack instead.
                if (deileTYpe == 1){
                    return;
                }
                HomePageVideoBean videoBean = new HomePageVideoBean();
                // Only the course ID is carried over, with section 0, so the detail screen opens
                // at the course level.
                videoBean.setCourseID(collectionAddBeans.get(position).getID());
                videoBean.setSectionID(0);
                Bundle bundle = new Bundle();
                Intent propagandaIntent = new Intent(activity, CurriDeailHomeActivity.class);
                bundle.putSerializable("videoBean", videoBean);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }
        });
        fourAdapter.setConsultClickBack(new MycollItemFourAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Gotype) {
                // Only Gotype 1 is handled, as a selection toggle; any other value does nothing.
                if (Gotype == 1) {
                    MyCollectionAddBeans pinBean = collectionAddBeans.get(position);
                    if (pinBean.getIsshifouxz() == 1) {
                        collectionAddBeans.get(position).setIsshifouxz(0);
                    } else {
                        collectionAddBeans.get(position).setIsshifouxz(1);
                    }

                    // Recomputes the select-all state after each toggle. For example, with three
                    // entries flagged 1,1,0, flipping the third to 1 leaves no zero, so quanxuan
                    // becomes 1 and the checkbox is checked. Flipping any entry back to 0 unchecks
                    // it.
                    boolean aa = true;
                    for (int i = 0; i < collectionAddBeans.size(); i++) {
                        if (collectionAddBeans.get(i).getIsshifouxz() == 0) {
                            aa = false;
                        }
                    }
                    if (aa) {
                        quanxuan = 1;
                        myper_quanx_work_che.setChecked(true);
                    } else {
                        quanxuan = 0;
                        myper_quanx_work_che.setChecked(false);
                    }
                    fourAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    int pageindex = 1;


    /**
     * Reloads from page 1, but only once the views have been injected. Calls made before
     * onInitView just log and do nothing.
     */
    public void setShowvis() {
        if (alread_list_grid != null) {
            pageindex = 1;
            VCollectionCourseQuery();
        } else {
            Log.e("now", "alread_list_grid == null");
        }
    }

    private void VCollectionCourseQuery() {
        ApiService.getInstance();
        // The first argument is a filter string restricting results to the tutorial collection
        // type and the logged-in member's MebID. 20 is the page size and pageindex the 1-based
        // page.
        ApiService.service.VCollectionCourseQuery("CollectionType=教程 and MebID=" + app.getLoginUser().getMebID(), 20, pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // A fresh first page discards the old entries and resets select-all,
                            // so selections from before the reload do not carry over.
                            if (pageindex == 1) {
                                collectionAddBeans.clear();
                                quanxuan = 0;
                                myper_quanx_work_che.setChecked(false);
                            }
                            JSONArray data = response.getJSONArray("data");
                            Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
                            }.getType();
                            List<MyCollectionAddBeans> tabconBeans = new Gson().fromJson(data.toString(), lt);
                            // An empty or null page adds nothing. The list keeps what earlier
                            // pages loaded, and the empty-state view then depends only on the
                            // accumulated total.
                            if (tabconBeans != null && tabconBeans.size() > 0) {
                                for (MyCollectionAddBeans addBeans : tabconBeans) {
                                    collectionAddBeans.add(addBeans);
                                }
                            }

                            // The empty-state panel appears only when the whole accumulated list
                            // is empty, not when a single later page comes back empty.
                            if(collectionAddBeans!=null&&collectionAddBeans.size()>0){
                                null_my_tutor_ho_list.setVisibility(View.GONE);
                            }else{
                                null_my_tutor_ho_list.setVisibility(View.VISIBLE);
                            }
                            fourAdapter.setData(collectionAddBeans);
                            fourAdapter.notifyDataSetChanged();
                            rlLoading.setVisibility(View.GONE);
                        } else {
                            // A non-zero code swaps the spinner for the retry panel. The same
                            // panel changes are made whatever page was requested.
                            rlLoading0.setVisibility(View.GONE);
                            rlLoading60.setVisibility(View.VISIBLE);
                            String msg = response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                            // Rolls back the increment made by onPullUpToRefresh so the same page
                            // is requested again. For example, if page 3 fails, pageindex returns
                            // to 2, and the next pull-up asks for 3 again. Page 1 is never
                            // decremented.
                            if (pageindex > 1) {
                                pageindex--;
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The first page uses the full overlay with its spinner showing. Later
                        // pages keep the grid visible and show a modal loading dialog instead.
                        if (pageindex == 1) {
                            rlLoading.setVisibility(View.VISIBLE);
                            rlLoading0.setVisibility(View.VISIBLE);
                            rlLoading60.setVisibility(View.GONE);

                        } else {
                            DialogUtil.showLoadingDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // On this failure the overlay stays up with the retry panel showing,
                        // whatever page was requested.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and failure alike, so the pull indicator and any
                        // dialog opened in onStart are always dismissed.
                        alread_list_grid.onRefreshComplete();
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }


    private void initAdapterLister() {
    }

    int quanxuan = 0;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myper_quanx_work_che:
            case R.id.myper_quanx_work_lay:
                // quanxuan flips between 0 and 1, and the new value is then written as the
                // selection flag of every entry. Both the checkbox and its surrounding layout
                // route here.
                if (quanxuan == 0) {
                    quanxuan = 1;
                    myper_quanx_work_che.setChecked(true);
                } else {
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);

                }
                for (int i = 0; i < collectionAddBeans.size(); i++) {
                    collectionAddBeans.get(i).setIsshifouxz(quanxuan);
                }
                fourAdapter.setData(collectionAddBeans);
                fourAdapter.notifyDataSetChanged();
                break;
            case R.id.myper_shanc_work_lay:
                // Returns early when isFastDoubleClick reports true, which keeps rapid repeated
                // taps from sending duplicate delete requests.
                if (KeyboardUtil.isFastDoubleClick()) {
                    return;
                }
                // comma-separated IDs of the selected collection entries
                String GoodsIDs = "";
                // Joins the CollectionID of each selected entry with commas. For example, if
                // entries with IDs 5 and 9 are flagged 1, the result is "5,9"; the first ID gets
                // no leading comma.
                for (int i = 0; i < collectionAddBeans.size(); i++) {
                    if (collectionAddBeans.get(i).getIsshifouxz() == 1) {
                        if (StringUtil.isEmpty(GoodsIDs)) {
                            GoodsIDs = GoodsIDs + collectionAddBeans.get(i).getCollectionID();
                        } else {
                            GoodsIDs = GoodsIDs + "," + collectionAddBeans.get(i).getCollectionID();
                        }
                    }
                }
                // With nothing selected, a toast asks the user to choose items and no request is
                // sent.
                if(StringUtil.isEmpty(GoodsIDs)){
                    ToastUtils.showToastShort(activity,"请选择需要删除项");
                    break;
                }
                DeleteMyCollection(GoodsIDs);
                break;
        }
    }

    public int getDeileTYpe() {
        return deileTYpe;
    }

    /**
     * Pushes the mode to the adapter when it exists so items redraw, toggles the bottom action
     * bar, and then stores the mode that the grid's item-click handler reads. A value of 1 means
     * delete mode; any other value hides the bar.
     */
    public void setDeileTYpe(int deileTYpe) {
        if (fourAdapter != null) {
            fourAdapter.setDeileTYpe(deileTYpe);
            fourAdapter.notifyDataSetChanged();
        }
        if (deileTYpe == 1) {
            myper_one_work_lay.setVisibility(View.VISIBLE);
        } else {
            myper_one_work_lay.setVisibility(View.GONE);
        }
        this.deileTYpe = deileTYpe;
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        pageindex = 1;
        VCollectionCourseQuery();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Advances before querying. If the request returns a non-zero code, onData steps it back.
        pageindex++;
        VCollectionCourseQuery();
    }

    private void DeleteMyCollection(String CollectionIDs) {
        // The dialog is opened before the request and closed in onFinish, which runs on success
        // and on failure.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.DeleteMyCollection(CollectionIDs,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // Success leaves delete mode and notifies the host with zero and empty
                            // arguments. It then reloads from page 1 so the deleted entries vanish
                            // and the selection state resets.
                            setDeileTYpe(0);
                            ClickBack.onDelBack(0,0,"","");
                            pageindex = 1;
                            VCollectionCourseQuery();
                        } else {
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
     * Stores the host callback that DeleteMyCollection invokes after a successful delete.
     */
    public void setClickBack(FragConsultClickBack clickBack) {
        ClickBack = clickBack;
    }


}
