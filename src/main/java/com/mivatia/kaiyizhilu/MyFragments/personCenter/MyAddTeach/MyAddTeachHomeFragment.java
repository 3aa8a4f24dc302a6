/*
 * Runs the first page of a form that creates or edits a teacher profile. It collects name, ID
 * number, political status, phone, area, employer, art-class professions, teaching age, profile
 * text and optional contacts into a MyAddTeachHomeBeans. onInitView reads goType from the fragment
 * arguments or the activity intent. With goType 1 it fills the inputs from a passed bean and marks
 * that bean's professions in the art-class list, which comes from local storage or is fetched by
 * CO_ArtClassQuery. Area and profession choices are made in child fragments opened through
 * MyAddTeachHomeActivity.showFragment with this fragment as target, and onActivityResult copies
 * their selections back into mDatas and diquBeansOne/Two/Three. The next button checks the fields
 * in page order, then hands the filled bean and goType to MyAddTeachTwoFragment.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyAddTeach.MyAddTeachHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.beans.MyAddTeachHomeBeans;
import com.mivatia.kaiyizhilu.beans.MyTeachDiquBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.IDCardValidate;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddTeachHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MyAddTeachHomeFragment.class.getSimpleName();

    @InjectView(R.id.back_more)
    private ImageView back_more;

    @InjectView(R.id.tel_num_lay)
    private LinearLayout tel_num_lay;
    @InjectView(R.id.tel_num_error)
    private LinearLayout tel_num_error;
    @InjectView(R.id.tel_num_edit)
    private EditText tel_num_edit;

    @InjectView(R.id.suozai_diqu_lay)
    private LinearLayout suozai_diqu_lay;
    @InjectView(R.id.suozai_diqu_text)
    private TextView suozai_diqu_text;

    @InjectView(R.id.zhuanye_fangxia_lay)
    private LinearLayout zhuanye_fangxia_lay;
    @InjectView(R.id.zhuanye_fangxia_text)
    private TextView zhuanye_fangxia_text;



    @InjectView(R.id.add_zhengzhi_lay_one)
    private LinearLayout add_zhengzhi_lay_one;
    @InjectView(R.id.add_zhengzhi_lay_two)
    private LinearLayout add_zhengzhi_lay_two;
    @InjectView(R.id.add_zhengzhi_lay_three)
    private LinearLayout add_zhengzhi_lay_three;
    @InjectView(R.id.add_zhengzhi_text_one)
    private TextView add_zhengzhi_text_one;
    @InjectView(R.id.add_zhengzhi_text_two)
    private TextView add_zhengzhi_text_two;
    @InjectView(R.id.add_zhengzhi_text_three)
    private TextView add_zhengzhi_text_three;

    @InjectView(R.id.add_teach_gotwo_btn)
    private Button add_teach_gotwo_btn;


    App app;
    View view;
    Activity activity;

    private int width;
    /**
     * Index of the chosen political status, 0, 1 or 2, which the submit step maps to "DY", "TY"
     * and "QZ". It starts at 0, so a new form has the first option selected.
     */
    private int zhengzhiInIt=0;
    /**
     * Art classes, each with a child list; a child whose IsShowXuanZ flag is 1 is a chosen
     * profession. This list holds the confirmed selection that the submit step reads.
     */
    private  List<AssistFunctionBean> mDatas = new ArrayList<>();
    /**
     * Parsed separately from the same JSON as mDatas, so it has the same shape but its own
     * objects. This is the copy handed to the profession picker, and its flags are reset from
     * mDatas before each opening, so picker edits only count once they come back as a result.
     */
    private  List<AssistFunctionBean> mDatasTwo = new ArrayList<>();

    /**
     * The three levels of the area picker, filled only from its result; an item with IsShowXuanZ 1
     * is selected on its level. They start empty and are passed back into the picker so it can
     * show the previous choice.
     */
    private List<MyTeachDiquBean> diquBeansOne=new ArrayList<>();
    private List<MyTeachDiquBean> diquBeansTwo=new ArrayList<>();
    private List<MyTeachDiquBean> diquBeansThree=new ArrayList<>();

    private List<MyTeachDiquBean> diquBeansOne1=new ArrayList<>();
    private List<MyTeachDiquBean> diquBeansTwo1=new ArrayList<>();
    private List<MyTeachDiquBean> diquBeansThree1=new ArrayList<>();
    /**
     * 1 means editing a bean passed in the arguments; the value is also forwarded to the next
     * step.
     */
    private int goType=0;
    private int godiquType=0;//0表示新增 1表示修改

    /**
     * Request codes for the target-fragment results handled in onActivityResult; ADD_ZHUANYE is
     * used both by the profession picker and by the next step.
     */
    public static final int ADD_ZHUANYE = 5475;
    public static final int ADD_SUODIQU = 5478;


    @InjectView(R.id.add_teach_name)
    private EditText add_teach_name;
    @InjectView(R.id.add_teach_shenfenz)
    private EditText add_teach_shenfenz;
    @InjectView(R.id.add_teach_gongzuodw)
    private EditText add_teach_gongzuodw;
    @InjectView(R.id.add_teach_jiaoling)
    private EditText add_teach_jiaoling;
    @InjectView(R.id.add_teach_jianjie)
    private EditText add_teach_jianjie;
    @InjectView(R.id.add_teach_gerehuoj)
    private EditText add_teach_gerehuoj;
    @InjectView(R.id.add_teach_xueshuoj)
    private EditText add_teach_xueshuoj;
    @InjectView(R.id.add_teach_youxian)
    private EditText add_teach_youxian;
    @InjectView(R.id.add_teach_weixin)
    private EditText add_teach_weixin;
    @InjectView(R.id.add_teach_qqte)
    private EditText add_teach_qqte;
    /**
     * The bean being built; in edit mode it is the passed-in one, so fields this page does not set
     * keep their values.
     */
    private MyAddTeachHomeBeans homeBeans;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_add_teach_home;
    }
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        this.view=view;
        activity=getActivity();
        app=(App)activity.getApplication();


        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // Arguments set on the fragment take priority; without them the hosting activity's intent
        // extras are used. One of the two must exist, since getInt is called on the result.
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // A missing goType reads as 0, which is treated as a new profile.
        goType = bundle.getInt("goType", 0);
        if (goType==1){
            homeBeans=(MyAddTeachHomeBeans)bundle.getSerializable("homeBeans");
            if (homeBeans==null){
                return;
            }

            // godiquType 1 tells the submit step to keep the bean's existing area unless the area
            // picker returns a new one.
            godiquType=1;
            add_teach_name.setText(homeBeans.getActualName());
            add_teach_shenfenz.setText(homeBeans.getIDCard());
            // Maps the stored status code to the option index; a code other than these three
            // leaves zhengzhiInIt at 0.
            if(homeBeans.getPoliticalStatus().equals("DY")){
                    setZhengzhiInIt(0);
            }
            if(homeBeans.getPoliticalStatus().equals("TY")){
                setZhengzhiInIt(1);
            }
            if(homeBeans.getPoliticalStatus().equals("QZ")){
                setZhengzhiInIt(2);
            }
            tel_num_edit.setText(homeBeans.getPhone());
            suozai_diqu_text.setText(homeBeans.getArea());
            add_teach_gongzuodw.setText(homeBeans.getEmployer());
            // Appending an empty string turns the int teaching age into text for the EditText.
            add_teach_jiaoling.setText(homeBeans.getTeachingAge()+"");
            add_teach_jianjie.setText(homeBeans.getSynopsis());
            add_teach_gerehuoj.setText(homeBeans.getPersonalAwards());
            add_teach_xueshuoj.setText(homeBeans.getStudentAwards());
            add_teach_youxian.setText(homeBeans.getEmail());
            add_teach_weixin.setText(homeBeans.getWeChat());
            add_teach_qqte.setText(homeBeans.getQQ());

            // The art-class list is read as JSON through TokenSpUtil and parsed twice, giving two
            // independent object trees whose parent and child indexes line up.
            String response= TokenSpUtil.getArtClass(getActivity());
            Type lt = new TypeToken<List<AssistFunctionBean>>() {}.getType();
            mDatas = new Gson().fromJson(response.toString(), lt);
            mDatasTwo = new Gson().fromJson(response.toString(), lt);

            // When the stored list parses to null or to no items, the classes are fetched instead,
            // and CO_ArtClassQuery(1) marks the saved professions once they arrive.
            if (mDatas!=null&&mDatas.size()>0){
                // The names of every matching child, across all classes, make up the label.
                String idname="";
                for (int i=0;i<mDatas.size();i++){
                    for (int k=0;k<mDatas.get(i).getArtCList().size();k++){

                        // The saved profession string is the comma-joined child IDs built by the
                        // submit step. Each listed entry goes through Integer.parseInt and is
                        // compared with the child's ArtCID; a match marks the child in both lists.
                        List<String>idlist=StringUtil.StringToList(homeBeans.getProfession());
                        if (idlist!=null&&idlist.size()>0){

                            for (int o=0;o<idlist.size();o++){
                                if (mDatas.get(i).getArtCList().get(k).getArtCID()==Integer.parseInt(idlist.get(o))){
                                    mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                                    mDatasTwo.get(i).getArtCList().get(k).setIsShowXuanZ(1);

                                    if (StringUtil.isEmpty(idname)){
                                        idname=mDatas.get(i).getArtCList().get(k).getArtCName();
                                    }else {
                                        idname=idname+","+mDatas.get(i).getArtCList().get(k).getArtCName();
                                    }
                                }
                            }
                        }
                        // The label is rewritten on every inner pass, so the text left on screen
                        // is the one from the last child.
                        zhuanye_fangxia_text.setText(idname);

                    }
                }

            }else {
                CO_ArtClassQuery(1);
            }
        }

        // Listeners and the status highlight are set after any edit-mode filling. On a new form
        // setZhengzhiInIt(0) highlights the first option.
        setONCLICk();
        setZhengzhiInIt(zhengzhiInIt);
        initChuShi();


    }

    /**
     * Checks the phone field when it loses focus. An empty field clears the error style; fewer
     * than 11 characters shows the error row and red text; 11 or more depends on
     * StringUtil.isMobileNumber. Example: "1380013" has 7 characters and is flagged without
     * calling isMobileNumber.
     */
    private void initChuShi() {

        tel_num_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtil.isEmpty(tel_num_edit.getText().toString())) {
                        tel_num_error.setVisibility(View.GONE);
                        tel_num_lay.setBackgroundColor(activity.getResources().getColor(R.color.white));
                        tel_num_edit.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
                    } else {
                        if (tel_num_edit.getText().toString().length() < 11) {
                            tel_num_error.setVisibility(View.VISIBLE);
                            tel_num_lay.setBackgroundColor(activity.getResources().getColor(R.color.textcolor_FFF7F7));
                            tel_num_edit.setTextColor(activity.getResources().getColor(R.color.textcolor_C3272B));
                        } else {
                            if (StringUtil.isMobileNumber(tel_num_edit.getText().toString())) {
                                tel_num_error.setVisibility(View.GONE);
                                tel_num_lay.setBackgroundColor(activity.getResources().getColor(R.color.white));
                                tel_num_edit.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
                            } else {
                                tel_num_error.setVisibility(View.VISIBLE);
                                tel_num_lay.setBackgroundColor(activity.getResources().getColor(R.color.textcolor_FFF7F7));
                                tel_num_edit.setTextColor(activity.getResources().getColor(R.color.textcolor_C3272B));
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Routes every tappable view on the page to this fragment's onClick, which tells them apart by
     * view ID.
     */
    private void setONCLICk() {
        zhuanye_fangxia_lay.setOnClickListener(this);

        add_zhengzhi_lay_one.setOnClickListener(this);
        add_zhengzhi_lay_two.setOnClickListener(this);
        add_zhengzhi_lay_three.setOnClickListener(this);

        add_teach_gotwo_btn.setOnClickListener(this);
        suozai_diqu_lay.setOnClickListener(this);
        back_more.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Shared by whichever branch opens a child fragment; branches that open nothing leave it
        // unused.
        Bundle bundle = new Bundle();

        switch (v.getId()){

            case R.id.suozai_diqu_lay://所在地区及街道
                for (int i=0;i<diquBeansOne.size();i++){
                    diquBeansOne.get(i).getIsShowXuanZ();
                }

                // The host must be a MyAddTeachHomeActivity or this cast fails; its showFragment
                // displays the picker.
                MyAddTeachHomeActivity centerAddd = (MyAddTeachHomeActivity) activity;

                // The current level lists go to the picker so it starts from the previous choice;
                // its result comes back under ADD_SUODIQU.
                bundle.putSerializable("diquBeansOne", (Serializable) diquBeansOne);
                bundle.putSerializable("diquBeansTwo", (Serializable) diquBeansTwo);
                bundle.putSerializable("diquBeansThree", (Serializable) diquBeansThree);


                MyDiQuAddSuozaiFrg diQuAddSuozaiFrg=new MyDiQuAddSuozaiFrg();
                diQuAddSuozaiFrg.setTargetFragment(MyAddTeachHomeFragment.this, ADD_SUODIQU);
                diQuAddSuozaiFrg.setArguments(bundle);
                centerAddd.showFragment(diQuAddSuozaiFrg);





                break;

            case R.id.zhuanye_fangxia_lay://专业方向

                // With classes already loaded, mDatasTwo's flags are set to match mDatas by
                // position before opening. This drops choices from an earlier picker session that
                // did not end in RESULT_OK. Without data, CO_ArtClassQuery(0) loads the classes
                // and opens the picker itself.
                if (mDatasTwo!=null&&mDatasTwo.size()>0){
                    for (int i = 0; i < mDatas.size(); i++) {
                        for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                            if (mDatas.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                                mDatasTwo.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                            }else {
                                mDatasTwo.get(i).getArtCList().get(k).setIsShowXuanZ(0);
                            }
                        }
                    }

                    MyAddTeachHomeActivity centerActivity = (MyAddTeachHomeActivity) activity;

                    bundle.putSerializable("mDatas", (Serializable) mDatasTwo);
                    bundle.putInt("goType", 2);

                    MyTeachAddZhuanYeFrg fm=new MyTeachAddZhuanYeFrg();
                    fm.setTargetFragment(MyAddTeachHomeFragment.this, ADD_ZHUANYE);
                    fm.setArguments(bundle);

                    centerActivity.showFragment(fm);
                }else {
                    CO_ArtClassQuery(0);
                }


                break;

            // Each status option passes its index to setZhengzhiInIt, which updates both the
            // highlight and zhengzhiInIt.
            case R.id.add_zhengzhi_lay_one:
                 setZhengzhiInIt(0);
                break;

            case R.id.add_zhengzhi_lay_two:
                setZhengzhiInIt(1);
            break;

            case R.id.add_zhengzhi_lay_three:
                setZhengzhiInIt(2);
            break;

            // Closes the whole host activity, not just this fragment.
            case R.id.back_more:
                activity.finish();
                break;

            case R.id.add_teach_gotwo_btn:
                // In edit mode the passed bean is reused, or created if it was missing. Otherwise
                // every tap starts a fresh bean, so nothing from an earlier failed attempt carries
                // over.
                if (goType==1){
                    if (homeBeans==null){
                        homeBeans=new MyAddTeachHomeBeans();
                    }
                }else {
                    homeBeans=new MyAddTeachHomeBeans();
                }

                // Fields are checked in page order, and the first failure shows a toast and
                // returns. The next step opens only when every required field passes.
                String name=add_teach_name.getText().toString();
                if (StringUtil.isEmpty(name)){
                    ToastUtils.showToastShort(activity,"请填写真实姓名");
                    return;
                }
                homeBeans.setActualName(name);

                String Shenfenz=add_teach_shenfenz.getText().toString();
                if (StringUtil.isEmpty(Shenfenz)){
                    ToastUtils.showToastShort(activity,"请填写身份证号");
                    return;
                }else {
                    // If IDCardValidate throws ParseException, the trace is printed and the code
                    // falls through, so the number is stored as entered.
                    try {
                        if (!IDCardValidate.IDCardValidate(Shenfenz)) {
                            ToastUtils.showToastShort(activity,"请输入正确的身份证");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                homeBeans.setIDCard(Shenfenz);

                // Translates the option index to the stored code; any other value leaves the
                // bean's status as it was.
                switch (zhengzhiInIt){
                    case 0:
                        homeBeans.setPoliticalStatus("DY");
                      break;
                    case 1:
                        homeBeans.setPoliticalStatus("TY");
                        break;
                    case 2:
                        homeBeans.setPoliticalStatus("QZ");
                        break;
                }
                String telnum=tel_num_edit.getText().toString();
                if (StringUtil.isEmpty(telnum)){
                    ToastUtils.showToastShort(activity,"请填写联系电话");
                    return;
                }else {
                    // Unlike the focus check, no length test runs here; StringUtil.isMobileNumber
                    // alone decides.
                    if (!StringUtil.isMobileNumber(tel_num_edit.getText().toString())){
                        ToastUtils.showToastShort(activity,"请填写正确的联系电话");
                        return;
                    }
                }
                homeBeans.setPhone(telnum);

                // Area is rebuilt from the picker lists unless this is an edit with no new pick
                // (godiquType 1). Each level needs at least one selected item. Items within a
                // level are joined with "-", and the three levels are concatenated with no
                // separator. Example: level one "A", level two "B" and level three "C" give area
                // "ABC".
                if (godiquType!=1){
                    String aaadddone="";
                    String aaadddtwo="";
                    String aaadddthree="";

                    for (int i=0;i<diquBeansOne.size();i++){
                        if (diquBeansOne.get(i).getIsShowXuanZ()==1){
                           if (StringUtil.isEmpty(aaadddone)){
                               aaadddone=diquBeansOne.get(i).getDiquName();
                           }else {
                               aaadddone=aaadddone+"-"+diquBeansOne.get(i).getDiquName();
                           }
                        }
                    }
                    if (StringUtil.isEmpty(aaadddone)){
                        ToastUtils.showToastShort(activity, "请选择地区");
                        return;
                    }

                    for (int i=0;i<diquBeansTwo.size();i++){
                        if (diquBeansTwo.get(i).getIsShowXuanZ()==1){
                            if (StringUtil.isEmpty(aaadddtwo)){
                                aaadddtwo=diquBeansTwo.get(i).getDiquName();
                            }else {
                                aaadddtwo=aaadddtwo+"-"+diquBeansTwo.get(i).getDiquName();
                            }
                        }
                    }
                    if (StringUtil.isEmpty(aaadddtwo)){
                        ToastUtils.showToastShort(activity, "请选择完整的所在地区");
                        return;
                    }
                    for (int i=0;i<diquBeansThree.size();i++){
                        if (diquBeansThree.get(i).getIsShowXuanZ()==1){
                            if (StringUtil.isEmpty(aaadddthree)){
                                aaadddthree=diquBeansThree.get(i).getDiquName();
                            }else {
                                aaadddthree=aaadddthree+"-"+diquBeansThree.get(i).getDiquName();
                            }
                        }
                    }
                    if (StringUtil.isEmpty(aaadddthree)){
                        ToastUtils.showToastShort(activity, "请选择完整的所在地区");
                        return;
                    }
                    homeBeans.setArea(aaadddone+aaadddtwo+aaadddthree);

                }

                String gongzuodw=add_teach_gongzuodw.getText().toString();
                if (StringUtil.isEmpty(gongzuodw)){
                    ToastUtils.showToastShort(activity,"请填写工作单位");
                    return;
                }
                homeBeans.setEmployer(gongzuodw);

                // Collects the chosen child IDs into aaa and their parent IDs into fuleiaa, both
                // comma-joined. fuleid holds the last parent added, so a parent is listed once
                // however many of its children are chosen. Example: parent 3 with children 11 and
                // 12 and parent 5 with child 20 give profession "11,12,20" and parent IDs "3,5". A
                // parent whose ID is 0 matches fuleid's starting value and is never listed.
                String aaa="";
                String fuleiaa="";
                int fuleid=0;

                for (int i = 0; i < mDatas.size(); i++) {
                    for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                        if (mDatas.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {

                            if (fuleid!=mDatas.get(i).getArtCID()){
                                fuleid=mDatas.get(i).getArtCID();
                                if (StringUtil.isEmpty(fuleiaa)){
                                    fuleiaa=mDatas.get(i).getArtCID()+"";
                                }else {
                                    fuleiaa=fuleiaa+","+mDatas.get(i).getArtCID();
                                }
                            }

                            if (StringUtil.isEmpty(aaa)){
                                aaa=mDatas.get(i).getArtCList().get(k).getArtCID()+"";
                            }else {
                                aaa=aaa+","+mDatas.get(i).getArtCList().get(k).getArtCID();
                            }
                        }
                    }
                }
                if (StringUtil.isEmpty(aaa)){
                    ToastUtils.showToastShort(activity,"请选择专业方向");
                    return;
                }
                homeBeans.setProfession(aaa);
                homeBeans.setParentArtCID(fuleiaa);


                String jiaolin=add_teach_jiaoling.getText().toString();
                if (StringUtil.isEmpty(jiaolin)){
                    ToastUtils.showToastShort(activity,"请填写教龄");
                    return;
                }
                // Integer.parseInt throws NumberFormatException if the text is not a whole number
                // that fits in an int.
                homeBeans.setTeachingAge(Integer.parseInt(jiaolin));

                String jianjie=add_teach_jianjie.getText().toString();
                if (StringUtil.isEmpty(jianjie)){
                    ToastUtils.showToastShort(activity,"请填写简介");
                    return;
                }
                homeBeans.setSynopsis(jianjie);

                // Optional fields default to the empty string, so the bean gets "" when they are
                // left blank.
                String gerenhuoj="";
                String xueshuoj="";
                String youxian="";
                String weixin="";
                String qqte="";

                if (!StringUtil.isEmpty(add_teach_gerehuoj.getText().toString())){
                    gerenhuoj=add_teach_gerehuoj.getText().toString();
                }
                homeBeans.setPersonalAwards(gerenhuoj);

                if (!StringUtil.isEmpty(add_teach_xueshuoj.getText().toString())){
                    xueshuoj=add_teach_xueshuoj.getText().toString();
                }
                homeBeans.setStudentAwards(xueshuoj);

                if (!StringUtil.isEmpty(add_teach_youxian.getText().toString())){
                    youxian=add_teach_youxian.getText().toString();
                }
                homeBeans.setEmail(youxian);

                if (!StringUtil.isEmpty(add_teach_weixin.getText().toString())){
                    weixin=add_teach_weixin.getText().toString();
                }
                homeBeans.setWeChat(weixin);

                if (!StringUtil.isEmpty(add_teach_qqte.getText().toString())){
                    qqte=add_teach_qqte.getText().toString();
                }
                homeBeans.setQQ(qqte);

                MyAddTeachHomeActivity centerActivity = (MyAddTeachHomeActivity) activity;

                // The bean and goType go to the second step. Its request code is ADD_ZHUANYE, so a
                // result it sends back is handled by that branch of onActivityResult.
                bundle.putSerializable("homeBeans", homeBeans);
                bundle.putInt("goType", goType);

                MyAddTeachTwoFragment fm=new MyAddTeachTwoFragment();
                fm.setTargetFragment(MyAddTeachHomeFragment.this, ADD_ZHUANYE);
                fm.setArguments(bundle);

                centerActivity.showFragment(fm);

                break;



        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is applied. The returned "mDatas" list must have the same parent and
        // child counts as mDatas, because flags are copied by position. The label joins chosen
        // names with "、", while edit-mode loading joins them with ",".
        if (requestCode == ADD_ZHUANYE) {
            KeyboardUtil.hintKbTwo(activity);
            if (resultCode == Activity.RESULT_OK) {
                List<AssistFunctionBean> functionBeans=(List<AssistFunctionBean>) data.getExtras().getSerializable("mDatas");

                String aaa="";
                 for (int i = 0; i < functionBeans.size(); i++) {
                    for (int k = 0; k < functionBeans.get(i).getArtCList().size(); k++) {

                        if (functionBeans.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                            if (StringUtil.isEmpty(aaa)){
                                aaa=functionBeans.get(i).getArtCList().get(k).getArtCName();
                            }else {
                                aaa=aaa+"、"+functionBeans.get(i).getArtCList().get(k).getArtCName();
                            }
                        }else {
                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(0);

                        }
                    }
                }

                zhuanye_fangxia_text.setText(aaa);

            }

        }

        // The area result is applied whatever the result code, so data must carry all three lists.
        // Setting godiquType to 0 makes the submit step rebuild the area from these lists, even in
        // edit mode.
        if (requestCode == ADD_SUODIQU) {
            KeyboardUtil.hintKbTwo(activity);
            godiquType=0;
            diquBeansOne=(List<MyTeachDiquBean>) data.getExtras().getSerializable("diquBeansOne");
            diquBeansTwo=(List<MyTeachDiquBean>) data.getExtras().getSerializable("diquBeansTwo");
            diquBeansThree=(List<MyTeachDiquBean>) data.getExtras().getSerializable("diquBeansThree");

            // Unlike the stored area, this label also puts "-" between levels, so "A", "B" and "C"
            // read "A-B-C".
            String aaaddd="";
            for (int i=0;i<diquBeansOne.size();i++){
                if (diquBeansOne.get(i).getIsShowXuanZ()==1){
                    if (StringUtil.isEmpty(aaaddd)){
                        aaaddd=diquBeansOne.get(i).getDiquName();
                    }else {
                        aaaddd=aaaddd+"-"+diquBeansOne.get(i).getDiquName();
                    }
                }
            }
            for (int i=0;i<diquBeansTwo.size();i++){
                if (diquBeansTwo.get(i).getIsShowXuanZ()==1){
                    if (StringUtil.isEmpty(aaaddd)){
                        aaaddd=diquBeansTwo.get(i).getDiquName();
                    }else {
                        aaaddd=aaaddd+"-"+diquBeansTwo.get(i).getDiquName();
                    }
                }
            }

            for (int i=0;i<diquBeansThree.size();i++){
                if (diquBeansThree.get(i).getIsShowXuanZ()==1){
                    if (StringUtil.isEmpty(aaaddd)){
                        aaaddd=diquBeansThree.get(i).getDiquName();
                    }else {
                        aaaddd=aaaddd+"-"+diquBeansThree.get(i).getDiquName();
                    }
                }
            }

            suozai_diqu_text.setText(aaaddd);

        }
    }

    /**
     * Fetches the art-class list while a loading dialog shows. On code 0 the data array is stored
     * through TokenSpUtil.saveArtClass and parsed into mDatas and mDatasTwo. Type 1 then marks the
     * professions of homeBeans, so homeBeans must already be set. Any other type opens the
     * profession picker if the list has items.
     */
    private void CO_ArtClassQuery(int type) {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.GetArtClass("YSFL",new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {

                    JSONArray data=response.getJSONArray("data");
                    Type lt = new TypeToken<List<AssistFunctionBean>>() {}.getType();

                    TokenSpUtil.saveArtClass(activity,data.toString());
                    // Both lists are replaced, so any selection made before this fetch is
                    // discarded.
                    mDatas = new Gson().fromJson(data.toString(), lt);
                    mDatasTwo=new Gson().fromJson(data.toString(), lt);

                    if (type==1){

                        String idname="";
                        for (int i=0;i<mDatas.size();i++){
                            for (int k=0;k<mDatas.get(i).getArtCList().size();k++){

                                List<String>idlist=StringUtil.StringToList(homeBeans.getProfession());
                                if (idlist!=null&&idlist.size()>0){
                                    for (int o=0;o<idlist.size();o++){
                                        if (mDatas.get(i).getArtCList().get(k).getArtCID()==Integer.parseInt(idlist.get(o))){
                                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                                            mDatasTwo.get(i).getArtCList().get(k).setIsShowXuanZ(1);

                                            if (StringUtil.isEmpty(idname)){
                                                idname=mDatas.get(i).getArtCList().get(k).getArtCName();
                                            }else {
                                                idname=idname+","+mDatas.get(i).getArtCList().get(k).getArtCName();
                                            }
                                        }
                                    }
                                }

                                zhuanye_fangxia_text.setText(idname);

                            }
                        }

                    }else {
                        // A null or empty parsed list opens nothing; only the dialog is closed.
                        if (mDatasTwo!=null&&mDatasTwo.size()>0){


                            MyAddTeachHomeActivity centerActivity = (MyAddTeachHomeActivity) activity;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mDatas", (Serializable) mDatasTwo);
                            bundle.putInt("goType", 2);

                            MyTeachAddZhuanYeFrg fm=new MyTeachAddZhuanYeFrg();
                            fm.setTargetFragment(MyAddTeachHomeFragment.this, ADD_ZHUANYE);
                            fm.setArguments(bundle);

                            centerActivity.showFragment(fm);
                        }
                    }
                } else {
                    String  msg= response.getString("msg");
                    if (msg!=null){
                        ToastUtils.showToastLong(activity,msg);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // On a network failure only a toast is shown, and the lists keep whatever they
                // held.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog from the start of the request is closed here, so it goes away after
                // success or failure alike.
                DialogUtil.hidenLoadingDialog();
            }
        });

    }
    /**
     * Resets all three options to the unselected look, stores the index, then highlights the
     * chosen option. Example: setZhengzhiInIt(1) gives the second option the selected background
     * and white text. An index outside 0-2 leaves all three unselected but is still stored.
     */
    public void setZhengzhiInIt(int zhengzh){


        add_zhengzhi_lay_one.setBackgroundResource(R.drawable.bg_d9d9d9_3_radius);
        add_zhengzhi_lay_two.setBackgroundResource(R.drawable.bg_d9d9d9_3_radius);
        add_zhengzhi_lay_three.setBackgroundResource(R.drawable.bg_d9d9d9_3_radius);
        add_zhengzhi_text_one.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        add_zhengzhi_text_two.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        add_zhengzhi_text_three.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));

        zhengzhiInIt=zhengzh;

        switch (zhengzh){
            case 0:
                add_zhengzhi_lay_one.setBackgroundResource(R.drawable.bg_b4a078_5_radius);
                add_zhengzhi_text_one.setTextColor(activity.getResources().getColor(R.color.white));
                break;

            case 1:
                add_zhengzhi_lay_two.setBackgroundResource(R.drawable.bg_b4a078_5_radius);
                add_zhengzhi_text_two.setTextColor(activity.getResources().getColor(R.color.white));
                break;

            case 2:
                add_zhengzhi_lay_three.setBackgroundResource(R.drawable.bg_b4a078_5_radius);
                add_zhengzhi_text_three.setTextColor(activity.getResources().getColor(R.color.white));
                break;

        }

    }




}
