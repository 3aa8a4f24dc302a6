/*
 * Binds TeachDPTabconBean entries into swipeable RecyclerView rows through BaseRecyclerAdapter,
 * whose onCreate and onBind hooks inflate and fill each item. Each row shows the problem text, the
 * creation time, and the teacher's or student's avatar and name, depending on the type passed in.
 * Clicks on del_btn are reported to the registered ConsultClickBack, and so are clicks on the
 * dip_tuikuan_btn of an unevaluated type 1 entry. Each report carries the position, the row's
 * SwipeMenuLayout, the holder, and code 0 or 1.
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
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeachDPTabConAdapter  extends BaseRecyclerAdapter<TeachDPTabconBean> {
    /**
     * 1 shows the teacher side and allows the evaluation button; other values show the student
     * side only.
     */
    int type=0;
    List<TeachDPTabconBean> dpTabconBeans;
    protected Context mContext;
    public TeachDPTabConAdapter(Context context, ArrayList<TeachDPTabconBean> shared,int type) {
        mContext=context;
        dpTabconBeans=shared;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The layout's root must be a SwipeMenuLayout, because onBind casts itemView to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_list_teachdp, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final TeachDPTabconBean bishaiHuoBean) {
        // Holders of any other class are left untouched.
        if (viewHolder instanceof ViewHolder) {
            final int position=RealPosition;
            final ViewHolder holder = (ViewHolder)viewHolder;
            final SwipeMenuLayout itemView=(SwipeMenuLayout)viewHolder.itemView;
            // The listener is rebuilt on each bind so the captured position stays current. It
            // reports code 0 and needs setConsultClickBack to have been called beforehand.
            holder.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConsultClickBack.onDelBack(position,itemView,holder,0);
                }
            });
            // Reset first because a recycled holder may still show the evaluation area from
            // another row. Only the type 1, unevaluated branch reveals it again.
            holder.dp_chaos_layout.setVisibility(View.GONE);
            holder.item_text_time.setVisibility(View.GONE);
            holder.tvService.setText(bishaiHuoBean.getProblem());
            // A missing or unconvertible creation time leaves the field blank rather than keeping
            // the recycled row's value.
            try {
                if(!StringUtil.isEmpty(bishaiHuoBean.get_CreateTime())){
                    String time = DateTimeUtil.UTCStringtODefaultString(bishaiHuoBean.get_CreateTime());
                    holder.dp_two_xiadan_time.setText(time);
                }else {
                    holder.dp_two_xiadan_time.setText("");
                }
            }catch (Exception e){
                holder.dp_two_xiadan_time.setText("");
            }
            if(type==1){
                if(!StringUtil.isEmpty(bishaiHuoBean.getTeacherHeadImage())){
                    ImageUILUtils.displayImage(bishaiHuoBean.getTeacherHeadImage(),holder.doctor_list_img);
                }else {
                    holder.doctor_list_img.setImageResource(R.drawable.default_avatar);
                }
                holder.item_text_docname.setText(bishaiHuoBean.getTeacherMebName());
                // Evaluation 0 shows the area with its button labelled 评价 and its status text
                // hidden. Any other value keeps the area hidden.
                if(bishaiHuoBean.getEvaluation()==0){
                    holder.dp_chaos_text.setVisibility(View.GONE);
                    holder.dip_tuikuan_btn.setVisibility(View.VISIBLE);
                    holder.dp_chaos_layout.setVisibility(View.VISIBLE);
                    holder.dip_tuikuan_text.setText("评价");
                    // This click reports code 1, which lets the listener tell it apart from
                    // del_btn's code 0.
                    holder.dip_tuikuan_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mConsultClickBack.onDelBack(position,itemView,holder,1);
                        }
                    });
                }else {
                    holder.dp_chaos_layout.setVisibility(View.GONE);
                }
            }else {
                if(!StringUtil.isEmpty(bishaiHuoBean.getStudentHeadImage())){
                    ImageUILUtils.displayImage(bishaiHuoBean.getStudentHeadImage(),holder.doctor_list_img);
                }else {
                    holder.doctor_list_img.setImageResource(R.drawable.default_avatar);
                }
                holder.item_text_docname.setText(bishaiHuoBean.getStudentMebName());
            }

        }
    }

    /**
     * Looks up the child views once per holder. doctor_list_fr, tv_doc_dep, tv_doc_post,
     * doc_hos_name and offline_icon are never assigned here and stay null.
     */
    class ViewHolder extends BaseRecyclerAdapter.Holder {

        private TextView tvService;
        public RectangleImageView doctor_list_img;
        public RectangleImageView doctor_list_fr;
        public TextView tv_doc_dep,tv_doc_post,doc_hos_name;
        public ImageView offline_icon;
        private TextView item_text_docname;
        private TextView dp_two_xiadan_time;
        private TextView del_btn;
        private LinearLayout dp_chaos_layout;
        private TextView item_text_time;
        public TextView dp_chaos_text;
        private LinearLayout dip_tuikuan_btn;
        public TextView dip_tuikuan_text;

        public ViewHolder(View convertView) {
            super(convertView);
            tvService = (TextView) convertView.findViewById(R.id.tvService);
            doctor_list_img = (RectangleImageView)convertView.findViewById(R.id.doctor_list_img);
            item_text_docname = (TextView)convertView.findViewById(R.id.item_text_docname);
            dp_two_xiadan_time = (TextView)convertView.findViewById(R.id.dp_two_xiadan_time);
            del_btn = (TextView)convertView.findViewById(R.id.del_btn);
            dp_chaos_layout = (LinearLayout)convertView.findViewById(R.id.dp_chaos_layout);
            item_text_time = (TextView)convertView.findViewById(R.id.item_text_time);
            dp_chaos_text = (TextView)convertView.findViewById(R.id.dp_chaos_text);
            dip_tuikuan_btn = (LinearLayout)convertView.findViewById(R.id.dip_tuikuan_btn);
            dip_tuikuan_text = (TextView)convertView.findViewById(R.id.dip_tuikuan_text);
        }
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
        void onDelBack(int position, SwipeMenuLayout itemView, RecyclerView.ViewHolder holder, int type);

    }


}
