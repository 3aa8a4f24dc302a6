/*
 * Backs a list of selectable tags built from AssistFunctionTabConBean items, one inflated row per
 * item. getCount reports the list size. getView recycles rows through a ViewHolder kept as the
 * view tag, writes the item's name, and marks the row as chosen when the item's flag equals 1. The
 * selection state lives only in the beans, so the mark moves only after a flag changes and the
 * rows are redrawn.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;

import java.util.ArrayList;
import java.util.List;

public class AddTachZhuanYeTwoAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by whatever the constructor receives, which may be null; getCount
     * treats null as zero rows.
     */
    private List<AssistFunctionTabConBean> ArtCList = new ArrayList<AssistFunctionTabConBean>();


    public AddTachZhuanYeTwoAdapter(Context context, List<AssistFunctionTabConBean> ArtCList) {
        this.context = context;
        this.ArtCList = ArtCList;
    }

    @Override
    public int getCount() {
        if (ArtCList == null) {
            return 0;
        } else {
            return ArtCList.size();
        }
    }

    /**
     * Returns null for every position, and getItemId returns 0 for every row, so only the position
     * tells rows apart.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only the first bind of a row inflates the layout and looks up its views; later binds reuse
     * the holder stored in the tag.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.search_two_diqu_adapter, null);

            holder.search_diqu_text_item = (TextView) view.findViewById(R.id.search_diqu_text_item);  //标签
            holder.search_diqu_imgv_item = (ImageView) view.findViewById(R.id.search_diqu_imgv_item);  //选中标记
            holder.search_diqu_layo_item = (LinearLayout) view.findViewById(R.id.search_diqu_layo_item);  //标签
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AssistFunctionTabConBean DiQuBean = ArtCList.get(i);
        holder.search_diqu_text_item.setText(DiQuBean.getArtCName());
        holder.search_diqu_imgv_item.setVisibility(View.GONE);
        // Both branches set the mark, the text color and the background, because a recycled row
        // still shows the previous item's state. A flag of 1 selects the row; any other value,
        // such as 0 or 2, renders it unselected.
        if (DiQuBean.getIsShowXuanZ()==1) {
            //选中
            holder.search_diqu_imgv_item.setVisibility(View.VISIBLE);
            holder.search_diqu_text_item.setTextColor(context.getResources().getColor(R.color.textcolor_B3A078)); //标签颜色
            holder.search_diqu_layo_item.setBackgroundResource(R.drawable.bg_search_two_diqu_yiuxan); //标签 背景 透明选中
        } else {
            //未选中
            holder.search_diqu_imgv_item.setVisibility(View.GONE);
            holder.search_diqu_text_item.setTextColor(context.getResources().getColor(R.color.textcolor_202528)); //标签颜色
            holder.search_diqu_layo_item.setBackgroundResource(R.drawable.bg_search_two_diqu_wei); //标签 背景
        }
        return view;
    }

    class ViewHolder {
        TextView search_diqu_text_item; //标签
        ImageView search_diqu_imgv_item; //选中标记
        LinearLayout search_diqu_layo_item;// 点击标签
    }
}
