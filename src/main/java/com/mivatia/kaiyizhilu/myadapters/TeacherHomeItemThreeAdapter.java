/*
 * Binds a list of teacher work items into rows that show a title, a cover image and an optional
 * checkbox for selecting items. getView reuses recycled rows through a ViewHolder kept as the
 * row's tag, then rewrites each bound view from the item at that position so the previous item's
 * state does not carry over. The checkbox mode is a shared flag set through setDeileTYpe. Checkbox
 * clicks go to the host through ConsultClickBack, which must be registered before rows are tapped.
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
import com.mivatia.kaiyizhilu.beans.TeacherZuoPinBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class TeacherHomeItemThreeAdapter  extends BaseAdapter {
    private Context context;
    private List<TeacherZuoPinBean> data;
    public TeacherHomeItemThreeAdapter(Context context, List<TeacherZuoPinBean> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Only swaps the list reference, so the caller still has to call notifyDataSetChanged for the
     * list to re-query getCount and getView.
     */
    public void setData(List<TeacherZuoPinBean> data) {
        this.data = data;
    }

    /**
     * Every getView call reads this mode flag: 1 shows the checkbox layout on all rows, and any
     * other value hides it. Rows already on screen change only after notifyDataSetChanged.
     */
    int deileTYpe=0;
    /*1显示勾选按钮，0不显示勾选*/
    public void setDeileTYpe(int deileTYpe) {
        this.deileTYpe = deileTYpe;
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
        // Returns null for every position, so the host must read its own list instead of calling
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Each child view is looked up once per inflated row and cached on the holder, so
        // scrolling does not repeat findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.techer_home_item_three_adapter, null);
            holder.tec_item_three_img = (ImageView) convertView.findViewById(R.id.tec_item_three_img);
            holder.tec_item_three_text = (TextView) convertView.findViewById(R.id.tec_item_three_text);
            holder.teac_three_check_lay=convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=convertView.findViewById(R.id.teac_item_three_checkBox);
            holder.tec_item_three_bghei=convertView.findViewById(R.id.tec_item_three_bghei);
            holder.tec_item_three_bofang=convertView.findViewById(R.id.tec_item_three_bofang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherZuoPinBean  item=data.get(position);
        holder.tec_item_three_text.setText(item.getTitle());
        // The else branch matters because a recycled row would otherwise keep the previous item's
        // picture.
        if(!StringUtil.isEmpty(item.getMainImage())){
            ImageUILUtils.displayImage(item.getMainImage(),holder.tec_item_three_img);
        }else {
            ImageUILUtils.displayImage(null, holder.tec_item_three_img); // empty URI: cancels a pending load, then clears
        }
        if(deileTYpe==1){
            holder.teac_three_check_lay.setVisibility(View.VISIBLE);
        }else {
            holder.teac_three_check_lay.setVisibility(View.GONE);
        }
        // The checked state comes from the item's flag, where 1 means checked. Setting it in both
        // branches is needed because a recycled checkbox keeps its last state.
        if(item.getIsshifouxz()==1){
            holder.teac_item_three_checkBox.setChecked(true);
        }else {
            holder.teac_item_three_checkBox.setChecked(false);
        }
        // The listener is reattached on every bind so the captured position matches the row's
        // current item. It always reports type 1, and the host is left to update the item's flag
        // and refresh.
        holder.teac_item_three_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mConsultClickBack.onDelBack(position,1);
            }
        });
        // For a non-empty type that matches none of these strings, the two overlay layouts are not
        // touched and keep the visibility the inflated or recycled row already had.
        if(!StringUtil.isEmpty(item.getFileType())){
            if(item.getFileType().equals("图片")){
                holder.tec_item_three_bghei.setVisibility(View.GONE);
                holder.tec_item_three_bofang.setVisibility(View.GONE);
            }
            if(item.getFileType().equals("视频")){
                holder.tec_item_three_bghei.setVisibility(View.GONE);
                holder.tec_item_three_bofang.setVisibility(View.GONE);
            }if(item.getFileType().equals("音频")){
                holder.tec_item_three_bghei.setVisibility(View.GONE);
                holder.tec_item_three_bofang.setVisibility(View.GONE);
            }if(item.getFileType().equals("h5")){
                holder.tec_item_three_bghei.setVisibility(View.GONE);
                holder.tec_item_three_bofang.setVisibility(View.GONE);
            }if(item.getFileType().equals("video")){
                holder.tec_item_three_bghei.setVisibility(View.GONE);
                holder.tec_item_three_bofang.setVisibility(View.GONE);
            }if(item.getFileType().equals("audio")){
                holder.tec_item_three_bghei.setVisibility(View.GONE);
                holder.tec_item_three_bofang.setVisibility(View.GONE);
            }
        }else {
            holder.tec_item_three_bghei.setVisibility(View.GONE);
            holder.tec_item_three_bofang.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ViewHolder {
        ImageView tec_item_three_img;
        TextView tec_item_three_text;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;
        LinearLayout tec_item_three_bghei;
        LinearLayout tec_item_three_bofang;
    }

    /**
     * Host callback for checkbox clicks; it stays null until setConsultClickBack is called.
     */
    ConsultClickBack mConsultClickBack;
    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        this.mConsultClickBack = consultClickBack;
    }

    /**
     * adapter点击回调
     */
    public interface ConsultClickBack {
        /**
         * @param position  点击条目
         * @param type 点击对应按钮
         */
        void onDelBack(int position, int type);
    }
}
