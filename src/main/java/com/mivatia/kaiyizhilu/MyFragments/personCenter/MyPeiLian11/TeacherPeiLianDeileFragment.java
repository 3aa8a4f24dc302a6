/*
 * Shows one 1V1 sparring request, passed in as a serialized row, and lets a teacher accept or
 * refuse it. onInitView first fills the views from that row; then GetSparring fetches the same ID
 * again and, if the server returns a row, replaces tabconBeans and redraws, so the buttons follow
 * the latest state. A tap on accept or refuse posts AcceptOrRefuse with the typed remark, and on
 * success the screen sets RESULT_OK and finishes the activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPeiLian11;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeachPeilianOneBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1V1陪练 预约详情 (from TeachPeiduOnwFragment, request code 120). goType 0 = teacher, 1 =
 * student; tabconBeans = the list row. A teacher accepts or refuses a request that waits for
 * acceptance (_BOState 20).
 */
public class TeacherPeiLianDeileFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TeacherPeiLianDeileFragment.class.getSimpleName();
    /**
     * _BOState of a paid request waiting for the teacher.
     */
    private static final int STATE_DAIJIESHOU = 20;
    /**
     * AcceptOrRefuse States: 30 accepts (未开播); any other value refuses.
     */
    private static final int STATES_ACCEPT = 30;
    /**
     * Any value other than STATES_ACCEPT refuses and picks the refusal toast.
     */
    private static final int STATES_REFUSE = 50;

    @InjectView(R.id.back_peilian_deile)
    private TextView back_peilian_deile;
    @InjectView(R.id.peilian_deile_student)
    private TextView peilian_deile_student;
    @InjectView(R.id.peilian_deile_teacher)
    private TextView peilian_deile_teacher;
    @InjectView(R.id.peilian_deile_time)
    private TextView peilian_deile_time;
    @InjectView(R.id.peilian_deile_price)
    private TextView peilian_deile_price;
    @InjectView(R.id.peilian_deile_state)
    private TextView peilian_deile_state;
    @InjectView(R.id.peilian_deile_sremark)
    private TextView peilian_deile_sremark;
    @InjectView(R.id.peilian_deile_tremark)
    private TextView peilian_deile_tremark;
    @InjectView(R.id.peilian_deile_btn_lay)
    private LinearLayout peilian_deile_btn_lay;
    @InjectView(R.id.peilian_deile_remark_edt)
    private EditText peilian_deile_remark_edt;
    @InjectView(R.id.peilian_deile_refuse_btn)
    private Button peilian_deile_refuse_btn;
    @InjectView(R.id.peilian_deile_accept_btn)
    private Button peilian_deile_accept_btn;

    private Activity activity;
    App app;
    /**
     * 0 shows the action buttons when the state allows them; any other value hides them.
     */
    private int goType = 0;
    /**
     * Starts as the row passed in and is replaced by the reloaded copy; both server calls send its
     * ID.
     */
    private TeachPeilianOneBean tabconBeans;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teacher_peilian_deile_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        // The row travels through the Bundle as a Serializable, and showData reads it straight
        // away in onInitView.
        tabconBeans = (TeachPeilianOneBean) bundle.getSerializable("tabconBeans");
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        back_peilian_deile.setOnClickListener(this);
        peilian_deile_refuse_btn.setOnClickListener(this);
        peilian_deile_accept_btn.setOnClickListener(this);
        showData();
        GetSparring();
    }

    /**
     * Called once with the passed row and again after a reload, so each call rewrites every text
     * from tabconBeans.
     */
    private void showData() {
        peilian_deile_student.setText(tabconBeans.getStudentMebName());
        peilian_deile_teacher.setText(tabconBeans.getTeacherMebName());
        peilian_deile_time.setText(tabconBeans.getSparringTime());
        // The price is shown as stored, after the yuan sign, with no rounding or formatting.
        peilian_deile_price.setText("¥" + tabconBeans.getPrice());
        peilian_deile_state.setText(tabconBeans.get_BOSName());
        peilian_deile_sremark.setText(tabconBeans.getSRemark());
        peilian_deile_tremark.setText(tabconBeans.getTRemark());
        // Both conditions are needed: a student (goType 1) never sees the buttons, and a teacher
        // sees them only while the state is 20. After acceptance the state is 30, which hides
        // them.
        if (goType == 0 && tabconBeans.get_BOState() == STATE_DAIJIESHOU) {
            peilian_deile_btn_lay.setVisibility(View.VISIBLE);
        } else {
            peilian_deile_btn_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the request; data is an array holding that one row.
     */
    private void GetSparring() {
        ApiService.getInstance();
        ApiService.service.GetSparring(tabconBeans.getID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    // An empty array keeps the passed row and leaves the screen as it was drawn.
                    if (data.length() > 0) {
                        tabconBeans = new Gson().fromJson(data.getJSONObject(0).toString(), TeachPeilianOneBean.class);
                        showData();
                    }
                } else {
                    // The screen stays on the passed data and only the message is shown.
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
        });
    }

    /**
     * 接受或拒绝陪练申请; the list reloads when this screen closes.
     */
    private void AcceptOrRefuse(final int States) {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // The remark is sent as typed, even when empty.
        ApiService.service.AcceptOrRefuse(tabconBeans.getID(), app.getLoginUser().getMebID(), States,
                peilian_deile_remark_edt.getText().toString(), new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            // States here is the value from the tapped button, so the toast
                            // matches the chosen action; only the server result code decides
                            // success.
                            ToastUtils.showToastShort(activity, States == STATES_ACCEPT ? "已接受陪练申请" : "已拒绝陪练申请");
                            // RESULT_OK tells the opening screen to reload its list; a failure
                            // leaves the result unset and the screen open.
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
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the dialog after success, server error and network failure alike.
                        DialogUtil.hidenLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Blocks a quick second tap, so one press cannot send two accept or refuse requests.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_peilian_deile:
                activity.finish();
                break;
            case R.id.peilian_deile_accept_btn:
                AcceptOrRefuse(STATES_ACCEPT);
                break;
            case R.id.peilian_deile_refuse_btn:
                AcceptOrRefuse(STATES_REFUSE);
                break;
            default:
                break;
        }
    }
}
