/*
 * Fills grid cells with an image and a name from each AssistFunctionTabConBean, reusing cells
 * through a ViewHolder cached in the view tag. Empty image or name fields clear the cell, so it
 * does not keep the previous item's content.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class TabConGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<AssistFunctionTabConBean> data;
    int isshowType=0;
    public TabConGridviewAdapter(Context context, List<AssistFunctionTabConBean> data,int isshowType) {
        this.context = context;
        this.data = data;
        this.isshowType=isshowType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cell is drawn until a list is supplied.
        if (data == null)return 0;
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A cell is inflated only when nothing is recycled. The image and text views are cached in
        // the tag for later binds.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.tab_con_gridview_adapter, null);
            holder.tab_con_item_img=(ImageView)convertView.findViewById(R.id.tab_con_item_img);
            holder.item_text_tab_con=(TextView) convertView.findViewById(R.id.item_text_tab_con);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // The bean is indexed directly from data, because getItem returns null in this adapter.
        AssistFunctionTabConBean bean=data.get(position);
        // An empty image path skips the load and clears the ImageView, so a reused cell never
        // shows the previous image.
        if(!StringUtil.isEmpty(bean.getArtCImage())) {
            ImageUILUtils.displayImage(bean.getArtCImage(), holder.tab_con_item_img);
        }else{
            ImageUILUtils.displayImage(null, holder.tab_con_item_img); // empty URI: cancels a pending load, then clears
        }
        // An empty name writes an empty string rather than skipping setText, so a recycled cell
        // does not keep the previous item's label.
        if(!StringUtil.isEmpty(bean.getArtCName())) {
            holder.item_text_tab_con.setText(bean.getArtCName());
        }else{
            holder.item_text_tab_con.setText("");
        }
        return convertView;//这里返回需要绘制的view
    }
    class ViewHolder {
        ImageView tab_con_item_img;
        TextView item_text_tab_con;
    }
}
