/*
 * Binds article entries into swipeable rows that show a title, content, cover image and the
 * entry's day and month, and reports delete taps through a callback. onCreate inflates the row,
 * and its ViewHolder looks up the views once. onBind fills them from the single entry it is given.
 * It also hooks the delete button to the ConsultClickBack set through setConsultClickBack, passing
 * the position captured at bind, the swipe layout and the holder.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

/**
 * 文章 点评，分享的列表适配器
 */
public class MyTeachFCListAdapter extends BaseRecyclerAdapter<TeacherDayRecBean> {

    List<TeacherDayRecBean> dpTabconBeans;

    protected Context mContext;

    public MyTeachFCListAdapter(Context context, List<TeacherDayRecBean> dpTabconBeans) {
        this.mContext = context;
        this.dpTabconBeans = dpTabconBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_list_myteachfc, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder vHolder, final int RealPosition, TeacherDayRecBean dpTabconBeans) {
        if (vHolder instanceof ViewHolder) {
            final int position = RealPosition;
            final ViewHolder holder = (ViewHolder)vHolder;

            // The cast needs a SwipeMenuLayout as the root of item_view_list_myteachfc; it is
            // passed to the callback so the receiver can act on the swiped row.
            final SwipeMenuLayout itemView = (SwipeMenuLayout) vHolder.itemView;

            // The time line is set visible on every bind.
            holder.teac_fc_item_line.setVisibility(View.VISIBLE);

            holder.tec_item_one_title.setText(dpTabconBeans.getHapTitle());//标题
            holder.tec_item_one_conten.setText(dpTabconBeans.getHapContent());//内容
            ImageUILUtils.displayImage(dpTabconBeans.getMainImage(),holder.teac_item_one_img);//封面图片

            // The callback must be set before a tap reaches this listener, as it is called without
            // a check.
            holder.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConsultClickBack.onDelBack(position,itemView,holder);
                }
            });

            try {
                // The time is parsed twice with the same pattern, formatted once as the day and
                // once as the month, so a time on day 05 of month 10 shows "05" and "10月".
                if (!StringUtil.isEmpty(dpTabconBeans.getHapTime())){
                    //日
                    String time =  DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(dpTabconBeans.getHapTime(),"yyyy-MM-dd HH:mm:ss"),"dd");
                    holder.item_one_time_one.setText(time);

                    //月份
                    String time11 =  DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(dpTabconBeans.getHapTime(),"yyyy-MM-dd HH:mm:ss"),"MM");
                    holder.item_one_time_two.setText(time11+"月");
                }else{
                    holder.item_one_time_one.setText("");
                    holder.item_one_time_two.setText("");
                }
            }catch (Exception e){
                holder.item_one_time_one.setText("");
                holder.item_one_time_two.setText("");
            }
        }
    }

    private MyTeachFCListAdapter.ConsultClickBack mConsultClickBack;

    public void setConsultClickBack(MyTeachFCListAdapter.ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }

    public interface ConsultClickBack {
        void onDelBack(int position, SwipeMenuLayout itemView,RecyclerView.ViewHolder holder );
    }


    /**
     * Keeps the row's view references, found once when the row is created.
     */
    class ViewHolder extends Holder {


        private TextView tec_item_one_title;//标题
        private TextView tec_item_one_conten;//内容
        private TextView item_one_time_one;//日
        private TextView item_one_time_two;//月份 10月

        private LinearLayout teac_fc_item_line;//时间的线
        private ImageView teac_item_one_img;

        private TextView del_btn;


        public ViewHolder(View convertView) {
            super(convertView);

            tec_item_one_title = (TextView) convertView.findViewById(R.id.tec_item_one_title);
            tec_item_one_conten = (TextView) convertView.findViewById(R.id.tec_item_one_conten);
            item_one_time_one = (TextView) convertView.findViewById(R.id.item_one_time_one);
            item_one_time_two = (TextView) convertView.findViewById(R.id.item_one_time_two);
            teac_fc_item_line = (LinearLayout) convertView.findViewById(R.id.teac_fc_item_line);
            teac_item_one_img = (ImageView) convertView.findViewById(R.id.teac_item_one_img);
            del_btn = (TextView) convertView.findViewById(R.id.del_btn);


        }
    }
}
