/*
 * Shows a banner's H5 page inside the fragment. onFragmentCreated reads the H5Url string, and
 * onInitView configures the WebView and loads that stored URL, so onInitView depends on
 * onFragmentCreated having run first. Links tapped in the page load into the same WebView, while
 * mailto:, geo: and tel: links are swallowed. Each non-empty page title replaces the header text,
 * and the back view finishes the host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.utils.StringUtil;

/**
 * 轮播图 H5页面：loads the H5Url extra (BannerFgt) in a WebView; the page title becomes the title.
 */
public class PropagandaFragment extends BaseFragment {
    public static final String TAG = PropagandaFragment.class.getSimpleName();

    @InjectView(R.id.back_propaganda)
    private TextView back_propaganda;
    @InjectView(R.id.propaganda_title)
    private TextView propaganda_title;
    @InjectView(R.id.propaganda_web)
    private WebView propaganda_web;

    private String H5Url;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.propaganda_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Fragment arguments take priority; the host activity's intent extras are the fallback
        // when the fragment was attached without a bundle.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        H5Url = bundle.getString("H5Url");
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        back_propaganda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment, and does not step
                // back through the WebView's page history.
                getActivity().finish();
            }
        });
        WebSettings settings = propaganda_web.getSettings();
        // DOM storage and JavaScript are both turned on so that script-driven H5 pages that use
        // local storage can run.
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport scales the page so that it fits the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        propaganda_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 邮件、地图和电话链接不在页面内打开
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    // Returning true tells the WebView the URL is handled, so these links simply
                    // do nothing rather than opening inside the page.
                    return true;
                }
                // Every other URL is loaded into this same WebView, so navigation never leaves the
                // fragment for an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        propaganda_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the header keeps its previous text while a page has
                // no title yet.
                if (!StringUtil.isEmpty(title)) {
                    propaganda_title.setText(title);
                }
            }
        });
        propaganda_web.loadUrl(H5Url);
    }
}
