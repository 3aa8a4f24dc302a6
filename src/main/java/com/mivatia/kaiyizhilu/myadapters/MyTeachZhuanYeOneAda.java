/*
 * Shows groups of selectable items, each a title over a grid whose cells come from
 * AddTachZhuanYeTwoAdapter, and keeps the selection as a flag on each child bean. getView binds a
 * group and attaches a click listener to its grid. A click changes the flags in the shared list
 * according to goType, then calls notifyDataSetChanged, which rebinds every group and rebuilds
 * each grid adapter from the updated flags. goType 2 toggles items freely, while 1 and any other
 * value allow one selected item across all groups. The caller reads the result through getmDatas,
 * which returns the same list the flags were written into.
 */
package com.mivatia.kaiyizhilu.myadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加专业，从主页进入的一级，添加修改跳转的
 */
public class MyTeachZhuanYeOneAda  extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's argument; that list and its child beans are
     * shared with the caller, and selection flags are written into them.
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<>();
    private Context context;
    /**
     * 2 selects multi-choice toggling in the grid click handler; 1 and every other value select
     * single choice.
     */
    int goType = 0;
    public MyTeachZhuanYeOneAda(Context context, List<AssistFunctionBean> mDatas , int goType) {
        this.context = context;
        this.mDatas = mDatas;
        this.goType = goType;
    }

    public List<AssistFunctionBean> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces the list without refreshing; notifyDataSetChanged is needed for the rows to follow
     * it.
     */
    public void setmDatas(List<AssistFunctionBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        if (mDatas == null)
            return 0;
        else
            return mDatas.size();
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

        final MyTeachZhuanYeOneAda.ViewHolder holder;
        // A row is inflated and looked up only when no recycled view is given; later binds take
        // the views from the holder in the tag.
        if (convertView == null) {
            holder = new MyTeachZhuanYeOneAda.ViewHolder();
            convertView = View.inflate(context, R.layout.add_teach_zhuan_ye_oneada, null);
            holder.add_zhuan_ye_one_texe = (TextView) convertView.findViewById(R.id.add_zhuan_ye_one_texe);
            holder.add_zhuan_ye_one_list = (MyGridView)convertView.findViewById(R.id.add_zhuan_ye_one_list);
            convertView.setTag(holder);
        } else {
            holder = (MyTeachZhuanYeOneAda.ViewHolder) convertView.getTag();
        }

        // With a null or empty list the row is returned unbound.
        if (mDatas!=null && mDatas.size()>0) {
            final AssistFunctionBean  functionBean = mDatas.get(position);
            holder.add_zhuan_ye_one_texe.setText(functionBean.getArtCName());

            if (functionBean.getArtCList()!=null&&functionBean.getArtCList().size()>0) {

                // A new child adapter is built on every bind, which is how flags changed by a
                // click reach the cells once notifyDataSetChanged rebinds the rows.
                AddTachZhuanYeTwoAdapter yeTwoAdapter = new AddTachZhuanYeTwoAdapter(context, functionBean.getArtCList());
                holder.add_zhuan_ye_one_list.setAdapter(yeTwoAdapter);
                holder.add_zhuan_ye_one_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                        // Read before any flag changes, so the item's state before the click
                        // decides the branch.
                        AssistFunctionTabConBean tabConBean = functionBean.getArtCList().get(childPosition);

                        switch (goType){
                            case 1:
                                // Tapping the item already selected leaves every flag as it was;
                                // only an unselected item clears all groups and becomes the single
                                // selection. For example, with child 2 of group 0 selected,
                                // tapping child 1 of group 3 sets every flag to 0 and then that
                                // one to 1.
                                if (tabConBean.getIsShowXuanZ() == 0){

                                    // The reset walks every group's child list. Groups with a
                                    // null list are skipped.
                                    for (int i = 0; i<mDatas.size() ;i++){

                                        if (mDatas.get(i).getArtCList() == null) continue;
                                        for (int k = 0; k<mDatas.get(i).getArtCList().size() ;k++){
                                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(0);//重置是否选中
                                        }
                                    }
                                    // The same bean as tabConBean, reached again through position
                                    // and childPosition.
                                    mDatas.get(position).getArtCList().get(childPosition).setIsShowXuanZ(1);

                                }
                                //单选 -- 点击1，其余的为0
                                break;
                            case 2:
                                //判断状态 【0，1】
                                if (tabConBean.getIsShowXuanZ() == 1){ //已经选中的，再次点击变成未选中
                                    // Toggling touches only this bean, so any number of items
                                    // across groups can be selected at once.
                                    mDatas.get(position).getArtCList().get(childPosition).setIsShowXuanZ(0);
                                }else{ //未选中，再次点击变成选中
                                    mDatas.get(position).getArtCList().get(childPosition).setIsShowXuanZ(1);
                                }
                                //多选 -- 原先为0，点击为1，原先为1，点击为0
                                break;
                            // Follows the same single-choice rule as case 1.
                            default:
                                if (tabConBean.getIsShowXuanZ() == 0){

                                    for (int i = 0; i<mDatas.size() ;i++){
                                        if (mDatas.get(i).getArtCList() == null) continue;
                                        for (int k = 0; k<mDatas.get(i).getArtCList().size() ;k++){
                                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(0);//重置是否选中
                                        }
                                    }
                                    mDatas.get(position).getArtCList().get(childPosition).setIsShowXuanZ(1);

                                }
                                //单选 -- 点击1，其余的为0
                                break;
                        }
                        // Called on every click, including one that changed no flag.
                        notifyDataSetChanged();
                    }
                });

            } else {
                // A group without children gets no adapter and no listener, so a reused row
                // neither shows nor reacts to another group's cells.
                holder.add_zhuan_ye_one_list.setAdapter(null);
                holder.add_zhuan_ye_one_list.setOnItemClickListener(null);
            }
        }

        return convertView;
    }

    class ViewHolder {

        TextView add_zhuan_ye_one_texe;//标题

        MyGridView add_zhuan_ye_one_list;//内容
    }
}
