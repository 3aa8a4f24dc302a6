/*
 * A screen fragment that collects a live course's details and posts them with PK01AddLive. Click
 * handling in onClick checks the user is logged in and the form is complete before the request is
 * sent. Start and end times come from two PickerPop wheels, whose callbacks store epoch values in
 * btimes and etimes. Art categories are loaded by CO_ArtClassQuery into mDatas and passed to
 * MyTeachAddZhuanYeFrg. The picker's result comes back through onActivityResult under request code
 * 5475 and sets ArtCID and ParentArtCID, both of which the submit needs.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.LiveVideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.LiveVideo.MyLiveVideoAddActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach.MyTeachAddZhuanYeFrg;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.picker.PickerPop;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveVideoAddFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MyLiveVideoAddFragment.class.getSimpleName();
    App app;
    Activity activity;
    @InjectView(R.id.texttitle)
    private TextView texttitle;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.other)
    private TextView other;
    @InjectView(R.id.fengc_add_edt)
    private EditText fengc_add_edt;
    @InjectView(R.id.fengc_add_con_edt)
    private EditText fengc_add_con_edt;
    @InjectView(R.id.time_end_text)
    private TextView time_end_text;
    @InjectView(R.id.add_shikan_lay)
    private LinearLayout add_shikan_lay;
    @InjectView(R.id.add_shikan_chbx)
    private CheckBox add_shikan_chbx;
    @InjectView(R.id.add_curro_perico)
    private EditText add_curro_perico;
    @InjectView(R.id.add_tijiao_live)
    private Button add_tijiao_live;

    @InjectView(R.id.time_star_text)
    private TextView time_star_text;
    private Dialog dialog;

    @InjectView(R.id.yisu_fangxia_lay)
    private LinearLayout yisu_fangxia_lay;
    @InjectView(R.id.yisu_fangxia_text)
    private TextView yisu_fangxia_text;

    View view;
    private int width;
    /**
     * Trial flag toggled by the trial row and checkbox; only 0 or 1 is ever stored, and it is sent
     * as the string "0" or "1".
     */
    private int IsTry = 0;
    /**
     * Cached art category tree, each parent holding child entries in getArtCList; it is replaced
     * whenever CO_ArtClassQuery succeeds.
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<AssistFunctionBean>();
    /**
     * Selected child category id; 0 means nothing is chosen yet and blocks submission.
     */
    private int ArtCID;
    private int ParentArtCID;

    @SuppressWarnings("deprecation")
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_live_video_add_frg;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        this.view = view;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // Arguments take priority; when the fragment was added without them, the host activity's
        // intent extras are used instead. The code then reads goType at once, so it needs one of
        // the two to be non-null.
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = getActivity().getIntent().getExtras();
        goType = bundle.getInt("goType", 0);
        if (goType == 1) {
            texttitle.setText("修改风采");
            detailsBean = (TeacherDayRecBean) bundle.getSerializable("detailsBean");
            fengc_add_edt.setText(detailsBean.getHapTitle());//标题
            fengc_add_con_edt.setText(detailsBean.getHapContent());//简介
            videoType = 3;
            add_tijiao_live.setVisibility(View.GONE);
        }
        add_tijiao_live.setVisibility(View.VISIBLE);
        add_tijiao_live.setOnClickListener(this);
        time_end_text.setOnClickListener(this);
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        add_shikan_lay.setOnClickListener(this);
        add_shikan_chbx.setOnClickListener(this);
        add_tijiao_live.setOnClickListener(this);
        time_star_text.setOnClickListener(this);
        yisu_fangxia_lay.setOnClickListener(this);

        // The start picker cannot go earlier than the current timestamp or later than 2030-01-01
        // 00:00.
        startPop = new PickerPop(getActivity());
        startPop.setMinTime(DateTimeUtil.getCurrenTimeStamp22());
        startPop.setMaxTime(DateTimeUtil.getDayStamp2("2030-1-1 00:00", "yyyy-MM-dd HH:mm"));
        startPop.CloseBackgroundDrawable();
        startPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                // A time before now is refused with a toast and the popup stays open, so the user
                // can pick again.
                if (time < DateTimeUtil.getCurrenTimeStamp22()) {
                    ToastUtil.show("开课时间必须大于当前时间");
                } else {
                    startPop.dismiss();
                    btimes = time;
                    time_star_text.setText(DateTimeUtil.format2String2(btimes, "yyyy-MM-dd HH:mm"));
                }
            }
        });
        // The end picker gets no minimum here; showEnd sets it to btimes each time it opens.
        endPop = new PickerPop(getActivity());
        endPop.setMaxTime(DateTimeUtil.getDayStamp2("2030-1-1 00:00", "yyyy-MM-dd HH:mm"));
        endPop.CloseBackgroundDrawable();
        endPop.setTimeBack(new PickerPop.TimeBack() {
            @Override
            public void getTime(long time) {
                // An end equal to the start is accepted; only an end strictly earlier than btimes
                // is refused.
                if (time < btimes) {
                    ToastUtil.show("结束时间必须大于开课时间");
                } else {
                    endPop.dismiss();
                    etimes = time;
                    time_end_text.setText(DateTimeUtil.format2String2(etimes, "yyyy-MM-dd HH:mm"));
                }
            }
        });

        initLoadingUi();
    }

    private void initLoadingUi() {
    }

    /**
     * Epoch values returned by the pickers; 0 means not chosen yet, and both the submit and the
     * end-time button check for this.
     */
    long btimes = 0;
    long etimes = 0;
    private int videoType = 0;

    private int goType;

    private TeacherDayRecBean detailsBean = new TeacherDayRecBean();

    /**
     * Each listener registered in onInitView routes here by view id. Clicking the row and clicking
     * the checkbox share one branch, so either one toggles the same flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_shikan_lay:
            case R.id.add_shikan_chbx:
                // setChecked forces the checkbox to match IsTry, whatever the click itself did to
                // it. For example, IsTry 0 becomes 1 and the box is shown checked.
                if (IsTry == 0) {
                    add_shikan_chbx.setChecked(true);
                    IsTry = 1;
                } else {
                    add_shikan_chbx.setChecked(false);
                    IsTry = 0;
                }
                break;
            case R.id.other:
            // Both the header "other" view and the submit button submit the form. The checks run
            // in a fixed order: login, title, start time, category, price, then intro. The first
            // one that fails shows a toast and stops.
            case R.id.add_tijiao_live:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }

                String title = fengc_add_edt.getText().toString();

                if (StringUtil.isEmpty(title)) {
                    ToastUtils.showToastShort(activity, "请输入课程标题");
                    return;
                }
                if (btimes == 0) {
                    ToastUtils.showToastShort(activity, "请选择开课时间");
                    return;
                }
                if (ArtCID == 0) {
                    ToastUtils.showToastShort(activity, "请选择艺术分类");
                    return;
                }
                String Price = add_curro_perico.getText().toString();
                if (StringUtil.isEmpty(Price)) {
                    ToastUtils.showToastShort(activity, "请输入价格");
                    return;
                }
                // A price that cannot be parsed, such as "abc", gets the same "enter a price"
                // toast as an empty one. Parsing accepts Java double syntax, so "1e2" passes as
                // 100.
                try {
                    Double.parseDouble(Price);
                } catch (NumberFormatException e) {
                    ToastUtils.showToastShort(activity, "请输入价格");
                    return;
                }
                // Anything below 1 is refused. For example, "0.5" is rejected, while "1" and
                // "1.00" are accepted.
                if (Double.valueOf(Price) < 1) {
                    ToastUtils.showToastShort(activity, "直播课不能少于1元");
                    return;
                }
                String context = fengc_add_con_edt.getText().toString();
                if (StringUtil.isEmpty(context)) {
                    ToastUtils.showToastShort(activity, "请输入简介");
                    return;
                }

                PK01AddLive(title, Double.parseDouble(Price), context);
                break;
            case R.id.back_more:
                activity.finish();
                break;

            case R.id.time_star_text:
                KeyboardUtil.hintKbTwo(activity);
                String st = time_star_text.getText().toString();
                showStart();
                break;
            case R.id.time_end_text:
                KeyboardUtil.hintKbTwo(activity);
                // The end picker needs a start time first, because showEnd uses btimes as its
                // minimum.
                if (btimes == 0) {
                    ToastUtil.show("请先选择开课时间");
                    return;
                }
                showEnd();
                break;
            case R.id.yisu_fangxia_lay:
                KeyboardUtil.hintKbTwo(activity);
                // When categories are already cached, the picker opens at once with the cached
                // list. Its target fragment and request code 5475 route the choice back to
                // onActivityResult.
                if (mDatas != null && mDatas.size() > 0) {
                    Bundle bundle = new Bundle();
                    MyLiveVideoAddActivity centerActivity = (MyLiveVideoAddActivity) activity;
                    bundle.putSerializable("mDatas", (Serializable) mDatas);
                    bundle.putInt("goType", 1);
                    MyTeachAddZhuanYeFrg fm = new MyTeachAddZhuanYeFrg();
                    fm.setTargetFragment(MyLiveVideoAddFragment.this, 5475);
                    fm.setArguments(bundle);
                    centerActivity.showFragment(fm);
                } else {
                    // no cached categories yet: load them, then open the picker
                    CO_ArtClassQuery(0);
                }
                break;
            default:
                break;
        }
    }

    private PickerPop startPop;
    private PickerPop endPop;

    /**
     * Opens the start picker, capped at etimes when an end time is already set, so the start
     * cannot move past the end. The wheel starts at the previous start time, or at now if none has
     * been chosen.
     */
    public void showStart() {

        long time = DateTimeUtil.getCurrenTimeStamp22();
        if (etimes != 0) {
            startPop.setMaxTime(etimes);
        }
        if (btimes == 0) {
            startPop.setSelectedTime(time);

        } else
            startPop.setSelectedTime(btimes);

        startPop.showAtLocation((View) view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Opens the end picker with a floor of btimes. The wheel starts at the previous end time, or
     * at now on first use.
     */
    public void showEnd() {
        long time = DateTimeUtil.getCurrenTimeStamp22();
        if (btimes != 0) {
            endPop.setMinTime(btimes);
        }
        if (etimes == 0) {

            endPop.setSelectedTime(time);

        } else
            endPop.setSelectedTime(etimes);
        endPop.showAtLocation((View) view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Only request code 5475, the art category picker, is handled. Any other code is passed to the
     * superclass and otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5475:
                // result of the art category picker: mirror its selection into mDatas
                KeyboardUtil.hintKbTwo(activity);
                // The picker returns its own list under "mDatas". The loop reads flags from that
                // list but writes ids and flags into mDatas at the same indices. It therefore
                // relies on both lists having the same parents and children in the same order.
                List<AssistFunctionBean> selectidsList = (List<AssistFunctionBean>) data.getExtras().getSerializable("mDatas");
                // Both ids are reset before the scan. If no child is flagged, the category stays
                // unselected and submission is blocked.
                ArtCID = 0;
                ParentArtCID = 0;
                for (int i = 0; i < selectidsList.size(); i++) {
                    for (int k = 0; k < selectidsList.get(i).getArtCList().size(); k++) {
                        // If more than one child is flagged, the last one in parent-then-child
                        // order sets the ids and label. The flags in mDatas are rewritten so that
                        // the next picker launch shows the current selection.
                        if (selectidsList.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                            ArtCID = mDatas.get(i).getArtCList().get(k).getArtCID();
                            ParentArtCID = mDatas.get(i).getArtCID();
                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                            yisu_fangxia_text.setText(selectidsList.get(i).getArtCList().get(k).getArtCName());
                        } else {
                            mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(0);
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Sends the course with the logged-in member id. The start time is formatted from btimes as
     * "yyyy-MM-dd HH:mm", and the trial flag is sent as a string. A loading dialog stays up from
     * the call until onFinish.
     */
    private void PK01AddLive(final String Title, final double Price, final String Synopsis) {
        DialogUtil.showLoadingDialog(activity);
        String StartTime = DateTimeUtil.format2String2(btimes, "yyyy-MM-dd HH:mm");
        ApiService.getInstance();
        ApiService.service.PK01AddLive(app.getLoginUser().getMebID(), Title, StartTime, "" + IsTry, Price, Synopsis, ArtCID, ParentArtCID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // Code 0 means success. The host activity receives RESULT_OK and closes; any other
                // code shows the server's msg text.
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "提交成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Resolves a content Uri to the file path in its DATA column by reading the first row of a
     * managed query. It expects the query to return a cursor with at least one row.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Loads the "YSFL" category list, caches the raw JSON through TokenSpUtil and parses it into
     * mDatas. When nulltype is 1, the list is only cached; any other value, including the 0 used
     * by onClick, then opens the picker as the cached branch does.
     */
    private void CO_ArtClassQuery(final int nulltype) {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    // The anonymous TypeToken subclass keeps the generic List<AssistFunctionBean>
                    // type, so Gson can build typed beans rather than plain maps.
                    Type listType = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();
                    TokenSpUtil.saveArtClass(activity, data.toString());
                    mDatas = new Gson().fromJson(data.toString(), listType);
                    // An empty or null parse opens no picker, so the user can tap the category row
                    // again to retry.
                    if (mDatas != null && mDatas.size() > 0) {
                        TokenSpUtil.saveArtClass(activity, data.toString());
                        if (nulltype != 1) {
                            MyLiveVideoAddActivity centerActivity = (MyLiveVideoAddActivity) activity;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mDatas", (Serializable) mDatas);
                            bundle.putInt("goType", 1);
                            MyTeachAddZhuanYeFrg fm = new MyTeachAddZhuanYeFrg();
                            fm.setTargetFragment(MyLiveVideoAddFragment.this, 5475);
                            fm.setArguments(bundle);
                            centerActivity.showFragment(fm);
                        }
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
}
