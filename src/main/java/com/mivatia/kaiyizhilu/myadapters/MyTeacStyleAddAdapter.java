/*
 * Adapter that inflates one tile per AddMyTeacStyleBean and reuses tiles through a ViewHolder kept
 * as the view tag. It holds the caller's list by reference, so the caller edits that list and then
 * calls notifyDataSetChanged to redraw the tiles.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AddMyTeacStyleBean;

import java.util.List;

/**
 * Picture slots of the "add teacher style" screen: one image tile per bean. The tile with addType 0
 * is the add slot, the others show the placeholder picture.
 */
public class MyTeacStyleAddAdapter extends BaseAdapter {

    private Context context;
    private List<AddMyTeacStyleBean> data;

    public MyTeacStyleAddAdapter(Context context, List<AddMyTeacStyleBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before its data arrives.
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root layout params of the item layout.
            view = View.inflate(context, R.layout.my_teac_style_add_adapter, null);
            holder.teac_style_add_item_img = (ImageView) view.findViewById(R.id.teac_style_add_item_img);
            holder.teac_style_add_item_add = view.findViewById(R.id.teac_style_add_item_add);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AddMyTeacStyleBean bean = data.get(position);
        // Every tile gets the same placeholder picture; only the add overlay differs from tile to
        // tile.
        holder.teac_style_add_item_img.setImageResource(R.drawable.project_pic);
        // Visibility is set in both branches because a recycled tile still carries the previous
        // row's overlay state.
        if (bean.getAddType() == 0) {
            holder.teac_style_add_item_add.setVisibility(View.VISIBLE);
        } else {
            holder.teac_style_add_item_add.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView teac_style_add_item_img; //图片
        View teac_style_add_item_add; //添加
    }
}
