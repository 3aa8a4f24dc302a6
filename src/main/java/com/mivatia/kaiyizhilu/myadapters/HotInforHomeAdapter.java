/*
 * Builds a home feed list of HotInforHomeBean entries, in which each row takes one of two shapes
 * picked by the bean's hot type. Type 1 rows show a banner fragment, placed into the row's
 * FrameLayout through the activity's support fragment manager. The photo path list is passed to
 * that fragment as arguments and is also kept as the frame's tag to avoid rebuilding. Every other
 * type shows a news row with a title and main image. The FragmentActivity passed in must stay
 * usable for as long as the adapter binds banner rows.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HotInforHomeBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;

import java.util.List;

public class HotInforHomeAdapter extends BaseAdapter {
    private Context context;
    private List<HotInforHomeBean> data;
    int type = 0;
    FragmentActivity activity;

    public HotInforHomeAdapter(Context context, List<HotInforHomeBean> data, int type, FragmentActivity activity) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.activity = activity;
    }

    /**
     * Replaces the backing list without notifying observers; a null list yields zero rows.
     */
    public void setData(List<HotInforHomeBean> data) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hot_infor_home_adapter, null);

            holder.hot_infor_item_onela = (LinearLayout) convertView.findViewById(R.id.hot_infor_item_onela);
            holder.hot_infor_frame_banner = (FrameLayout) convertView.findViewById(R.id.hot_infor_frame_banner);

            holder.hot_infor_item_twola = (LinearLayout) convertView.findViewById(R.id.hot_infor_item_twola);
            holder.hot_infor_con_onela = (LinearLayout) convertView.findViewById(R.id.hot_infor_con_onela);
            holder.hot_infor_con_twola = (LinearLayout) convertView.findViewById(R.id.hot_infor_con_twola);

            holder.hot_infor_con_onetext = (TextView) convertView.findViewById(R.id.hot_infor_con_onetext);
            holder.hot_infor_con_twotext = (TextView) convertView.findViewById(R.id.hot_infor_con_twotext);

            holder.hot_infor_con_twoimg = (ImageView) convertView.findViewById(R.id.hot_infor_con_twoimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getCount already gives zero rows for a null or empty list, so this guard repeats that
        // bound.
        if (null != data && data.size() > 0) {
            HotInforHomeBean bean = data.get(position);

            // Each branch sets both top-level layouts, because a recycled row may have shown the
            // other shape.
            if (bean.getHotType() == 1) {
                holder.hot_infor_item_onela.setVisibility(View.VISIBLE);
                holder.hot_infor_item_twola.setVisibility(View.GONE);
                // The fragment may have left this frame (replaced into another row's frame with the
                // same id), so an empty frame is filled again even when its tag matches.
                if (holder.hot_infor_frame_banner.getTag() != bean.getPhotoPath()
                        || holder.hot_infor_frame_banner.getChildCount() == 0) {
                // The tag is the photo list object itself and the check compares references, so a
                // new list with equal contents still counts as changed and gets a new fragment.
                holder.hot_infor_frame_banner.setTag(bean.getPhotoPath());
                BannerFgt fragments = new BannerFgt();
                // Inside this block the local Bundle named data hides the list field; the list is
                // not needed again here.
                Bundle data = new Bundle();
                data.putSerializable("mList", bean.getPhotoPath());
                data.putInt("BanType", 4);
                fragments.setArguments(data);
                // The transaction runs later, not immediately. The banner is rebuilt on the next
                // bind, so losing it with the saved state is acceptable.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.hot_infor_frame_banner, fragments).commitAllowingStateLoss();
                }

            } else {
                // News shape: only the second content layout is shown, and only its title and
                // image are filled.
                holder.hot_infor_item_onela.setVisibility(View.GONE);
                holder.hot_infor_item_twola.setVisibility(View.VISIBLE);
                holder.hot_infor_con_onela.setVisibility(View.GONE);
                holder.hot_infor_con_twola.setVisibility(View.VISIBLE);

                holder.hot_infor_con_twotext.setText(bean.getNewsTitle());
                // With an empty string the loader cancels this view's pending load and clears it.
                ImageUILUtils.displayImage(bean.getMainImage(),holder.hot_infor_con_twoimg);

            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the row tag; the layouts for both shapes live in the same
     * inflated row.
     */
    class ViewHolder {
        LinearLayout hot_infor_item_onela,hot_infor_con_onela;

        FrameLayout hot_infor_frame_banner;
        LinearLayout hot_infor_item_twola,hot_infor_con_twola;

        TextView hot_infor_con_onetext,hot_infor_con_twotext;
        ImageView img_music_btn,hot_infor_con_twoimg;


    }


}
