/*
 * Shows region names as selectable rows, drawing each row as selected or not from its bean's
 * isChecked flag. Selection state is held in the beans. A change appears after the caller updates
 * the flag and refreshes the adapter. setData swaps the list in the same way, without redrawing.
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
import com.mivatia.kaiyizhilu.beans.SearchTwoDiQuBean;

import java.util.List;

public class SearchTwoDiQuAdapter extends BaseAdapter {
    private Context context;
    private List<SearchTwoDiQuBean> data;
    int isshowType=0;
    public SearchTwoDiQuAdapter(Context context, List<SearchTwoDiQuBean> data,int isshowType) {
        this.context = context;
        this.data = data;
        this.isshowType=isshowType;
    }

    public void setData(List<SearchTwoDiQuBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row until a list is set.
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
        // A row is inflated only when nothing is recycled. Its three child views are cached in the
        // tag and reused on later binds.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.search_two_diqu_adapter, null);
            holder.search_diqu_text_item=(TextView)convertView.findViewById(R.id.search_diqu_text_item);
            holder.search_diqu_imgv_item=(ImageView)convertView.findViewById(R.id.search_diqu_imgv_item);
            holder.search_diqu_layo_item=(LinearLayout)convertView.findViewById(R.id.search_diqu_layo_item);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        SearchTwoDiQuBean bean=data.get(position);
        holder.search_diqu_text_item.setText(bean.getDiQuName());
        holder.search_diqu_imgv_item.setVisibility(View.GONE);
        // Exactly 1 means selected: the icon shows, the text takes textcolor_B3A078 and the layout
        // the selected background. Any other value, such as 0, gets textcolor_202528 and the plain
        // background. Both branches set all three properties, so a recycled row never keeps the
        // other row's state.
        if(bean.getIsChecked()==1){
            holder.search_diqu_imgv_item.setVisibility(View.VISIBLE);
            holder.search_diqu_text_item.setTextColor(context.getResources().getColor(R.color.textcolor_B3A078));
            holder.search_diqu_layo_item.setBackgroundResource(R.drawable.bg_search_two_diqu_yiuxan);
        }else{
            holder.search_diqu_imgv_item.setVisibility(View.GONE);
            holder.search_diqu_text_item.setTextColor(context.getResources().getColor(R.color.textcolor_202528));
            holder.search_diqu_layo_item.setBackgroundResource(R.drawable.bg_search_two_diqu_wei);
        }
        return convertView;//这里返回需要绘制的view
    }
    class ViewHolder {
        TextView search_diqu_text_item;
        ImageView search_diqu_imgv_item;
        LinearLayout search_diqu_layo_item;
    }
}
