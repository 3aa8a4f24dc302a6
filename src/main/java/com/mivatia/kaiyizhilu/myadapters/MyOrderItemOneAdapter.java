/*
 * Fills the rows of a list of orders or purchase records, each with a title, creation time, price,
 * a type badge and, in edit mode, a selection checkbox. getView reuses rows through the ViewHolder
 * kept as the view's tag and rebinds every field from the entry at that position. The edit flag
 * from setDeileTYpe and the list from setData only take effect on the next getView, so callers
 * need notifyDataSetChanged after changing them. Taps on the checkbox or its surrounding layout
 * are reported to the ConsultClickBack with the row position and type 1; the adapter itself never
 * changes an entry's selection flag.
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
import com.mivatia.kaiyizhilu.beans.MyOrderOneBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

/**
 * 我的订单\购买记录 \已过期\已作废 ItemOne
 */
public class MyOrderItemOneAdapter extends BaseAdapter {

    private List<MyOrderOneBean> data;
    private Context context;
    /**
     * 0 hides the checkbox area in every row; 1 shows it.
     */
    int deileTYpe =0;//deileTYpe =0 正常，=1 编辑

    public MyOrderItemOneAdapter(Context context, List<MyOrderOneBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list reference without refreshing the rows.
     */
    public void setData(List<MyOrderOneBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (data == null)
            return 0;
        else
            return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; the caller works from its own list using the
        // position passed to the callback.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyOrderItemOneAdapter.ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled view is given; later
        // binds get them from the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.my_order_item_one_adgr, null);
            holder.tec_item_one_title = (TextView) convertView.findViewById(R.id.tec_item_one_title);
            holder.tec_item_one_conten = (TextView) convertView.findViewById(R.id.tec_item_one_conten);

            holder.item_order_title_text = (TextView) convertView.findViewById(R.id.item_order_title_text);
            holder.tec_item_one_jiage = (TextView) convertView.findViewById(R.id.tec_item_one_jiage);
            holder.item_order_bg_title_lay = (LinearLayout) convertView.findViewById(R.id.item_order_bg_title_lay);
            holder.teac_three_check_lay = (LinearLayout) convertView.findViewById(R.id.teac_three_check_lay); //选择框+点击事件
            holder.teac_item_three_checkBox = (CheckBox) convertView.findViewById(R.id.teac_item_three_checkBox);

            convertView.setTag(holder);
        } else {
            holder = (MyOrderItemOneAdapter.ViewHolder) convertView.getTag();
        }
        final MyOrderOneBean dayRecBean = data.get(position);
        holder.tec_item_one_title.setText(dayRecBean.getTitle());//标题

        try {
            // An empty creation time clears the text so a reused row does not keep another order's
            // time; a conversion exception is caught and binding goes on.
            if (!StringUtil.isEmpty(dayRecBean.get_CreateTime())){
                String time = DateTimeUtil.UTCStringtODefaultString(dayRecBean.get_CreateTime());
                holder.tec_item_one_conten.setText(time);//时间
            }else{
                holder.tec_item_one_conten.setText("");//时间
            }
        }catch (Exception e){

        }

        holder.tec_item_one_jiage.setText("¥"+dayRecBean.getMoney());//价格

        // Type 1 gives the 点评 badge and type 2 the 教程 badge, each with its own background; only
        // these two values set the badge.
        switch (dayRecBean.getShowType()){
            case 1:
                holder.item_order_bg_title_lay.setBackgroundResource(R.drawable.bg_faa702_radius);
                holder.item_order_title_text.setText("点评");
                break;
            case 2:
                holder.item_order_bg_title_lay.setBackgroundResource(R.drawable.bg_0fbfbc_radius);
                holder.item_order_title_text.setText("教程");
                break;
        }

        if (deileTYpe == 1){ //只有编辑状态 才显示选择框
            holder.teac_three_check_lay.setVisibility(View.VISIBLE);
        }else{
            holder.teac_three_check_lay.setVisibility(View.GONE);
        }

        // The checked state comes only from the entry's flag, 1 checked and anything else
        // unchecked, so the saved selection shows after the caller updates the flag and refreshes.
        if (dayRecBean.getIsshifouxz() == 1){
            holder.teac_item_three_checkBox.setChecked(true);
        }else{
            holder.teac_item_three_checkBox.setChecked(false);
        }

        // The layout and the box report the same position and type; the callback must be set
        // before a tap, as it is called without a check.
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

    private MyOrderItemOneAdapter.ConsultClickBack mConsultClickBack;

    public void setConsultClickBack(MyOrderItemOneAdapter.ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }

    public void setDeileTYpe(int deileTYpe) {
        this.deileTYpe = deileTYpe;
    }

    public interface ConsultClickBack {
        void onDelBack(int position,int type);
    }

    class ViewHolder {

        TextView tec_item_one_title;//标题

        TextView tec_item_one_conten;//时间
        TextView item_order_title_text;//类型
        TextView tec_item_one_jiage;//价格

        LinearLayout teac_fc_item_line;

        LinearLayout item_order_bg_title_lay;


        LinearLayout teac_three_check_lay;
        CheckBox teac_item_three_checkBox;

    }
}
