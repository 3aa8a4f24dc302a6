/*
 * Binds a list of XianShZiFuBean records into rows showing name, phone and creation time. Each row
 * also shows either a paid label or a pay button, depending on the record's state string. getView
 * inflates or reuses a row, binds the bean at that position, and wires the pay button to the
 * ConsultClickBack given to setConsultClickBack. That callback must be registered before any
 * button is tapped, because the click handler calls it directly.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.XianShZiFuBean;

import java.util.List;

public class MyXianSZiFuAdapter extends BaseAdapter {
	private Context context;
	private List<XianShZiFuBean> data;
	int deileTYpe = 0;
	private ConsultClickBack mConsultClickBack;

	public MyXianSZiFuAdapter(Context context, List<XianShZiFuBean> data) {
		this.context = context;
		this.data = data;

	}

	/**
	 * Replaces the backing list reference without notifying the list view, so rows redraw only
	 * after notifyDataSetChanged, which this method does not call.
	 */
	public void setData(List<XianShZiFuBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows rather than failing.
		if (data == null) {
			return 0;
		}
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads data directly by position, so this returns null and getItemId reports 0
		// for every row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are looked up once, then cached as the view's tag;
		// recycled rows skip the lookups and reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_xszf_item_one_adgr, null);
			holder.tec_item_one_title = (TextView) convertView.findViewById(R.id.tec_item_one_title);
			holder.tec_item_two_title = (TextView) convertView.findViewById(R.id.tec_item_two_title);
			holder.tec_item_three_title = (TextView) convertView.findViewById(R.id.tec_item_three_title);
			holder.tec_item_one_jiage = (TextView) convertView.findViewById(R.id.tec_item_one_jiage);
			holder.xxjx_zhifu_btn = (LinearLayout) convertView.findViewById(R.id.xxjx_zhifu_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		XianShZiFuBean dayRecBean = data.get(position);
		holder.tec_item_one_title.setText(dayRecBean.getMebName());
		holder.tec_item_two_title.setText("联系电话:" + dayRecBean.getPhone());
		holder.tec_item_three_title.setText(dayRecBean.get_CreateTime());
		// State "0" shows the 已支付 label and hides the pay button; any other value does the
		// reverse. Both visibilities are set in each branch because a recycled row may still carry
		// the other layout.
		if (dayRecBean.get_BOState().equals("0")) {
			holder.tec_item_one_jiage.setVisibility(View.VISIBLE);
			holder.xxjx_zhifu_btn.setVisibility(View.GONE);
			holder.tec_item_one_jiage.setText("已支付");
		} else {
			holder.tec_item_one_jiage.setVisibility(View.GONE);
			holder.xxjx_zhifu_btn.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind, so a recycled row reports the position it was
		// last bound to, always with type 1.
		holder.xxjx_zhifu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mConsultClickBack.onDelBack(position, 1);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tec_item_one_title;
		TextView tec_item_two_title;
		TextView tec_item_three_title;
		TextView tec_item_one_jiage;
		LinearLayout teac_three_check_lay;
		CheckBox teac_item_three_checkBox;
		LinearLayout teac_fc_item_line;
		LinearLayout xxjx_zhifu_btn;

	}

	public void setConsultClickBack(ConsultClickBack consultClickBack) {
		mConsultClickBack = consultClickBack;
	}

	public interface ConsultClickBack {
		public void onDelBack(int position, int type);
	}

	public void setDeileTYpe(int deileTYpe) {
		this.deileTYpe = deileTYpe;
	}

}
