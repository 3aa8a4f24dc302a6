/*
 * Binds each live-session or course entry into a swipeable list row and hands taps back to the
 * screen through a callback. onCreate inflates a row and wraps it in the ViewHolder, which looks
 * up each view once. onBind fills in the title, time and price, then picks the status label and
 * whether the action area shows, based on the adapter's type and the entry's state. Both tap
 * targets call the single ConsultClickBack set through setConsultClickBack, passing the row
 * position, the swipe layout, the holder and a code naming the target pressed. Two helpers turn a
 * pair of time strings into a day, hour and minute text.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.MyLiveVidTabconBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

/**
 * 我的直播，课程的适配器
 *
 */
public class MyLivevideoOneConAdapter extends BaseRecyclerAdapter<MyLiveVidTabconBean> {

    private List<MyLiveVidTabconBean> data;
    private Context context;
    /**
     * Fixed at construction; 0 applies the live rules in onBind and any other value applies the
     * course rules.
     */
    int type = 0; //0 直播 1 课程
    int  leibieType = 0 ;//类别

    public MyLivevideoOneConAdapter(Context context, List<MyLiveVidTabconBean> data,int type,int leibieType) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.leibieType = leibieType;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_list_livezhi, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vHolder, final int RealPosition, MyLiveVidTabconBean tabconBean) {
        if (vHolder instanceof ViewHolder) {
            final int position = RealPosition;
            final ViewHolder holder = (ViewHolder) vHolder;
            // The row root is cast to SwipeMenuLayout, so item_view_list_livezhi must have one as
            // its root view; it is handed to the callback so the receiver can act on the swiped
            // row.
            final SwipeMenuLayout itemView = (SwipeMenuLayout) vHolder.itemView;
            holder.item_text_docname.setText(tabconBean.getLiveTitle());//标题
            holder.tvService.setText("时间："+tabconBean.getStartingTime());//时间
            holder.dp_two_xiadan_time.setText("价格："+"¥"+tabconBean.getPrice());//价格

            // For lives the action area shows in states 10 and 20 and hides in 30; for courses it
            // hides except in state 20. Only states 10, 20 and 30 set the status text.
            if (type  == 0){ //直播
                holder.dp_chaos_layout.setVisibility(View.VISIBLE);
                switch (tabconBean.get_BOState()) {
                    case 10://[开课]
                        holder.dip_tuikuan_text.setText("开课");
                        break;
                    case 20: //20直播中
                        holder.dip_tuikuan_text.setText("直播中");
                        break;
                    case 30://30回看
                        holder.dp_chaos_layout.setVisibility(View.GONE);
                        holder.dip_tuikuan_text.setText("回看");
                        break;
                }
            }else{//课程
                holder.dp_chaos_layout.setVisibility(View.GONE);
                switch (tabconBean.get_BOState()) {
                    case 10://10开课
                        holder.dip_tuikuan_text.setText("开课");
                        break;
                    case 20: //20直播中
                        holder.dp_chaos_layout.setVisibility(View.VISIBLE);
                        holder.dip_tuikuan_text.setText("直播中");
                        break;
                    case 30://30回看
                        holder.dp_chaos_layout.setVisibility(View.GONE);
                        holder.dip_tuikuan_text.setText("回看");
                        break;
                }

            }

            // The position is the one captured at this bind. Code 1 marks a tap on the action area
            // and 0 a tap on the delete button; setConsultClickBack must have been called before
            // either tap, as the listener calls the receiver without a check.
            holder.dp_chaos_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConsultClickBack.onDelBack(position, itemView,holder,1);
                }
            });


            holder.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConsultClickBack.onDelBack(position,itemView,holder,0);
                }
            });
        }
    }

    /**
     * One receiver serves both tap kinds of every row; each setConsultClickBack call replaces it.
     */
    private ConsultClickBack mConsultClickBack;

    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }

    public interface ConsultClickBack {
        void onDelBack(int position, SwipeMenuLayout itemView, RecyclerView.ViewHolder holder, int chatClick );
    }

    /**
     * 两个时间字符串相差的天、时、分描述
     * @param TimeStamp 起始时间
     * @param TimeStampone 当前时间
     * @return
     */
    public String CounttwoDateDistance(String TimeStamp,String TimeStampone) {
        // Stays empty when anything in the try fails, such as a null string, one shorter than 16
        // characters or one that does not parse, since the exception is only printed.
        String result = "";

        try {
            // Both times are read whole in the "yyyy-MM-dd HH:mm" layout, so the elapsed minutes
            // borrow across hours, days and months. For example, day 05 14:50 to day 07 13:10
            // gives "1天22时20分".
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The second argument minus the first, so an end before the start gives negative
            // parts: minutes -90 yields 0 days, -1 hours and -30 minutes, "0天-1时-30分".
            long minutes = (format.parse(TimeStampone.substring(0, 16)).getTime()
                    - format.parse(TimeStamp.substring(0, 16)).getTime()) / 60000;
            int catDay = (int) (minutes / (24 * 60));
            int cahaHour = (int) (minutes / 60 % 24);
            int chaMinute = (int) (minutes % 60);

            String result111 = chaMinute+"分";
            String result222 = cahaHour+"时";
            String result333 = catDay+"天";

            result = result333+result222+result111;

        }catch (Exception e){
            e.printStackTrace();
        }


        return result;


    }



    /**
     * 计算时间差
     * @param TimeStamp
     * @param TimeStampone
     * @return
     */
    public static String getDatePoor(String TimeStamp,String TimeStampone){
        // An empty value in either argument returns an empty text before any parsing.
        if (StringUtil.isEmpty(TimeStamp)){
            return "";
        }
        if (StringUtil.isEmpty(TimeStampone)){
            return "";
        }
        // Unlike CounttwoDateDistance, the first argument minus the second, so a first time later
        // than the second gives positive parts.
        long endDate = DateTimeUtil.getDayStamp2(TimeStamp, "yyyy-MM-dd HH:mm:ss");
        long nowDate = DateTimeUtil.getDayStamp2(TimeStampone,"yyyy-MM-dd HH:mm:ss");

        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000*60;
        // 获得两个时间的毫秒时间差异
        long diff = endDate - nowDate;
        // 计算差多少天
        long day = diff / nd;
        // 计算差多少小时
        long hour = diff % nd / nh;
        // 计算差多少分钟
        long min = diff % nd % nh / nm;
        // Seconds are dropped: a difference of 90,061,000 ms gives 1 day, a remainder of 3,661,000
        // ms giving 1 hour, and 61,000 ms giving 1 minute, so "1天1时1分".
        String aaa = day+"天"+hour+"时"+min+"分";
        return aaa;
    }

    /**
     * Looks up the row's views once when the holder is created, so onBind only sets values.
     */
    class ViewHolder extends Holder {

        TextView tvService;//时间
        TextView item_text_docname;//标题
        TextView dp_two_xiadan_time;//价格
        TextView del_btn;

        LinearLayout dp_chaos_layout;
        TextView dp_chaos_text;

        LinearLayout dip_tuikuan_btn;
        TextView  dip_tuikuan_text;//状态


        public ViewHolder(View convertView) {
            super(convertView);
            tvService = (TextView) convertView.findViewById(R.id.tvService);
            item_text_docname = (TextView) convertView.findViewById(R.id.item_text_docname);
            dp_two_xiadan_time = (TextView) convertView.findViewById(R.id.dp_two_xiadan_time);

            del_btn = (TextView) convertView.findViewById(R.id.del_btn);

            dp_chaos_layout = (LinearLayout) convertView.findViewById(R.id.dp_chaos_layout);
            dp_chaos_text = (TextView) convertView.findViewById(R.id.dp_chaos_text);
            dip_tuikuan_btn = (LinearLayout) convertView.findViewById(R.id.dip_tuikuan_btn);
            dip_tuikuan_text = (TextView) convertView.findViewById(R.id.dip_tuikuan_text);
        }
    }
}
