/*
 * Feeds audio rows to an Android list. Each row shows a play-state icon and two texts from a
 * LiseningMusicBean. A tap on the icon reports the row to the ConsultClickBack passed to the
 * constructor.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.LiseningMusicBean;

import java.util.List;

public class LiseningMusicAdapter extends BaseAdapter {
  private Context context;
  private ConsultClickBack clickBack;
  private List<LiseningMusicBean> data;

  public LiseningMusicAdapter(Context context,List<LiseningMusicBean> data,ConsultClickBack ConsultClickBack){
    this.context = context;
    this.data = data;
    this.clickBack = ConsultClickBack;
  }
  /**
   * Swaps the list reference only and asks for no redraw, so the caller must notify the list
   * afterwards.
   */
  public  void  setData(List<LiseningMusicBean> data){
    this.data = data;
  }
  /**
   * A null list counts as zero rows, so the list asks for none.
   */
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
    if (convertView == null){
      holder = new ViewHolder();
      convertView = View.inflate(context, R.layout.lisening_music_adapter,null);
      holder.img_music_btn=(ImageView)convertView.findViewById(R.id.img_music_btn);
      holder.text_music_title=(TextView)convertView.findViewById(R.id.text_music_title);
      holder.text_music_cont = (TextView)convertView.findViewById(R.id.text_music_cont);
      convertView.setTag(holder);
    }else {
      holder = (ViewHolder)convertView.getTag();
    }
    final LiseningMusicBean videoBean = data.get(position);
    // A value of 1 shows the stop icon and any other value shows the play icon. The icon is set on
    // every call because a recycled row still shows the previous row's icon.
    if (videoBean.getIsBoFangInt() == 1){
      holder.img_music_btn.setImageResource(R.drawable.vedio_stop_btn);
    }else {
      holder.img_music_btn.setImageResource(R.drawable.bofang_btn);
    }
    holder.text_music_cont.setText(videoBean.getTitle());
    holder.text_music_title.setText(videoBean.getOwner());
    // A new listener on each bind captures this row's position, so a recycled view reports its
    // current row. The second argument is always 1.
    holder.img_music_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          clickBack.onDelBack(position,1);
      }
    });

    return convertView;
  }
  class ViewHolder{
    ImageView img_music_btn;
    TextView text_music_title,text_music_cont;
  }
  public interface ConsultClickBack{
  public  void  onDelBack(int position,int model);
  }
}
