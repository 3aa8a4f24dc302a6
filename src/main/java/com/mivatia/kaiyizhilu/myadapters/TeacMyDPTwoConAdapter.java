/*
 * Supplies rows for an AdapterView from a list of TeachDPTabconBean, reusing each row through a
 * ViewHolder kept in the view's tag. Each row shows the problem text and the converted creation
 * time. It also shows either a waiting counter or an overdue counter, chosen by comparing the
 * current time with the expiry time, and then the teacher's or student's avatar and name,
 * depending on the constructor's type. getDatePoor formats time differences as days, hours and
 * minutes, and clicks on dip_tuikuan_btn go to the listener registered through
 * setConsultClickBack.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

public class TeacMyDPTwoConAdapter extends BaseAdapter {

    private Context context;
    private List<TeachDPTabconBean> data;

    /**
     * Picks whose picture and name each row shows: 1 selects the teacher fields, and any other
     * value selects the student fields.
     */
    int type=0;
    public TeacMyDPTwoConAdapter(Context context, List<TeachDPTabconBean> data,int type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }

    /**
     * Swaps the list by reference only, so nothing is redrawn until the caller invokes
     * notifyDataSetChanged. A null list makes getCount report zero rows.
     */
    public void setData(List<TeachDPTabconBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if(data == null){
            return 0;
        }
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
        ViewHolder holder;
        // Child views are looked up only for a new row. A recycled row brings its holder back
        // through the tag, so every field written below must be set again on each call.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_list_teach_dianp_left,null);
            holder.tvService = (TextView) convertView.findViewById(R.id.tvService);
            holder.doctor_list_img = (RectangleImageView)convertView.findViewById(R.id.doctor_list_img);
            holder.item_text_docname = (TextView)convertView.findViewById(R.id.item_text_docname);
            holder.dp_two_xiadan_time = (TextView)convertView.findViewById(R.id.dp_two_xiadan_time);
            holder.del_btn = (TextView)convertView.findViewById(R.id.del_btn);
            holder.dip_tuikuan_btn = (LinearLayout)convertView.findViewById(R.id.dip_tuikuan_btn);
            holder.dp_chaos_layout = (LinearLayout)convertView.findViewById(R.id.dp_chaos_layout);
            holder.item_text_time = (TextView)convertView.findViewById(R.id.item_text_time);
            holder.dp_chaos_text = (TextView)convertView.findViewById(R.id.dp_chaos_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeachDPTabconBean bishaiHuoBean = data.get(position);

        // Both counters start hidden because the view may come from a row that showed either one.
        // The branches below reveal at most one of them.
        holder.dp_chaos_layout.setVisibility(View.GONE);
        holder.item_text_time.setVisibility(View.GONE);
        holder.tvService.setText(bishaiHuoBean.getProblem());
        // Cleared before the try so that a failed conversion leaves this row blank instead of
        // showing the recycled row's creation time.
        holder.dp_two_xiadan_time.setText("");
        try {
            if(!StringUtil.isEmpty(bishaiHuoBean.get_CreateTime())){
                String _CreateTime = DateTimeUtil.UTCStringtODefaultString(bishaiHuoBean.get_CreateTime());
                holder.dp_two_xiadan_time.setText(_CreateTime);
            }else {
                holder.dp_two_xiadan_time.setText("");
            }
            // When an expiry time is present, the row shows the waiting counter before expiry and
            // the overdue counter after it. When there is no expiry time, it shows the waiting
            // counter.
            if(!StringUtil.isEmpty(bishaiHuoBean.getExpiredTime())){
                String ExpiredTime = DateTimeUtil.UTCStringtODefaultString(bishaiHuoBean.getExpiredTime());

                //尚未过期
                if(DateTimeUtil.getCurrenTimeStamp22()<DateTimeUtil.getDayStamp2(ExpiredTime,"yyyy-MM-dd HH:mm:ss") ){
                    // Passes the current time first, so getDatePoor returns the time elapsed since
                    // creation.
                    holder.item_text_time.setVisibility(View.VISIBLE);
                    holder.dp_chaos_layout.setVisibility(View.GONE);
                    holder.item_text_time.setText("等待回复:"+getDatePoor(DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "yyyy-MM-dd HH:mm:ss"),DateTimeUtil.UTCStringtODefaultString(bishaiHuoBean.get_CreateTime())));
                }else {
                    // Passes the current time first and ExpiredTime second, so the parts come out
                    // positive once the expiry has passed.
                    holder.item_text_time.setVisibility(View.GONE);
                    holder.dp_chaos_layout.setVisibility(View.VISIBLE);
                    holder.dp_chaos_text.setText("已超时:"+getDatePoor(DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "yyyy-MM-dd HH:mm:ss"),ExpiredTime));
                }
            }else {
                holder.dp_chaos_layout.setVisibility(View.GONE);
                holder.item_text_time.setVisibility(View.VISIBLE);
                holder.item_text_time.setText("等待回复:"+getDatePoor(DateTimeUtil.format2String2(DateTimeUtil.getCurrenTimeStamp22(), "yyyy-MM-dd HH:mm:ss"),DateTimeUtil.UTCStringtODefaultString(bishaiHuoBean.get_CreateTime())));
            }
            Log.e("now","过期时间："+bishaiHuoBean.getExpiredTime());
        }catch (Exception e){
            // A failed conversion may leave item_text_time shown with the previous row's text.
            holder.item_text_time.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // A fresh listener is attached on each bind so the captured position matches the shown
        // entry. It reports type 1 and expects setConsultClickBack to have been called before any
        // click.
        holder.dip_tuikuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConsultClickBack.onDelBack(position,1);
            }
        });
        // An empty image address falls back to the default avatar, which also replaces the image
        // left by a recycled row.
        if(type==1){
            if(!StringUtil.isEmpty(bishaiHuoBean.getTeacherHeadImage())){
                ImageUILUtils.displayImage(bishaiHuoBean.getTeacherHeadImage(),holder.doctor_list_img);
            }else {
                holder.doctor_list_img.setImageResource(R.drawable.default_avatar);
            }
            holder.item_text_docname.setText(bishaiHuoBean.getTeacherMebName());
        }else {
            if(!StringUtil.isEmpty(bishaiHuoBean.getStudentHeadImage())){
                ImageUILUtils.displayImage(bishaiHuoBean.getStudentHeadImage(),holder.doctor_list_img);
            }else {
                holder.doctor_list_img.setImageResource(R.drawable.default_avatar);
            }
            holder.item_text_docname.setText(bishaiHuoBean.getStudentMebName());
        }

        return convertView;
    }
    /**
     * Cuts the day, hour and minute from fixed positions of two 'yyyy-MM-dd HH:mm' style strings
     * and subtracts the first from the second field by field, without carrying. For example, 10:05
     * against 11:50 on the same day gives 0天1时45分. Short or non-numeric input is caught and yields
     * an empty string.
     */
    public String CounttwoDateDistance(String TimeStamp,String TimeStampone) {

        String timededdd = "";
        try {
            int endHour = Integer.parseInt(TimeStamp.substring(11, 13));
            int endMinute = Integer.parseInt(TimeStamp.substring(14, 16));
            int endDay = Integer.parseInt(TimeStamp.substring(8, 10));

            int nowHour = Integer.parseInt(TimeStampone.substring(11, 13));
            int nowMinute = Integer.parseInt(TimeStampone.substring(14, 16));
            int nowDay = Integer.parseInt(TimeStampone.substring(8, 10));

            int hourValuuuuu = nowHour - endHour;
            int minuteValue = nowMinute - endMinute;
            String result111 = minuteValue + "分";

            String result222 = hourValuuuuu + "时";
            int dayValue = nowDay - endDay;
            String result333 = "";
            result333 = dayValue + "天";
            timededdd = result333 + result222 + result111;
        }catch (Exception e){
            e.printStackTrace();
        }
        return timededdd;
    }
    /**
     * Returns the first time minus the second in truncated days, hours and minutes, treating the
     * parsed values as milliseconds. For example, 90,061,000 ms gives 1天1时1分. If either argument
     * is empty, the result is an empty string.
     */
    public static String getDatePoor(String TimeStamp,String TimeStampone) {
        if(StringUtil.isEmpty(TimeStamp)){
            return "";
        }if(StringUtil.isEmpty(TimeStampone)){
            return "";
        }
        long endDate = DateTimeUtil.getDayStamp2(TimeStamp,"yyyy-MM-dd HH:mm:ss");
        long nowDate = DateTimeUtil.getDayStamp2(TimeStampone,"yyyy-MM-dd HH:mm:ss");
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long diff = endDate - nowDate;
        long day = diff / nd;// 计算差多少天
        long hour = diff % nd / nh;// 计算差多少小时
        long min = diff % nd % nh / nm;// 计算差多少分钟
        return day + "天" + hour + "时" + min + "分";
    }

    class ViewHolder{
        TextView tvService;
        RectangleImageView doctor_list_img;
        TextView item_text_docname;
        TextView dp_two_xiadan_time;
        TextView item_text_time;
        TextView del_btn;
        LinearLayout dip_tuikuan_btn;
        LinearLayout dp_chaos_layout;
        TextView dp_chaos_text;
    }




    private ConsultClickBack mConsultClickBack;

    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }

    /**
     * 当条目调用了按钮点击事件时回调
     *
     */
    public interface ConsultClickBack {
        /**
         * 当条目调用了按钮点击事件时回调
         */
        void onDelBack(int position, int type);

    }

}
