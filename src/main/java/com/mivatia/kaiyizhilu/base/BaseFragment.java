/*
 * Base fragment that inflates its layout once from a layout id the subclass supplies, then runs
 * view injection. It calls the subclass hooks in a fixed order: onArguments in onCreate, onViewRes
 * and onFragmentCreated in onCreateView, and onInitView in onViewCreated. The inflated view is
 * kept in rootView and returned again when the view is recreated, so the inflation and
 * onFragmentCreated run at most once per instance. It also passes permission checks and results to
 * a PermissionHelper made in onCreate, consumes touches on its root view, and clears the image
 * loader's memory cache on stop.
 */
package com.mivatia.kaiyizhilu.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectorFragment;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

/**
 * 所有Fragment基类
 */
public class BaseFragment extends Fragment implements View.OnTouchListener {

    /**
     * Survives onDestroyView, so a later onCreateView returns this same view instead of inflating
     * again. initCommonTitle needs it to be non-null.
     */
    protected View rootView;
    protected int screenWidth;
    protected int screenHeight;
    private PermissionHelper mPermissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onArguments, so a subclass may call checkPermisson from that hook.
        mPermissionHelper = new PermissionHelper(this);
        onArguments(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built on a fresh start, or with saved state when rootView does not exist yet.
        if (null == savedInstanceState || rootView == null) {
            // Subclasses return a layout id here. The default of 0 inflates nothing, and
            // onCreateView then returns null.
            int viewRes = onViewRes(savedInstanceState);

            // The rootView check stops a second inflation when the view is recreated, for example
            // on coming back from the back stack. As a result, onFragmentCreated runs only
            // together with the first inflation.
            if (viewRes > 0 && rootView == null) {
                rootView = inflater.inflate(viewRes, container, false);
                // Injection runs after inflation and before onFragmentCreated, so the injected
                // fields are ready inside that hook.
                InjectorFragment.get(this, rootView).inject();

                onFragmentCreated(savedInstanceState);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Together with onTouch returning true, this consumes touches on this view, so they don't
        // reach views below it, such as a fragment added underneath in the same container.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
        if (null != view) {
            onInitView(rootView, savedInstanceState);
        }
    }

    protected void onArguments(Bundle savedInstanceState) {

    }

    protected void onFragmentCreated(Bundle savedInstanceState) {

    }

    protected int onViewRes(Bundle savedInstanceState) {
        return 0;
    }

    protected void onInitView(View view, Bundle savedInstanceState) {

    }

    /**
     * Needs rootView to contain the common title ids. isFinish picks between finishing the whole
     * activity and popping one back-stack entry. right must not be null, because equals is called
     * on it; an empty string leaves the right text view untouched.
     */
    protected void initCommonTitle(String title, String right, final boolean isFinish) {
        //显示左边返回箭头
        ImageView imvBack = (ImageView) rootView.findViewById(R.id.imv_common_title_back);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish) {
                    getActivity().finish();
                } else {
                    // 回退
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

        if (!right.equals("")) {
            TextView tv = (TextView) rootView.findViewById(R.id.tv_common_title_right);
            tv.setVisibility(View.VISIBLE);
            tv.setText(right);
        }
        TextView txv = (TextView) rootView.findViewById(R.id.txv_common_title_content);
        txv.setText(title);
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
    public void onStop() {
        // Drops the image loader's in-memory bitmaps every time the fragment stops, so images must
        // be loaded again when they are next shown.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event given to the root view.
        return true;
    }

    /**
     * 跳转到登录界面的Activity
     *
     * @param context
     */
    public void goLoginAct(Context context) {
        // Clears the logged-in user and the stored token before opening the login screen. Request
        // code 100 comes back to this fragment's onActivityResult.
        App app = (App) App.getInstance();
        app.setLoginUser(null);
        TokenSpUtil.clearUserToken(context);
        Intent intent = new Intent(context, LoginActivity.class);
        startActivityForResult(intent, 100);
    }

    public void getCreditInterface(int wealth) {
    }

    /**
     * 权限检查
     */
    public void checkPermisson(final PermissionHelper.OnPermissionListener listener, String... permissons) {
        mPermissionHelper.checkPermisson(listener, permissons);
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to the same helper that made the request in checkPermisson.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
