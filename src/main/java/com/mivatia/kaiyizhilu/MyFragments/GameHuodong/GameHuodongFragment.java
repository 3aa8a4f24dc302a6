/*
 * Shows a paged list of game activities in a pull-to-refresh ListView. GA_GameQuery asks for 20
 * items of page pageindex. On code 0 it replaces gameBeans for page 1 or appends to it, then
 * refreshes GameAdapter, which reads the same list. pageindex is shared by the pull handlers, the
 * retry text and the response paths; each request captures its own page so stale answers are
 * dropped and empty or failed pages are undone. rlLoading covers the list while page 1 loads or
 * has failed, showing rlLoading0 during loading and rlLoading60 on error.
 */
package com.mivatia.kaiyizhilu.MyFragments.GameHuodong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomeBishaiHuoBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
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
 * 比赛活动列表。Pull down reloads page 1, pull up appends the next page of 20; an item opens
 * PopuInforActivity with gotype 5.
 */
public class GameHuodongFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = GameHuodongFragment.class.getSimpleName();

    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.back_game_huodong)
    private TextView back_game_huodong;
    @InjectView(R.id.game_huodong_list)
    private PullToRefreshListView game_huodong_list;

    private Activity activity;
    /**
     * Shared by GameAdapter and the item-click handler; only onData in GA_GameQuery adds to it or
     * clears it.
     */
    private List<HomeBishaiHuoBean> gameBeans = new ArrayList<HomeBishaiHuoBean>();
    private GameAdapter gameAdapter;
    /**
     * 1-based page of the newest request: pull-up raises it before asking, pull-down and retry
     * reset it to 1, and rollBackPage lowers it again.
     */
    private int pageindex = 1;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.game_huodong_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        // BOTH turns on pull-down and pull-up, which arrive as onPullDownToRefresh and
        // onPullUpToRefresh on this fragment.
        game_huodong_list.setMode(PullToRefreshBase.Mode.BOTH);
        game_huodong_list.setOnRefreshListener(this);
        gameAdapter = new GameAdapter();
        game_huodong_list.setAdapter(gameAdapter);
        game_huodong_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PopuInforActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("gotype", 5);
                // the list has a pull-to-refresh header row, hence the offset
                bundle.putSerializable("HomePageVideoBean", gameBeans.get(position - 1));
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        back_game_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 so the whole list reloads, whatever page last failed.
                pageindex = 1;
                GA_GameQuery();
            }
        });
        // First load of page 1 once the injected views are ready.
        GA_GameQuery();
    }

    /**
     * Undoes a pull-up increment only when the given page is still the current one. Example:
     * pageindex 3, page 3 fails, so pageindex becomes 2 and the next pull-up asks for 3 again.
     * Page 1 is never undone, which keeps pageindex at least 1. An older page's failure can't move
     * a newer request back.
     */
    private void rollBackPage(int page) {
        if (page > 1 && pageindex == page) {
            pageindex--;
        }
    }

    private void GA_GameQuery() {
        ApiService.getInstance();
        // Captured now because pageindex may change (another pull) before this request answers.
        final int page = pageindex;
        ApiService.service.GA_GameQuery("", 20, page, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // A later request went back to an earlier page; e.g. pull-down set pageindex to 1
                // while page 3 was loading, so the page 3 answer is ignored.
                if (page > pageindex) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    // The list is cleared only when page 1 succeeds, so a failed refresh keeps the
                    // items already shown.
                    if (page == 1) {
                        gameBeans.clear();
                    }
                    JSONArray data = response.getJSONArray("data");
                    Type listType = new TypeToken<List<HomeBishaiHuoBean>>() {
                    }.getType();
                    List<HomeBishaiHuoBean> beans = new Gson().fromJson(data.toString(), listType);
                    // An empty page after the first means the end was reached: the increment is
                    // undone and a toast is shown. An empty page 1 just leaves the list empty.
                    if (beans != null && beans.size() > 0) {
                        gameBeans.addAll(beans);
                    } else if (page > 1) {
                        rollBackPage(page);
                        ToastUtils.showToastShort(activity, "无更多数据");
                    }
                    // Notified even when nothing was added, so a cleared page-1 result is shown.
                    gameAdapter.notifyDataSetChanged();
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // A non-zero code is handled like a failure: the page is undone, page 1 swaps
                    // the overlay to its error layout, and the server's msg is shown.
                    rollBackPage(page);
                    if (page == 1) {
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Page 1 uses the full overlay; later pages show a loading dialog instead, which
                // onFinish hides.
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
                // This overload undoes the page and shows the error overlay; the overload below
                // only adds a network toast.
                rollBackPage(page);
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
                // Called unconditionally, including after page-1 loads that opened no dialog.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageindex = 1;
        GA_GameQuery();
        // Called right after starting the request, not when it answers, so the pull indicator
        // closes at once and the overlay or dialog shows progress.
        game_huodong_list.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request; rollBackPage lowers it again if that page comes back empty or
        // fails.
        pageindex++;
        GA_GameQuery();
        game_huodong_list.onRefreshComplete();
    }

    /**
     * 比赛列表项：主图、比赛名称、比赛时间。
     */
    private class GameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gameBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return gameBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; views are looked up again on every call.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.game_huodong_item, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.game_huodong_item_img);
            TextView name = (TextView) convertView.findViewById(R.id.game_huodong_item_name);
            TextView date = (TextView) convertView.findViewById(R.id.game_huodong_item_date);
            HomeBishaiHuoBean bean = gameBeans.get(position);
            // Both branches set the image, so a recycled row never keeps the previous item's
            // picture.
            if (StringUtil.isEmpty(bean.getMainImage())) {
                img.setImageResource(R.drawable.project_pic);
            } else {
                ImageUILUtils.displayImage(bean.getMainImage(), img);
            }
            name.setText(bean.getGameName());
            // A null date shows just the label, not the text "null".
            date.setText("比赛时间:" + (bean.getGameDate() == null ? "" : bean.getGameDate()));
            return convertView;
        }
    }
}
