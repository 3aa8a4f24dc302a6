/*
 * Shows news items from HomePageVideoBean as rows with a title and a short date. Rows are recycled
 * through a ViewHolder in the view tag. getView writes the news title, then converts the full
 * timestamp to month-day text through DateTimeUtil. The time is left blank when the date is empty
 * or cannot be parsed.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class HomePageListviewAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageVideoBean> data;
    int isshowType=0;

    public HomePageListviewAdapter(Context context, List<HomePageVideoBean> data,int isshowType) {
        this.context = context;
        this.data = data;
        this.isshowType=isshowType;
    }



    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_home_listview_image, null);
            holder.item_listview_title = (TextView) view.findViewById(R.id.item_listview_title);  //标题
            holder.item_listview_time = (TextView) view.findViewById(R.id.item_listview_time);  //时间

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomePageVideoBean bean = data.get(i);
        holder.item_listview_title.setText(bean.getNewsTitle());

        // An empty date clears the time and returns early, so a recycled row does not keep the
        // previous item's date.
        try {
            if(StringUtil.isEmpty(bean.getNewsDate())){
                holder.item_listview_time.setText("");
                return view;
            }
        }catch (Exception ex){
            return view;
        }

        try {

            if(StringUtil.isEmpty(bean.getNewsDate())){
                holder.item_listview_time.setText("");
            }else{
                // The input is expected as year-month-day hours:minutes:seconds. It is parsed to a
                // timestamp and reformatted to month and day only, dropping the year and the time
                // of day. Any parse error lands in the catch, which blanks the time. The local
                // named data hides the list field only inside this block.
                String data = DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(bean.getNewsDate(), "yyyy-MM-dd HH:mm:ss"), "MM-dd"); //字符串--》字符串
                holder.item_listview_time.setText(data);
            }
        }catch (Exception ex){
            // Clearing the text is guarded again, so no failure while blanking escapes getView.
            try {
                holder.item_listview_time.setText("");
            }catch (Exception ex2){

            }

        }



        return view;
    }

    class ViewHolder {
        TextView item_listview_title; //标题
        TextView item_listview_time;  //时间

    }
}
