/*
 * Lists HomePageVideoBean entries as rows with a title, a trial badge and a play count. Rows are
 * recycled through a ViewHolder in the view tag. getView takes the title from the album name or
 * the plain title depending on gotype, shows the badge when isTry is 1, and toggles three small
 * layouts on the play flag to change the wording around the count. setData replaces the list
 * without notifying observers, so callers refresh the adapter themselves.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;

import java.util.List;

public class CurriDelilHomeListAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageVideoBean> data;
    /**
     * Set only in the constructor: 2 makes rows show the album name, and any other value shows the
     * title.
     */
    int gotype=0;

    public CurriDelilHomeListAdapter(Context context, List<HomePageVideoBean> data,int gotype) {
        this.context = context;
        this.data = data;
        this.gotype=gotype;
    }

    public void setData(List<HomePageVideoBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_artwork_zjdel_list, null);
            holder.item_artwoek_zjdel_title = (TextView) view.findViewById(R.id.item_artwoek_zjdel_title);  //文字标题
            holder.item_bfbz_one_lay = (LinearLayout) view.findViewById(R.id.item_bfbz_one_lay);  //播放逗号前面
            holder.item_bfbz_two_lay = (LinearLayout) view.findViewById(R.id.item_bfbz_two_lay);  //逗号
            holder.item_bfbz_three_lay = (LinearLayout) view.findViewById(R.id.item_bfbz_three_lay); //次

            holder.bofang_cishu_text = (TextView) view.findViewById(R.id.bofang_cishu_text); //播放次数

            holder.item_shikan_lay= (LinearLayout) view.findViewById(R.id.item_shikan_lay); //试看

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reset before binding so a recycled row never keeps a previous item's badge, even when
        // the guard below skips binding.
        holder.item_shikan_lay.setVisibility(View.GONE);// 默认隐藏试看

        // When the list is null or empty, only the badge reset above is applied and the row comes
        // back otherwise unchanged.
        if (data!=null && data.size()>0){
            HomePageVideoBean bean = data.get(i);
            if(gotype==2){
                holder.item_artwoek_zjdel_title.setText(bean.getAlbumName());
            }else{
                holder.item_artwoek_zjdel_title.setText(bean.getTitle());
            }

           if(bean.getIsTry()==1){
               //开启试看
               holder.item_shikan_lay.setVisibility(View.VISIBLE);
           }else{
               holder.item_shikan_lay.setVisibility(View.GONE);
           }

            // A flag of 1 shows the first two layouts and hides the third; any other value
            // reverses that, so only one of the two wordings is visible at a time.
            if(bean.getIsBoFangInt()==1){
                //可播放
                holder.item_bfbz_one_lay.setVisibility(View.VISIBLE);
                holder.item_bfbz_two_lay.setVisibility(View.VISIBLE);
                holder.item_bfbz_three_lay.setVisibility(View.GONE);
            }else{
                holder.item_bfbz_one_lay.setVisibility(View.GONE);
                holder.item_bfbz_two_lay.setVisibility(View.GONE);
                holder.item_bfbz_three_lay.setVisibility(View.VISIBLE);
            }


            // Concatenating with an empty string turns the count into text, so setText receives a
            // string whatever type the count has.
            holder.bofang_cishu_text.setText(bean.getPlays() +""); //播放次数
        }


        return view;
    }

    class ViewHolder {
        TextView item_artwoek_zjdel_title; //文字标题
        LinearLayout item_bfbz_one_lay;  //播放逗号前面
        LinearLayout item_bfbz_two_lay;  //逗号
        LinearLayout item_bfbz_three_lay; //次

        TextView bofang_cishu_text; //播放次数
        LinearLayout item_shikan_lay; //试看

    }
}
