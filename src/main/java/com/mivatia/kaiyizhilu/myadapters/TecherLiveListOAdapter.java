/*
 * Binds live or recorded course items into a shared card layout with a cover image, title,
 * lecturer line and price. The latype mode passed at construction decides whether a status label
 * is shown. In mode 1 the label text depends on the item's broadcast state and, for the upcoming
 * state, on whether the user has bought it. Rows are recycled through a ViewHolder tag, and each
 * bind resets the visibility of the card's optional sections before filling them.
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
import com.mivatia.kaiyizhilu.beans.MyLiveVidTabconBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class TecherLiveListOAdapter extends BaseAdapter {
    private Context context;
    private List<MyLiveVidTabconBean> data;
    /**
     * Fixed for each adapter instance: 1 enables the status label, and any other value hides it.
     */
    private int latype=1;//1直播
    public TecherLiveListOAdapter(Context context, List<MyLiveVidTabconBean> data, int latype) {
        this.context = context;
        this.data = data;
        this.latype = latype;
    }
    /**
     * Only the reference changes, so call notifyDataSetChanged afterward to redraw.
     */
    public void setData(List<MyLiveVidTabconBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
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
            holder.live_zhibo_text=convertView.findViewById(R.id.live_zhibo_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyLiveVidTabconBean  liveItem=data.get(position);
        // The card layout is shared, so these visibilities are set on every bind to show the price
        // and lecturer lines and hide the overlay and schedule sections.
        holder.item_jiage_layout.setVisibility(View.VISIBLE);
        holder.item_yujikaike_layou.setVisibility(View.GONE);
        holder.item_photo_con_text.setVisibility(View.VISIBLE);
        holder.bg_hei_item_lay.setVisibility(View.GONE);
        holder.bg_dian_item_lay.setVisibility(View.GONE);

        holder.item_photo_title.setText(liveItem.getLiveTitle());
        holder.item_photo_con_text.setText("讲师："+liveItem.getMebName());
        // Concatenating with an empty string turns the price into text whatever its numeric type.
        holder.item_photo_price.setText(""+liveItem.getPrice());

        // An empty cover URL falls back to a bundled placeholder drawable, which also replaces a
        // picture left on a recycled row.
        if(StringUtil.isEmpty(liveItem.getHeadImage())){
            holder.image_item_ad.setImageResource(R.drawable.project_pic);
        }else {
            // For URLs on this one image host, a resize query is appended unless the URL already
            // contains "?vframe/". URLs on any other host load unchanged. For example, a host URL
            // ending in ".jpg" gets "?imageView2/2/h/200" added.
            if(liveItem.getHeadImage().indexOf("http://image.media.example")!=-1){
                if(liveItem.getHeadImage().indexOf("?vframe/")!=-1){
                    ImageUILUtils.displayImage(liveItem.getHeadImage(),  10,holder.image_item_ad);
                }else {
                    ImageUILUtils.displayImage(liveItem.getHeadImage()+"?imageView2/2/h/200",  10,holder.image_item_ad);

                }
            }else {
                ImageUILUtils.displayImage(liveItem.getHeadImage(),  10,holder.image_item_ad);
            }
        }
        if(latype==1){
            holder.live_zhibo_text.setVisibility(View.VISIBLE);
            int  curstates=liveItem.get_BOState();
            // Only states 10, 20 and 30 set the label. For any other value the text keeps whatever
            // the recycled row or the layout already held.
            switch (curstates){
                case 10:
                    // In state 10 the label depends on whether the user bought the item, where 1
                    // means bought.
                    if(liveItem.getIsBuy()==1){
                        holder.live_zhibo_text.setText("已预约");
                    }else{
                        holder.live_zhibo_text.setText("预约中");
                    }
                    break;
                case 20:
                    holder.live_zhibo_text.setText("直播中");
                    break;
                case 30:
                    holder.live_zhibo_text.setText("已结束");
                    break;
            }
        }else {
            holder.live_zhibo_text.setVisibility(View.GONE);

        }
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
        TextView live_zhibo_text;
    }
}
