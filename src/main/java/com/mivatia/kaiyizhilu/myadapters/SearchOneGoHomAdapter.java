/*
 * Binds search results to rows of the item_photo_image layout, where each SearchDataOneBean's
 * showType picks which of its fields fill the shared title, text, picture and price views. getView
 * reuses rows through a ViewHolder kept in the view tag. On every bind it first resets the
 * overlays and the picture, then fills the row. setData swaps the list without redrawing, so the
 * caller must refresh the adapter afterwards.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.SearchDataOneBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;

import java.util.List;

public class SearchOneGoHomAdapter extends BaseAdapter {
    private Context context;
    private List<SearchDataOneBean> data;
    public SearchOneGoHomAdapter(Context context, List<SearchDataOneBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<SearchDataOneBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before results arrive, and the
        // list then asks getView for no rows.
        if (data == null) return  0;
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
        // A row is inflated only when no recycled view is offered. Its child views are looked up
        // once and cached in the tag, which the else branch reads back instead of searching the
        // layout again.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_photo_image, null);
            holder.image_item_ad=(ImageView)convertView.findViewById(R.id.image_item_ad);
            holder.item_photo_title=(TextView) convertView.findViewById(R.id.item_photo_title);
            holder.bg_hei_item_lay=(LinearLayout) convertView.findViewById(R.id.bg_hei_item_lay);
            holder.bg_dian_item_lay=(LinearLayout) convertView.findViewById(R.id.bg_dian_item_lay);
            holder.item_jiage_layout=(LinearLayout)convertView.findViewById(R.id.item_jiage_layout);
            holder.item_yujikaike_layou=(TextView)convertView.findViewById(R.id.item_yujikaike_layou);
            holder.item_photo_con_text=(TextView) convertView.findViewById(R.id.item_photo_con_text);
            holder.item_photo_price=(TextView) convertView.findViewById(R.id.item_photo_price);
            holder.teac_three_check_lay=(LinearLayout) convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=(CheckBox) convertView.findViewById(R.id.teac_item_three_checkBox);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // A recycled row keeps whatever was set for its last position, so the two overlay layouts
        // and the note text are hidden and the default picture restored before every bind.
        holder.bg_hei_item_lay.setVisibility(View.GONE);
        holder.bg_dian_item_lay.setVisibility(View.GONE);
        holder.item_yujikaike_layou.setVisibility(View.GONE);
        holder.image_item_ad.setImageResource(R.drawable.project_pic);//设置资源文件的图片
        // The bean is read straight from data by position, so data must still hold getCount()
        // entries when the row is drawn.
        SearchDataOneBean bean=data.get(position);
       int showType=bean.getShowType();
       // Type 1 fills the row from getMebName, getGoodAt, getHeadImage and getCommentPrice, and
       // type 2 from getTitle, getCourseName, getMainImage and getPrice. Only these two values set
       // any fields.
       switch (showType){
           case 1:
               holder.item_jiage_layout.setVisibility(View.VISIBLE);
               holder.item_photo_title.setText(bean.getMebName());
               holder.item_photo_con_text.setText(bean.getGoodAt());
               ImageUILUtils.displayImage(bean.getHeadImage(), holder.image_item_ad);
               // Concatenating with an empty string turns the price into text, so setText receives
               // a String and not a number it could read as a resource id.
               holder.item_photo_price.setText(""+bean.getCommentPrice());
               break;
           case 2:
               holder.item_jiage_layout.setVisibility(View.VISIBLE);
               holder.item_photo_title.setText(bean.getTitle());
               holder.item_photo_con_text.setText(bean.getCourseName());
               ImageUILUtils.displayImage(bean.getMainImage(), holder.image_item_ad);
               holder.item_photo_price.setText(""+bean.getPrice());
               break;
       }
        return convertView;//这里返回需要绘制的view
    }
    class ViewHolder {
        TextView item_yujikaike_layou;
        ImageView image_item_ad;
        TextView item_photo_title;
        TextView item_photo_con_text;
        TextView item_photo_price;
        LinearLayout bg_hei_item_lay;
        LinearLayout bg_dian_item_lay;
        LinearLayout item_jiage_layout;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;
    }
    /**
     * 删除
     */
    ConsultClickBack mConsultClickBack;
    /**
     * Callback taking a row position and an int code, registered through setConsultClickBack.
     */
    public interface ConsultClickBack {
        void onDelBack(int position, int msg);
    }

    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }
}
