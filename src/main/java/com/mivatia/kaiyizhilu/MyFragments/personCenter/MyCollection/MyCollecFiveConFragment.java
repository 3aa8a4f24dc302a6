/*
 * Shows the logged-in member's collected news items in a pull-to-refresh list, twenty per page,
 * and lets the user select some of them and delete them. Data loads only through setShowvis, the
 * retry text or a pull gesture. Every successful query either replaces the shared
 * collectionAddBeans list (page 1) or appends to it (later pages). The adapter, item clicks, the
 * select-all toggle and the delete handler all read that same list. Delete mode is switched from
 * outside through setDeileTYpe; a successful delete leaves that mode, notifies the callback
 * registered with setClickBack, and reloads page 1.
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
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.myadapters.MyCollecItemFiveAdapter;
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

/**
 * @describe：资讯（我的收藏）
 */
public class MyCollecFiveConFragment extends BaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TAG = MyCollecFiveConFragment.class.getSimpleName();

    /**
     * Both pull directions are enabled: pulling down reloads page 1, and pulling up fetches the
     * next page.
     */
    @InjectView(R.id.alread_list_grid)
    private PullToRefreshListView alread_list_grid;
    /**
     * Bar holding the select-all and delete controls; setDeileTYpe shows it only in delete mode.
     */
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    /**
     * Empty-state panel, shown when a successful load leaves the list with no items.
     */
    @InjectView(R.id.null_my_tutor_ho_list)
    private LinearLayout null_my_tutor_ho_list;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.null_my_text_te)
    private TextView null_my_text_te;
    /**
     * Loading overlay. Inside it, rlLoading0 is the in-progress view shown while page 1 loads, and
     * rlLoading60 is the retry view (with tvAgain) shown after a failure or an error code.
     */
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

    private Activity activity;

    private MyCollecItemFiveAdapter fiveAdapter;
    /**
     * Backing list shared with the adapter. Each item's Isshifouxz flag is 1 when the item is
     * selected for deletion and 0 when it is not.
     */
    private List<MyCollectionAddBeans> collectionAddBeans = new ArrayList<>();
    /**
     * Called after a successful delete. It must be set through setClickBack before then, because
     * onData calls it directly.
     */
    private FragConsultClickBack ClickBack;
    private int goType = 0;
    int leibieType = 0;
    String title = "";
    /**
     * One-based page number sent with each query. It is raised before a pull-up request and
     * lowered again when the server answers with an error code.
     */
    int pageindex = 1;
    int deileTYpe = 0; //0:正常状态  ；1 删除状态
    /**
     * Select-all state that mirrors the checkbox: 1 when every item is selected, otherwise 0. It
     * is reset to 0 whenever page 1 is reloaded.
     */
    int quanxuan = 0;
    /**
     * Supplies the logged-in member's ID for the query filter.
     */
    App app;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.mycollec_three_con_frg;
    }

    @Override
    protected void onInitView(View v, Bundle savedInstanceState) {
        super.onInitView(v, savedInstanceState);
        // Builds the adapter from the activity field, which onFragmentCreated assigns.
        initListView();
        myper_quanx_work_lay.setOnClickListener(this);//删除选择框状态改变
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);//删除

        initAdapterLister();//加载监听
        //重试
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //加载数据 VIEW
                rlLoading.setVisibility(View.VISIBLE);
                // Retries with the current pageindex, so a failed later page is requested again
                // rather than page 1.
                VCollectionActiveNewsQuery();
            }
        });
        null_my_text_te.setText("暂无收藏资讯");
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);

        activity = getActivity();
        app = (App) activity.getApplication();

        // With no fragment arguments, both ints are read from the hosting activity's intent extras
        // instead; a missing key yields 0.
        Bundle bundle = getArguments();
        if (null == bundle) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);

        initLoadingUi();
    }

    /**
     * 加载数据Ui
     */
    private void initLoadingUi() {

    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // A new list and adapter are created each time the view is initialized, so a recreated
        // view stays empty until the next query.
        collectionAddBeans = new ArrayList<>();
        fiveAdapter = new MyCollecItemFiveAdapter(activity, collectionAddBeans);

        // setOnRefreshListener(this) routes the two pull directions to onPullDownToRefresh and
        // onPullUpToRefresh.
        alread_list_grid.setMode(PullToRefreshBase.Mode.BOTH);
        alread_list_grid.setAdapter(fiveAdapter);
        alread_list_grid.setOnRefreshListener(this);

        //打开资讯详情
        alread_list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int power, long l) {
                // In delete mode, taps only change selection through the adapter, so no detail
                // screen opens.
                if (deileTYpe == 1) {
                    return;
                }
                Intent newsIntent = new Intent(activity, PopuInforActivity.class);
                Bundle bunde = new Bundle();
                bunde.putInt("gotype", 4);
                // The list position is reduced by one before indexing, so position 1 maps to item
                // 0. That item's ID is passed as "NewsID" together with gotype 4.
                bunde.putSerializable("NewsID", collectionAddBeans.get(power - 1).getID());
                newsIntent.putExtras(bunde);
                activity.startActivity(newsIntent);
            }
        });

        //子项监听详细
        fiveAdapter.setConsultClickBack(new MyCollecItemFiveAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int poin, int type) {
                // Only type 1 is handled: it flips the tapped item's selection flag between 0 and
                // 1.
                if (type == 1) {
                    MyCollectionAddBeans tipbeans = collectionAddBeans.get(poin);
                    if (tipbeans.getIsshifouxz() == 1) {
                        collectionAddBeans.get(poin).setIsshifouxz(0);
                    } else {
                        collectionAddBeans.get(poin).setIsshifouxz(1);
                    }
                    //是否全选中
                    boolean aa = true;
                    // Rechecks whether every item is now selected. For example, flags 1,1,0 leave
                    // the checkbox cleared; tapping the third item makes them 1,1,1, which sets
                    // quanxuan to 1 and checks the box.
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
                    fiveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setShowvis() {
        // Does nothing but log while the injected list view is absent. Otherwise it restarts from
        // page 1.
        if (alread_list_grid != null) {
            pageindex = 1;
            VCollectionActiveNewsQuery();
        } else {
            Log.e("now", "alread_list_grid == null");
        }
    }

    /**
     * 查询收藏的资讯
     */
    private void VCollectionActiveNewsQuery() {
        // The filter string combines the collection type with the member ID; 20 is the page size
        // and pageindex is the page requested.
        ApiService.getInstance().service.VCollectionActiveNewsQuery("CollectionType=资讯 and MebID=" + app.getLoginUser().getMebID(), 20, pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // Only a page-1 response replaces the list and clears select-all.
                            // Later pages are appended below the items already loaded.
                            if (pageindex == 1) {
                                collectionAddBeans.clear();
                                quanxuan = 0;
                                myper_quanx_work_che.setChecked(false);
                            }
                            //解析数据
                            JSONArray pictureArray = response.getJSONArray("data");
                            Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
                            }.getType();
                            List<MyCollectionAddBeans> tabconBeans = new Gson().fromJson(pictureArray.toString(), lt);
                            // A null or empty page adds nothing, so items from earlier pages stay
                            // in place.
                            if (tabconBeans != null && tabconBeans.size() > 0) {
                                for (MyCollectionAddBeans addBeans : tabconBeans) {
                                    collectionAddBeans.add(addBeans);
                                }
                            }
                            if (collectionAddBeans != null && collectionAddBeans.size() > 0) {
                                null_my_tutor_ho_list.setVisibility(View.GONE);
                            } else {
                                null_my_tutor_ho_list.setVisibility(View.VISIBLE);
                            }

                            // The adapter is handed the list again before it is told to redraw.
                            fiveAdapter.setData(collectionAddBeans);
                            fiveAdapter.notifyDataSetChanged();

                            //加载数据 VIEW 取消
                            rlLoading.setVisibility(View.GONE);
                        } else {
                            // For an error code, the overlay's children switch to the retry view.
                            // pageindex is stepped back so the next pull-up asks for the same
                            // page: if page 3 fails, it returns to 2, and the next pull-up
                            // requests 3 again.
                            rlLoading0.setVisibility(View.GONE);
                            rlLoading60.setVisibility(View.VISIBLE);
                            String msg = response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                            if (pageindex > 1) {
                                pageindex--;
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Page 1 uses the full overlay with its in-progress view; later pages use
                        // a modal loading dialog instead.
                        if (pageindex == 1) {
                            //加载数据 VIEW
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
                        //加载数据 VIEW
                        rlLoading.setVisibility(View.VISIBLE);
                        // On this failure path the overlay is shown with the retry view, so
                        // tvAgain can re-request the current page.
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // This overload only shows a network warning toast.
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull indicator and hides the dialog used for later pages once
                        // the request is finished.
                        alread_list_grid.onRefreshComplete();
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }

    private void initAdapterLister() {

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.myper_quanx_work_lay://状态更改
            case R.id.myper_quanx_work_che:
                // Flips quanxuan, then writes it into every item's flag, so the whole list becomes
                // either all selected or all cleared.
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
                fiveAdapter.notifyDataSetChanged();
                break;
            case R.id.myper_shanc_work_lay://删除

                // Fast repeated taps are ignored, so a single tap sends at most one delete
                // request.
                if (KeyboardUtil.isFastDoubleClick()) {
                    return;
                }
                // Builds a comma-separated string of the selected items' collection IDs. For
                // example, selected items with IDs 12 and 30 give "12,30".
                String GoodsIDs = "";
                for (int i = 0; i < collectionAddBeans.size(); i++) {
                    boolean isSelected = collectionAddBeans.get(i).getIsshifouxz() == 1;
                    if (isSelected) {
                        if (StringUtil.isEmpty(GoodsIDs)) {//收藏ID
                            GoodsIDs = collectionAddBeans.get(i).getCollectionID() + "";
                        } else {
                            GoodsIDs = GoodsIDs + "," + collectionAddBeans.get(i).getCollectionID();
                        }
                    }
                }
                // When nothing is selected, only a prompt toast is shown and no request is sent.
                if (StringUtil.isEmpty(GoodsIDs)) {
                    ToastUtils.showToastShort(activity, "请选择需要删除项");
                    return;
                }
                DeleteMyCollection(GoodsIDs);
                break;
        }
    }

    /**
     * Returns 1 while in delete mode and 0 otherwise.
     */
    public int getDeileTYpe() {
        return deileTYpe;
    }

    public void setDeileTYpe(int deileTYpe) {
        // The adapter and the selection bar are updated only after the adapter exists, but the
        // mode field is always stored.
        if (fiveAdapter != null) {
            fiveAdapter.setDeileTYpe(deileTYpe);
            fiveAdapter.notifyDataSetChanged();
            if (deileTYpe == 1) {
                myper_one_work_lay.setVisibility(View.VISIBLE);
            } else {
                myper_one_work_lay.setVisibility(View.GONE);
            }
        }
        this.deileTYpe = deileTYpe;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference when the fragment is destroyed.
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
     * //下拉
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down restarts at page 1, so the response replaces the whole list.
        pageindex = 1;
        VCollectionActiveNewsQuery();
    }

    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up requests the next page; the onData error branch rolls this increment back.
        pageindex++;
        VCollectionActiveNewsQuery();
    }

    /**
     * 删除收藏
     *
     * @param CollectionIDs
     */
    private void DeleteMyCollection(String CollectionIDs) {
        // The dialog is shown before the request and hidden in onFinish.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.DeleteMyCollection(CollectionIDs,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // On success, the fragment leaves delete mode, notifies the callback
                            // with fixed arguments (4, 4, "", ""), and reloads page 1 so the
                            // removed items disappear.
                            setDeileTYpe(0);
                            ClickBack.onDelBack(4, 4,"","");
                            pageindex = 1;
                            VCollectionActiveNewsQuery();
                        } else {
                            // On an error code, the server message is shown and delete mode stays
                            // on with the selections intact.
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
     * Registers the callback that DeleteMyCollection notifies after a successful delete.
     */
    public void setClickBack(FragConsultClickBack ClickBack) {
        this.ClickBack = ClickBack;
    }

}
