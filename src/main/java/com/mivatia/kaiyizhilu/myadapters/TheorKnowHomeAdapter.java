/*
 * Binds a list in which every row inflates the same layout holding three alternative sections and
 * shows just one of them, chosen by the row bean's hot type. Type 1 shows a banner section, where
 * a BannerFgt built from the bean's photo paths is placed into the frame. Type 3 shows four
 * category tiles whose clicks open TheorKnowArtTypeActivity. Any other type shows a title with a
 * main image. The function-bean list is supplied separately and read only when a tile is clicked;
 * if it is missing, the click shows a toast instead of opening the activity.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowArtTypeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.TheorKnowleHomeBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;

import java.io.Serializable;
import java.util.List;

public class TheorKnowHomeAdapter extends BaseAdapter {
    int type = 0;
    private Context context;
    private List<TheorKnowleHomeBean> data;
    private List<AssistFunctionBean> functionBeans;
    /**
     * Supplies the support fragment manager for the banner, so it must be non-null whenever any
     * row has hot type 1.
     */
    FragmentActivity activity;

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw
     * with the new rows.
     */
    public void setData(List<TheorKnowleHomeBean> data) {
        this.data = data;
    }

    /**
     * Read only inside click handlers, so setting it later still affects tiles that were already
     * bound.
     */
    public void setFunctionBeans(List<AssistFunctionBean> functionBeans) {
        this.functionBeans = functionBeans;
    }


    public TheorKnowHomeAdapter(Context context, List<TheorKnowleHomeBean> data, int type, FragmentActivity activity) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.theor_knowle_home_adapter, null);
            holder.theor_know_item_onela = (LinearLayout) convertView.findViewById(R.id.theor_know_item_onela);
            holder.theor_know_frame_banner = (FrameLayout) convertView.findViewById(R.id.theor_know_frame_banner);
            holder.theor_know_item_twola = (LinearLayout) convertView.findViewById(R.id.theor_know_item_twola);
            holder.theor_know_item_threela = (LinearLayout) convertView.findViewById(R.id.theor_know_item_threela);
            holder.theor_know_con_twotext = (TextView) convertView.findViewById(R.id.theor_know_con_twotext);
            holder.theork_uments_home_lay = (LinearLayout) convertView.findViewById(R.id.theork_uments_home_lay);
            holder.theork_vocal_music_lay = (LinearLayout) convertView.findViewById(R.id.theork_vocal_music_lay);
            holder.theork_appre_home_lay = (LinearLayout) convertView.findViewById(R.id.theork_appre_home_lay);
            holder.theork_meishu_home_lay = (LinearLayout) convertView.findViewById(R.id.theork_meishu_home_lay);
            holder.theor_know_conimg_two = (ImageView) convertView.findViewById(R.id.theor_know_conimg_two);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Because getCount returns the list size, position is within data whenever this check
        // passes.
        if (data != null && data.size() > 0) {
            TheorKnowleHomeBean homeBean = data.get(position);
            // Each branch sets all three sections, making one visible and two gone, because a
            // recycled row may still show another type's section.
            if (homeBean.getHotType() == 1) {
                holder.theor_know_item_onela.setVisibility(View.VISIBLE);
                holder.theor_know_item_twola.setVisibility(View.GONE);
                holder.theor_know_item_threela.setVisibility(View.GONE);
                //代码创建Fragment对象
                BannerFgt bannerFgt = new BannerFgt();
                //代码传递额外数据
                Bundle bundle = new Bundle();
                // The cast fails at runtime with ClassCastException if the photo path list is not
                // a Serializable implementation.
                bundle.putSerializable("mList", (Serializable) homeBean.getPhotoPath());
                bundle.putInt("BanType", 4);
                bannerFgt.setArguments(bundle);
                // replace removes whatever fragment already sits in the banner frame, so rebinding
                // the row swaps in a new BannerFgt instead of stacking them; commit applies the
                // change asynchronously.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.theor_know_frame_banner, bannerFgt).commit();

            } else if (homeBean.getHotType() == 3) {
                holder.theor_know_item_onela.setVisibility(View.GONE);
                holder.theor_know_item_twola.setVisibility(View.GONE);
                holder.theor_know_item_threela.setVisibility(View.VISIBLE);

                // Listeners are recreated on every bind, and each carries a fixed tile index from
                // 0 to 3 that picks the category later.
                holder.theork_uments_home_lay.setOnClickListener(new myondefenlei(context, 0));
                holder.theork_vocal_music_lay.setOnClickListener(new myondefenlei(context, 1));
                holder.theork_appre_home_lay.setOnClickListener(new myondefenlei(context, 2));
                holder.theork_meishu_home_lay.setOnClickListener(new myondefenlei(context, 3));

            } else {
                // Any hot type other than 1 or 3, for example 0 or 2, falls into this
                // title-and-image layout.
                holder.theor_know_item_onela.setVisibility(View.GONE);
                holder.theor_know_item_twola.setVisibility(View.VISIBLE);
                holder.theor_know_item_threela.setVisibility(View.GONE);

                holder.theor_know_con_twotext.setText(homeBean.getTitle());
                // Both branches call displayImage so that a recycled row never keeps the previous
                // row's picture.
                if (!StringUtil.isEmpty(homeBean.getMainImage())) {
                    ImageUILUtils.displayImage(homeBean.getMainImage(), holder.theor_know_conimg_two);
                } else {
                    ImageUILUtils.displayImage(null, holder.theor_know_conimg_two); // empty URI: cancels a pending load, then clears
                }
            }

        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        FrameLayout theor_know_frame_banner;
        LinearLayout theor_know_item_onela;
        LinearLayout theor_know_item_twola;
        LinearLayout theor_know_item_threela;
        TextView theor_know_con_twotext;
        ImageView theor_know_conimg_two;

        LinearLayout theork_uments_home_lay;
        LinearLayout theork_vocal_music_lay;
        LinearLayout theork_appre_home_lay;
        LinearLayout theork_meishu_home_lay;

        ImageView img_music_btn;
    }

    /**
     * Holds the tile index captured at bind time, while functionBeans is read from the enclosing
     * adapter when the click happens.
     */
    private class myondefenlei implements View.OnClickListener {
        private Context context;
        private int i;

        public myondefenlei(Context context, int i) {
            this.context = context;
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // A null or empty function list leads to the toast, so a click before setFunctionBeans
            // opens nothing.
            if (null != functionBeans && functionBeans.size() > 0) {
                Intent propagandaIntent = new Intent(context, TheorKnowArtTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "理论知识");
                // The same tile index is sent as both gototype and leibieType, so tile 2 sends 2
                // for each.
                bundle.putInt("gototype", i);
                bundle.putInt("leibieType", i);
                // Only indices 0 to 3 add a label; any other index leaves bieTypeString out of the
                // bundle.
                switch (i) {
                    case 0:
                        bundle.putString("bieTypeString", "乐器");
                        break;
                    case 1:
                        bundle.putString("bieTypeString", "声乐");
                        break;
                    case 2:
                        bundle.putString("bieTypeString", "书法");
                        break;
                    case 3:
                        bundle.putString("bieTypeString", "美术");
                        break;
                }
                // Passes the whole function list rather than a single entry, and the cast requires
                // a Serializable list implementation.
                bundle.putSerializable("mDatas", (Serializable) functionBeans);
                propagandaIntent.putExtras(bundle);
                context.startActivity(propagandaIntent);
            } else {
                ToastUtil.show("获取不到理论知识分类");
            }
        }
    }
}
