/*
 * Feeds a strip of tabs named from AssistFunctionBean, each drawn selected or not from its
 * isSelect flag. A selected tab shows the tvName_lay block with colored text and the view line. An
 * unselected tab shows tvName_two_lay instead. updateSelectItem redraws an already-built container
 * of such tab views directly, without going through getView: it resets every child, then
 * highlights the one passed in.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;

import java.util.List;

public class SearchTwoTabScrollViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Replaces the list without redrawing, so the caller refreshes afterwards. The list must not
     * be null, because getCount reads its size with no null check.
     */
    public void setmDatas(List<AssistFunctionBean> mDatas) {
        this.mDatas = mDatas;
    }

    private List<AssistFunctionBean> mDatas;

    public SearchTwoTabScrollViewAdapter(Context context, List<AssistFunctionBean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null mDatas throws here. An empty list gives zero tabs.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean at that index, and both getView and updateSelectItem rely on it, so
        // position must lie between 0 and size minus 1.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a tab's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A tab view is inflated only when nothing is recycled. Its five child views are cached in
        // the tag so later binds skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_two_scroll_ad, null, false);
            viewHolder.txvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.view = (LinearLayout)convertView.findViewById(R.id.view);
            viewHolder.tvName_two = (TextView)convertView.findViewById(R.id.tvName_two);
            viewHolder.tvName_two_lay = (LinearLayout)convertView.findViewById(R.id.tvName_two_lay);
            viewHolder.tvName_lay = (LinearLayout)convertView.findViewById(R.id.tvName_lay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AssistFunctionBean teachTabTop=(AssistFunctionBean)getItem(position);
        // isSelect equal to 1 marks the selected tab. Both branches set the text color, the line
        // and the two blocks, so a recycled tab loses its previous look.
        if(teachTabTop.getIsSelect()==1){
            viewHolder.txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_B4A078));
            viewHolder.view.setVisibility(View.VISIBLE);

            viewHolder.tvName_lay.setVisibility(View.VISIBLE);
            viewHolder.tvName_two_lay.setVisibility(View.GONE);
        }else{
            viewHolder.txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_202528));
            viewHolder.view.setVisibility(View.GONE);

            viewHolder.tvName_lay.setVisibility(View.GONE);
            viewHolder.tvName_two_lay.setVisibility(View.VISIBLE);
        }
        // Both text views get the same name, so it shows whichever of the two blocks is visible.
        viewHolder.tvName_two.setText(teachTabTop.getArtCName());
        viewHolder.txvName.setText(teachTabTop.getArtCName());
        return convertView;
    }

    /**
     * 选中项更新边框背景
     *
     * @param mContainer
     */
    public void updateSelectItem(
            LinearLayout mContainer,View view, int pos) {
        // Every child of mContainer must be inflated from view_search_two_scroll_ad; a child
        // without these ids makes findViewById return null and the setters below throw. The first
        // pass resets all children to the unselected look, as getView draws it.
        int countsize = mContainer.getChildCount();
        for (int i = 0; i < countsize; i++) {
            View mChildView = mContainer.getChildAt(i);
            // Each child gets the date_label background here. getView sets no background, so only
            // this method applies it.
            mChildView.setBackgroundResource(R.drawable.date_label);
            TextView txvName =(TextView) mChildView.findViewById(R.id.tvName);
            TextView tvNameTwo = (TextView)mChildView.findViewById(R.id.tvName_two);
            LinearLayout tvName_two_lay = (LinearLayout)mChildView.findViewById(R.id.tvName_two_lay);
            LinearLayout tvName_lay = (LinearLayout)mChildView.findViewById(R.id.tvName_lay);
            View viewLine = mChildView.findViewById(R.id.view);
            txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_202528));
            tvName_lay.setVisibility(View.GONE);
            tvName_two_lay.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
        }
        // After the reset, only the given view is highlighted, and only if the bean at pos already
        // has isSelect 1. The caller must update the flags first; otherwise every tab ends
        // unselected. view is expected to be the container's child for pos, with the same ids.
        AssistFunctionBean teachTabTop=(AssistFunctionBean)getItem(pos);
        if(teachTabTop.getIsSelect()==1){
            TextView txvName =(TextView) view.findViewById(R.id.tvName);
            View viewLine = view.findViewById(R.id.view);
            LinearLayout tvName_two_lay = (LinearLayout)view.findViewById(R.id.tvName_two_lay);
            LinearLayout tvName_lay = (LinearLayout)view.findViewById(R.id.tvName_lay);
            TextView tvNameTwo = (TextView)view.findViewById(R.id.tvName_two);
            txvName.setTextColor(mContext.getResources().getColor(R.color.textcolor_B3A078));
            tvName_lay.setVisibility(View.VISIBLE);
            tvName_two_lay.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    private class ViewHolder {
        TextView txvName;
        LinearLayout view;
        TextView tvName_two;
        LinearLayout tvName_two_lay;
        LinearLayout tvName_lay;
    }

}
