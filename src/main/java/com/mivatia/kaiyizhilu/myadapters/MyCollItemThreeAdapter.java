/*
 * Binds collected items to rows that show a title, a day and a month taken from a date-time
 * string, an optional main image and, in selection mode, a check box. setDeileTYpe switches the
 * check area on or off, and each bean's isshifouxz flag sets the box. A tap on either the area or
 * the box is reported through the listener given to setConsultClickBack.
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
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class MyCollItemThreeAdapter extends BaseAdapter{
    private Context context;
    private List<MyCollectionAddBeans> data;
    /**
     * Selection mode: 1 shows the check area on every row, and any other value, including the
     * default 0, hides it.
     */
    int deileTYpe=0;
    public MyCollItemThreeAdapter(Context context,List<MyCollectionAddBeans> data){
        this.context = context;
        this.data = data;
    }
    /**
     * Only swaps the reference, so the caller must notify the list for the rows to redraw.
     */
    public  void  setData(List<MyCollectionAddBeans> data){
        this.data = data;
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

    /**
     * Every view's state is set on each call because convertView may be a recycled row that still
     * shows another item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.techer_home_item_one_adapter,null);
            holder.tec_item_one_title=(TextView) convertView.findViewById(R.id.tec_item_one_title);
            holder.tec_item_one_conten=(TextView) convertView.findViewById(R.id.tec_item_one_conten);
            holder.item_one_time_one=(TextView) convertView.findViewById(R.id.item_one_time_one);
            holder.item_one_time_two=(TextView) convertView.findViewById(R.id.item_one_time_two);
            holder.teac_item_one_layim=(FrameLayout) convertView.findViewById(R.id.teac_item_one_layim);
            holder.teac_item_one_img = (ImageView) convertView.findViewById(R.id.teac_item_one_img);
            holder.teac_three_check_lay=(LinearLayout)convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=(CheckBox)convertView.findViewById(R.id.teac_item_three_checkBox);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        MyCollectionAddBeans dayRecBean = data.get(position);
        holder.tec_item_one_title.setText(dayRecBean.getHapTitle());
        // Any exception from reading or formatting the time leaves both date fields blank instead
        // of failing the row.
        try{
            if(!StringUtil.isEmpty(dayRecBean.getHapTime())){
                // The time string is read with the pattern yyyy-MM-dd HH:mm:ss, then formatted
                // twice: with dd for the day field and with MM for the month field, which gets 月
                // appended. An empty string blanks both fields.
                String time = DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(dayRecBean.getHapTime(), "yyyy-MM-dd HH:mm:ss"), "dd");
                holder.item_one_time_one.setText(time);
                String time11 = DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(dayRecBean.getHapTime(), "yyyy-MM-dd HH:mm:ss"), "MM");
                holder.item_one_time_two.setText(time11+"月");
            }else{
                holder.item_one_time_one.setText("");
                holder.item_one_time_two.setText("");
            }
        }
        catch(Exception e){
            holder.item_one_time_one.setText("");
            holder.item_one_time_two.setText("");
        }
        // With no image URL the image frame is hidden. Otherwise it is shown again, since a
        // recycled row may have hidden it.
        if(StringUtil.isEmpty(dayRecBean.getMainImage())){
            holder.teac_item_one_layim.setVisibility(View.GONE);
        }else {
            holder.teac_item_one_layim.setVisibility(View.VISIBLE);
            ImageUILUtils.displayImage(dayRecBean.getMainImage(),holder.teac_item_one_img);
        }
        if(deileTYpe==1){
            holder.teac_three_check_lay.setVisibility(View.VISIBLE);
        }else {
            holder.teac_three_check_lay.setVisibility(View.GONE);
        }
        // The box mirrors the bean flag: 1 checks it and anything else clears it. A tap toggles
        // the box on screen, but the next bind resets it from the flag, so a tap only sticks if
        // the flag changes before the list redraws.
        if(dayRecBean.getIsshifouxz()==1){
            holder.teac_item_three_checkBox.setChecked(true);
        }else {
            holder.teac_item_three_checkBox.setChecked(false);
        }
        // The area and the box make the same call, and the mode argument is always 1. The position
        // is captured per bind, so recycled rows report their current row. setConsultClickBack
        // must be called first, because the listener field is used without a null check.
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
        return convertView;
    }
    class ViewHolder{
        TextView tec_item_one_title,tec_item_one_conten,item_one_time_one,item_one_time_two;
        FrameLayout teac_item_one_layim;
        ImageView teac_item_one_img;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;

    }
    private MyCollItemThreeAdapter.ConsultClickBack mConsultClickBack;
    public interface ConsultClickBack{
        public  void  onDelBack(int position, int model);
    }

    public void setConsultClickBack(ConsultClickBack ConsultClickBack) {
        this.mConsultClickBack = ConsultClickBack;
    }
    public  void setDeileTYpe(int type){
        this.deileTYpe=type;
    }
}
