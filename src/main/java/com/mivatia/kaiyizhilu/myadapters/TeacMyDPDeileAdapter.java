/*
 * Binds a list of TeachDPTabDeileBean entries to rows of item_deile_list_teach_dianp. Each row
 * holds three alternative blocks, and getView shows exactly one of them, or none. Teacher entries
 * use the "three" block for every content type. Other people's text uses the "one" block, and
 * their audio, video and image entries use the "two" block. Audio rows get a MyVoiceListener that
 * plays the file URL through a MyMediaPlayer. The adapter fields voideEvh and positionItem record
 * which row's voice animation is running, so recycled rows can reset it or show it again.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.TeachDPTabDeileBean;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.MyMediaPlayer;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.CCPAnimImageView;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.util.List;

/**
 * 教师信息数据详情
 */
public class TeacMyDPDeileAdapter extends BaseAdapter {
    int type = 0;
    int deileTYpe = 0;
    /**
     * Held by reference, so later changes the caller makes to this list show up on the next layout
     * pass; may be null, which getCount treats as empty.
     */
    private List<TeachDPTabDeileBean> data;
    /**
     * Used only to inflate row views in getView.
     */
    private Context context;

    /**
     * The activity is kept separately from the context because playback, the audio stream setup
     * and the completion toast all take it; type is stored as given.
     */
    public TeacMyDPDeileAdapter(Activity activity, Context context,
                                List<TeachDPTabDeileBean> data,
                                int type) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.activity = activity;
    }

    /**
     * Passed to MyMediaPlayer calls, ToastUtils and the width conversion in MyVoiceListener, so it
     * must be set before any audio row is tapped.
     */
    Activity activity;
    /**
     * Shared player checked by getView, which shows a row as playing only when this is non-null
     * and isPlaying(), and stopped by stopPlayer; each new MyVoiceListener receives its value at
     * bind time.
     */
    private MyMediaPlayer player;

    public void setPlayer(MyMediaPlayer player) {
        this.player = player;
    }

    /**
     * Holder of the row whose voice animation was last started by a tap; stopPlayer and the next
     * tap use it to turn that animation back off.
     */
    ViewHolder voideEvh;
    /**
     * Starts at 0, but getView also requires a playing player and a non-null voideEvh, so row 0
     * shows no animation before any tap.
     */
    int positionItem = 0;

    /**
     * Records both the holder and its list position, because holders are recycled and getView
     * matches the playing row by position, not by holder.
     */
    public void setVoideEvh(ViewHolder voideEvh, int position) {
        this.voideEvh = voideEvh;
        positionItem = position;
    }

    /**
     * Returns both voice icons of the last playing row to their static image before stopping the
     * shared player; when neither was set this does nothing.
     */
    public void stopPlayer() {
        if (voideEvh != null) {
            voideEvh.voiceAnim.stopVoiceAnimation();
            voideEvh.voiceAnim.setVisibility(View.GONE);
            voideEvh.chatt_three_voice_img.setVisibility(View.VISIBLE);

            voideEvh.voiceAnimTwo.stopVoiceAnimation();
            voideEvh.voiceAnimTwo.setVisibility(View.GONE);
            voideEvh.chatt_two_voice_img.setVisibility(View.VISIBLE);
        }
        if (player != null) {
            player.stop();
        }

    }

    /**
     * Only swaps the reference; the ListView redraws with the new entries only after
     * notifyDataSetChanged is called.
     */
    public void setData(List<TeachDPTabDeileBean> data) {
        this.data = data;
    }

    public void setDeileTYpe(int deileTYpe) {
        this.deileTYpe = deileTYpe;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows instead of throwing, so the adapter can be attached before
        // data arrives.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read beans from their own list rather than through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses the holder from a recycled row when one exists. It then hides all three blocks and
     * shows the one chosen by getPersonType() and getDocType(). Both values must be non-null,
     * because equals is called on them directly. Matching is exact and case sensitive, so
     * "teacher" goes to the non-teacher branch. A doc type matching none of the literals leaves
     * the row with every block hidden.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Lookups run only when a view is inflated; recycled views skip this and take their holder
        // from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_deile_list_teach_dianp, null);


            holder.tch_dp_deile_one_lay = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_one_lay);
            holder.tch_dp_deile_two_lay = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_two_lay);
            holder.tch_dp_deile_three_lay = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_three_lay);
            holder.tch_dp_deile_one_name = (TextView) convertView.findViewById(R.id.tch_dp_deile_one_name);
            holder.tch_dp_deile_one_img = (RectangleImageView) convertView.findViewById(R.id.tch_dp_deile_one_img);
            holder.tch_dp_deile_one_cont = (TextView) convertView.findViewById(R.id.tch_dp_deile_one_cont);
            holder.tch_dp_deile_two_img = (RectangleImageView) convertView.findViewById(R.id.tch_dp_deile_two_img);
            holder.tch_dp_deile_two_name = (TextView) convertView.findViewById(R.id.tch_dp_deile_two_name);
            holder.tch_dp_deile_two_confra = (FrameLayout) convertView.findViewById(R.id.tch_dp_deile_two_confra);
            holder.tch_dp_deile_two_conimg = (ImageView) convertView.findViewById(R.id.tch_dp_deile_two_conimg);
            holder.tch_dp_deile_two_conhei = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_two_conhei);
            holder.tch_dp_deile_two_conbf = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_two_conbf);
            holder.tch_dp_deile_two_coyuyin = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_two_coyuyin);
            holder.voiceAnimTwo = (CCPAnimImageView) convertView.findViewById(R.id.chatt_two_voice_anim);
            holder.chatt_two_voice_img = (ImageView) convertView.findViewById(R.id.chatt_two_voice_img);

            holder.tch_dp_deile_three_img = (RectangleImageView) convertView.findViewById(R.id.tch_dp_deile_three_img);
            holder.tch_dp_deile_three_name = (TextView) convertView.findViewById(R.id.tch_dp_deile_three_name);
            holder.tch_dp_deile_three_cont = (TextView) convertView.findViewById(R.id.tch_dp_deile_three_cont);
            holder.tch_dp_deile_three_confra = (FrameLayout) convertView.findViewById(R.id.tch_dp_deile_three_confra);
            holder.tch_dp_deile_three_conimg = (ImageView) convertView.findViewById(R.id.tch_dp_deile_three_conimg);
            holder.tch_dp_deile_three_conhei = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_three_conhei);
            holder.tch_dp_deile_three_conbf = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_three_conbf);
            holder.tch_dp_deile_three_coyuyin = (LinearLayout) convertView.findViewById(R.id.tch_dp_deile_three_coyuyin);
            holder.voiceAnim = (CCPAnimImageView) convertView.findViewById(R.id.chatt_three_voice_anim);
            holder.chatt_three_voice_img = (ImageView) convertView.findViewById(R.id.chatt_three_voice_img);





            // Stores the holder on the view so the else branch can recover it without repeating
            // findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indexed directly by position, so the list must not shrink between getCount and this
        // call.
        final TeachDPTabDeileBean tabconBeans = data.get(position);
        // All three blocks are hidden first because a recycled view may still show the block of
        // the entry it last displayed.
        holder.tch_dp_deile_one_lay.setVisibility(View.GONE);
        holder.tch_dp_deile_two_lay.setVisibility(View.GONE);
        holder.tch_dp_deile_three_lay.setVisibility(View.GONE);

        // For teacher entries the avatar and name are set before the content type is checked, so
        // they fill the "three" block for every type.
        if (tabconBeans.getPersonType().equals("Teacher")) {

            if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_three_img);
            } else {
                holder.tch_dp_deile_three_img.setImageResource(R.drawable.default_avatar);
            }
            holder.tch_dp_deile_three_name.setText(tabconBeans.getMebName());
            // Text shows only the text view inside the "three" block and hides the media frame and
            // voice bar that a recycled row may have left visible.
            if (tabconBeans.getDocType().equals("Text")) {
                holder.tch_dp_deile_three_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_confra.setVisibility(View.GONE);
                holder.tch_dp_deile_three_coyuyin.setVisibility(View.GONE);
                holder.tch_dp_deile_three_cont.setVisibility(View.VISIBLE);

                holder.tch_dp_deile_three_cont.setText(tabconBeans.getContent());

            }

            // Three spellings are accepted for audio. The "three" block then shows only its voice
            // bar.
            if (tabconBeans.getDocType().equals("Audio") || tabconBeans.getDocType().equals("audio")
                    || tabconBeans.getDocType().equals("音频")) {
                holder.tch_dp_deile_three_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_confra.setVisibility(View.GONE);
                holder.tch_dp_deile_three_cont.setVisibility(View.GONE);
                holder.tch_dp_deile_three_coyuyin.setVisibility(View.VISIBLE);

                // Both animations are reset to their static icons on every bind so a recycled row
                // does not keep showing the animation of another entry.
                holder.voiceAnim.setVisibility(View.GONE);
                holder.chatt_three_voice_img.setVisibility(View.VISIBLE);



                holder.voiceAnimTwo.setVisibility(View.GONE);
                holder.chatt_two_voice_img.setVisibility(View.VISIBLE);

                // Only the row whose position was stored by the last tap switches back to the
                // animation, and only while the shared player reports isPlaying(). For example,
                // tap row 4 and scroll it off and back: row 4 is shown animated again, while any
                // other row reusing that holder is shown static.
                if (positionItem == position) {
                    if (player != null && player.isPlaying() && voideEvh != null) {
                        holder.voiceAnim.setVisibility(View.VISIBLE);
                        holder.chatt_three_voice_img.setVisibility(View.GONE);

                        holder.voiceAnimTwo.setVisibility(View.VISIBLE);
                        holder.chatt_two_voice_img.setVisibility(View.GONE);


                    }
                }

                // Type 1 tells the listener to animate the "three" icons; voideEvh and player are
                // captured as they are at bind time.
                holder.tch_dp_deile_three_coyuyin.setOnClickListener(new MyVoiceListener(position, voideEvh, 1, tabconBeans.getFileURL(), holder, player));


            }

            // Video shows the media frame with its two overlay layouts hidden. The thumbnail URL
            // is the file URL with "?vframe/jpg/offset/1" appended; an empty URL falls back to
            // vedio_pic.
            if (tabconBeans.getDocType().equals("Video") || tabconBeans.getDocType().equals("视频")
                    || tabconBeans.getDocType().equals("video")) {
                holder.tch_dp_deile_three_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_cont.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conbf.setVisibility(View.GONE);
                holder.tch_dp_deile_three_coyuyin.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL() + "?vframe/jpg/offset/1", holder.tch_dp_deile_three_conimg);
                } else {
                    holder.tch_dp_deile_three_conimg.setImageResource(R.drawable.vedio_pic);
                }

            }

            // "视频" already matched the block above, so this repeats the same settings and leaves
            // the row unchanged.
            if (tabconBeans.getDocType().equals("视频")) {
                holder.tch_dp_deile_three_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_cont.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conbf.setVisibility(View.GONE);
                holder.tch_dp_deile_three_coyuyin.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL() + "?vframe/jpg/offset/1", holder.tch_dp_deile_three_conimg);
                } else {
                    holder.tch_dp_deile_three_conimg.setImageResource(R.drawable.vedio_pic);
                }
            }

            // Image and "h5" entries load the file URL itself as the picture, with no suffix, and
            // fall back to the same vedio_pic drawable when it is empty.
            if (tabconBeans.getDocType().equals("Image") || tabconBeans.getDocType().equals("image") ||
                    tabconBeans.getDocType().equals("图片") || tabconBeans.getDocType().equals("h5")) {
                holder.tch_dp_deile_three_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_cont.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conbf.setVisibility(View.GONE);
                holder.tch_dp_deile_three_coyuyin.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL(), holder.tch_dp_deile_three_conimg);
                } else {
                    holder.tch_dp_deile_three_conimg.setImageResource(R.drawable.vedio_pic);
                }
            }

            // "图片" already matched the image block above; this sets identical state again.
            if (tabconBeans.getDocType().equals("图片")) {
                holder.tch_dp_deile_three_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_three_cont.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_three_conbf.setVisibility(View.GONE);
                holder.tch_dp_deile_three_coyuyin.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL(), holder.tch_dp_deile_three_conimg);
                } else {
                    holder.tch_dp_deile_three_conimg.setImageResource(R.drawable.vedio_pic);
                }
            }


        } else {

            // Non-teacher text fills the "one" block, including avatar and name. Other types leave
            // that block hidden and use the "two" block instead.
            if (tabconBeans.getDocType().equals("Text")) {


                if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                    ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_one_img);
                } else {
                    holder.tch_dp_deile_one_img.setImageResource(R.drawable.default_avatar);
                }

                holder.tch_dp_deile_one_name.setText(tabconBeans.getMebName());
                holder.tch_dp_deile_one_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_one_cont.setText(tabconBeans.getContent());

            }

            // Mirrors the teacher audio case but in the "two" block. Both animation pairs are
            // still reset, because the same holder can later show a teacher row.
            if (tabconBeans.getDocType().equals("Audio") || tabconBeans.getDocType().equals("audio")
                    || tabconBeans.getDocType().equals("音频")) {

                if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                    ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_two_img);
                } else {
                    holder.tch_dp_deile_two_img.setImageResource(R.drawable.default_avatar);
                }
                holder.tch_dp_deile_two_name.setText(tabconBeans.getMebName());
                holder.tch_dp_deile_two_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_confra.setVisibility(View.GONE);
                holder.tch_dp_deile_two_coyuyin.setVisibility(View.VISIBLE);

                holder.voiceAnim.setVisibility(View.GONE);
                holder.chatt_three_voice_img.setVisibility(View.VISIBLE);

                holder.voiceAnimTwo.setVisibility(View.GONE);
                holder.chatt_two_voice_img.setVisibility(View.VISIBLE);
                // Same position-and-isPlaying test as the teacher branch, so a playing non-teacher
                // row is shown animated again after recycling.
                if (positionItem == position) {
                    if (player != null && player.isPlaying() && voideEvh != null) {
                        holder.voiceAnim.setVisibility(View.VISIBLE);
                        holder.chatt_three_voice_img.setVisibility(View.GONE);

                        holder.voiceAnimTwo.setVisibility(View.VISIBLE);
                        holder.chatt_two_voice_img.setVisibility(View.GONE);
                    }
                }

                // Type 2 makes the listener start voiceAnimTwo rather than voiceAnim.
                holder.tch_dp_deile_two_coyuyin.setOnClickListener(new MyVoiceListener(position, voideEvh, 2, tabconBeans.getFileURL(), holder, player));


            }

            // Non-teacher video uses the "two" block, with the same thumbnail suffix and the same
            // fallback drawable as the teacher case.
            if (tabconBeans.getDocType().equals("Video") || tabconBeans.getDocType().equals("video")
                    || tabconBeans.getDocType().equals("视频")) {

                if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                    ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_two_img);
                } else {
                    holder.tch_dp_deile_two_img.setImageResource(R.drawable.default_avatar);
                }
                holder.tch_dp_deile_two_name.setText(tabconBeans.getMebName());
                holder.tch_dp_deile_two_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_coyuyin.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conbf.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL() + "?vframe/jpg/offset/1", holder.tch_dp_deile_two_conimg);
                } else {
                    holder.tch_dp_deile_two_conimg.setImageResource(R.drawable.vedio_pic);
                }

            }

            // A second match for "视频" that sets the same views and values as the video block
            // above.
            if (tabconBeans.getDocType().equals("视频")) {


                if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                    ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_two_img);
                } else {
                    holder.tch_dp_deile_two_img.setImageResource(R.drawable.default_avatar);
                }
                holder.tch_dp_deile_two_name.setText(tabconBeans.getMebName());
                holder.tch_dp_deile_two_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_coyuyin.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conbf.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL() + "?vframe/jpg/offset/1", holder.tch_dp_deile_two_conimg);
                } else {
                    holder.tch_dp_deile_two_conimg.setImageResource(R.drawable.vedio_pic);
                }
            }

            // Unlike the teacher branch, "图片" is not listed here; it is handled by its own block
            // below, which does the same thing.
            if (tabconBeans.getDocType().equals("Image") || tabconBeans.getDocType().equals("image")
                    || tabconBeans.getDocType().equals("h5")) {

                if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                    ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_two_img);
                } else {
                    holder.tch_dp_deile_two_img.setImageResource(R.drawable.default_avatar);
                }
                holder.tch_dp_deile_two_name.setText(tabconBeans.getMebName());
                holder.tch_dp_deile_two_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_coyuyin.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conbf.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL(), holder.tch_dp_deile_two_conimg);
                } else {
                    holder.tch_dp_deile_two_conimg.setImageResource(R.drawable.vedio_pic);
                }
            }


            // The only path by which a non-teacher "图片" entry becomes visible, since the Image
            // check above leaves it out.
            if (tabconBeans.getDocType().equals("图片")) {


                if (!StringUtil.isEmpty(tabconBeans.getHeadImage())) {
                    ImageUILUtils.displayImage(tabconBeans.getHeadImage(), holder.tch_dp_deile_two_img);
                } else {
                    holder.tch_dp_deile_two_img.setImageResource(R.drawable.default_avatar);
                }
                holder.tch_dp_deile_two_name.setText(tabconBeans.getMebName());
                holder.tch_dp_deile_two_lay.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_confra.setVisibility(View.VISIBLE);
                holder.tch_dp_deile_two_coyuyin.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conhei.setVisibility(View.GONE);
                holder.tch_dp_deile_two_conbf.setVisibility(View.GONE);

                if (!StringUtil.isEmpty(tabconBeans.getFileURL())) {
                    ImageUILUtils.displayImage(tabconBeans.getFileURL(), holder.tch_dp_deile_two_conimg);
                } else {
                    holder.tch_dp_deile_two_conimg.setImageResource(R.drawable.vedio_pic);
                }

            }


        }

        return convertView;
    }


    /**
     * Stores the callback in mConsultClickBack; nothing in this adapter invokes it.
     */
    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        mConsultClickBack = consultClickBack;
    }

    private ConsultClickBack mConsultClickBack;

    /**
     * onDelBack receives an int type and a position.
     */
    public interface ConsultClickBack {
        void onDelBack(int type, int pos);
    }

    /**
     * Caches the row's child views once per inflated row. The "one", "two" and "three" fields
     * belong to the three alternative blocks in the layout.
     */
    class ViewHolder {
        CheckBox teac_item_three_checkBox;
        TextView tch_dp_deile_one_name;
        TextView tch_dp_deile_one_cont;

        TextView tch_dp_deile_two_name;
        TextView tch_dp_deile_three_name;
        TextView tch_dp_deile_three_cont;
        TextView dingdan_three_text;

        LinearLayout tch_dp_deile_one_lay;
        LinearLayout tch_dp_deile_two_lay;
        LinearLayout tch_dp_deile_three_lay;

        RectangleImageView tch_dp_deile_one_img;
        RectangleImageView tch_dp_deile_two_img;
        RectangleImageView tch_dp_deile_three_img;

        FrameLayout tch_dp_deile_two_confra;
        FrameLayout tch_dp_deile_three_confra;
        ImageView chatt_two_voice_img;
        CCPAnimImageView voiceAnimTwo;
        ImageView chatt_three_voice_img;
        CCPAnimImageView voiceAnim;
        ImageView tch_dp_deile_two_conimg;
        ImageView tch_dp_deile_three_conimg;

        LinearLayout tch_dp_deile_two_conhei;
        LinearLayout tch_dp_deile_three_conhei;

        LinearLayout tch_dp_deile_two_conbf;
        LinearLayout tch_dp_deile_three_conbf;

        LinearLayout tch_dp_deile_two_coyuyin;
        LinearLayout tch_dp_deile_three_coyuyin;


        LinearLayout teac_three_check_lay;


    }

    /**
     * Registers the completion callback on the player just started. When playback ends it shows a
     * short toast and stops the player. It then returns both icon pairs of the tapped row to the
     * static image. The callback captures vh, so it resets whichever entry that recycled view
     * shows at completion time.
     */
    private void setMediaListener(final MyMediaPlayer mediaPlayer, final ViewHolder vh) {
        mediaPlayer.setOnVoicePlayCompletionListener(new MyMediaPlayer.OnVoicePlayCompletionListener() {
            @Override
            public void OnVoicePlayCompletion() {
                ToastUtils.showToastShort(activity, "播放完");
                mediaPlayer.stop();

                vh.voiceAnim.stopVoiceAnimation();
                vh.voiceAnim.setVisibility(View.GONE);
                vh.chatt_three_voice_img.setVisibility(View.VISIBLE);
                vh.chatt_two_voice_img.setVisibility(View.VISIBLE);
                vh.voiceAnimTwo.stopVoiceAnimation();
                vh.voiceAnimTwo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Click handler for a row's voice bar. It carries its own copies of the holder, position,
     * player and block type, taken when the row was bound.
     */
    public class MyVoiceListener implements View.OnClickListener {
        String voicepath;
        ViewHolder vh;
        MyMediaPlayer player;
        int position;
        int type;
        ViewHolder voides;

        /**
         * The voides argument is the adapter's voideEvh when the row was bound, and vh is the
         * holder of the row being bound. The type argument is 1 for the teacher block and anything
         * else for the other block.
         */
        public MyVoiceListener(int position, ViewHolder voides, int type, String voicepath, ViewHolder vh, MyMediaPlayer player) {
            this.voicepath = voicepath;
            this.vh = vh;
            this.player = player;
            this.type = type;
            this.voides = voides;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            // Resets the holder that was recorded when this row was bound, which may be older than
            // the current voideEvh.
            if (voides != null) {

                voides.voiceAnim.stopVoiceAnimation();
                voides.voiceAnim.setVisibility(View.GONE);
                voides.chatt_three_voice_img.setVisibility(View.VISIBLE);


                voides.voiceAnimTwo.stopVoiceAnimation();
                voides.voiceAnimTwo.setVisibility(View.GONE);
                voides.chatt_two_voice_img.setVisibility(View.VISIBLE);

            }


            // The first tap just records this row. Later taps first reset the currently recorded
            // row, then record this one, so only one row is marked as playing.
            if (voideEvh == null) {
                setVoideEvh(vh,position);
            }else{
                voideEvh.voiceAnim.stopVoiceAnimation();
                voideEvh.voiceAnim.setVisibility(View.GONE);
                voideEvh.chatt_three_voice_img.setVisibility(View.VISIBLE);

                voideEvh.voiceAnimTwo.stopVoiceAnimation();
                voideEvh.voiceAnimTwo.setVisibility(View.GONE);
                voideEvh.chatt_two_voice_img.setVisibility(View.VISIBLE);
                setVoideEvh(vh,position);
            }

            // Runs after vh was recorded, so it resets this row's icons and stops the adapter's
            // player. The animation is started only further down, so this reset does not cancel
            // it.
            stopPlayer();
            if (player != null) {
                player.stop();
            } else {
                // With no player captured at bind time a new MyMediaPlayer is created; it is kept
                // only in this listener's field, not in the adapter.
                player = new MyMediaPlayer(0);
            }
            // Playback starts before the completion listener is attached. The completion callback
            // then resets the icons of vh.
            player.setAudioStreamType(activity, 0);
            player.playUrl(voicepath, activity);
            setMediaListener(player, vh);
            // Type 1 animates the teacher block's voiceAnim and hides its static icon. Type 2 does
            // the same with voiceAnimTwo. setVoiceFrom(false) then restBackground(0) then
            // setVoiceFrom(true) run before startVoiceAnimation.
            if (type == 1) {

                vh.chatt_three_voice_img.setVisibility(View.GONE);
                vh.voiceAnim.setVoiceFrom(false);
                vh.voiceAnim.restBackground(0);
                vh.voiceAnim.setVoiceFrom(true);
                vh.voiceAnim.setVisibility(View.VISIBLE);
                vh.voiceAnim.startVoiceAnimation();
                vh.voiceAnim.setWidth(DensityUtil.fromDPToPix(activity, 10));

            } else {
                // Type 2 path, the same steps as above applied to the non-teacher block's
                // voiceAnimTwo and chatt_two_voice_img.
                vh.chatt_two_voice_img.setVisibility(View.GONE);
                vh.voiceAnimTwo.setVoiceFrom(false);
                vh.voiceAnimTwo.restBackground(0);
                vh.voiceAnimTwo.setVoiceFrom(true);
                vh.voiceAnimTwo.setVisibility(View.VISIBLE);
                vh.voiceAnimTwo.startVoiceAnimation();
                vh.voiceAnimTwo.setWidth(DensityUtil.fromDPToPix(activity, 10));
            }


        }
    }

}
