/*
 * Binds purchased course items into the same card layout that live items use, showing a cover
 * image, course name, lecturer and price. getView reuses rows through a ViewHolder tag, hides the
 * card's overlay and schedule sections on every bind, and fills the other views from the item at
 * the given position. The list can be swapped through setData.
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
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class TecherPurchTutorialsAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageVideoBean> data;

    public TecherPurchTutorialsAdapter(Context context, List<HomePageVideoBean> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Replaces only the reference, so notifyDataSetChanged must follow for rows to be rebuilt.
     */
    public void setData(List<HomePageVideoBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing in getCount.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must index their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Each child view is looked up once per inflated row and cached on the holder that is
        // stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.techer_purch_tutor_adapter, null);
            holder.image_item_ad = (ImageView) convertView.findViewById(R.id.image_item_ad);
            holder.item_photo_title = (TextView) convertView.findViewById(R.id.item_photo_title);
            holder.bg_hei_item_lay=convertView.findViewById(R.id.bg_hei_item_lay);
            holder.bg_dian_item_lay=convertView.findViewById(R.id.bg_dian_item_lay);
            holder.item_jiage_layout =convertView.findViewById(R.id.item_jiage_layout);
            holder.item_yujikaike_layou=convertView.findViewById(R.id.item_yujikaike_layou);
            holder.item_photo_con_text=convertView.findViewById(R.id.item_photo_con_text);
            holder.item_photo_price=convertView.findViewById(R.id.item_photo_price);
            holder.teac_three_check_lay=convertView.findViewById(R.id.teac_three_check_lay);


            holder.teac_item_three_checkBox=convertView.findViewById(R.id.teac_item_three_checkBox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomePageVideoBean  vedItem=data.get(position);
        // Set explicitly on each bind, so the card always shows the price section and hides the
        // overlay and schedule sections, whatever the layout's defaults are.
        holder.bg_hei_item_lay.setVisibility(View.GONE);
        holder.bg_dian_item_lay.setVisibility(View.GONE);
        holder.item_jiage_layout.setVisibility(View.VISIBLE);
        holder.item_yujikaike_layou.setVisibility(View.GONE);
        holder.item_photo_title.setText(vedItem.getCourseName());
        holder.item_photo_con_text.setText("讲师:"+vedItem.getMebName());

        // An empty main image falls back to a bundled drawable, which also clears a picture left
        // from a recycled row.
        if(StringUtil.isEmpty(vedItem.getMainImage())){
            holder.image_item_ad.setImageResource(R.drawable.huawen_tutor_add_bg);
        }else {
            ImageUILUtils.displayImage(vedItem.getMainImage(),holder.image_item_ad);
        }
        // Concatenating with an empty string converts the price to text for the TextView.
        holder.item_photo_price.setText(""+vedItem.getPrice());

        return convertView;
    }
    class ViewHolder {
        ImageView image_item_ad;
        TextView item_photo_title;
        LinearLayout bg_hei_item_lay;
        LinearLayout bg_dian_item_lay;
        LinearLayout item_jiage_layout;
        TextView item_yujikaike_layou;
        TextView item_photo_con_text;
        TextView item_photo_price;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;

    }
}
