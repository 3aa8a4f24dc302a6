/*
 * Binds collected items into image rows with a title, course name, price and an optional selection
 * checkbox. getView reuses rows through a ViewHolder, hides the two bg overlays and shows the
 * price block. It shows the checkbox area only when deileTYpe, set through setDeileTYpe, is 1.
 * Each checkbox's state comes from the bean's getIsshifouxz flag. Taps on the checkbox or its
 * surrounding layout go to the ConsultClickBack from setConsultClickBack, which must be registered
 * before any tap.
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
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;

import java.util.List;

public class MycollItemFourAdapter extends BaseAdapter {
	private Context context;
	private List<MyCollectionAddBeans> data;
	int deileTYpe = 0;

	/**
	 * Receives (position, 1) from either selection control; it is package-private and can also be
	 * set through setConsultClickBack.
	 */
	ConsultClickBack mConsultClickBack;

	public MycollItemFourAdapter(Context context, List<MyCollectionAddBeans> data) {
		this.context = context;
		this.data = data;

	}

	/**
	 * Swaps the list reference only; rows already on screen keep their old content until they are
	 * rebound.
	 */
	public void setData(List<MyCollectionAddBeans> data) {
		this.data = data;
	}

	/**
	 * A value of 1 shows the selection area on every row and any other value hides it. Visible
	 * rows change only when they are bound again.
	 */
	public void setDeileTYpe(int deileTYpe) {
		this.deileTYpe = deileTYpe;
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
		// Rows read data directly by position, so getItem returns null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a new row and caches all its lookups in the holder tag; recycled rows reuse
		// those references.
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
			holder = (ViewHolder) convertView.getTag();
		}
		MyCollectionAddBeans bean = data.get(position);

		// The overlays and price block are set on every bind, not only at inflate, so a recycled
		// row cannot keep a different visibility.
		holder.bg_dian_item_lay.setVisibility(View.GONE);
		holder.bg_hei_item_lay.setVisibility(View.GONE);
		holder.item_jiage_layout.setVisibility(View.VISIBLE);
		holder.item_photo_title.setText(bean.getTitle());
		holder.item_photo_con_text.setText(bean.getCourseName());
		ImageUILUtils.displayImage(bean.getMainImage(), holder.image_item_ad);
		// Appending "" turns the price into a string, so setText treats it as text and no int
		// overload reads it as a resource id.
		holder.item_photo_price.setText(bean.getPrice() + "");
		if (deileTYpe == 1) {
			holder.teac_three_check_lay.setVisibility(View.VISIBLE);
		} else {
			holder.teac_three_check_lay.setVisibility(View.GONE);
		}
		// The checked state is rewritten from the bean on every bind, so a recycled row never
		// keeps the previous item's tick. A tap's own visual toggle lasts only until the row is
		// rebound from the bean flag.
		if (bean.getIsshifouxz() == 1) {
			holder.teac_item_three_checkBox.setChecked(true);
		} else {
			holder.teac_item_three_checkBox.setChecked(false);
		}
		// The layout and the checkbox forward the same (position, 1) call, so a tap on either
		// reaches one handler with the row's bound position.
		holder.teac_three_check_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mConsultClickBack.onDelBack(position, 1);
			}
		});
		holder.teac_item_three_checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mConsultClickBack.onDelBack(position, 1);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image_item_ad;
		TextView item_photo_title;
		LinearLayout bg_hei_item_lay;
		LinearLayout bg_dian_item_lay;
		LinearLayout item_jiage_layout;
		TextView item_yujikaike_layou;// 预计开课时间
		TextView item_photo_con_text;
		TextView item_photo_price;// 价格
		LinearLayout teac_three_check_lay;
		CheckBox teac_item_three_checkBox;

	}

	public void setConsultClickBack(ConsultClickBack consultClickBack) {
		mConsultClickBack = consultClickBack;
	}

	public interface ConsultClickBack {
		public void onDelBack(int position, int type);
	}

}
