/*
 * Binds HomePageVideoBean records into course rows with a cover image, course name, lecturer name
 * and price, plus two tappable action areas per row. The constructor stores the MyClickListener
 * that the row click handlers call. Tag 1 comes from myper_totur_bianji and tag 2 from
 * myper_totur_shanchu, each sent with the row position. Rows are inflated once and then reused
 * through a ViewHolder kept as the view tag. setData swaps the list without notifying the view.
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
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;

import java.util.List;

public class MyperToturHomeAdapter extends BaseAdapter {
	private Context context;
	private List<HomePageVideoBean> data;

	/**
	 * The listener is kept in a field declared below ViewHolder and is read only when an action
	 * area is tapped.
	 */
	public MyperToturHomeAdapter(Context context, List<HomePageVideoBean> data, MyClickListener listener) {
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	/**
	 * Swaps the list reference; visible rows refresh only when they are bound again.
	 */
	public void setData(List<HomePageVideoBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads data directly by position, so getItem returns null and every row id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a new row is inflated and are cached in the holder for
		// recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.techer_purch_tutor_adapter, null);
			holder.myper_totur_bianji = (LinearLayout) convertView.findViewById(R.id.myper_totur_bianji);
			holder.myper_totur_shanchu = (LinearLayout) convertView.findViewById(R.id.myper_totur_shanchu);
			holder.myper_totur_layout = (LinearLayout) convertView.findViewById(R.id.myper_totur_layout);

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
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null or empty list, the row is returned as inflated or recycled, with nothing
		// bound or wired.
		if (data != null && data.size() > 0) {
			HomePageVideoBean videoBean = data.get(position);
			holder.myper_totur_layout.setVisibility(View.VISIBLE);
			// The overlays and the item_yujikaike_layou text are hidden and the price block shown
			// on every bind, so a recycled row cannot keep other visibility.
			holder.bg_hei_item_lay.setVisibility(View.GONE);
			holder.bg_dian_item_lay.setVisibility(View.GONE);
			holder.item_jiage_layout.setVisibility(View.VISIBLE);
			holder.item_yujikaike_layou.setVisibility(View.GONE);
			holder.item_photo_title.setText(videoBean.getCourseName());
			// The lecturer name is prefixed with "讲师:".
			holder.item_photo_con_text.setText("讲师:" + videoBean.getMebName());
			// An image string that StringUtil.isEmpty rejects falls back to the
			// huawen_tutor_add_bg drawable; otherwise ImageUILUtils loads it into the same view.
			// Setting the drawable also replaces any image left from the row's previous item.
			if (StringUtil.isEmpty(videoBean.getMainImage())) {
				holder.image_item_ad.setImageResource(R.drawable.huawen_tutor_add_bg);
			} else {
				ImageUILUtils.displayImage(videoBean.getMainImage(), holder.image_item_ad);

			}
			// Appending "" makes setText take the price as text rather than through an int
			// overload.
			holder.item_photo_price.setText(videoBean.getPrice() + "");

			// The listeners are replaced on each bind, so a recycled row reports its new position;
			// tag 2 means myper_totur_shanchu and tag 1 means myper_totur_bianji.
			holder.myper_totur_shanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.clickListener(2, position);
				}
			});
			holder.myper_totur_bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.clickListener(1, position);
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView purch_tutor_one_img;

		ImageView image_item_ad;
		TextView item_photo_title;
		LinearLayout bg_hei_item_lay;
		LinearLayout bg_dian_item_lay;
		LinearLayout item_jiage_layout;
		TextView item_yujikaike_layou;// 预计开课时间
		TextView item_photo_con_text;
		TextView item_photo_price;// 价格
		LinearLayout myper_totur_bianji;
		LinearLayout myper_totur_shanchu;
		LinearLayout myper_totur_layout;
		LinearLayout teac_three_check_lay;
		CheckBox teac_item_three_checkBox;

	}

	/**
	 * Receives (tag, position) from the two action areas; it is assigned only in the constructor.
	 */
	private MyClickListener listener;

	public interface MyClickListener {
		void clickListener(int tag, int position);
	}

}
