/*
 * Binds account statement entries into rows showing the source name, bracketed type, balance,
 * time, a type icon and a signed, colored amount. getView picks the icon by comparing getSOType
 * against fixed type strings. It then chooses the amount's sign and color from getMnyPay and
 * getMnyGet, while the number shown is always getMnyHap. Each row caches the amount view's
 * original text colors, so a recycled row can be reset before it is recolored.
 * CounttwoDateDistance is a standalone helper that formats field-by-field differences between two
 * timestamp strings.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.PaymentsBillConBean;

import java.util.List;

public class PaymenBillConAdapter extends BaseAdapter {
	private Context context;
	private List<PaymentsBillConBean> data;
	int type = 0;
	int deileTYpe = 0;
	private ConsultClickBack mConsultClickBack;

	public PaymenBillConAdapter(Context context, List<PaymentsBillConBean> data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;
	}

	/**
	 * Swaps the list reference only; the view refreshes rows when they are rebound.
	 */
	public void setData(List<PaymentsBillConBean> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_list_paym_bill_con, null);
			holder.item_text_docname = (TextView) convertView.findViewById(R.id.item_text_docname);
			holder.item_text_jiner = (TextView) convertView.findViewById(R.id.item_text_jiner);
			// The amount view's layout colors are captured once at inflate, giving a baseline to
			// restore on each later bind.
			holder.jinerDefaultColors = holder.item_text_jiner.getTextColors();
			holder.item_text_leixing = (TextView) convertView.findViewById(R.id.item_text_leixing);
			holder.item_text_yuer = (TextView) convertView.findViewById(R.id.item_text_yuer);
			holder.item_text_time = (TextView) convertView.findViewById(R.id.item_text_time);
			holder.item_img_tupianlex = (ImageView) convertView.findViewById(R.id.item_img_tupianlex);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PaymentsBillConBean bishaiHuoBean = data.get(position);
		holder.item_text_docname.setText(bishaiHuoBean.getSrcName());
		// The type is shown inside square brackets, so 充值 appears as [充值].
		holder.item_text_leixing.setText("[" + bishaiHuoBean.getSOType() + "]");
		holder.item_text_yuer.setText("余额：" + bishaiHuoBean.getBalance());
		holder.item_text_time.setText(bishaiHuoBean.get_CreateTime());
		// The recharge icon is set first as the fallback, so a type that matches none of the
		// checks below still replaces an icon left from a recycled row. The checks are independent
		// exact-match ifs; 教程 and 课程 share one icon.
		holder.item_img_tupianlex.setImageResource(R.drawable.myper_chongzhi_icon);
		if (bishaiHuoBean.getSOType().equals("充值")) {
			holder.item_img_tupianlex.setImageResource(R.drawable.myper_chongzhi_icon);
		}
		if (bishaiHuoBean.getSOType().equals("教程")) {
			holder.item_img_tupianlex.setImageResource(R.drawable.my_per_laoshijiaoc_icon);
		}
		if (bishaiHuoBean.getSOType().equals("课程")) {
			holder.item_img_tupianlex.setImageResource(R.drawable.my_per_laoshijiaoc_icon);
		}
		if (bishaiHuoBean.getSOType().equals("点评")) {
			holder.item_img_tupianlex.setImageResource(R.drawable.myper_laoshidianp_icon);
		}
		if (bishaiHuoBean.getSOType().equals("分佣")) {
			holder.item_img_tupianlex.setImageResource(R.drawable.my_share_money_icon);
		}
		// The color is reset before the branches, so an entry that matches none of them shows the
		// plain amount in the layout color instead of a color from a previous row.
		holder.item_text_jiner.setTextColor(holder.jinerDefaultColors);
		holder.item_text_jiner.setText(bishaiHuoBean.getMnyHap() + "");
		// The income check runs after the payment check and overwrites it. With MnyPay 30, MnyGet
		// 20 and MnyHap 10 the row shows +10 in textcolor_C3272B. With MnyPay 30 and MnyGet 0 it
		// shows -10 in textcolor_6AA71B.
		if (bishaiHuoBean.getMnyPay() > 0) {
			holder.item_text_jiner.setTextColor(context.getResources().getColor(R.color.textcolor_6AA71B));
			holder.item_text_jiner.setText("-" + bishaiHuoBean.getMnyHap());
		}
		if (bishaiHuoBean.getMnyGet() > 0) {
			holder.item_text_jiner.setTextColor(context.getResources().getColor(R.color.textcolor_C3272B));
			holder.item_text_jiner.setText("+" + bishaiHuoBean.getMnyHap());
		}
		// A negative payment with no income shows MnyHap with its own sign and no prefix, in the
		// payment color. For example, MnyPay -5, MnyGet 0 and MnyHap -5 give -5.
		if (bishaiHuoBean.getMnyPay() < 0 && bishaiHuoBean.getMnyGet() == 0) {
			holder.item_text_jiner.setTextColor(context.getResources().getColor(R.color.textcolor_6AA71B));
			holder.item_text_jiner.setText("" + bishaiHuoBean.getMnyHap());
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout dip_tuikuan_btn;
		LinearLayout dp_chaos_layout;
		TextView item_text_docname, item_text_leixing;
		TextView item_text_jiner, item_text_yuer, item_text_time;// 金额 余额 时间
		ColorStateList jinerDefaultColors;
		ImageView item_img_tupianlex;// 类型图片
		TextView tvService;
		LinearLayout teac_three_check_lay;
		CheckBox teac_item_three_checkBox;
	}

	/**
	 * Reads the day, hour and minute from fixed character positions (8-9, 11-12, 14-15) of each
	 * string and subtracts each field on its own. A first string with day 03 at 10:05 and a second
	 * with day 04 at 12:30 give "1天2时25分". Any parse or index failure, including a null or short
	 * string, is caught and the method returns the empty string.
	 */
	public String CounttwoDateDistance(String TimeStamp, String TimeStampone) {
		String timededdd = "";
		try {
			int timehour = Integer.parseInt(TimeStamp.substring(11, 13));
			int timeMinute = Integer.parseInt(TimeStamp.substring(14, 16));
			int timeDay = Integer.parseInt(TimeStamp.substring(8, 10));
			int nowHour = Integer.parseInt(TimeStampone.substring(11, 13));
			int nowMinute = Integer.parseInt(TimeStampone.substring(14, 16));
			int nowDay = Integer.parseInt(TimeStampone.substring(8, 10));
			int hourValue = nowHour - timehour;
			int minValue = nowMinute - timeMinute;
			String result111 = minValue + "分";
			String result222 = hourValue + "时";
			int dayValue = nowDay - timeDay;
			String result333 = dayValue + "天";
			// The result is assembled as days, hours and minutes, and is assigned only after all
			// six parses succeed, so any failure leaves "".
			timededdd = result333 + result222 + result111;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return timededdd;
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
