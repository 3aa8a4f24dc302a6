/*
 * Binds collected news items into a shared row layout that has several variants. Only the variant
 * with a title and an image is shown, plus a check box in selection mode. setDeileTYpe turns the
 * check area on or off, and each bean's isshifouxz flag sets the box. Taps on the area or the box
 * are reported through the listener set with setConsultClickBack. Only a reference to data is
 * held, so the caller must redraw the list after setData or after a flag change.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class MyCollecItemFiveAdapter extends BaseAdapter {
    private Context context;
    private List<MyCollectionAddBeans> data;
    /**
     * 1 shows the check area, and any other value, including the default 0, hides it.
     */
    int deileTYpe=0;
    public MyCollecItemFiveAdapter(Context context,List<MyCollectionAddBeans> data){
        this.context = context;
        this.data = data;
    }
    public  void  setData(List<MyCollectionAddBeans> data){
        this.data = data;
    }
    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getCount() {
        if(data == null){
            return 0;
        }else {
            return data.size();
        }
    }

    /**
     * Returns null for every position, and getItemId returns 0. getView reads the rows from data
     * directly.
     */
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
        ViewHolder holder;
        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hot_infor_home_adapter,null);
            holder.hot_infor_item_onela=(LinearLayout) convertView.findViewById(R.id.hot_infor_item_onela);
            holder.hot_infor_frame_banner=(FrameLayout)convertView.findViewById(R.id.hot_infor_frame_banner);
            holder.hot_infor_item_twola=(LinearLayout) convertView.findViewById(R.id.hot_infor_item_twola);
            holder.hot_infor_con_onela=(LinearLayout)convertView.findViewById(R.id.hot_infor_con_onela);
            holder.hot_infor_con_twola=(LinearLayout)convertView.findViewById(R.id.hot_infor_con_twola);
            holder.hot_infor_con_onetext=(TextView) convertView.findViewById(R.id.hot_infor_con_onetext);
            holder.hot_infor_con_twotext=(TextView) convertView.findViewById(R.id.hot_infor_con_twotext);
            holder.hot_infor_con_twoimg=(ImageView)convertView.findViewById(R.id.hot_infor_con_twoimg);
            holder.teac_three_check_lay=(LinearLayout)convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=(CheckBox)convertView.findViewById(R.id.teac_item_three_checkBox);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The guard skips binding entirely for a null or empty list and returns the row as it was
        // inflated or recycled.
        if(data!=null&&data.size()>0){
            MyCollectionAddBeans homeBean=this.data.get(position);
            // All five containers are set on every bind. The banner and the first item block are
            // hidden and the second block is shown. Within the content, the first variant is
            // hidden and the second is shown, so recycled rows always end in the same layout.
            holder.hot_infor_frame_banner.setVisibility(View.GONE);
            holder.hot_infor_item_onela.setVisibility(View.GONE);
            holder.hot_infor_item_twola.setVisibility(View.VISIBLE);
            holder.hot_infor_con_onela.setVisibility(View.GONE);
            holder.hot_infor_con_twola.setVisibility(View.VISIBLE);
            holder.hot_infor_con_twotext.setText(homeBean.getNewsTitle());
            if(!StringUtil.isEmpty(homeBean.getMainImage())){
                ImageUILUtils.displayImage(homeBean.getMainImage(),holder.hot_infor_con_twoimg);
            }else {
                ImageUILUtils.displayImage(null, holder.hot_infor_con_twoimg); // empty URI: cancels a pending load, then clears
            }
            if(deileTYpe==1){
                holder.teac_three_check_lay.setVisibility(View.VISIBLE);
            }else {
                holder.teac_three_check_lay.setVisibility(View.GONE);
            }
            // 1 checks the box and anything else clears it. A tap toggles the box on screen until
            // the next bind resets it from the flag.
            if(homeBean.getIsshifouxz()==1){
                holder.teac_item_three_checkBox.setChecked(true);
            }else {
                holder.teac_item_three_checkBox.setChecked(false);
            }
            // Both views send the position captured at this bind and a mode of 1. The listener
            // field is used without a null check, so it must be set first.
            holder.teac_three_check_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConsultClickBack.onDelBack(position,1);
                }
            });
            holder.teac_item_three_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConsultClickBack.onDelBack(position,1);
                }
            });

        }
        return convertView;
    }
    /**
     * Caches the views found at inflation so that later binds skip findViewById.
     */
    class ViewHolder{
        LinearLayout hot_infor_item_onela,hot_infor_item_twola;
        FrameLayout hot_infor_frame_banner;
        LinearLayout hot_infor_con_onela,hot_infor_con_twola;
        TextView hot_infor_con_onetext,hot_infor_con_twotext;
        ImageView hot_infor_con_twoimg,img_music_btn;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;

    }
    private MyCollecItemFiveAdapter.ConsultClickBack mConsultClickBack;
    public interface ConsultClickBack{
        public  void  onDelBack(int position, int model);
    }

    public void setConsultClickBack(MyCollecItemFiveAdapter.ConsultClickBack ConsultClickBack) {
        this.mConsultClickBack = ConsultClickBack;
    }
    public  void  setDeileTYpe(int type){
        this.deileTYpe=type;
    }
}
