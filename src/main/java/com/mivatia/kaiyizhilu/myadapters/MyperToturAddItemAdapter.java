/*
 * Adapter that turns a course's chapter list into rows, reusing row views through a ViewHolder
 * tag. setData only replaces the list reference, so the caller has to call notifyDataSetChanged
 * afterwards. getView indexes the list directly, so a ListView click position must be reduced by
 * one for the header before it is used with getItem.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;

import java.util.List;

/**
 * Chapter rows of the course being edited: chapter number, title and a trial badge. The list's
 * header view is not counted here; the caller maps clicks with position - 1.
 */
public class MyperToturAddItemAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageVideoBean> data;

    public MyperToturAddItemAdapter(Context context, List<HomePageVideoBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<HomePageVideoBean> data) {
        // Keeps the list by reference, so later edits to it show up on the next refresh.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.myper_totur_add_item_adapter, null);
            holder.myper_totur_add_item_sort = (TextView) view.findViewById(R.id.myper_totur_add_item_sort);
            holder.myper_totur_add_item_title = (TextView) view.findViewById(R.id.myper_totur_add_item_title);
            holder.myper_totur_add_item_shikan = (TextView) view.findViewById(R.id.myper_totur_add_item_shikan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomePageVideoBean bean = data.get(position);
        // The sort code is shown as the chapter number, for example 3 becomes 第3节; rows still
        // appear in list order, not sorted by this value.
        holder.myper_totur_add_item_sort.setText("第" + bean.getSortCode() + "节");
        holder.myper_totur_add_item_title.setText(bean.getTitle());
        // Only 1 turns the trial badge on.
        if (bean.getIsTry() == 1) {
            holder.myper_totur_add_item_shikan.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE frees the badge's space, and resetting it here matters
            // for recycled rows.
            holder.myper_totur_add_item_shikan.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView myper_totur_add_item_sort; //第几节
        TextView myper_totur_add_item_title; //标题
        TextView myper_totur_add_item_shikan; //试看
    }
}
