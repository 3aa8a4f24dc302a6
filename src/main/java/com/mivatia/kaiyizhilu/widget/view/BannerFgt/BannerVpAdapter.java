package com.mivatia.kaiyizhilu.widget.view.BannerFgt;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;

import java.util.List;

/**
 * Endless banner pages: with a non-empty list the count is Integer.MAX_VALUE and page n shows
 * item n % size. The page images are not clickable, so BannerFgt's touch listener on the pager
 * sees the taps.
 */
public class BannerVpAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<ImgUrlsHomeBean> mList;

    public BannerVpAdapter(Context context, List<ImgUrlsHomeBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUILUtils.displayImage(mList.get(position % mList.size()).getMainImage(), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
