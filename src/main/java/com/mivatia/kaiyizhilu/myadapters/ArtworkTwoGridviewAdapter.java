/*
 * Fills a grid of HomePageVideoBean items in one of two looks picked at construction: isshowType 0
 * shows the video layout, and any other value shows the music layout. Each row's layout is
 * inflated once and its views are held in a ViewHolder kept as the view tag. getView shows one
 * layout, hides the other and loads the main image into the visible one through ImageUILUtils.
 * setData swaps the backing list without notifying observers, so the grid keeps its old rows until
 * notifyDataSetChanged is called.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;

import java.util.List;

public class ArtworkTwoGridviewAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageVideoBean> data;
    /**
     * Set only in the constructor with no setter, so switching between video and music needs a new
     * adapter.
     */
    int isshowType=0;

    public ArtworkTwoGridviewAdapter(Context context, List<HomePageVideoBean> data,int isshowType) {
        this.context = context;
        this.data = data;
        this.isshowType=isshowType;
    }

    public void setData(List<HomePageVideoBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for positions it cannot read.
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
            view = View.inflate(context, R.layout.artwor_two_gridview_adapter, null);
            holder.artwor_two_img = (ImageView) view.findViewById(R.id.artwor_two_img);  //小图
            holder.artwor_two_title = (TextView) view.findViewById(R.id.artwor_two_title);  //标题
            holder.artwor_two_con_text = (TextView) view.findViewById(R.id.artwor_two_con_text);  //内容
            holder.artwor_two_one_lay = (LinearLayout) view.findViewById(R.id.artwor_two_one_lay); //视频布局
            holder.artwor_two_two_lay = (LinearLayout) view.findViewById(R.id.artwor_two_two_lay); //音乐布局
            holder.artwor_two_two_img = (ImageView) view.findViewById(R.id.artwor_two_two_img);  //小图
            holder.artwor_two_two_title = (TextView) view.findViewById(R.id.artwor_two_two_title);  //标题

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomePageVideoBean bean = data.get(i);
        // In video mode the content text is cleared rather than filled, so only the title and
        // image appear. Any nonzero mode, for example 1 or 5, takes the music branch and shows the
        // album name instead of the title.
        if(isshowType==0){
            //视频
            holder.artwor_two_one_lay.setVisibility(View.VISIBLE);
            holder.artwor_two_two_lay.setVisibility(View.GONE);
            holder.artwor_two_title.setText(bean.getTitle());
            holder.artwor_two_con_text.setText("");
            ImageUILUtils.displayImage(data.get(i).getMainImage(),holder.artwor_two_img);
        }else{
            //音乐
            holder.artwor_two_one_lay.setVisibility(View.GONE);
            holder.artwor_two_two_lay.setVisibility(View.VISIBLE);
            holder.artwor_two_two_title.setText(bean.getAlbumName());
            ImageUILUtils.displayImage(data.get(i).getMainImage(),holder.artwor_two_two_img);
        }

        return view;
    }

    class ViewHolder {
        ImageView artwor_two_img; //小图
        TextView  artwor_two_title; //标题
        TextView  artwor_two_con_text;  //内容

        LinearLayout artwor_two_one_lay; //视频布局
        LinearLayout artwor_two_two_lay; //音乐布局
        ImageView artwor_two_two_img; //小图
        TextView  artwor_two_two_title; //标题

    }
}
