/*
 * Adapter for one level of a region picker: each MyTeachDiquBean becomes a row showing its name,
 * reusing row views through a ViewHolder tag. The selection lives in the beans, not in the
 * adapter, which never changes it. The caller sets the flags, may swap in a new list through
 * setmDatas, and then calls notifyDataSetChanged so getView redraws every row from those flags.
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
import com.mivatia.kaiyizhilu.beans.MyTeachDiquBean;

import java.util.List;

/**
 * Region list (province, city or district level). A row with getIsShowXuanZ()==1 shows the tick,
 * the highlight colour and the selected background.
 */
public class MyTeachDiQuOneAda extends BaseAdapter {

    private Context context;
    private List<MyTeachDiquBean> mDatas;

    public MyTeachDiQuOneAda(Context context, List<MyTeachDiquBean> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    /**
     * Keeps the given list by reference; the caller then calls notifyDataSetChanged.
     */
    public void setmDatas(List<MyTeachDiquBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so the picker can be shown before any region data is
        // loaded.
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout's root layout params are not applied.
            view = View.inflate(context, R.layout.search_two_diqu_adapter, null);
            holder.search_diqu_text_item = (TextView) view.findViewById(R.id.search_diqu_text_item);
            holder.search_diqu_imgv_item = (ImageView) view.findViewById(R.id.search_diqu_imgv_item);
            holder.search_diqu_layo_item = (LinearLayout) view.findViewById(R.id.search_diqu_layo_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MyTeachDiquBean bean = mDatas.get(position);
        holder.search_diqu_text_item.setText(bean.getDiquName());
        // Any value other than 1 renders as unselected, and all three properties are set in both
        // branches so a recycled row never keeps another row's tick, colour or background.
        if (bean.getIsShowXuanZ() == 1) {
            //选中
            holder.search_diqu_imgv_item.setVisibility(View.VISIBLE);
            // Uses Resources.getColor(int), which reads the colour without applying a theme.
            holder.search_diqu_text_item.setTextColor(context.getResources().getColor(R.color.textcolor_B3A078));
            holder.search_diqu_layo_item.setBackgroundResource(R.drawable.bg_search_two_diqu_yiuxan);
        } else {
            //未选中
            holder.search_diqu_imgv_item.setVisibility(View.GONE);
            holder.search_diqu_text_item.setTextColor(context.getResources().getColor(R.color.textcolor_202528));
            holder.search_diqu_layo_item.setBackgroundResource(R.drawable.bg_search_two_diqu_wei);
        }
        return view;
    }

    class ViewHolder {
        TextView search_diqu_text_item;
        ImageView search_diqu_imgv_item;
        LinearLayout search_diqu_layo_item;
    }
}
