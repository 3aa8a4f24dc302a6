/*
 * A three-level region picker (province, city, district) that shows all three levels in one
 * ListView through one shared adapter and uses aashowInt to track which level is on screen. It
 * starts from three bean lists taken from the fragment arguments, or from the host activity's
 * intent extras if there are none. It restores the labels and ids of any beans already flagged as
 * chosen. Tapping a row flags it, stores its id and moves to the next level, loading child rows
 * from MyDatabase cursors. Picking a district, or a city that has no districts, pops the fragment.
 * onDestroy returns all three lists to the target fragment with request code 5478, so a target
 * fragment must be set before this one is shown.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyTeachDiquBean;
import com.mivatia.kaiyizhilu.myadapters.MyTeachDiQuOneAda;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.LocalDataBase.MyDatabase;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDiQuAddSuozaiFrg extends BaseFragment implements View.OnClickListener{

    /***返回***/
    @InjectView(R.id.add_zhuanye_quxiao)
    private TextView add_zhuanye_quxiao;
    /***完成***/
    @InjectView(R.id.add_zhuanye_wanche)
    private TextView add_zhuanye_wanche;
    /***项目List***/
    @InjectView(R.id.add_teach_diqulist)
    private ListView add_teach_diqulist;
    /***省***/
    @InjectView(R.id.provi_one_lay)
    private LinearLayout provi_one_lay;
    @InjectView(R.id.provi_one_text)
    private TextView provi_one_text;
    @InjectView(R.id.provi_one_line)
    private LinearLayout provi_one_line;
    /***市**/
    @InjectView(R.id.citi_one_lay)
    private LinearLayout citi_one_lay;
    @InjectView(R.id.citi_one_text)
    private TextView citi_one_text;
    @InjectView(R.id.citi_one_line)
    private LinearLayout citi_one_line;
    /***区***/
    @InjectView(R.id.areac_one_lay)
    private LinearLayout areac_one_lay;
    @InjectView(R.id.areac_one_text)
    private TextView areac_one_text;
    @InjectView(R.id.areac_one_line)
    private LinearLayout areac_one_line;


    Activity activity;
    App app;
    private int width;
    private MyTeachDiQuOneAda oneAda;
    private List<MyTeachDiquBean> diquBeansOne = new ArrayList<MyTeachDiquBean>();
    private List<MyTeachDiquBean> diquBeansTwo = new ArrayList<MyTeachDiquBean>();
    private List<MyTeachDiquBean> diquBeansThree = new ArrayList<MyTeachDiquBean>();
    private List<MyTeachDiquBean> diquBeans = new ArrayList<MyTeachDiquBean>();

    /**
     * Filled alongside the bean lists: column 0 holds cursor column 0 (the id) and column 1 holds
     * cursor column 2 (the name).
     */
    private String[][] provinces, cities, areas;// 二维数组存放省，市，县的code和名称
    /**
     * Row counts of the most recent cursor for each level; they size the arrays above and bound
     * the copy loops.
     */
    private int provinceCount = 0, cityCount = 0, areaCount = 0;

    /**
     * Created on the first database load and reused by all three loaders.
     */
    MyDatabase myDB = null;
    /***当前显示哪一级内容(0省 1市 2区)**/
    private int aashowInt = 0;
    /***选择的地区***/
    private int provinId = 0;
    /**
     * Stays 0 until a city is picked and is set back to 0 whenever a new province is picked; the
     * district tab refuses to open while it is 0.
     */
    private int citiId = 0;
    private int areaId = 0;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_teach_diqu_suo_fr;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // If both the arguments and the intent extras are null, the next line throws. If a key is
        // missing, its list becomes null and the size() loops below throw.
        Bundle bundl = getArguments();
        if(bundl==null){
            bundl = getActivity().getIntent().getExtras();
        }
        diquBeansOne = (List<MyTeachDiquBean>) bundl.getSerializable("diquBeansOne");
        diquBeansTwo = (List<MyTeachDiquBean>) bundl.getSerializable("diquBeansTwo");
        diquBeansThree = (List<MyTeachDiquBean>) bundl.getSerializable("diquBeansThree");
        // Restores the earlier choice from the flag. If several beans are flagged, the last one
        // wins. An id that is not numeric makes parseInt throw.
        for(int i = 0;i < diquBeansOne.size();i++){
            if(diquBeansOne.get(i).getIsShowXuanZ() == 1){
                provi_one_text.setText(diquBeansOne.get(i).getDiquName());
                provinId = Integer.parseInt(diquBeansOne.get(i).getDiquId());
            }
        }
        for(int i = 0;i < diquBeansTwo.size();i++){
            if(diquBeansTwo.get(i).getIsShowXuanZ() == 1){
                citi_one_text.setText(diquBeansTwo.get(i).getDiquName());
                citiId = Integer.parseInt(diquBeansTwo.get(i).getDiquId());
            }
        }
        // Only the district label is restored here; areaId keeps its initial 0.
        for(int i = 0;i < diquBeansThree.size();i++){
            if(diquBeansThree.get(i).getIsShowXuanZ() == 1){
                areac_one_text.setText(diquBeansThree.get(i).getDiquName());
            }
        }

        add_zhuanye_quxiao.setOnClickListener(this);
        add_zhuanye_wanche.setOnClickListener(this);
        areac_one_lay.setOnClickListener(this);
        provi_one_lay.setOnClickListener(this);
        citi_one_lay.setOnClickListener(this);

        // The same adapter instance serves every level; each level swaps its list in with
        // setmDatas followed by notifyDataSetChanged.
        oneAda = new MyTeachDiQuOneAda(activity,diquBeansOne);
        add_teach_diqulist.setAdapter(oneAda);
        aashowInt = 0;
        setUIInite(aashowInt);
        // The database is queried only when no province list came in, so a passed-in list is shown
        // as it was received, flags included.
        if(diquBeansOne != null && diquBeansOne.size() > 0){
            oneAda.setmDatas(diquBeansOne);
            oneAda.notifyDataSetChanged();
        }else{
            requestprovinceListone();
        }

        add_teach_diqulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: at level 0, tapping row 3 clears every province flag, flags row 3,
                // stores its parsed id in provinId, shows its name and highlights the city tab.
                switch (aashowInt){
                    case 0:
                        for(int i = 0;i < diquBeansOne.size();i++){
                            diquBeansOne.get(i).setIsShowXuanZ(0);
                        }
                        provinId = Integer.parseInt(diquBeansOne.get(position).getDiquId());
                        diquBeansOne.get(position).setIsShowXuanZ(1);
                        provi_one_text.setText(diquBeansOne.get(position).getDiquName());
                        //切换至市级
                        aashowInt = 1;
                        setUIInite(aashowInt);
                        // This guard only trips when the tapped province's id parses to 0; the tab
                        // highlight has already moved to the city level by then.
                        if(provinId == 0){
                            ToastUtils.showToastShort(activity,"请先选择省份");
                            return;
                        }else{
                            // Loads the cities of the new province, then resets the city and
                            // district labels. It also zeroes citiId and empties the district
                            // list, so districts from the previous province cannot be reopened
                            // from the district tab.
                            requestprovinceListtwo();
                            citi_one_text.setText("请选择");
                            areac_one_text.setText("请选择");
                            citiId = 0;
                            diquBeansThree = new ArrayList<MyTeachDiquBean>();
                        }
                        break;
                    case 1:
                        for(int i = 0;i < diquBeansTwo.size();i++){
                            diquBeansTwo.get(i).setIsShowXuanZ(0);
                        }
                        citiId = Integer.parseInt(diquBeansTwo.get(position).getDiquId());
                        diquBeansTwo.get(position).setIsShowXuanZ(1);
                        citi_one_text.setText(diquBeansTwo.get(position).getDiquName());
                        //切换至区县级
                        aashowInt = 2;
                        setUIInite(aashowInt);
                        if(citiId == 0){
                            ToastUtils.showToastShort(activity,"请先选择城市");
                            return;
                        }else{
                            // If the chosen city has no districts, this call closes the picker at
                            // once.
                            getGetAreaList();
                            areac_one_text.setText("请选择");
                        }
                        break;
                    case 2:
                        for(int i = 0;i < diquBeansThree.size();i++){
                            diquBeansThree.get(i).setIsShowXuanZ(0);
                        }
                        // The district choice is reported back only through the bean's flag;
                        // onDestroy sends the lists, not areaId.
                        areaId = Integer.parseInt(diquBeansThree.get(position).getDiquId());
                        diquBeansThree.get(position).setIsShowXuanZ(1);

                        // Redraws the list so the new flag shows before the fragment is popped.
                        oneAda.setmDatas(diquBeansThree);
                        oneAda.notifyDataSetChanged();
                        getFishData();
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The tab headers switch levels. A level that already has rows reuses them, and the
        // database is queried only when that level's list is empty.
        switch (v.getId()) {
            case R.id.add_zhuanye_quxiao:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.provi_one_lay:
                aashowInt = 0;
                setUIInite(aashowInt);
                if(diquBeansOne != null && diquBeansOne.size() > 0){
                    oneAda.setmDatas(diquBeansOne);
                    oneAda.notifyDataSetChanged();
                }else{
                    requestprovinceListone();
                }
                break;
            case R.id.citi_one_lay:
                // The city tab needs a province and the district tab needs a city; otherwise a
                // toast is shown and the level stays the same.
                if(provinId == 0){
                    ToastUtils.showToastShort(activity,"请先选择省份");
                    return;
                }else{
                    aashowInt = 1;
                    setUIInite(aashowInt);
                    if(diquBeansTwo != null && diquBeansTwo.size() > 0){
                        oneAda.setmDatas(diquBeansTwo);
                        oneAda.notifyDataSetChanged();
                    }else{
                        requestprovinceListtwo();
                    }
                }
                break;
            case R.id.areac_one_lay:
                if(citiId == 0){
                    ToastUtils.showToastShort(activity,"请先选择城市");
                    return;
                }else{
                    aashowInt = 2;
                    setUIInite(aashowInt);
                    if(diquBeansThree != null && diquBeansThree.size() > 0){
                        oneAda.setmDatas(diquBeansThree);
                        oneAda.notifyDataSetChanged();
                    }else{
                        getGetAreaList();
                    }
                }
                break;
        }
    }

    /**
     * 获取省dataone
     */
    public void requestprovinceListone(){
        if (myDB == null) {
            myDB = new MyDatabase(getActivity());
        }
        // The loop reads the cursor from its current position without moving to the first row, so
        // getProvinces must return a cursor already on its first row. The list is rebuilt, so
        // earlier province flags are lost.
        Cursor cProvinces = myDB.getProvinces();
        provinceCount = cProvinces.getCount();
        provinces = new String[provinceCount][2];
        diquBeansOne = new ArrayList<MyTeachDiquBean>();
        for (int i = 0; i < provinceCount; i++) {
            provinces[i][0] = cProvinces.getString(0);
            provinces[i][1] = cProvinces.getString(2);
            MyTeachDiquBean diquBean = new MyTeachDiquBean();
            diquBean.setDiquName(cProvinces.getString(2));
            diquBean.setDiquId(cProvinces.getString(0));
            diquBeansOne.add(diquBean);
            cProvinces.moveToNext();
        }
        cProvinces.close();
        oneAda.setmDatas(diquBeansOne);
        oneAda.notifyDataSetChanged();
    }
    /**
     * 市
     */
    public void requestprovinceListtwo(){
        if (myDB == null) {
            myDB = new MyDatabase(getActivity());
        }
        // Same pattern as the province loader, filtered by provinId; it replaces diquBeansTwo and
        // any city flags with it.
        Cursor Ccities = myDB.getCities(provinId);
        cityCount = Ccities.getCount();
        cities = new String[cityCount][2];
        diquBeansTwo = new ArrayList<MyTeachDiquBean>();
        for (int i = 0; i < cityCount; i++) {
            cities[i][0] = Ccities.getString(0);
            cities[i][1] = Ccities.getString(2);
            MyTeachDiquBean diquBean = new MyTeachDiquBean();
            diquBean.setDiquName(Ccities.getString(2));
            diquBean.setDiquId(Ccities.getString(0));
            diquBeansTwo.add(diquBean);
            Ccities.moveToNext();
        }
        Ccities.close();
        oneAda.setmDatas(diquBeansTwo);
        oneAda.notifyDataSetChanged();
    }

    /**
     * 区/县
     */
    public void getGetAreaList(){
        if (myDB == null) {
            myDB = new MyDatabase(getActivity());
        }
        // Filtered by citiId. When there are no rows, areas gets one row with id "0" and an empty
        // name, the district list stays empty, and the picker closes with only a province and a
        // city chosen.
        Cursor CArea = myDB.getCounties(citiId);
        areaCount = CArea.getCount();
        areas = new String[areaCount][2];
        diquBeansThree = new ArrayList<MyTeachDiquBean>();
        for (int i = 0; i < areaCount; i++) {
            areas[i][0] = CArea.getString(0);
            areas[i][1] = CArea.getString(2);
            MyTeachDiquBean diquBean = new MyTeachDiquBean();
            diquBean.setDiquName(CArea.getString(2));
            diquBean.setDiquId(CArea.getString(0));
            diquBeansThree.add(diquBean);
            CArea.moveToNext();
        }
        CArea.close();
        if(areaCount == 0){
            areas = new String[1][2];
            for (int i = 0; i < 1; i++) {
                areas[i][0] = "0";
                areas[i][1] = "";
            }
            diquBeansThree = new ArrayList<MyTeachDiquBean>();
            getFishData();
        }else{
            oneAda.setmDatas(diquBeansThree);
            oneAda.notifyDataSetChanged();
        }
    }


    /***
     * 关闭时隐藏键盘
     */
    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the fragment stops.
        KeyboardUtil.hintKbTwo(activity);
    }

    /***
     * 销毁刷新数据
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("diquBeansOne", (Serializable) diquBeansOne);
        bundle.putSerializable("diquBeansTwo", (Serializable) diquBeansTwo);
        bundle.putSerializable("diquBeansThree", (Serializable) diquBeansThree);
        intent.putExtras(bundle);
        // Runs on every way out (cancel, a completed pick, system back) and always sends
        // RESULT_OK, so the receiver must find the choice from the isShowXuanZ flags.
        // getTargetFragment() must not be null here.
        getTargetFragment().onActivityResult(5478, Activity.RESULT_OK, intent);
        KeyboardUtil.hintKbTwo(activity);

    }

    /**
     * First resets all three labels to the normal colour and hides their underlines, then
     * highlights the tab for the given level (0 province, 1 city, 2 district). Any other value
     * leaves every tab unhighlighted.
     */
    public void setUIInite(int UIInite){
        provi_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        citi_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        areac_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        provi_one_line.setVisibility(View.INVISIBLE);
        citi_one_line.setVisibility(View.INVISIBLE);
        areac_one_line.setVisibility(View.INVISIBLE);
        switch (UIInite){
            case 0:
                provi_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
                provi_one_line.setVisibility(View.VISIBLE);
                break;
            case 1:
                citi_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
                citi_one_line.setVisibility(View.VISIBLE);
                break;
            case 2:
                areac_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
                areac_one_line.setVisibility(View.VISIBLE);
                break;
        }
    }
    public void getFishData(){
        // Only pops the back stack; the result is sent from onDestroy once the fragment is
        // destroyed.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
