/*
 * Home-page grid row for video-style items. setData fills the grid from view_homepage_video
 * through HomePagePostPhotoAdapter in mode 1, and only when itemType is 7 does a tapped cell open
 * the course detail screen with its bean.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.HomePagePostPhotoAdapter;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 展示多种样式
 */
public class HomePageVideoItemView extends BaseView implements View.OnClickListener {
    private MyGridView myGridView;
    private int position;
    private List<HomePageVideoBean> data;
    HomePagePostPhotoAdapter adapter;
    private ImageView image1;
    private TextView title1;
    private TextView number1;
    private LinearLayout layout;
    private LinearLayout layout1;
    private TextView title;
    private TextView number;


    public HomePageVideoItemView(Context context) {
        super(context, R.layout.view_homepage_video);
    }

    @Override
    protected void initView() {
        myGridView = findViewById(R.id.myGridView);
    }

    @Override
    protected void initData() {
    }

    /**
     * @param data     数据信息
     * @param position 位置
     * @param itemType 为7时点击进入课程详情
     */
    public void setData(final List<HomePageVideoBean> data, int position, final Context context, final int itemType) {
        this.data = data;
        // The position argument is only stored; inside the listener, position is the tapped cell
        // index, which picks the bean.
        this.position = position;
        // Mode 1 here, against mode 0 in HomePagePhotoItemView on the same layout.
        adapter = new HomePagePostPhotoAdapter(context, data, 1,itemType);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing for any other itemType; itemType 3, for example, opens nothing.
                if (itemType == 7) {
                    // Builds the intent from the context argument rather than mContext. The bean
                    // goes in as videoBean, the same key that HomePagePhotoItemView uses for
                    // CurriDeailHomeActivity.
                    Intent propagandaIntent = new Intent(context, CurriDeailHomeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videoBean", (Serializable) data.get(position));
                    propagandaIntent.putExtras(bundle);
                    startActivity(propagandaIntent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
