/*
 * Lets a logged-in user keep one hourly time slot on the server, made of a start hour, an end
 * hour, a price and an on/off state. When the view is set up, the fragment fetches the user's
 * existing slots. If the list is non-empty it loads the first entry into the fields and switches
 * to modify mode; otherwise it stays in add mode. Hours are picked in a 24-entry wheel dialog
 * whose OK handler keeps the end strictly after the start. The submit button checks login, both
 * hours and a numeric price, then sends an add or a modify request from the shared fields
 * kaishiInt, JieshuInt, State and ADDgoType.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPeiLian11;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.MyTeachPeiLianBeans;
import com.mivatia.kaiyizhilu.beans.RelationListBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.LoopView;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.OnItemSelectedListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view is routed to onClick, which switches on the view ID; each hour picker is a
 * dialog built on demand by showDialog_Layout.
 */
public class MyperAddSheZhiFragment extends BaseFragment implements View.OnClickListener {
    Activity activity;
    App app;
    public static final String TAG = MyperAddSheZhiFragment.class.getSimpleName();
    private static int PHOTO_CAMERA = 1543;
    /**
     * width is the display width in pixels, read in onInitView; the hour dialog is sized to seven
     * eighths of it.
     */
    private int width;@InjectView(R.id.checkBox_void_one)
    private CheckBox checkBox_void_one;
    @InjectView(R.id.back_more)
    private ImageView back_more;@InjectView(R.id.xinzengpei_layou)
    private LinearLayout xinzengpei_layou;
    @InjectView(R.id.add_chapter_btn_fr)
    private Button add_chapter_btn_fr;
    @InjectView(R.id.jine_det_cztext)
    private EditText jine_det_cztext;
    @InjectView(R.id.other)
    private TextView other;@InjectView(R.id.kaishi_shijian_text)
    private TextView kaishi_shijian_text;@InjectView(R.id.jiesu_shijian_text)
    private TextView jiesu_shijian_text;
    /**
     * lianBeans is set only when the fetch returns at least one record, which is also when
     * ADDgoType becomes 2, so the modify path can read its ID.
     */
    private MyTeachPeiLianBeans lianBeans;
    private int IsShanChu = 0;private HomePageVideoBean datalist;
    private int SortCode=1;
    private File videofile;private String videoimg="";
    private HomePageVideoBean videoBean;
    String pothstringOne="";String pothstringTwo="";
    private Dialog dialogrelation;
    /**
     * State is 10 when the checkbox is checked and 0 when it is not, starting at 10. ADDgoType is
     * 1 for add and 2 for modify. kaishiInt and JieshuInt hold the chosen start and end hours, 0
     * to 23, and also set where the wheel opens.
     */
    private int State=10;private int ADDgoType=1;private int kaishiInt=0; private int JieshuInt=0;
    /**
     * Each dialog opening appends entries here in hour order, so the entry at index i always has
     * hour i and label "i:00". The OK handler looks up the wheel's selected index in this list.
     */
    private List<RelationListBean> relationData = new ArrayList<RelationListBean>();
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.myper_add_shezhi_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);

    }

    @Override
    protected void onInitView(View views, Bundle savedInstanceState) {
        super.onInitView(views, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        kaishi_shijian_text.setOnClickListener(this);
        jiesu_shijian_text.setOnClickListener(this);
        add_chapter_btn_fr.setOnClickListener(this);
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        Bundle args = getArguments();
        if (args == null) {
            args = getActivity().getIntent().getExtras();
        }
        initLoadingUi();

        // Keeps State in step with the checkbox, so the value sent by the modify request follows
        // the user's last toggle.
        checkBox_void_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    State=10;
                }else{
                    State=0;
                }
            }
        });
        // Runs only after all listeners are attached. Until the response arrives, ADDgoType stays
        // 1 and submit takes the add path.
        GetTeacherSpar();
    }

    private void initLoadingUi(){
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_more:
                getActivity().finish();
                break;
            case R.id.kaishi_shijian_text:
                showDialog_Layout(activity,true,kaishiInt);
                break;
            case R.id.jiesu_shijian_text:
                // The end picker is refused until a start exists, because its OK handler compares
                // the chosen hour against kaishiInt.
                if (StringUtil.isEmpty(kaishi_shijian_text.getText().toString())){
                    ToastUtil.showA("请先选择开始时间");
                }else{
                    showDialog_Layout(activity,false,JieshuInt);
                }
                break;
            case R.id.add_chapter_btn_fr:
                // Login is checked before any field, so a logged-out user goes straight to login
                // without seeing validation toasts.
                if (!app.isUserLogin()){
                    goLoginAct(activity);
                    return;
                }
                if (StringUtil.isEmpty(kaishi_shijian_text.getText().toString())){
                    ToastUtil.showA("请选择开始时间");
                    return;
                }
                if (StringUtil.isEmpty(jiesu_shijian_text.getText().toString())){
                    ToastUtil.showA("请选择结束时间");
                    return;
                }
                if (StringUtil.isEmpty(jine_det_cztext.getText().toString())){
                    ToastUtil.showA("请输入价格");
                    return;
                }
                // This only confirms the price parses: "120" or "12.5" pass, while "12a" shows the
                // toast and stops. The save methods parse it again.
                try {
                    Double.parseDouble(jine_det_cztext.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showA("请输入价格");
                    return;
                }
                // ADDgoType is 2 only after a successful fetch that returned at least one record.
                if (ADDgoType==1){
                    //新建
                    AddAloneSparring();
                }else{
                    //修改
                    ModifyAloneSparring();
                }

                break;

        }
    }

    /**
     * response picks the field: true edits the start hour and false the end hour. shijianDian is
     * the wheel index the picker opens on.
     */
    private void showDialog_Layout(final Context context, final boolean response, final int shijianDian) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_relation_layout,
                null);
        TextView calen_text_btn = (TextView) view.findViewById(R.id.calen_text_btn);
        TextView ok_text_btn = (TextView) view.findViewById(R.id.ok_text_btn);
        final LoopView loopView = (LoopView) view.findViewById(R.id.loopView);

        loopView.setNotLoop();//设置不可循环滚动

        ArrayList<String> list = new ArrayList<String>();
        list.clear();
        // Builds 24 labels, "0:00" to "23:00", so the wheel index equals the hour.
        for (int i=0;i<24;i++){
            RelationListBean relationListBean = new RelationListBean();
            relationListBean.setRelacd(i);
            relationListBean.setRelacdName(i+":00");
            list.add(i+":00");
            relationData.add(relationListBean);
        }
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        loopView.setItems(list);
        // Opens the wheel on the hour already held. For example, after loading a record with start
        // 8, the start picker opens at "8:00".
        loopView.setInitPosition(shijianDian);
        // With a 1080-pixel display, width * 7 / 8 gives a 945-pixel-wide dialog.
        showDialogdialogrelation(context, view,width * 7 / 8);

        calen_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialogrelation.dismiss();
            }
        });

        ok_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // OkClickId is the display label such as "14:00"; the numeric hour is read
                // separately from the same entry.
                String OkClickId = relationData.get(loopView.getSelectedItem()).getRelacdName();

                if (response){
                    // The start is checked only when an end is already shown. With end 12, picking
                    // start 12 is rejected and 11 is accepted. On rejection the dialog stays open.
                    if (!StringUtil.isEmpty(jiesu_shijian_text.getText().toString())
                            && relationData.get(loopView.getSelectedItem()).getRelacd() >= JieshuInt){
                        ToastUtil.showA("结束不能小于或者等于开始时间");
                        return;
                    }
                    kaishiInt = relationData.get(loopView.getSelectedItem()).getRelacd();
                    kaishi_shijian_text.setText(OkClickId);
                    dialogrelation.dismiss();
                }else{
                    // The end must be strictly greater than the start. With start 9, picking 9 is
                    // rejected and 10 is accepted. On rejection the dialog stays open, so the user
                    // can pick again.
                    if (relationData.get(loopView.getSelectedItem()).getRelacd() > kaishiInt){
                        JieshuInt = relationData.get(loopView.getSelectedItem()).getRelacd();
                        jiesu_shijian_text.setText(OkClickId);
                        dialogrelation.dismiss();
                    }else{
                        ToastUtil.showA("结束不能小于或者等于开始时间");
                    }
                }

            }
        });

    }

    /**
     * Replaces the dialogrelation reference on each call. The OK and Cancel handlers dismiss
     * whichever dialog was shown last.
     */
    private void showDialogdialogrelation(Context context, View v, int width) {
        dialogrelation = new Dialog(context, R.style.NormalDialog2);
        dialogrelation.addContentView(v, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogrelation.show();
        dialogrelation.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * Asks the server for the logged-in member's slots. A loading dialog stays up until onFinish
     * runs. The result decides between add and modify mode and fills the form.
     */
    private void GetTeacherSpar() {
        DialogUtil.showLoadingDialog(activity);

        ApiService.getInstance().service.GetTeacherSpar(app.getLoginUser().getMebID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // Gson maps the "data" array to a list of MyTeachPeiLianBeans through the
                    // TypeToken, which keeps the generic list type at runtime.
                    JSONArray arryData = response.getJSONArray("data");
                    Type type = new TypeToken<List<MyTeachPeiLianBeans>>() {
                    }.getType();
                    List<MyTeachPeiLianBeans> home = new Gson().fromJson(arryData.toString(), type);
                    // Only the first record is used. An empty or null list hides xinzengpei_layou
                    // and keeps add mode.
                    if (home != null && home.size() > 0) {
                        xinzengpei_layou.setVisibility(View.VISIBLE);
                        ADDgoType=2;
                        lianBeans = home.get(0);
                        State=lianBeans.get_BOState();
                        // The loaded hours go into the same fields the pickers write, so an
                        // untouched form resubmits the stored hours.
                        kaishiInt=lianBeans.getStartTime();
                        JieshuInt=lianBeans.getEndTime();

                        // The loaded hours are formatted as "hour:00", matching the wheel labels;
                        // for example, 18 shows as "18:00".
                        kaishi_shijian_text.setText(lianBeans.getStartTime()+":00");
                        jiesu_shijian_text.setText(lianBeans.getEndTime()+":00");
                        jine_det_cztext.setText(""+lianBeans.getPrice());
                        if (State==10){
                            checkBox_void_one.setChecked(true);
                        }else{
                            checkBox_void_one.setChecked(false);
                        }
                    }else{
                        xinzengpei_layou.setVisibility(View.GONE);
                        ADDgoType=1;
                    }
                } else {
                    // Any non-zero code shows the server's "msg" text, and only when it is
                    // non-null.
                    String Msg = response.getString("msg");
                    if (Msg != null) {
                        ToastUtils.showToastLong(activity, Msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A network failure shows a bottom warning toast and leaves the form as it was.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog opened before the request, so it does not stay on
                // screen after the response.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Sends the loaded record's ID with both hours, the price and State. On success it only shows
     * a toast and stays on the screen.
     */
    private void ModifyAloneSparring() {
        DialogUtil.showLoadingDialog(activity);
        // The price text must be something Double.parseDouble accepts, such as "120" or "99.5".
        // The submit handler checks that before either save path runs.
        double jinedou = Double.parseDouble(jine_det_cztext.getText().toString());
        ApiService.getInstance().service.ModifyAloneSparring(lianBeans.getID(),kaishiInt, JieshuInt, jinedou,State, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    ToastUtil.showA("保存设置成功");
                } else {
                    String Msg = response.getString("msg");
                    if (Msg != null) {
                        ToastUtils.showToastLong(activity, Msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Sends the member ID with both hours and the price; no state value goes into this request. On
     * success the hosting activity closes.
     */
    private void AddAloneSparring() {
        DialogUtil.showLoadingDialog(activity);
        double jinedou = Double.parseDouble(jine_det_cztext.getText().toString());
        ApiService.getInstance().service.AddAloneSparring(app.getLoginUser().getMebID(),kaishiInt, JieshuInt, jinedou, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    ToastUtil.showA("保存设置成功");
                    // Finishing the activity returns the user to the previous screen once the new
                    // slot is saved.
                    activity.finish();
                } else {
                    String Msg = response.getString("msg");
                    if (Msg != null) {
                        ToastUtils.showToastLong(activity, Msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
}
