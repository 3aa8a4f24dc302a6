/*
 * Home-page row view that wraps a MyListView from view_homepage_listview and fills it through
 * HomePageListviewAdapter whenever setData is called. Tapping a row opens PopuInforActivity with
 * that row's bean, while onClick opens TeacherHomeActivity with an empty bundle.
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

import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.HomePageListviewAdapter;
import com.mivatia.kaiyizhilu.widget.view.MyListView;

import java.io.Serializable;
import java.util.List;

public class HomePageListviewItemView extends BaseView implements View.OnClickListener {
    private MyListView myListView;
    private int position;
    private List<HomePageVideoBean> data;
    HomePageListviewAdapter adapter;
    private ImageView image1;
    private TextView title1;
    private TextView number1;
    private LinearLayout layout;
    private LinearLayout layout1;
    private ImageView image;
    private TextView title;
    private TextView number;


    public HomePageListviewItemView(Context context) {
        super(context, R.layout.view_homepage_listview);
    }

    @Override
    protected void initView() {
        myListView = findViewById(R.id.myListView);
    }

    @Override
    protected void initData() {
    }

    /**
     * @param data     数据信息
     * @param position 位置
     */
    public void setData(final List<HomePageVideoBean> data, int position, Context context) {
        this.data = data;
        // The position argument is only stored; inside the listener, position is the tapped row
        // index, which picks the bean.
        this.position = position;
        // A new adapter is created on each call, replacing any earlier list.
        adapter = new HomePageListviewAdapter(context, data, 0);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PopuInforActivity.class);
                Bundle bundle = new Bundle();
                // The bean is cast to Serializable so it can travel in the bundle under the key
                // HomePageVideoBean.
                bundle.putSerializable("HomePageVideoBean", (Serializable) data.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the teacher page with no extras in the bundle.
        Intent intent = new Intent(mContext, TeacherHomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
