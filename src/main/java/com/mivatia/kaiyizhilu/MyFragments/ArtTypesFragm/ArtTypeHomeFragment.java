/*
 * Shows art categories as a scrollable title strip over a ViewPager with one ArtTypeTabConFragment
 * per category. onFragmentCreated reads title, gototype, leibieType and the category list mDatas
 * from the fragment arguments, or from the activity's intent extras when there are none. It then
 * runs initTab, which builds the tab fragments and fills the strip, and after that initContent,
 * which attaches them to the pager. The strip and the pager stay in step by setting isSelect to 1
 * on the chosen bean and to 0 on all others. CO_ArtClassQuery can fetch the list from the server
 * and rebuild both views.
 */
package com.mivatia.kaiyizhilu.MyFragments.ArtTypesFragm;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//艺术类别
public class ArtTypeHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ArtTypeHomeFragment.class.getSimpleName();
    private Activity activity;

    @InjectView(R.id.texttitle)
    private TextView texttitle;

    // 获取布局文件中的ViewPager
    @InjectView(R.id.arttype_home_viewpa)
    private ViewPager arttype_home_viewpa;

    private ContentPagerAdapter contentAdapter;
    /**
     * Filled by initTab with one fragment per entry of mDatas and read by index in
     * ContentPagerAdapter.getItem, so its size must equal mDatas.size().
     */
    private List<Fragment> tabFragments;

    /**
     * Shared by the title strip adapter, the pager adapter and both click and page listeners; the
     * isSelect flag on each bean marks the current tab.
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<>();
    @InjectView(R.id.dayHsv)
    private SearchHorizonetalScrollView dayHsv;

    //返回
    @InjectView(R.id.back_more)
    private ImageView back_more;

    private SearchHorizontalScrollViewAdapter adapter;

    App app;
    /**
     * Not used here except to pass on unchanged to every tab fragment's arguments.
     */
    int gototype = 0;

    // 默认选中的条目
    int leibieType =
            0;

    String title = ""; //上一个界面的title

    @Override
    protected int onViewRes(Bundle savedInstanceState) {

        return R.layout.arttype_home_fragment;
    }

    @Override
    protected void onInitView(View rootView, Bundle savedInstanceState) {
        super.onInitView(rootView, savedInstanceState);

    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        // The fallback lets the same fragment read its inputs whether they were set as arguments
        // or only put in the launching intent.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }

        title = bundle.getString("title");
        gototype = bundle.getInt("gototype", 0);
        leibieType = bundle.getInt("leibieType", 0);
        // May be null or empty; initTab then builds placeholder entries instead.
        mDatas = (List<AssistFunctionBean>) bundle.getSerializable("mDatas");


        // An incoming index of 4 is remapped to 0, so the first tab is selected, for example, when
        // leibieType arrives as 4.
        if (leibieType == 4) {
            leibieType = 0;
        }
        texttitle.setText(title);
        back_more.setOnClickListener(this);

        // initTab must run before initContent, since the pager adapter reads tabFragments and
        // mDatas, which initTab builds.
        initLoadingUi();
        initTab();
        initContent();


    }


    private void initLoadingUi() {
    }

    //获取艺术下面的 条目标题
    private void CO_ArtClassQuery() {
        // Stays visible until onFinish, which runs after either onData or onFailure.
        DialogUtil.showLoadingDialog(activity); //加载中对话框


        ApiService.getInstance();

        /**
         * 艺术下面的条目
         */
        ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                // Only a code of 0 is treated as success; any other code shows the server's msg as
                // a long toast.
                int code = response.getInt("code");

                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type listType = new TypeToken<List<AssistFunctionBean>>() {

                    }.getType();

                    mDatas = new ArrayList<>();
                    mDatas = new Gson().fromJson(data.toString(), listType);


                    // An empty or missing list leaves the existing tabs in place rather than
                    // clearing them.
                    if (mDatas != null && mDatas.size() > 0) {
                        initTab();
                        initContent();
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null)
                        ToastUtils.showToastLong(activity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // Network or HTTP failures show a fixed bottom warning instead of any server text.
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
     * 用于初始化Tab的方法 2
     */
    private void initTab() {

        // Rebuilt from scratch on each call so it matches the current mDatas exactly.
        tabFragments = new ArrayList<Fragment>();
        //填充tabFragment
        int size = 4;//默认的临时的 显示数据 条数
        // isData records whether real entries were supplied; if not, size stays 4 and the loop
        // adds placeholders.
        boolean isData = false; //是否是 1从上一个界面 传递过来的mDatas 2添加的默认值
        // A null or empty list becomes a new empty list, which the loop fills with placeholders.
        if (mDatas == null || mDatas.size() == 0) {
            mDatas = new ArrayList<>();
        } else {
            size = mDatas.size();
            isData = true;
        }

        for (int i = 0; i < size; i++) {

            // In placeholder mode, entry i is appended just before mDatas.get(i) is read below.
            // With an empty list, for example, pass i = 2 adds a bean built from 2, 2 and 美术 at
            // index 2, then reads it back.
            if (!isData) {
                switch (i) {
                    case 0:
                        AssistFunctionBean bean0 = new AssistFunctionBean(i, i, "美术", 0);
                        mDatas.add(bean0);
                        break;
                    case 1:
                        AssistFunctionBean bean1 = new AssistFunctionBean(i, i, "美术", 0);
                        mDatas.add(bean1);
                        break;
                    case 2:
                        AssistFunctionBean bean2 = new AssistFunctionBean(i, i, "美术", 0);
                        mDatas.add(bean2);
                        break;
                    case 3:
                        AssistFunctionBean bean3 = new AssistFunctionBean(i, i, "美术", 0);
                        mDatas.add(bean3);
                        break;
                }
            }


            // Each tab receives the shared title, gototype and leibieType plus its own bean from
            // mDatas.
            ArtTypeTabConFragment artTypeTabConFragment = new ArtTypeTabConFragment();

            Bundle bundle_item = new Bundle();
            bundle_item.putString("title", title);
            bundle_item.putInt("gototype", gototype);
            bundle_item.putInt("leibieType", leibieType);
            bundle_item.putSerializable("mDatas", mDatas.get(i));

            artTypeTabConFragment.setArguments(bundle_item);
            tabFragments.add(artTypeTabConFragment);


        }


        // The adapter is given the same mDatas list, so isSelect changes made by the listeners
        // apply to the beans it shows.
        adapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);//数据加载到 标题
        dayHsv.setmCountOneScreen(4);
        dayHsv.setAdapter(adapter);
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // A tap marks only the tapped bean selected and moves the pager. The pager then
                // fires onPageSelected, which repeats the flag update and moves the strip
                // highlight.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        arttype_home_viewpa.setCurrentItem(i);

                    } else {
                        mDatas.get(i).setIsSelect(0);

                    }
                }

            }
        });
        // Highlights the starting category so the strip matches the page that initContent opens
        // on.
        dayHsv.setSelectItemIndex(leibieType);
        dayHsv.requestLayout();


    }

    /**
     * 加载内容fragment3
     */
    private void initContent() {

        // Uses this fragment's child fragment manager, so tab fragments are registered as
        // children of this fragment.
        contentAdapter = new ContentPagerAdapter(
                getChildFragmentManager());

        // Replacing the adapter on a later call, as after a server reload, drops the old page set
        // for the new tabFragments.
        arttype_home_viewpa.setAdapter(contentAdapter);
        arttype_home_viewpa
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    //ViewPager当前页面被滑动时触发
                    public void onPageScrolled(int arg0, float arg1, int arg2) {


                    }

                    @Override
                    public void onPageSelected(int arg0) {

                        // Mirrors a swipe back into the strip: the bean at the new page is flagged
                        // 1, every other bean is flagged 0, and the strip highlight moves to that
                        // index.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (i == arg0) {
                                mDatas.get(i).setIsSelect(1);

                            } else {
                                mDatas.get(i).setIsSelect(0);

                            }
                        }
                        dayHsv.setSelectItemIndex(arg0);


                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
        //设置默认滑动条目
        arttype_home_viewpa.setCurrentItem(leibieType);

    }


    /**
     * fragmentPagerAdapter，适配器加载的fragment
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Pages come from the child fragment manager passed in here, so tab fragments live and die
         * with this fragment.
         */
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int tabPosition) {
            // Returns a prebuilt fragment instead of creating one; FragmentPagerAdapter calls this
            // only for positions it has not yet added to the manager.
            return tabFragments.get(tabPosition);
        }

        @Override
        public int getCount() {
            // The page count is taken from mDatas, which matches tabFragments' size once initTab
            // has run.
            return mDatas.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are read from the same beans that label the strip, so both show the same
            // category names.
            return mDatas.get(position).getArtCName();

        }
    }

    @Override
    public void onClick(View v) {
        // Taps that KeyboardUtil reports as a fast double click are ignored, so one quick double
        // tap cannot run finish twice.
        if (KeyboardUtil.isFastDoubleClick()) {
            // 防止快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.back_more:
                // The back button closes the hosting activity instead of popping a fragment.
                activity.finish();
                break;


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the host activity reference taken in onFragmentCreated.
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
}
