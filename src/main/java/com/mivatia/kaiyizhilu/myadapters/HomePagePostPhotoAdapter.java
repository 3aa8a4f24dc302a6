/*
 * Binds a list of HomePageVideoBean rows into one shared photo-card layout. The itemType chosen at
 * construction decides which bean fields fill the title, subtitle, image and price of every row.
 * getView inflates or recycles a row and caches its views in a ViewHolder. It then writes the
 * VideoName pair as a default, hides the price and start-time rows, and lets the itemType switch
 * override text, visibility and image. Every case that loads an image puts its URL through the
 * same host and video-frame check before ImageUILUtils loads it. Only itemType 8 wires selection
 * boxes: taps are reported through ConsultClickBack, and setDeileTYpe decides whether the boxes
 * show.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class HomePagePostPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageVideoBean> data;
    /**
     * Stored from the constructor, but both branches in getView hide the same two layouts, so its
     * value does not change what is drawn.
     */
    int isshowType = 0;
    /**
     * Set only in the constructor, so every row of one adapter takes the same switch branch. A
     * value outside 2 to 13 matches no case, which leaves only the VideoName defaults and loads no
     * image.
     */
    private int itemType;
    /**
     * When 1, itemType 8 rows show their selection box; any other value hides it. It has no effect
     * for the other itemTypes.
     */
    int deileTYpe = 0;

    public HomePagePostPhotoAdapter(Context context, List<HomePageVideoBean> data, int isshowType, int itemType) {
        this.context = context;
        this.data = data;
        this.isshowType = isshowType;
        this.itemType = itemType;
    }

    /**
     * Swaps the backing list without notifying observers, so call notifyDataSetChanged afterwards
     * to redraw with the new count; a null list yields zero rows.
     */
    public void setData(List<HomePageVideoBean> data) {
        this.data = data;
    }
    /**
     * Changing this alone does not redraw visible rows; they pick up the new value on their next
     * bind.
     */
    public void setDeileTYpe(int deileTYpe) {
        this.deileTYpe = deileTYpe;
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
        final ViewHolder holder;
        // A null convertView means there is no recycled row: the layout is inflated once and every
        // child view is cached in a ViewHolder tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_photo_image, null);
            holder.image_item_ad = (ImageView) convertView.findViewById(R.id.image_item_ad);
            holder.item_photo_title = (TextView) convertView.findViewById(R.id.item_photo_title);
            holder.bg_hei_item_lay = (LinearLayout) convertView.findViewById(R.id.bg_hei_item_lay);
            holder.bg_dian_item_lay = (LinearLayout) convertView.findViewById(R.id.bg_dian_item_lay);
            holder.item_jiage_layout = (LinearLayout) convertView.findViewById(R.id.item_jiage_layout);
            holder.item_yujikaike_layou = (TextView) convertView.findViewById(R.id.item_yujikaike_layou);
            holder.item_photo_con_text = (TextView) convertView.findViewById(R.id.item_photo_con_text);
            holder.item_photo_price = (TextView) convertView.findViewById(R.id.item_photo_price);
            holder.teac_three_check_lay = (LinearLayout) convertView.findViewById(R.id.teac_three_check_lay);
            holder.teac_item_three_checkBox = (CheckBox) convertView.findViewById(R.id.teac_item_three_checkBox);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps whatever text, visibility and image the previous position left,
            // which is why each bind resets values before the switch.
            holder = (ViewHolder) convertView.getTag();
        }
        final HomePageVideoBean bean = data.get(position);
        // Default texts from the public fields. Most cases below overwrite the title, while case 5
        // keeps it and hides the subtitle.
        holder.item_photo_title.setText(bean.VideoName);
        holder.item_photo_con_text.setText(bean.VideoNameTwo);
        // Both branches hide the same two overlay layouts, so isshowType does not change the
        // result.
        if (isshowType == 0) {
            holder.bg_hei_item_lay.setVisibility(View.GONE);
            holder.bg_dian_item_lay.setVisibility(View.GONE);
        } else {
            holder.bg_hei_item_lay.setVisibility(View.GONE);
            holder.bg_dian_item_lay.setVisibility(View.GONE);
        }
        // Reset on every bind because a recycled row may still have these rows visible from an
        // earlier bind; only cases 2, 3, 5, 12 and 13 turn them back on.
        holder.item_jiage_layout.setVisibility(View.GONE);
        holder.item_yujikaike_layou.setVisibility(View.GONE);
        // Images on the own image host get a resize suffix unless they are video frames
        switch (itemType) {
            // Member card: name and specialty as texts, the head image, and the comment price in
            // the price row.
            case 2:
                holder.item_jiage_layout.setVisibility(View.VISIBLE);
                holder.item_photo_title.setText(bean.getMebName());
                holder.item_photo_con_text.setText(bean.getGoodAt());
                // An empty head image falls back to the bundled placeholder drawable, so a
                // recycled row does not keep the previous picture.
                if (StringUtil.isEmpty(bean.getHeadImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    // indexOf matches the host string anywhere in the URL. For example, a host URL
                    // ending in /a.jpg is loaded as /a.jpg?imageView2/2/h/200, while one already
                    // holding ?vframe/ is loaded unchanged; any other host is also loaded
                    // unchanged.
                    if (bean.getHeadImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getHeadImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getHeadImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                    }

                }
                // Concatenating with an empty string turns the value into text, so a numeric price
                // is not taken by setText as a string resource id.
                holder.item_photo_price.setText(bean.getCommentPrice() + "");
                break;
            // Course card: title over course name, the main image, and the price.
            case 3:
                holder.item_jiage_layout.setVisibility(View.VISIBLE);
                holder.item_photo_title.setText(bean.getTitle());
                holder.item_photo_con_text.setText(bean.getCourseName());
                if (StringUtil.isEmpty(bean.getMainImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getMainImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getMainImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getMainImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                    }
                }
                holder.item_photo_price.setText(bean.getPrice() + "");
                break;
            // Like case 3 but with the synopsis as subtitle and no price row, which stays hidden
            // from the reset above.
            case 4:
                holder.item_photo_title.setText(bean.getTitle());
                holder.item_photo_con_text.setText(bean.getSynopsis());
                if (StringUtil.isEmpty(bean.getMainImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getMainImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getMainImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getMainImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                    }
                }
                break;
            // Shows the price and start-time rows and hides the subtitle, but writes no price or
            // time text and loads no image; the title keeps the VideoName default.
            case 5:
                holder.item_jiage_layout.setVisibility(View.VISIBLE);
                holder.item_yujikaike_layou.setVisibility(View.VISIBLE);
                holder.item_photo_con_text.setVisibility(View.GONE);
                break;
            // Same member fields as case 2, without the price row.
            case 6:
                holder.item_photo_title.setText(bean.getMebName());
                holder.item_photo_con_text.setText(bean.getGoodAt());
                if (StringUtil.isEmpty(bean.getHeadImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getHeadImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getHeadImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getHeadImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                    }

                }

                break;
            // Course name over content text, with the main image and no price.
            case 7:
                holder.item_photo_title.setText(bean.getCourseName());
                holder.item_photo_con_text.setText(bean.getContent());
                if (StringUtil.isEmpty(bean.getMainImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getMainImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getMainImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getMainImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                    }
                }

                break;
            // Member name over course name with the main image, plus a selection box.
            case 8:
                holder.item_photo_title.setText(bean.getMebName());
                holder.item_photo_con_text.setText(bean.getCourseName());
                if (StringUtil.isEmpty(bean.getMainImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getMainImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getMainImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getMainImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                    }
                }
                // The box layout is shown only when setDeileTYpe(1) has been called; it is set on
                // every bind so recycled rows follow the current mode.
                if(deileTYpe == 1){
                    holder.teac_three_check_lay.setVisibility(View.VISIBLE);
                }else{
                    holder.teac_three_check_lay.setVisibility(View.GONE);
                }
                // The box mirrors the bean's flag on every bind. The adapter never writes a tap
                // back into the bean, so a toggled box is reset from getIsshifouxz() on the next
                // bind unless the callback updates the bean.
                if(bean.getIsshifouxz() == 1){
                    holder.teac_item_three_checkBox.setChecked(true);
                }else{
                    holder.teac_item_three_checkBox.setChecked(false);
                }
                // Listeners are set on every bind so a recycled row reports its current position,
                // not the one it was inflated for. The row area and the box itself both report the
                // same (position, 1) call. setConsultClickBack must have been called first,
                // because mConsultClickBack is used without a null check.
                holder.teac_three_check_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mConsultClickBack.onDelBack(position, 1);
                    }
                });
                holder.teac_item_three_checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mConsultClickBack.onDelBack(position, 1);
                    }
                });
                break;
            // Name-only member card: hides price, start time and subtitle explicitly, leaving the
            // title and head image.
            case 9:
                holder.item_jiage_layout.setVisibility(View.GONE);
                holder.item_yujikaike_layou.setVisibility(View.GONE);
                holder.item_photo_con_text.setVisibility(View.GONE);
                holder.item_photo_title.setText(bean.getMebName());
                if (StringUtil.isEmpty(bean.getHeadImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getHeadImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getHeadImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getHeadImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                    }

                }
                break;
            // Same fields as case 4.
            case 10:
                holder.item_photo_title.setText(bean.getTitle());
                holder.item_photo_con_text.setText(bean.getSynopsis());
                if (StringUtil.isEmpty(bean.getMainImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getMainImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getMainImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getMainImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getMainImage(), 10, holder.image_item_ad);
                    }
                }
                break;
            // Same fields as case 6.
            case 11:
                holder.item_photo_title.setText(bean.getMebName());
                holder.item_photo_con_text.setText(bean.getGoodAt());
                if (StringUtil.isEmpty(bean.getHeadImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getHeadImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getHeadImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getHeadImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                    }
                }
                break;
            // Live-session card: live title, scheduled start, price and body image, with the
            // subtitle hidden.
            case 12:
                holder.item_jiage_layout.setVisibility(View.VISIBLE);
                holder.item_yujikaike_layou.setVisibility(View.VISIBLE);
                holder.item_photo_con_text.setVisibility(View.GONE);
                holder.item_photo_title.setText(bean.getLiveTitle());
                // Parses the start time with its seconds field and reformats it to minutes, so
                // only the seconds are dropped from the shown value.
                String str = DateTimeUtil.format2String2(DateTimeUtil.getDayStamp2(bean.getStartingTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm");
                holder.item_yujikaike_layou.setText("预计开课：" + str);
                holder.item_photo_price.setText(bean.getPrice() + "");
                if (StringUtil.isEmpty(bean.getBodyImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getBodyImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getBodyImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getBodyImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getBodyImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getBodyImage(), 10, holder.image_item_ad);
                    }
                }
                break;
            // One-to-one practice card: member name with a fixed suffix, an hour range, the price
            // and the head image.
            case 13:

                holder.item_jiage_layout.setVisibility(View.VISIBLE);
                holder.item_yujikaike_layou.setVisibility(View.VISIBLE);
                holder.item_photo_con_text.setVisibility(View.GONE);
                holder.item_photo_title.setText(bean.getMebName() + "的1v1陪练");

                // The start and end values sit between fixed labels; for example, start 9 and end
                // 21 yield 时间：9点至21点.
                holder.item_yujikaike_layou.setText("时间：" + bean.getStartTime()+"点至"+bean.getEndTime()+"点");

                holder.item_photo_price.setText(bean.getPrice() + "");

                if (StringUtil.isEmpty(bean.getHeadImage())) {
                    holder.image_item_ad.setImageResource(R.drawable.project_pic);
                } else {
                    if (bean.getHeadImage().indexOf("http://image.appcdn.example") != -1) {
                        if (bean.getHeadImage().indexOf("?vframe/") != -1) {
                            ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                        } else {
                            ImageUILUtils.displayImage(bean.getHeadImage() + "?imageView2/2/h/200", 10,
                                    holder.image_item_ad);
                        }
                    } else {
                        ImageUILUtils.displayImage(bean.getHeadImage(), 10, holder.image_item_ad);
                    }

                }

                break;
        }


        return convertView;
    }

    /**
     * Caches one row's child views and is stored as the row's tag, so each lookup runs once per
     * inflated row.
     */
    class ViewHolder {
        ImageView image_item_ad;
        TextView item_photo_title, item_yujikaike_layou, item_photo_con_text;
        LinearLayout bg_hei_item_lay, bg_dian_item_lay;
        LinearLayout teac_three_check_lay;
        LinearLayout item_jiage_layout;
        TextView item_photo_price;
        CheckBox teac_item_three_checkBox;
    }
    /**
     * Receiver for case 8 taps; it stays null until setConsultClickBack is called.
     */
    ConsultClickBack mConsultClickBack;
    public void setConsultClickBack(ConsultClickBack consultClickBack) {
        this.mConsultClickBack = consultClickBack;
    }

    /**
     * Callback for taps on a case 8 row: pos is the row's list position, and type is 1 for every
     * call this adapter makes.
     */
    public interface ConsultClickBack {
        void onDelBack(int pos, int type);
    }
}
