/*
 * Binds teacher review entries. Each row shows a student's avatar, name, question and attached
 * media, plus the teacher's answer in a collapsible text block. getView recycles rows through a
 * ViewHolder tag and first resets the per-row state, because the answer text's height, max lines
 * and any running animation survive reuse. A posted Runnable then checks the laid-out line count
 * to decide whether the expand control is shown. A click listener created on each bind animates
 * the text height between the collapsed and the full line count.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

public class TeacherHomeItemTwoAdapter extends BaseAdapter {
    private Context context;
    private List<TeachDPTabconBean> data;
    /**
     * Number of answer lines shown while collapsed. Both the overflow check and the collapse
     * target height use it.
     */
    int maxDescripLine=7;
    public TeacherHomeItemTwoAdapter(Context context, List<TeachDPTabconBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        if(data==null){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.techer_home_item_two_adapter, null);
            holder.teah_item_teocon_text = (TextView) convertView.findViewById(R.id.teah_item_teocon_text);
            holder.holder_teah_item_teocon_lay=convertView.findViewById(R.id.holder_teah_item_teocon_lay);
            holder.teah_item_quanwen_lay=convertView.findViewById(R.id.teah_item_quanwen_lay);
            holder.user_img_poto_img=convertView.findViewById(R.id.user_img_poto_img);
            holder.user_img_poto_text=convertView.findViewById(R.id.user_img_poto_text);
            holder.xues_con_text=convertView.findViewById(R.id.xues_con_text);
            holder.xues_con_one_heis=convertView.findViewById(R.id.xues_con_one_heis);
            holder.xues_con_one_bof=convertView.findViewById(R.id.xues_con_one_bof);
            holder.xues_con_one_img=convertView.findViewById(R.id.xues_con_one_img);
            holder.laoshi_jie_lay=convertView.findViewById(R.id.laoshi_jie_lay);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeachDPTabconBean item=data.get(position);


        if(!StringUtil.isEmpty(item.getStudentHeadImage())){
            ImageUILUtils.displayImage(item.getStudentHeadImage(),holder.user_img_poto_img);
        }else {
            // A bundled placeholder replaces any avatar left on a recycled row.
            holder.user_img_poto_img.setImageResource(R.drawable.user_pic);
        }
        holder.user_img_poto_text.setText(item.getStudentMebName());
        holder.xues_con_text.setText(item.getProblem());

        ImageUILUtils.displayImage(null, holder.xues_con_one_img); // empty URI: cancels a pending load, then clears
        // The media overlays default to visible and are hidden only for the two file types below,
        // so every other type keeps them.
        holder.xues_con_one_heis.setVisibility(View.VISIBLE);
        holder.xues_con_one_bof.setVisibility(View.VISIBLE);
        // For these two types the file URL becomes the thumbnail when present. Otherwise the image
        // stays cleared by the call above.
        if(item.getSFileType().equals("图片")){
            if(!StringUtil.isEmpty(item.getSFileUrl())){
                ImageUILUtils.displayImage(item.getSFileUrl(),holder.xues_con_one_img);

            }
            holder.xues_con_one_heis.setVisibility(View.GONE);
            holder.xues_con_one_bof.setVisibility(View.GONE);
        }
        if(item.getSFileType().equals("h5")){
            if(!StringUtil.isEmpty(item.getSFileUrl())){
                ImageUILUtils.displayImage(item.getSFileUrl(),holder.xues_con_one_img);

            }
            holder.xues_con_one_heis.setVisibility(View.GONE);
            holder.xues_con_one_bof.setVisibility(View.GONE);
        }


        // Reset before binding. setHeight during an earlier animation pins both the minimum and
        // maximum height, so setMinHeight(0) and setMaxLines are what return the text to its
        // collapsed state.
        holder.teah_item_teocon_text.clearAnimation();
        holder.teah_item_teocon_text.setMinHeight(0);
        holder.teah_item_teocon_text.setMaxLines(maxDescripLine);
        // With no answer, the teacher-answer block is hidden and the text is emptied, so the
        // posted overflow check finds nothing to expand.
        if(StringUtil.isEmpty(item.getAnswer())){
            holder.teah_item_teocon_text.setText("");
            holder.laoshi_jie_lay.setVisibility(View.GONE);
        }else {
            holder.laoshi_jie_lay.setVisibility(View.VISIBLE);
            holder.teah_item_teocon_text.setText(item.getAnswer());
        }

        //获取可用内容高度，加载内容超过则缩起
        holder.teah_item_teocon_text.post(new Runnable() {
            @Override
            public void run() {
                holder.teah_item_quanwen_lay.setVisibility(holder.teah_item_teocon_text.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });
        holder.teah_item_quanwen_lay.setOnClickListener(new View.OnClickListener() {
            // The expansion state lives in this listener, which is replaced on every bind, so a
            // rebound row always starts collapsed.
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                holder.teah_item_teocon_text.clearAnimation();
                // The animation starts from the current pixel height, so a click during an earlier
                // animation continues from wherever that one stopped.
                final int startValue = holder.teah_item_teocon_text.getHeight();
                final int endValue;
                if (isExpand) {
                    // The target height is line height times line count. For example, with 40 px
                    // lines and 12 lines, expanding targets 480 px, while collapsing targets 40 ×
                    // 7 = 280 px.
                    endValue = holder.teah_item_teocon_text.getLineHeight() * holder.teah_item_teocon_text.getLineCount();
                    holder.teah_item_quanwen_lay.setVisibility(View.GONE);
                } else {
                    endValue = holder.teah_item_teocon_text.getLineHeight() * maxDescripLine;
                    holder.teah_item_quanwen_lay.setVisibility(View.VISIBLE);
                }
                final int distance = endValue - startValue;
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // interpolatedTime runs from 0 to 1 over the 350 ms duration. For example,
                        // at 0.5 a move from 280 to 480 px sets the height to 280 + 200 × 0.5 =
                        // 380 px.
                        holder.teah_item_teocon_text.setHeight((int) (startValue + distance * interpolatedTime));
                    }
                };
                animation.setDuration(350);
                holder.teah_item_teocon_text.startAnimation(animation);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView teah_item_teocon_text;
        LinearLayout holder_teah_item_teocon_lay;
        LinearLayout teah_item_quanwen_lay;
        RectangleImageView  user_img_poto_img;
        TextView user_img_poto_text;
        TextView xues_con_text;
        LinearLayout xues_con_one_heis;
        LinearLayout xues_con_one_bof;
        ImageView img_music_btn;
        ImageView xues_con_one_img;
        LinearLayout laoshi_jie_lay;
    }
}
