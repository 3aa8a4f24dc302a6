/*
 * Runs a keyword search screen: each edit of the search box sends a paged request whose two result
 * arrays, "Comments" and "Course", fill a two-column pull-to-refresh grid, and an empty box hides
 * the grid and shows saved history chips instead. Tapping a result stores the current keyword
 * under the "SearchHmoeGo" history key and opens either a course detail or a teacher home screen.
 * The fields SearchText and pageIndex are shared between the text watcher, the refresh listeners
 * and the response callback. SearchText lets late responses for an older query be dropped, and
 * pageIndex decides whether a response replaces or extends the list.
 */
package com.mivatia.kaiyizhilu.MyFragments.SearchFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyFragments.ArtTypesFragm.ArtTypeTabConFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.LabelListBean;
import com.mivatia.kaiyizhilu.beans.SearchChineseMedBean;
import com.mivatia.kaiyizhilu.beans.SearchDataOneBean;
import com.mivatia.kaiyizhilu.myadapters.SearchOneGoHomAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.SpfUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;
import com.mivatia.kaiyizhilu.widget.view.ClearEditText;
import com.mivatia.kaiyizhilu.widget.view.MYXCFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHomeGoFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.search_back)
    private TextView search_back;
    private SearchOneGoHomAdapter goHomAdapter;
    public static final String TAG = ArtTypeTabConFragment.class.getSimpleName();
    @InjectView(R.id.et_search_content)
    private ClearEditText et_search_content;
    App app;
    @InjectView(R.id.qingkong_search_lay)
    private LinearLayout qingkong_search_lay;
    @InjectView(R.id.search_one_gridview)
    private PullToRefreshGridView search_one_gridview;
    @InjectView(R.id.user_search_list)
    private LinearLayout user_search_list; //历史搜索列表并添加
    private Activity activity;
    /**
     * 1-based page number sent with each request. A new query or a pull-down sets it to 1, and a
     * pull-up increments it.
     */
    private int pageIndex = 1;
    @InjectView(R.id.search_flow_layout)
    private LinearLayout search_flow_layout;
    @InjectView(R.id.search_home_go_layout)
    private MYXCFlowLayout search_home_go_layout;
    private boolean changeFlag = true;
    @InjectView(R.id.null_user_search_list)
    private LinearLayout null_user_search_list;
    private boolean startAllSearch = true;
    /**
     * Result list handed to the adapter. Entries from "Comments" are tagged showType 1 and entries
     * from "Course" showType 2, and a grid position indexes straight into this list.
     */
    private List<SearchDataOneBean> dataOneBean = new ArrayList<>();
    private List<SearchChineseMedBean> mchieseMList = new ArrayList<>();

    private final Handler mHandler = new Handler();
    private List<LabelListBean> labelListBeen = new ArrayList<>();
    /**
     * Trimmed text of the query most recently started. It is set to "" when the box is cleared,
     * and the response callback compares against it.
     */
    String SearchText;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.search_home_go_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        // The watcher, the history chips and the grid adapter are all set up here, so the grid and
        // its adapter exist by the time any typing can trigger a search.
        super.onInitView(view, savedInstanceState);
        search_back.setOnClickListener(this);
        qingkong_search_lay.setOnClickListener(this);
        init();
        getHistroyList();
        initgridView();
    }


    private void init() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a request. Text made only of spaces is not empty here, but
                // saveHistroy trims it to empty and shows history instead of searching.
                if (s.toString().equals("")) {
                    cancelSearch();
                } else {
                    startSearch();
                }
            }
        });
    }

    private void initgridView() {
        dataOneBean = new ArrayList<>();
        search_one_gridview.getRefreshableView().setNumColumns(2);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page
        // for the same SearchText.
        search_one_gridview.setMode(PullToRefreshBase.Mode.BOTH);
        goHomAdapter = new SearchOneGoHomAdapter(activity, dataOneBean);
        search_one_gridview.setAdapter(goHomAdapter);
        search_one_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                pageIndex = 1;
                PK01Search(SearchText);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The next page is appended to the results.
                pageIndex++;
                PK01Search(SearchText);
            }
        });
        search_one_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!startAllSearch) {
                    return;
                }
                // The keyword is saved before navigating, using the untrimmed box text with type
                // 1, so it appears as a chip the next time history is shown.
                SearchChineseMedBean hisbean = new SearchChineseMedBean();
                hisbean.setKeyword(et_search_content.getText().toString());
                hisbean.setType(1);
                SpfUtil.getInstance(getActivity()).putHistory("SearchHmoeGo", hisbean);
                Bundle bundle = new Bundle();
                SearchDataOneBean oneBean = dataOneBean.get(position);
                // showType 2 marks a "Course" entry, which opens the course detail with section 0.
                // Any other entry is a "Comments" entry and opens the teacher home with its MebID.
                if (oneBean.getShowType() == 2) {
                    HomePageVideoBean videoBean = new HomePageVideoBean();
                    videoBean.setCourseID(oneBean.getCourseID());
                    videoBean.setSectionID(0);
                    Intent propagandaIntent = new Intent(activity, CurriDeailHomeActivity.class);
                    bundle.putSerializable("videoBean", videoBean);
                    propagandaIntent.putExtras(bundle);
                    startActivity(propagandaIntent);
                } else {
                    Intent intent = new Intent(activity, TeacherHomeActivity.class);
                    bundle.putString("MebID", oneBean.getMebID());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }

    public SearchHomeGoFragment() {
    }

    private void startSearch() {
        saveHistroy();
    }

    /**
     * Setting SearchText to "" makes any response still in flight fail the equality check in
     * onData. The grid therefore stays hidden instead of being refilled after the box was cleared.
     */
    private void cancelSearch() {
        SearchText = "";
        search_one_gridview.setVisibility(View.GONE);
        getHistroyList();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // The adapter in initgridView and every toast use this cached activity, so it has to be
        // set before those run.
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().getIntent().getExtras();
        }

    }


    private void getHistroyList() {
        // A null list shows the empty-history view. Any non-null list, even an empty one, shows
        // the history panel, and each saved keyword becomes a chip whose id is the saved type.
        mchieseMList = SpfUtil.getInstance(getActivity()).getList("SearchHmoeGo");
        if (mchieseMList != null) {
            null_user_search_list.setVisibility(View.GONE);
            user_search_list.setVisibility(View.VISIBLE);
            labelListBeen = new ArrayList<>();
            for (SearchChineseMedBean medBean : mchieseMList) {
                LabelListBean labelListBean = new LabelListBean();
                labelListBean.setName(medBean.getKeyword());
                labelListBean.setId(medBean.getType());
                labelListBeen.add(labelListBean);
            }
            initChildViews(labelListBeen, 0);
        } else {
            null_user_search_list.setVisibility(View.VISIBLE);
            user_search_list.setVisibility(View.GONE);
        }
    }

    /**
     * 有搜索内容则搜索，否则显示历史记录
     */
    private void saveHistroy() {
        // A new query restarts at page 1 so that onData clears the previous results instead of
        // appending to them.
        pageIndex = 1;
        SearchText = et_search_content.getText().toString().trim();
        if (!TextUtils.isEmpty(SearchText)) {
            PK01Search(SearchText);
        } else {
            search_one_gridview.setVisibility(View.GONE);
            getHistroyList();
            if (!changeFlag) {
                ToastUtils.showToastLong(getActivity(), "搜索内容不能为空");
            }
        }
    }

    /**
     * 加载子元素
     */
    private void initChildViews(List<LabelListBean> labelListBeen, int type) {
        // Old chips are removed first, so rebuilding after every cancel or history change does not
        // duplicate them.
        search_home_go_layout.removeAllViews();
        search_home_go_layout.setXCFRootView(search_flow_layout);
        search_home_go_layout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {
            @Override
            public void onChildViewLayoutCompleted(View view, final View rootview, final int lineHight) {
                // The new line height is applied through a posted Runnable, which defers the
                // change to the root view's height until the current layout callback has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = rootview.getLayoutParams();
                        lp.height = lineHight;
                        rootview.setLayoutParams(lp);
                    }
                });
            }
        });
        // All chips share one LayoutParams instance. The margins are raw pixel values, 31 on each
        // side and 9 above and below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 31;
        lp.rightMargin = 31;
        lp.topMargin = 9;
        lp.bottomMargin = 9;
        for (int i = 0; i < labelListBeen.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(labelListBeen.get(i).getName());
            view.setTextColor(getResources().getColor(R.color.textcolor_202528));
            view.setOnClickListener(new MyonL(activity, i, labelListBeen.get(i), view));
            view.setTextSize(12.0f);
            search_home_go_layout.addView(view, lp);
        }
    }


    /**
     * A chip click copies its label into the search box. That fires the TextWatcher, which runs
     * the search, so a tap on a chip behaves like typing the word.
     */
    private class MyonL implements View.OnClickListener {

        LabelListBean mName;
        TextView view;
        int i;
        Activity activity;

        public MyonL(Activity activity, int i, LabelListBean mName, TextView view) {
            this.view = view;
            this.mName = mName;
            this.activity = activity;
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            et_search_content.setText(mName.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The stored history is removed and then read again, so the panels switch to match
            // what storage now returns.
            case R.id.qingkong_search_lay:  //清楚所有的缓存数据
                SpfUtil.getInstance(getActivity()).remove("SearchHmoeGo");
                getHistroyList();
                break;
            case R.id.search_back:
                // The keyboard is hidden before the host activity finishes, so it does not linger
                // over the previous screen.
                KeyboardUtil.hintKbTwo(activity);
                activity.finish();

                break;
        }
    }


    /**
     * Requests page pageIndex with a size argument of 20. The parameter shadows the field on
     * purpose: the callback captures the text this request was made for and compares it with the
     * field's current value.
     */
    private void PK01Search(final String SearchText) {
        ApiService.getInstance().service.PK01Search(SearchText, 20, pageIndex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // Drops stale responses. If the user types "ab" and then "abc", a late reply for
                // "ab" arrives while the field holds "abc" and is ignored, so it cannot overwrite
                // the newer results.
                if (!SearchText.equals(SearchHomeGoFragment.this.SearchText)) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    // pageIndex is read when the response arrives. A value of 1 replaces the list,
                    // and any later page appends, so with two pages loaded the list holds page 1's
                    // entries followed by page 2's.
                    if (pageIndex == 1) {
                        dataOneBean.clear();
                    }
                    JSONObject data = response.getJSONObject("data");
                    if (data != null) {
                        Type ltone = new TypeToken<List<SearchDataOneBean>>() {
                        }.getType();
                        // With Android's org.json, a missing "Comments" or "Course" key throws
                        // JSONException out of onData, and the grid update below is then skipped.
                        JSONArray Comments = data.getJSONArray("Comments");
                        if (Comments != null && Comments.length() > 0) {
                            List<SearchDataOneBean> thcedataOne;
                            thcedataOne = new Gson().fromJson(Comments.toString(), ltone);
                            if (thcedataOne != null && thcedataOne.size() > 0) {
                                for (SearchDataOneBean oneBean : thcedataOne) {
                                    // The tag set here is the only thing the item click uses to
                                    // choose the target screen.
                                    oneBean.setShowType(1);
                                    dataOneBean.add(oneBean);
                                }
                            }
                        }
                        JSONArray Course = data.getJSONArray("Course");
                        if (Course != null && Course.length() > 0) {
                            List<SearchDataOneBean> thcedataTwo;
                            thcedataTwo = new Gson().fromJson(Course.toString(), ltone);
                            if (thcedataTwo != null && thcedataTwo.size() > 0) {
                                for (SearchDataOneBean twoBean : thcedataTwo) {
                                    twoBean.setShowType(2);
                                    dataOneBean.add(twoBean);
                                }
                            }
                        }

                    }
                    // The grid is shown and both history views hidden on any zero code, even when
                    // neither array had entries.
                    search_one_gridview.setVisibility(View.VISIBLE);
                    null_user_search_list.setVisibility(View.GONE);
                    user_search_list.setVisibility(View.GONE);
                    goHomAdapter.setData(dataOneBean);
                    goHomAdapter.notifyDataSetChanged();
                } else {
                    // A nonzero code leaves the current list and visibility as they were and only
                    // shows the server's message.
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
                // On network failure the grid keeps whatever it showed before. onFinish still runs
                // afterwards to stop the refresh indicator.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after both success and failure, so the pull indicator stops and the
                // loading dialog is hidden in either case.
                search_one_gridview.onRefreshComplete();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden again here, covering exits from the screen that do not pass
        // through the back button.
        KeyboardUtil.hintKbTwo(activity);
    }
}
