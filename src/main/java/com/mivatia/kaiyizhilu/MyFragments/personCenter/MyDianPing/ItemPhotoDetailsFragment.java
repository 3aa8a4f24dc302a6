/*
 * Shows one image at full size in a PhotoView, taken from the "SelectPath" string in the
 * fragment's arguments or, when there are none, in the host activity's intent extras. The path
 * goes to the shared ImageLoader. Its listener opens a loading dialog when loading starts and
 * closes it on failure, completion or cancellation. Tapping the back button pops the fragment back
 * stack.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.PhotoView;

public class ItemPhotoDetailsFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = ItemPhotoDetailsFragment.class.getSimpleName();
    App app;
    private String SelectPath;
    private Activity activity;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.img_big_photo)
    private PhotoView img_big_photo;
    int width;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.item_photo_details_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        // Arguments win, and the activity's intent extras are read only when getArguments returns
        // null, so the path can come from either source.
        Bundle b = getArguments();
        if (b == null) {
            b = getActivity().getIntent().getExtras();
        }
        back_more.setOnClickListener(this);
        SelectPath = b.getString("SelectPath");
        // When StringUtil.isEmpty reports the path empty, nothing is loaded and no dialog opens.
        if(!StringUtil.isEmpty(SelectPath)){
            ImageLoader.getInstance().displayImage(SelectPath, img_big_photo,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            //新建加载框
                            DialogUtil.showLoadingDialog(activity);
                        }

                        // Each end state of a load (failed, complete or cancelled) hides the
                        // dialog opened in onLoadingStarted, so every started load closes its
                        // dialog.
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            //去掉加载框
                            DialogUtil.hidenLoadingDialog();

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            //去掉加载框
                            DialogUtil.hidenLoadingDialog();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            //去掉加载框
                            DialogUtil.hidenLoadingDialog();
                        }
                    });

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_more) {
            setResult(1);

        }
    }

    /**
     * Leaves this screen by popping the host activity's support fragment back stack, which returns
     * to the previous fragment.
     */
    protected void setResult(int isdeli) {

        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
