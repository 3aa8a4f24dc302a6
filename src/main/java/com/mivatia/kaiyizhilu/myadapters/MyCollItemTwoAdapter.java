/*
 * Binds collected works to rows that show a title, a main image and, in selection mode, a check
 * box. setDeileTYpe turns the check area on or off, and each bean's isshifouxz flag sets the box.
 * Taps on the area or the box go to the listener set through setConsultClickBack.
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
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class MyCollItemTwoAdapter extends BaseAdapter {
    private Context context;
    private List<MyCollectionAddBeans> data;
    /**
     * 1 shows the check area on every row, and any other value, including the default 0, hides it.
     * A change applies at the next bind.
     */
    int deileTYpe=0;
    public MyCollItemTwoAdapter(Context context,List<MyCollectionAddBeans> data){
        this.context = context;
        this.data = data;
    }
    /**
     * Swaps the reference only, so the caller must notify the list afterwards.
     */
    public  void  setData(List<MyCollectionAddBeans> data){
        this.data = data;
    }
    public  void setDeileTYpe(int type){
        this.deileTYpe=type;
    }
    @Override
    public int getCount() {
        if(data == null){
            return 0;
        }else {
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
        ViewHolder holder;
        // A recycled row reuses the holder from its tag instead of inflating and looking up its
        // views again.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.techer_home_item_three_adapter,null);
            holder.tec_item_three_img=(ImageView)convertView.findViewById(R.id.tec_item_three_img);
            holder.tec_item_three_text=(TextView)convertView.findViewById(R.id.tec_item_three_text);
            holder.teac_three_check_lay=(LinearLayout)convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=(CheckBox)convertView.findViewById(R.id.teac_item_three_checkBox);
            holder.tec_item_three_bghei=(LinearLayout)convertView.findViewById(R.id.tec_item_three_bghei);
            holder.tec_item_three_bofang=(LinearLayout)convertView.findViewById(R.id.tec_item_three_bofang);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        MyCollectionAddBeans zuoPinBean=data.get(position);
        holder.tec_item_three_text.setText(zuoPinBean.getTitle());
        // displayImage is called on both branches, so the recycled view gets a new request even
        // when this item has no image.
        if(!StringUtil.isEmpty(zuoPinBean.getMainImage())){
            ImageUILUtils.displayImage(zuoPinBean.getMainImage(),holder.tec_item_three_img);
        }else {
            ImageUILUtils.displayImage(null, holder.tec_item_three_img); // empty URI: cancels a pending load, then clears
        }
        if(deileTYpe==1){
            holder.teac_three_check_lay.setVisibility(View.VISIBLE);
        }else {
            holder.teac_three_check_lay.setVisibility(View.GONE);
        }

        // 1 checks the box and any other value clears it. A tap toggles the box on screen, but the
        // next bind resets it from the flag.
        if(zuoPinBean.getIsshifouxz()==1){
            holder.teac_item_three_checkBox.setChecked(true);
        }else {
            holder.teac_item_three_checkBox.setChecked(false);
        }

        // The area and the box send the same call, with the position captured at this bind and a
        // mode of 1. The listener must be set before any tap, because it is used without a null
        // check.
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


        // These two overlays are hidden on every row, so this adapter never shows them.
        holder.tec_item_three_bghei.setVisibility(View.GONE);
        holder.tec_item_three_bofang.setVisibility(View.GONE);
        return convertView;
    }
    class ViewHolder{
        ImageView tec_item_three_img;
        TextView tec_item_three_text;
        LinearLayout teac_three_check_lay,tec_item_three_bghei,tec_item_three_bofang;
        CheckBox teac_item_three_checkBox;
    }
    private MyCollItemTwoAdapter.ConsultClickBack mConsultClickBack;
    public interface ConsultClickBack{
        public  void  onDelBack(int position, int model);
    }

    public void setConsultClickBack(MyCollItemTwoAdapter.ConsultClickBack ConsultClickBack) {
        this.mConsultClickBack = ConsultClickBack;
    }
}
