/*
 * Supplies item views for a strip of AssistFunctionBean labels. It uses the same count, item and
 * view methods as a list adapter, but is a plain class that does not extend an adapter base.
 * getView colors a label and its view strip from each bean's getIsSelect flag. updateSelectItem
 * restyles views already added to a container when the selection moves. The list given to the
 * constructor must be non-null, because getCount and getItem read it without a check.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;

import java.util.List;

public class SearchHorizontalScrollViewAdapter {

	private List<AssistFunctionBean> mDatas;
	private Context mContext;
	private LayoutInflater mInflater;

	public SearchHorizontalScrollViewAdapter(Context context, List<AssistFunctionBean> mDatas) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}

	public int getCount() {
		return mDatas.size();
	}

	/**
	 * The cast in getView relies on this returning the bean itself.
	 */
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflation uses the parent's context, so parent must be non-null; attachToRoot false
			// leaves the view detached.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_horizontal_listview_head_shape, null, false);
			viewHolder.imvHead = (ImageView) convertView.findViewById(R.id.civ_view_horizonal_listview_shape_head);
			viewHolder.txvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.view = (LinearLayout) convertView.findViewById(R.id.view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AssistFunctionBean item = (AssistFunctionBean) getItem(position);
		// An isSelect of 1 gives textcolor_B4A078 text on a textcolor_B3A078 strip; any other
		// value gives textcolor_202528 on white. Both branches set both colors, so a reused view
		// loses its old highlight.
		if (item.getIsSelect() == 1) {
			viewHolder.txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_B4A078));
			viewHolder.view.setBackgroundColor(mContext.getResources().getColor(R.color.textcolor_B3A078));
		} else {
			viewHolder.txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_202528));
			viewHolder.view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		viewHolder.txvName.setText(item.getArtCName());
		return convertView;
	}

	/**
	 * Resets every child of mContainer to the date_label background and the unselected colors,
	 * then highlights only view in textcolor_B3A078. Each child and view must contain tvName and
	 * view ids, because the lookups are used without null checks.
	 */
	public void updateSelectItem(LinearLayout mContainer, View view, int pos) {
		int countsize = mContainer.getChildCount();
		for (int i = 0; i < countsize; i++) {
			View mChildView = mContainer.getChildAt(i);
			mChildView.setBackgroundResource(R.drawable.date_label);
			TextView txvName = (TextView) mChildView.findViewById(R.id.tvName);
			View view1 = (View) mChildView.findViewById(R.id.view);
			txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_202528));
			view1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		TextView txvName = (TextView) view.findViewById(R.id.tvName);
		View view1 = (View) view.findViewById(R.id.view);
		txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_B3A078));
		view1.setBackgroundColor(mContext.getResources().getColor(R.color.textcolor_B3A078));
	}

	private class ViewHolder {
		TextView txvName;
		ImageView imvHead;
		LinearLayout view;
	}

}
