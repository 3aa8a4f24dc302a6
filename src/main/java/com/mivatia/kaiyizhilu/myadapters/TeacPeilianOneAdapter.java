/*
 * Supplies rows for an AdapterView from a list of TeachPeilianOneBean, reusing each row through a
 * ViewHolder stored in the view's tag. Each row shows only the student's name and the sparring
 * time, both copied as plain strings. The class carries the same day/hour/minute helpers and
 * listener registration as TeacMyDPTwoConAdapter, but getView attaches no click listener.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeachPeilianOneBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

public class TeacPeilianOneAdapter extends BaseAdapter {

    private Context context;
    private List<TeachPeilianOneBean> data;

    /**
     * Stored from the constructor; getView here reads no field of it.
     */
    int type=0;
    public TeacPeilianOneAdapter(Context context, List<TeachPeilianOneBean> data,int type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }

    /**
     * Replaces the list by reference, so call notifyDataSetChanged afterwards to redraw. A null
     * list makes getCount return zero.
     */
    public void setData(List<TeachPeilianOneBean> data) {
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
        // Only item_text_docname and dp_two_xiadan_time are looked up, so every other ViewHolder
        // field stays null for rows from this adapter.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_list_peilian_one_left,null);
            holder.item_text_docname = (TextView)convertView.findViewById(R.id.item_text_docname);
            holder.dp_two_xiadan_time = (TextView)convertView.findViewById(R.id.dp_two_xiadan_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are overwritten on every bind, so a recycled row never keeps the previous
        // entry's values.
        final TeachPeilianOneBean bishaiHuoBean = data.get(position);
        holder.item_text_docname.setText(bishaiHuoBean.getStudentMebName());
        holder.dp_two_xiadan_time.setText(bishaiHuoBean.getSparringTime());

        return convertView;
    }
    /**
     * Subtracts the day, hour and minute cut from fixed positions of two date-time strings (second
     * minus first) without carrying between fields. Malformed input is caught and yields an empty
     * string.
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
     * Splits the first time minus the second, read as milliseconds, into truncated days, hours and
     * minutes. For example, 3,660,000 ms gives 0天1时1分. An empty argument returns an empty string.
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




    /**
     * Set through setConsultClickBack; nothing in this class calls it.
     */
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
