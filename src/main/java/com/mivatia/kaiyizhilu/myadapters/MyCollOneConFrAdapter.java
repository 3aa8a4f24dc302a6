/*
 * Binds collected members to rows that show a name, a head image with a default picture and, in
 * selection mode, a check box. The check area follows setDeileTYpe and the box follows each bean's
 * isshifouxz flag. Taps on either one go to the listener set through setConsultClickBack.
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
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

public class MyCollOneConFrAdapter extends BaseAdapter {
    private Context context;
    private List<MyCollectionAddBeans> data;
    /**
     * 1 shows the check area, and any other value, including the default 0, hides it.
     */
    int deileTYpe=0;
    public MyCollOneConFrAdapter(Context context,List<MyCollectionAddBeans> data){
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
        // Recycled rows reuse the holder kept in their tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_coll_one_con_adap,null);
            holder.coll_one_img_rex=(RectangleImageView)convertView.findViewById(R.id.coll_one_img_rex);
            holder.coll_one_text_name=(TextView)convertView.findViewById(R.id.coll_one_text_name);
            holder.teac_three_check_lay=(LinearLayout)convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox=(CheckBox)convertView.findViewById(R.id.teac_item_three_checkBox);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        MyCollectionAddBeans bean=data.get(position);
        holder.coll_one_text_name.setText(bean.getMebName());
        // An empty head-image URL falls back to the default_avatar drawable. This also replaces
        // any picture left on a recycled view.
        if(StringUtil.isEmpty(bean.getHeadImage())){
            holder.coll_one_img_rex.setImageResource(R.drawable.default_avatar);
        }else {
            ImageUILUtils.displayImage(bean.getHeadImage(), holder.coll_one_img_rex);
        }

        if(deileTYpe==1){
            holder.teac_three_check_lay.setVisibility(View.VISIBLE);
        }else {
            holder.teac_three_check_lay.setVisibility(View.GONE);
        }
        // 1 checks the box and any other value clears it. The check state is reapplied from the
        // flag on every bind.
        if(bean.getIsshifouxz()==1){
            holder.teac_item_three_checkBox.setChecked(true);
        }else {
            holder.teac_item_three_checkBox.setChecked(false);
        }
        // Both views send onDelBack with this row's position and a mode of 1. setConsultClickBack
        // must run before the first tap, because the field is read without a null check.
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
    /**
     * Caches the views found at inflation so that later binds skip findViewById.
     */
    class ViewHolder{
        RectangleImageView coll_one_img_rex;
        TextView coll_one_text_name;
        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;
    }
    private MyCollOneConFrAdapter.ConsultClickBack mConsultClickBack;
    public interface ConsultClickBack{
        public  void  onDelBack(int position, int model);
    }

    public void setConsultClickBack(MyCollOneConFrAdapter.ConsultClickBack ConsultClickBack) {
        this.mConsultClickBack = ConsultClickBack;
    }
}
