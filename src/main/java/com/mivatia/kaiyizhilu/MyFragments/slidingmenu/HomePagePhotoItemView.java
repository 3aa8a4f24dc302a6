/*
 * Home-page grid row that shows a list of HomePageVideoBean items in one of two layouts and routes
 * taps to a detail screen. setData fills the grid through HomePagePostPhotoAdapter and picks the
 * target screen from itemTwoType. setDataZZJG switches the grid to three columns, fills it through
 * HomePageZuZJGAdapter and always opens the organization detail screen. Each method replaces the
 * grid's adapter and click listener, so whichever runs last decides what the row shows and where
 * taps go. onClick opens the teacher home screen with an empty bundle.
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
import com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity.OrganzatiDeiltaActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherWorkDetailsActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.HomePagePostPhotoAdapter;
import com.mivatia.kaiyizhilu.myadapters.HomePageZuZJGAdapter;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 展示多种样式  和机构展示
 */
public class HomePagePhotoItemView extends BaseView implements View.OnClickListener {
    private MyGridView myGridView;
    private int position;
    private List<HomePageVideoBean> data;
    HomePagePostPhotoAdapter adapter;
    HomePageZuZJGAdapter zuZJGAdapter;
    private ImageView image1;
    private TextView title1;
    private TextView number1;
    private LinearLayout layout;
    private LinearLayout layout1;
    private ImageView image;
    private TextView title;
    private TextView number;


    public HomePagePhotoItemView(Context context) {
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
     * @param data        数据信息
     * @param position    位置
     * @param itemTwoType 点击跳转：1：名师首页  2或者3：课程详情  4：作品赏析  5：PopuInforActivity
     */
    public void setData(final List<HomePageVideoBean> data, int position, Context context, final int itemType, final int itemTwoType) {
        this.data = data;
        // The position argument is only stored; inside the listener, position is the tapped cell
        // index, which picks the bean.
        this.position = position;
        // Passes mode 0 to the adapter, where HomePageVideoItemView passes 1 on the same layout;
        // itemType is handed through unchanged.
        adapter = new HomePagePostPhotoAdapter(context, data, 0, itemType);
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Values outside 1 to 5 make the tap do nothing. For example, itemTwoType 5 with
                // the third cell tapped opens PopuInforActivity with gotype 6 and data.get(2)'s
                // TopicID.
                switch (itemTwoType) {
                    case 1:
                        Intent intent = new Intent(mContext, TeacherHomeActivity.class);
                        // Teacher pages are opened by MebID with gotype 0.
                        bundle.putString("MebID", data.get(position).getMebID());
                        bundle.putInt("gotype", 0);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        // Cases 2 and 3 build the same intent and pass the whole bean as
                        // videoBean. Both launch through this view's startActivity rather than
                        // mContext's.
                        Intent propagandaIntent = new Intent(mContext, CurriDeailHomeActivity.class);
                        bundle.putSerializable("videoBean", (Serializable) data.get(position));
                        propagandaIntent.putExtras(bundle);
                        startActivity(propagandaIntent);
                        break;
                    case 3:
                        Intent CurriDeaiIntent = new Intent(mContext, CurriDeailHomeActivity.class);
                        bundle.putSerializable("videoBean", (Serializable) data.get(position));
                        CurriDeaiIntent.putExtras(bundle);
                        startActivity(CurriDeaiIntent);
                        break;
                    case 4:   //作品赏析
                        Intent intentzuopin = new Intent(mContext, TecherWorkDetailsActivity.class);
                        // Work details receive the bean as zuopinBeans, with gotype 4 and a fixed
                        // title.
                        bundle.putSerializable("zuopinBeans", (Serializable) data.get(position));
                        bundle.putInt("gotype", 4);
                        bundle.putString("titleText", "作品赏析");
                        intentzuopin.putExtras(bundle);
                        mContext.startActivity(intentzuopin);
                        break;
                    case 5:
                        Intent intentkaoji = new Intent(mContext, PopuInforActivity.class);
                        bundle.putInt("gotype", 6);
                        bundle.putString("TopicID", data.get(position).getTopicID());
                        intentkaoji.putExtras(bundle);
                        mContext.startActivity(intentkaoji);
                        break;
                }
            }
        });
    }

    /**
     * 机构列表
     *
     * @param data     数据信息
     * @param position 位置
     */
    public void setDataZZJG(final List<HomePageVideoBean> data, int position, Context context,
                            final int itemType, final int itemTwoType) {
        this.data = data;
        this.position = position;
        zuZJGAdapter = new HomePageZuZJGAdapter(context, data, 0, itemType);
        // The three-column count stays on the grid after this call, since setData sets no column
        // count.
        myGridView.setNumColumns(3);
        myGridView.setAdapter(zuZJGAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent propagandaIntent = new Intent(mContext, OrganzatiDeiltaActivity.class);
                Bundle bundle = new Bundle();
                // Only the organization ID is passed, not the whole bean.
                bundle.putString("OrganizationID", data.get(position).getOrganizationID());
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // As in the list row view, the bundle carries no extras.
        Intent intent = new Intent(mContext, TeacherHomeActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
