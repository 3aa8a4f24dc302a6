/*
 * Supplies rows for an AdapterView from a list of TeacherDayRecBean, reusing each row through a
 * ViewHolder in the view's tag. Each row shows the title, the content rendered from HTML, the day
 * of month and month taken from the record's time, and a main image whose frame is hidden when
 * there is no image address. Failures in HTML rendering or time parsing fall back to raw text or
 * blank dates instead of propagating.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class TeacherHomeItemOneAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherDayRecBean> data;

    public TeacherHomeItemOneAdapter(Context context, List<TeacherDayRecBean> data) {
        this.context = context;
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
        // Views are looked up once per new row. Recycled rows get the holder back through the tag,
        // so every field is rewritten below.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.techer_home_item_one_adapter,null);
            holder.tec_item_one_title=(TextView)convertView.findViewById(R.id.tec_item_one_title);
            holder.tec_item_one_conten=(TextView)convertView.findViewById(R.id.tec_item_one_conten);
            holder.item_one_time_one=(TextView)convertView.findViewById(R.id.item_one_time_one);
            holder.item_one_time_two=(TextView)convertView.findViewById(R.id.item_one_time_two);
            holder.teac_item_one_layim=(FrameLayout)convertView.findViewById(R.id.teac_item_one_layim);
            holder.teac_item_one_img=(ImageView)convertView.findViewById(R.id.teac_item_one_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeacherDayRecBean dayRecBean = data.get(position);

        holder.tec_item_one_title.setText(dayRecBean.getHapTitle());
        try {
            String content = dayRecBean.getHapContent();
            Spanned spanned;
            // The two-argument fromHtml exists only from API level 24 (N), so older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(content,  Html.FROM_HTML_MODE_LEGACY);/*FROM_HTML_MODE_COMPACT：html块元素之间使用一个换行符分隔  FROM_HTML_MODE_LEGACY：html块元素之间使用两个换行符分隔*/
            } else {
                spanned  = Html.fromHtml(content);
            }
            holder.tec_item_one_conten.setText(spanned);
        }catch (Exception e){
            // Any rendering failure shows the raw content string instead.
            holder.tec_item_one_conten.setText(dayRecBean.getHapContent());
        }
        try {
            // Parses the time twice, once formatted with 'dd' for the day and once with 'MM' for
            // the month, so both come out as two digits and the month is followed by 月. An empty
            // or unparsable time clears both fields so recycled rows keep no old dates.
            if(!StringUtil.isEmpty(dayRecBean.getHapTime())){
                String time = DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(dayRecBean.getHapTime(),"yyyy-MM-dd HH:mm:ss"),"dd");
                holder.item_one_time_one.setText(time);
                String time11 = DateTimeUtil.format2String2(DateTimeUtil.getDayStamp(dayRecBean.getHapTime(),"yyyy-MM-dd HH:mm:ss"),"MM");
                holder.item_one_time_two.setText(time11+"月");
            }else {
                holder.item_one_time_one.setText("");
                holder.item_one_time_two.setText("");
            }
        }catch (Exception e){
            holder.item_one_time_one.setText("");
            holder.item_one_time_two.setText("");
        }
        // Visibility is set on both branches so a recycled row's frame matches the current entry.
        if(StringUtil.isEmpty(dayRecBean.getMainImage())){
            holder.teac_item_one_layim.setVisibility(View.GONE);
        }else {
            holder.teac_item_one_layim.setVisibility(View.VISIBLE);
            ImageUILUtils.displayImage(dayRecBean.getMainImage(),holder.teac_item_one_img);
        }


        return convertView;
    }


    class ViewHolder{
        TextView tec_item_one_title,tec_item_one_conten,item_one_time_two,item_one_time_one;
        FrameLayout teac_item_one_layim;
        ImageView teac_item_one_img;
    }





}
