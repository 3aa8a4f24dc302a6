/*
 * Shows a row of art-category tabs above a swipeable pager, with one FindKecTabConFragment page
 * per category. onFragmentCreated first tries the category list cached by TokenSpUtil. If that
 * parses to a non-empty list, it prepends a combined entry and builds the tabs at once; otherwise
 * CO_ArtClassQuery fetches the list, caches it and builds the same UI from the response. initTab
 * must run before initContent, because the pager adapter hands out the fragments that initTab
 * creates. mDatas is shared by the tab strip adapter, the pager adapter and both selection
 * listeners, which keep each entry's isSelect flag and both widgets on the same index.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchHomeGoActivity;
import com.mivatia.kaiyizhilu.MyFragments.FindKeCFragment.FindKecTabConFragment;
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
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindKeCHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = FindKeCHomeFragment.class.getSimpleName();
    @InjectView(R.id.find_home_viewpa)
    private ViewPager arttype_home_viewpa;
    App app;
    /**
     * Holds one page per entry of mDatas at the same index; the pager adapter, the page listener
     * and the permission forwarding all index into it with mDatas positions.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    @InjectView(R.id.find_dayHsv)
    private SearchHorizonetalScrollView dayHsv;
    @InjectView(R.id.faxian_llSearch)
    private ImageView faxian_llSearch;
    int gototype = 0;
    int leibieType = 0;
    String title = "";
    SearchHorizontalScrollViewAdapter searchAdapter;
    /**
     * Category list behind both the tab strip and the pager; its size is the page count, and each
     * entry's isSelect flag marks the current tab.
     */
    private List<AssistFunctionBean> mDatas;
    /**
     * Kept as the context for the network callback; onDestroy sets it to null, and the callback
     * checks exactly that before doing any work.
     */
    private Activity activity;
    private int positionFrag = 0;      //默认第一个展示

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.find_kec_home_fragment;
    }

    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        faxian_llSearch.setOnClickListener(this);
    }


    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle mArgument = getArguments();
        if (null == mArgument) {
            mArgument = getActivity().getIntent().getExtras();
        }
        initLoadingUi();
        String response = TokenSpUtil.getArtClass(getActivity());
        Gson gsonJk = new Gson();
        Type listTypekk = new TypeToken<List<AssistFunctionBean>>() {
        }.getType();
        // Parses the cached JSON array; a null or empty result falls through to the network query
        // in the else branch.
        mDatas = gsonJk.fromJson(response.toString(), listTypekk);
        if (mDatas != null && mDatas.size() > 0) {
            // Only this cached path prepends the extra first entry; a list fetched in
            // CO_ArtClassQuery is used as returned, so the tab count can differ by one between the
            // two paths.
            AssistFunctionBean assitBean = new AssistFunctionBean(0, 0, "综合", 1);
            mDatas.add(0, assitBean);
            initTab();
            initContent();
        } else {
            //获取集类以及所属艺术类
            CO_ArtClassQuery();
        }
    }

    private void initLoadingUi() {

    }

    private void CO_ArtClassQuery() {
        // The returned instance is discarded; the call is made only before the static service
        // field is used.
        ApiService.getInstance();
        ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {
            @Override
            public void onData(JSONObject result) throws JSONException {
                // A response that arrives after onDestroy has nothing left to fill.
                if (activity == null) {
                    return;
                }
                int code = result.getInt("code");
                if (code == 0) {
                    JSONArray array = result.getJSONArray("data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();
                    // Stores the raw array so that the next creation of this fragment takes the
                    // cached path in onFragmentCreated.
                    TokenSpUtil.saveArtClass(activity, array.toString());
                    mDatas = gson.fromJson(array.toString(), listType);
                    if (mDatas != null && mDatas.size() > 0) {
                        initTab();
                        initContent();
                    }
                } else {
                    // Any non-zero code leaves the screen without tabs and only shows the server's
                    // message.
                    String msg = result.getString("msg");
                    if (msg != null)
                        ToastUtils.showToastLong(activity, msg);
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
                // Hides the shared loading dialog when the request finishes.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    private void initTab() {
        tabFragments = new ArrayList<>();
        // Each page gets the title, gototype and leibieType fields, which this class never
        // reassigns from "" and 0, plus its own entry's ArtCID as ParentArtCID.
        for (int i = 0; i < mDatas.size(); i++) {
            Bundle bunlde = new Bundle();
            bunlde.putString("title", title);
            bunlde.putInt("gototype", gototype);
            bunlde.putInt("leibieType", leibieType);
            bunlde.putInt("ParentArtCID", mDatas.get(i).getArtCID());
            FindKecTabConFragment fragment = new FindKecTabConFragment();
            fragment.setArguments(bunlde);
            tabFragments.add(fragment);
        }
        // The strip lays out four tabs per screen width.
        dayHsv.setmCountOneScreen(4);
        searchAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dayHsv.setAdapter(searchAdapter);
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {

            @Override
            public void onClick(int pos) {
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
        // Starts with the first tab highlighted, matching the pager's first page.
        dayHsv.setSelectItemIndex(0);
    }


    private void initContent() {
        // Uses the child fragment manager because the pages live inside this fragment.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        arttype_home_viewpa.setAdapter(contentAdapter);
        arttype_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        positionFrag = i;
                        mDatas.get(i).setIsSelect(1);
                        FindKecTabConFragment fragment = (FindKecTabConFragment) tabFragments.get(i);
                        fragment.setShowvis();
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        arttype_home_viewpa.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        // A tap that KeyboardUtil reports as a fast double click is dropped, so the search screen
        // is not opened twice.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_more:
                activity.finish();
                break;
            case R.id.faxian_llSearch:
                Intent propagandaIntent = new Intent(getActivity(), SearchHomeGoActivity.class);
                startActivity(propagandaIntent);
                break;
        }
    }


    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instead of creating one, so each page sees the
            // arguments set in initTab.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Counts mDatas, which relies on tabFragments having the same length.
            return mDatas.size();
        }

        public CharSequence getPageTitle(int position) {
            // Tab titles come from each entry's art-class name.
            return mDatas.get(position).getArtCName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("TAG", requestCode + "");
        // Request code 123 is handed to the page last reported by onPageSelected, or to page 0 if
        // none was; any other code is only logged.
        if (requestCode == 123) {
            if (tabFragments != null && tabFragments.size() > 0) {
                FindKecTabConFragment fragment = (FindKecTabConFragment) tabFragments.get(positionFrag);
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
