/*
 * Shows a list of organizations. Each row is inflated once, its views are cached in a ViewHolder
 * tag, and it is then filled with the organization name and a logo loaded through ImageUILUtils.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class HomePageZuZJGAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageVideoBean> data;
    int isshowType = 0;
    private int itemType;

    public HomePageZuZJGAdapter(Context context, List<HomePageVideoBean> data, int isshowType, int itemType) {
        this.context = context;
        this.data = data;
        this.isshowType = isshowType;
        this.itemType = itemType;
    }

    /**
     * Replaces the backing list without notifying observers; a null list yields zero rows.
     */
    public void setData(List<HomePageVideoBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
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
        ViewHolder holder;
        // Inflates the row only when there is nothing to recycle; otherwise the holder cached in
        // the row's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_zzjg_image, null);
            holder.zzjghome_item_ad = (ImageView) convertView.findViewById(R.id.zzjghome_item_ad);
            holder.item_zzjghome_title = (TextView) convertView.findViewById(R.id.item_zzjghome_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is set on every bind, so a recycled row never keeps the previous
        // organization's name.
        HomePageVideoBean bean = data.get(position);
       holder.item_zzjghome_title.setText(bean.getOrganizationName());
        // With an empty string the loader cancels this view's pending load and clears the view,
        // so a recycled row never shows the previous organization's logo.
        ImageUILUtils.displayImage(bean.getLogoImage(), 100, holder.zzjghome_item_ad);

        return convertView;
    }

    /**
     * Holds the logo view and title view of one inflated row.
     */
    class ViewHolder {
        ImageView zzjghome_item_ad;
        TextView item_zzjghome_title;

    }
}
