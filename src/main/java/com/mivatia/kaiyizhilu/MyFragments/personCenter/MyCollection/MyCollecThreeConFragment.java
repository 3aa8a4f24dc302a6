/*
 * Shows the logged-in member's collected entries in a paged pull-to-refresh list and lets them be
 * deleted in batches. VCollectionTeacherDayRecQuery fetches 20 records for pageindex. It replaces
 * the list on page 1 and appends on later pages; pull-down resets to page 1 and pull-up moves to
 * the next page. The host turns selection mode on with setDeileTYpe(1), which shows the
 * select-all/delete bar and stops item taps from opening the detail screen. Per-item toggles
 * arrive through the adapter callback, and the select-all state is kept in quanxuan. A delete
 * sends the selected collection IDs, then leaves selection mode, notifies the host through
 * ClickBack and reloads page 1.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyCollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherStyleDetailsActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.myadapters.MyCollItemThreeAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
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

public class MyCollecThreeConFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
    public static final String TAG = MyCollecThreeConFragment.class.getSimpleName();
    private Activity activity;

    @InjectView(R.id.alread_list_grid)
    private PullToRefreshListView alread_list_grid;
    /**
     * Backing list shared with myCollItemThreeAdapter: the adapter is built on this instance and
     * setData receives the same one, so edits here followed by notifyDataSetChanged are what the
     * list shows.
     */
    private List<MyCollectionAddBeans> collectionAddBeans = new ArrayList<MyCollectionAddBeans>();
    private MyCollItemThreeAdapter myCollItemThreeAdapter;

    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.null_my_tutor_ho_list)
    private LinearLayout null_my_tutor_ho_list;
    @InjectView(R.id.null_my_text_te)
    private TextView null_my_text_te;

    /**
     * Host callback told about a successful delete; DeleteMyCollection calls it without checking,
     * so setClickBack must run before a delete can succeed.
     */
    private FragConsultClickBack ClickBack;

    private int goType = 0;
    int leibieType = 0;
    String title = "";
    /**
     * 1-based page number sent with each query; pull-up increments it before the request and a
     * rejected page rolls it back.
     */
    int pageindex = 1;
    /**
     * 0 for normal browsing, 1 for selection mode; change it through setDeileTYpe, which also
     * updates the adapter and the bottom bar.
     */
    int deileTYpe = 0;
    /**
     * 1 when every item is marked selected, 0 otherwise; mirrors the select-all checkbox and is
     * reset to 0 on each page-1 load.
     */
    int quanxuan = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.mycollec_three_con_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        initListView();
        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);

        initAdapterLister();
        // Retry re-issues the query for the current pageindex, showing the loading panel first.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLoading.setVisibility(View.VISIBLE);
                VCollectionTeacherDayRecQuery();
            }
        });

        null_my_text_te.setText("暂无收藏老师风采");
    }
   App app;
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app= (App) activity.getApplication();

        // Arguments take priority; without them the hosting activity's intent extras supply goType
        // and leibieType.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);
        initLoadingUi();
    }

    private void initLoadingUi() {

    }


    private void initListView() {
        collectionAddBeans = new ArrayList<MyCollectionAddBeans>();
        // The adapter is created on this fresh list, replacing the field's initial instance, so
        // collectionAddBeans must keep pointing at it afterwards.
        myCollItemThreeAdapter = new MyCollItemThreeAdapter(activity, collectionAddBeans);
        // BOTH enables pull-down and pull-up, routed to onPullDownToRefresh and onPullUpToRefresh.
        alread_list_grid.setMode(PullToRefreshBase.Mode.BOTH);
        alread_list_grid.setAdapter(myCollItemThreeAdapter);
        alread_list_grid.setOnRefreshListener(MyCollecThreeConFragment.this);

        alread_list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode taps do nothing here; selection changes come through the
                // adapter's onDelBack instead.
                if (deileTYpe == 1) {

                } else {
                    Intent intent = new Intent(activity, TecherStyleDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // List positions are one ahead of collectionAddBeans indices, so position 1
                    // opens the first bean.
                    bundle.putString("MDRID", collectionAddBeans.get(position - 1).getID());
                    bundle.putInt("gotype", 2);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        });

        myCollItemThreeAdapter.setConsultClickBack(new MyCollItemThreeAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Gotype) {

                // Only Gotype 1 is handled: it flips the item's selected flag between 0 and 1,
                // using position directly as a list index.
                if (Gotype == 1) {
                    MyCollectionAddBeans pinBean = collectionAddBeans.get(position);
                    if (pinBean.getIsshifouxz() == 1) {
                        collectionAddBeans.get(position).setIsshifouxz(0);
                    } else {
                        collectionAddBeans.get(position).setIsshifouxz(1);
                    }

                    // Recomputes select-all from scratch; it stays true only if no item is 0. With
                    // three items, two of them selected, selecting the third makes every flag 1,
                    // so quanxuan becomes 1 and the checkbox is ticked; clearing any one unticks
                    // it.
                    Boolean aa = true;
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
                    myCollItemThreeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Reload entry for the host: resets to page 1 and queries, but only once the list view has
     * been injected; before that it just logs.
     */
    public void setShowvis() {
        if (alread_list_grid != null) {
            pageindex = 1;
            VCollectionTeacherDayRecQuery();
        } else
            Log.e("now", "alread_list_grid == null");
    }


    /**
     * 从我的收藏－老师风采
     */
    private void VCollectionTeacherDayRecQuery() {
        ApiService.getInstance();
        // Sends a filter clause combining the collection type with the logged-in member's MebID, a
        // page size of 20 and the current pageindex.
        ApiService.service.VCollectionTeacherDayRecQuery("CollectionType=老师风采 and MebID=" + app.getLoginUser().getMebID(), 20, pageindex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                final int code = response.getInt("code");
                if (code == 0) {
                    // A page-1 result replaces the list, so selection state and the select-all
                    // checkbox are cleared; later pages are appended and existing items keep their
                    // flags.
                    if (pageindex == 1) {
                        collectionAddBeans.clear();
                        quanxuan = 0;
                        myper_quanx_work_che.setChecked(false);
                    }
                    final JSONArray data = response.getJSONArray("data");

                    final Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
                    }.getType();
                    List<MyCollectionAddBeans> tabconBeans = new Gson().fromJson(data.toString(), lt);
                    if (tabconBeans != null && tabconBeans.size() > 0) {
                        for (MyCollectionAddBeans addBeans : tabconBeans) {
                            collectionAddBeans.add(addBeans);
                        }
                    }

                    // The empty-state panel depends on the whole accumulated list, so an empty
                    // later page leaves earlier items showing.
                    if (collectionAddBeans != null && collectionAddBeans.size() > 0) {
                        null_my_tutor_ho_list.setVisibility(View.GONE);
                    } else {
                        null_my_tutor_ho_list.setVisibility(View.VISIBLE);
                    }
                    myCollItemThreeAdapter.setData(collectionAddBeans);
                    myCollItemThreeAdapter.notifyDataSetChanged();

                    rlLoading.setVisibility(View.GONE);
                } else {
                    // A non-zero code swaps the spinner for the retry panel and shows the server
                    // message if there is one.
                    rlLoading0.setVisibility(View.GONE);
                    rlLoading60.setVisibility(View.VISIBLE);
                    final String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                    // Undoes the increment made by onPullUpToRefresh so the next pull-up asks for
                    // the same page; a rejected page 3 leaves pageindex at 2. Page 1 is never
                    // decremented.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The first page uses the full loading panel, while later pages show a dialog so
                // loaded items stay visible; onFinish hides the dialog either way.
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
                // Shows the loading panel in its retry state, with the spinner part hidden.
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
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    private void initAdapterLister() {
    }

    @Override
    public void onClick(View view) {
        // The checkbox and its surrounding row share one handler, so tapping either toggles
        // select-all the same way.
        switch (view.getId()) {
            case R.id.myper_quanx_work_che:
            case R.id.myper_quanx_work_lay: {
                // The checkbox state is set from quanxuan, so the two stay in step even though a
                // direct checkbox tap has already toggled it.
                if (quanxuan == 0) {  // 选中
                    quanxuan = 1;
                    myper_quanx_work_che.setChecked(true);
                } else {
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                }
                // Applies the new select-all value to every item's selected flag.
                for (int i = 0; i < collectionAddBeans.size(); i++) {
                    collectionAddBeans.get(i).setIsshifouxz(quanxuan);
                }
                myCollItemThreeAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.myper_shanc_work_lay: {
                // A fast repeat tap is dropped so the same selection is not sent for deletion
                // twice.
                if(KeyboardUtil.isFastDoubleClick()){
                    return;
                }
                    String GoodsIDs = "";
                    // Joins the selected items' collection IDs with commas in list order; with IDs
                    // 4, 7 and 9 and only 4 and 9 selected, the result is 4,9.
                    for (int i = 0; i < collectionAddBeans.size(); i++) {
                        if (collectionAddBeans.get(i).getIsshifouxz() == 1) {
                            if (StringUtil.isEmpty(GoodsIDs)) {
                                GoodsIDs = collectionAddBeans.get(i).getCollectionID() + "";
                            } else {
                                GoodsIDs = GoodsIDs + "," + collectionAddBeans.get(i).getCollectionID();
                            }
                        }
                    }
                    // Nothing selected: warn and send no request.
                    if (StringUtil.isEmpty(GoodsIDs)) {
                        ToastUtils.showToastShort(activity, "请选择需要删除项");
                        return;
                    }
                    DeleteMyCollection(GoodsIDs);

            }

            break;
        }
    }

    public int getDeileTYpe() {
        return deileTYpe;
    }

    /**
     * Passes the mode to the adapter first, when it exists, so rows redraw for it; then shows the
     * select-all/delete bar only for mode 1. The field is stored last.
     */
    public void setDeileTYpe(int deileTYpe) {
        if (myCollItemThreeAdapter != null) {
            myCollItemThreeAdapter.setDeileTYpe(deileTYpe);
            myCollItemThreeAdapter.notifyDataSetChanged();
        }

        if (deileTYpe == 1) {   // 显示
            myper_one_work_lay.setVisibility(View.VISIBLE);
        } else {
            myper_one_work_lay.setVisibility(View.GONE);
        }
        this.deileTYpe = deileTYpe;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so this fragment no longer holds the destroyed activity.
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // onRefreshComplete is called right after the query is issued, not from its callbacks, so
        // the pull indicator closes on its own schedule.
        pageindex = 1;
        VCollectionTeacherDayRecQuery();
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances before requesting; a rejected response decrements it again in onData.
        pageindex = pageindex + 1;
        VCollectionTeacherDayRecQuery();
        refreshView.onRefreshComplete();
    }

    /**
     * 删除我的收藏
     * CollectionIDs	收藏ID，多个以,分割	1,2,5
     */
    private void DeleteMyCollection(String CollectionIDs) {

        // The dialog is shown here because this handler's onStart shows nothing; onFinish hides
        // it.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.DeleteMyCollection(CollectionIDs, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                final int code = response.getInt("code");
                if (code == 0) {
                    // On success it leaves selection mode, notifies the host with fixed arguments,
                    // and reloads page 1, which also clears the select-all state.
                    setDeileTYpe(0);
                    ClickBack.onDelBack(2, 2, "", "");
                    pageindex = 1;
                    VCollectionTeacherDayRecQuery();
                } else {
                    final String msg = response.getString("msg");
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


    public void setClickBack(FragConsultClickBack clickBack) {
        ClickBack = clickBack;
    }

}
