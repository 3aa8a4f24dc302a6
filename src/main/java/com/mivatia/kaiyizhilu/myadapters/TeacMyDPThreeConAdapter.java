/*
 * Lists order records as rows showing a person's avatar and name, the problem text, the order
 * number and an optional selection checkbox. The type given at construction picks whether the
 * teacher's or the student's avatar and name are shown. deileTYpe, set later, shows the checkbox
 * column when it is 1. Clicks on dip_tuikuan_btn, the checkbox or its layout all go to the
 * ConsultClickBack registered through setConsultClickBack, together with the row position.
 * CounttwoDateDistance separately formats the difference between two timestamp strings.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

public class TeacMyDPThreeConAdapter extends BaseAdapter {
    private Context context;
    private List<TeachDPTabconBean> data;
    /**
     * Set once in the constructor: 1 shows the teacher fields, and any other value the student
     * fields.
     */
    int type=0;
    int deileTYpe=0;//为1时显示勾选框
    public TeacMyDPThreeConAdapter(Context context, List<TeachDPTabconBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }

    public void setData(List<TeachDPTabconBean> data) {
        this.data = data;
    }

    /**
     * Takes effect at the next getView, so the caller refreshes the adapter after changing it.
     */
    public void setDeileTYpe(int deileTYpe) {
        this.deileTYpe = deileTYpe;
    }

    @Override
    public int getCount() {
        if (data == null)return 0;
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
        // A row is inflated only when nothing is recycled. Its eleven child views are cached in
        // the tag and read back on reuse.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_three_list_teach_dianp, null);
            holder.tvService=(TextView)convertView.findViewById(R.id.tvService);
            holder.doctor_list_img=(RectangleImageView)convertView.findViewById(R.id.doctor_list_img);
            holder.item_text_docname=(TextView) convertView.findViewById(R.id.item_text_docname);
            holder.dp_two_xiadan_time=(TextView) convertView.findViewById(R.id.dp_two_xiadan_time);
            holder.del_btn=(TextView) convertView.findViewById(R.id.del_btn);
            holder.dip_tuikuan_btn=(LinearLayout) convertView.findViewById(R.id.dip_tuikuan_btn);
            holder.dp_chaos_layout=(LinearLayout) convertView.findViewById(R.id.dp_chaos_layout);
            holder.item_text_time=(TextView) convertView.findViewById(R.id.item_text_time);
            holder.dingdan_three_text=(TextView) convertView.findViewById(R.id.dingdan_three_text);
            holder.teac_three_check_lay=(LinearLayout) convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=(CheckBox) convertView.findViewById(R.id.teac_item_three_checkBox);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        TeachDPTabconBean bishaiHuoBean=data.get(position);
        // These layouts and dip_tuikuan_btn are reset on every bind, so a recycled row always
        // starts from the same visibility.
        holder.dp_chaos_layout.setVisibility(View.VISIBLE);
        holder.item_text_time.setVisibility(View.VISIBLE);

        holder.tvService.setText(bishaiHuoBean.getProblem());
        holder.dip_tuikuan_btn.setVisibility(View.GONE);
        // Listeners are set on every bind rather than once at inflation, so each one captures the
        // current position and not the row the view was first built for. All three pass code 1 and
        // call mConsultClickBack without a null check, so setConsultClickBack must be called
        // before any row can be clicked.
        holder.dip_tuikuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConsultClickBack.onDelBack(position,1);
            }
        });
        // type 1 uses the teacher image and name, and anything else the student ones. An empty
        // image path shows default_avatar, so a recycled row never keeps another person's picture.
        if(type==1){
            if(!StringUtil.isEmpty(bishaiHuoBean.getTeacherHeadImage())) {
                ImageUILUtils.displayImage(bishaiHuoBean.getTeacherHeadImage(), holder.doctor_list_img);
            }else{
                holder.doctor_list_img.setImageResource(R.drawable.default_avatar);
            }
            holder.item_text_docname.setText(bishaiHuoBean.getTeacherMebName());
        }else{
            if(!StringUtil.isEmpty(bishaiHuoBean.getStudentHeadImage())) {
                ImageUILUtils.displayImage(bishaiHuoBean.getStudentHeadImage(), holder.doctor_list_img);
            }else{
                holder.doctor_list_img.setImageResource(R.drawable.default_avatar);
            }
            holder.item_text_docname.setText(bishaiHuoBean.getStudentMebName());
        }
        holder.dingdan_three_text.setText("订单单号:"+bishaiHuoBean.getCommID());
        // The checkbox layout is shown only when deileTYpe is exactly 1. Any other value hides it
        // on every bind.
        if(deileTYpe==1){
            holder.teac_three_check_lay.setVisibility(View.VISIBLE);
        }else{
            holder.teac_three_check_lay.setVisibility(View.GONE);
        }
        // The checked state is redrawn from getIsshifouxz on each bind, so a click's own toggle
        // lasts only until the row is redrawn unless the bean's flag changes.
        if(bishaiHuoBean.getIsshifouxz()==1){
            holder.teac_item_three_checkBox.setChecked(true);
        }else{
            holder.teac_item_three_checkBox.setChecked(false);
        }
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
        return convertView;//这里返回需要绘制的view
    }

    /**
     * Reads the day, hour and minute from the fixed character positions 8-9, 11-12 and 14-15 of
     * each string, then subtracts the first string's values from the second's, field by field. For
     * example, day 03, hour 10, minute 20 against day 05, hour 12, minute 45 gives 2天2时25分. A
     * string that is too short, or that has non-digits at those positions, throws inside the try,
     * and the method returns the empty string.
     */
    public String CounttwoDateDistance(String TimeStamp,String TimeStampone) {//计算两个时间
        String timededdd="";
        try {
            int timehour=Integer.parseInt(TimeStamp.substring(11,13));
            int timeMinute=Integer.parseInt(TimeStamp.substring(14,16));
            int timeDay=Integer.parseInt(TimeStamp.substring(8,10));
            int nowHour=Integer.parseInt(TimeStampone.substring(11,13));
            int nowMinute=Integer.parseInt(TimeStampone.substring(14,16));
            int nowDay=Integer.parseInt(TimeStampone.substring(8,10));
            int housvalue=nowHour-timehour;
            int minvalue=nowMinute-timeMinute;

            String result111=minvalue + "分";
            String result222=housvalue + "时";
            String resultday=(nowDay-timeDay)+"天";
           timededdd=resultday+result222+result111;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timededdd;
    }


    class ViewHolder {
        TextView tvService;
        RectangleImageView doctor_list_img;
        TextView item_text_docname;
        TextView dp_two_xiadan_time;
        TextView del_btn;
        LinearLayout dip_tuikuan_btn;
        LinearLayout dp_chaos_layout;
        TextView item_text_time;
        TextView dingdan_three_text;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;
    }
    /**
     * 删除
     */
    private ConsultClickBack mConsultClickBack;
    /**
     * Receives the row position and code 1 from each of the three click listeners set in getView.
     */
    public interface ConsultClickBack {
        void onDelBack(int position, int msg);
    }
    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }
}
