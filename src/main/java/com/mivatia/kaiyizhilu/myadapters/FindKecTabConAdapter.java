/*
 * Binds HomeBishaiHuoBean items into feed cards whose look depends on the type passed at
 * construction. Type 2 shows only the main image and title. Every other type also shows the header
 * layout, the avatar, the author name and the like, share and favorite icons, plus the content
 * layout unless the type is 4. Rows are recycled through a ViewHolder kept in the view tag, so
 * each bind resets visibility and images before applying the item. Taps are reported through the
 * FragConsultClickBack given to setClickBack, with the row position and an action code; the
 * adapter never changes the bean, so the caller updates the data and refreshes.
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
import com.mivatia.kaiyizhilu.beans.HomeBishaiHuoBean;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

public class FindKecTabConAdapter extends BaseAdapter {
    /**
     * Display mode, fixed at construction: 2 is the image-and-title card, 4 hides the content
     * layout, and any other value shows everything.
     */
    int type = 0;
    private Context context;
    private List<HomeBishaiHuoBean> data;

    public FindKecTabConAdapter(Context context, List<HomeBishaiHuoBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    /**
     * Replaces the list without notifying observers; call notifyDataSetChanged afterwards for the
     * change to show.
     */
    public void setData(List<HomeBishaiHuoBean> data) {
        this.data = data;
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
            view = View.inflate(context, R.layout.find_kec_tab_con_adapter, null);
            holder.find_kec_two_img = (ImageView) view.findViewById(R.id.find_kec_two_img);  //主图
            holder.find_kec_two_title = (TextView) view.findViewById(R.id.find_kec_two_title);  //标题
            holder.find_kectab_one_lay = (LinearLayout) view.findViewById(R.id.find_kectab_one_lay); //头部
            holder.find_kectab_three_lay = (LinearLayout) view.findViewById(R.id.find_kectab_three_lay); //内容
            holder.find_kec_two_bg_hei = (LinearLayout) view.findViewById(R.id.find_kec_two_bg_hei); //黑色半透明
            holder.find_kec_two_bg_bofanganniu = (LinearLayout) view.findViewById(R.id.find_kec_two_bg_bofanganniu); //播放按钮

            holder.user_img_poto_img = (RectangleImageView) view.findViewById(R.id.user_img_poto_img);  //用户头像
            holder.user_title_text = (TextView) view.findViewById(R.id.user_title_text);  //用户名
            holder.dian_zan_lay = (ImageView) view.findViewById(R.id.dian_zan_lay);  //点赞
            holder.fen_xiang_lay = (ImageView) view.findViewById(R.id.fen_xiang_lay);  //分享
            holder.shou_chang_lay = (ImageView) view.findViewById(R.id.shou_chang_lay);  //收藏

            holder.dianzan_text = (TextView) view.findViewById(R.id.dianzan_text);  //点赞数量
            holder.shouchs_text = (TextView) view.findViewById(R.id.shouchs_text);  //收藏数量

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HomeBishaiHuoBean bishaiHuoBean = data.get(i);
        // The placeholder goes in first, so a recycled row does not keep the previous item's
        // picture; each branch below then sets the final image.
        holder.find_kec_two_img.setImageResource(R.drawable.project_pic);


        // The counts are written in every mode and concatenated with an empty string, so setText
        // gets text rather than a number.
        holder.dianzan_text.setText(bishaiHuoBean.getLikeNum() + "");  //点赞数量
        holder.shouchs_text.setText(bishaiHuoBean.getCollectionNum() + "");  //收藏数量




        // Type 2 hides the header, the content, the overlay and the play button, and binds only
        // the image and title; no click listeners are attached in this mode.
        if (type == 2) {
            holder.find_kectab_one_lay.setVisibility(View.GONE);  //隐藏头部
            holder.find_kectab_three_lay.setVisibility(View.GONE); //隐藏内容
            holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色半透明
            holder.find_kec_two_bg_bofanganniu.setVisibility(View.GONE);
            //如果 有图片就展示

            if (StringUtil.isEmpty(bishaiHuoBean.getMainImage())) {
                holder.find_kec_two_img.setImageResource(R.drawable.project_pic);
            } else {
                ImageUILUtils.displayImage(bishaiHuoBean.getMainImage(), holder.find_kec_two_img);
            }
            holder.find_kec_two_title.setText(bishaiHuoBean.getTitle()); //标题
        } else {
            //内容
            holder.find_kectab_one_lay.setVisibility(View.VISIBLE);
            // The overlay and play button start hidden on each bind. The file type checks below
            // turn the play button on only for video entries, so a null or unrecognized file type
            // leaves it hidden.
            holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色半透明
            holder.find_kec_two_bg_bofanganniu.setVisibility(View.GONE); //隐藏播放
            // Type 4 keeps the header but hides the content layout; types such as 0, 1 or 3 show
            // both.
            if (type != 4) {
                holder.find_kectab_three_lay.setVisibility(View.VISIBLE); //显示内容
            } else {
                holder.find_kectab_three_lay.setVisibility(View.GONE); //隐藏内容
            }
            if (StringUtil.isEmpty(bishaiHuoBean.getHeadImage())) {
                holder.user_img_poto_img.setImageResource(R.drawable.user_pic);
            } else {
                ImageUILUtils.displayImage(bishaiHuoBean.getHeadImage(), holder.user_img_poto_img);
            }
            if (!StringUtil.isEmpty(bishaiHuoBean.getMainImage())) {
                ImageUILUtils.displayImage(bishaiHuoBean.getMainImage(), holder.find_kec_two_img);
            } else {
                holder.find_kec_two_img.setImageResource(R.drawable.project_pic);
            }
            holder.find_kec_two_title.setText(bishaiHuoBean.getTitle()); //标题
            // The author name is used when present, and an empty author name falls back to the
            // member name.
            if (StringUtil.isEmpty(bishaiHuoBean.getAuthorName())) {
                holder.user_title_text.setText(bishaiHuoBean.getMebName()); //用户名
            } else {
                holder.user_title_text.setText(bishaiHuoBean.getAuthorName()); //用户名
            }

            // equals is case-sensitive, which is why the lowercase and capitalized spellings are
            // checked separately. "video" and "Video" show the play button, but "VIDEO" matches no
            // branch and keeps it hidden from the reset above.
            if (bishaiHuoBean.getFileType()!=null){
                if(bishaiHuoBean.getFileType().equals("图片")){
                    //图片
                    holder.find_kec_two_bg_bofanganniu.setVisibility(View.GONE); //隐藏播放
                    holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色遮罩
                }

                if(bishaiHuoBean.getFileType().equals("视频")){
                    //视频
                    holder.find_kec_two_bg_bofanganniu.setVisibility(View.VISIBLE); //显示播放
                    holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色遮罩
                }

                if(bishaiHuoBean.getFileType().equals("h5")){
                    //h5
                    holder.find_kec_two_bg_bofanganniu.setVisibility(View.GONE); //隐藏播放
                    holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色遮罩
                }

                if(bishaiHuoBean.getFileType().equals("video")){
                    //视频
                    holder.find_kec_two_bg_bofanganniu.setVisibility(View.VISIBLE); //显示播放
                    holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色遮罩
                }

                if(bishaiHuoBean.getFileType().equals("H5")){
                    //h5
                    holder.find_kec_two_bg_bofanganniu.setVisibility(View.GONE); //隐藏播放
                    holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色遮罩
                }

                if(bishaiHuoBean.getFileType().equals("Video")){
                    //视频
                    holder.find_kec_two_bg_bofanganniu.setVisibility(View.VISIBLE); //显示播放
                    holder.find_kec_two_bg_hei.setVisibility(View.GONE); //隐藏黑色遮罩
                }
            }


            //点赞点击
            holder.dian_zan_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no callback has been set, the tap is ignored.
                    if(ClickBack==null){
                        return;
                    }
                    ClickBack.onDelBack(i,1,"0","dianzan");
                }
            });

            // The icons follow the bean's flags on each bind, so after a tap they only change once
            // the caller updates the bean and the row is rebound.
            if (bishaiHuoBean.isCollection()) {
                holder.shou_chang_lay.setImageResource(R.drawable.yishouchang_icon);
            } else {
                holder.shou_chang_lay.setImageResource(R.drawable.weishouchang_icon);
            }

            if (bishaiHuoBean.isLike()) {
                holder.dian_zan_lay.setImageResource(R.drawable.dian_zan_jinse);
            } else {
                holder.dian_zan_lay.setImageResource(R.drawable.dian_zan_hui);
            }

            //分享点击
            holder.fen_xiang_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickBack==null){
                        return;
                    }
                    ClickBack.onDelBack(i,2,"0","fenxiang");
                }
            });

            //收藏点击
            holder.shou_chang_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickBack==null){
                        return;
                    }
                    ClickBack.onDelBack(i,3,"0","shouchang");
                }
            });

        }


        return view;
    }
    /**
     * Stays null until setClickBack is called. Each listener reads it at tap time, so a callback
     * set after the rows are shown still takes effect.
     */
    private FragConsultClickBack ClickBack;

    public void setClickBack(FragConsultClickBack clickBack) {
        ClickBack = clickBack;
    }

    class ViewHolder {
        ImageView find_kec_two_img;  //主图
        TextView find_kec_two_title; //标题
        LinearLayout find_kectab_one_lay; //头部
        LinearLayout find_kectab_three_lay; //内容
        LinearLayout find_kec_two_bg_hei; //黑色半透明
        LinearLayout find_kec_two_bg_bofanganniu; //播放

        RectangleImageView user_img_poto_img;  //用户头像
        TextView user_title_text;  //用户名
        ImageView dian_zan_lay;  //点赞
        ImageView fen_xiang_lay;  //分享
        ImageView shou_chang_lay;  //收藏
        ImageView img_music_btn;
        TextView dianzan_text; //点赞数量
        TextView shouchs_text; //收藏数量

    }
}
