/*
 * Loads and edits the logged-in teacher's introduction text through one API call that takes either
 * a Query or a Modify action. When the views are set up, a query fills the text field, and the
 * retry panel repeats that query. The save button sends the field's contents as a Modify request.
 * Queries show progress in the full-screen overlay, while saves use a modal dialog, and the
 * callbacks pick between the two using a flag set from the action.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeacherDetailsBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherJianJieAddFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = TeacherJianJieAddFragment.class.getSimpleName();
    Activity activity;
    App app;

    @InjectView(R.id.other)
    private TextView other;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.add_drug_symptom)
    private EditText add_drug_symptom;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    private TeacherDetailsBean detailsBean = new TeacherDetailsBean();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teacher_jianjie_add_fragment;
    }
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                TeacherSynopsis("Query","");
            }
        });
        // The first query runs as soon as the views are bound, so the field shows the stored text.
        TeacherSynopsis("Query","");
    }
    /**
     *  老师简介查/修改
     * */
    private void TeacherSynopsis(String Type,String Synopsis) {
        // isxd is fixed before the request so every callback can tell a save from a query.
        final boolean isxd = "Modify".equals(Type);
        // With no member ID, a toast is shown and no request is sent, so none of the callbacks run
        // and the overlay stays as it was.
        if (StringUtil.isEmpty(app.getLoginUser().getMebID())){
            ToastUtils.showWarmBottomToast(activity, "老师ID为空", Toast.LENGTH_SHORT);
            return;
        }
        ApiService.getInstance().service.TeacherSynopsis(app.getLoginUser().getMebID(), Type, Synopsis, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    String data = response.getString("data");
                    if ("Modify".equals(Type)){
                        // A save shows its success toast only when data is exactly the string
                        // true. Any other data on code 0 shows nothing, but the overlay is still
                        // hidden.
                        if (data.equals("true")){
                            ToastUtils.showToastShort(activity,"修改成功");
                        }
                    }else {
                        // A query writes the returned text into the field, replacing anything
                        // typed there.
                        add_drug_symptom.setText(data);
                    }

                    // The overlay is hidden only on code 0. On a nonzero code the message is
                    // toasted and a query swaps the spinner panel for the retry panel.
                    rlLoading.setVisibility(View.GONE);
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                    if (!isxd) {
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onStart() {
                super.onStart();
                // A save shows a modal dialog over the page. A query shows the overlay with its
                // spinner panel and hides the retry panel.
                if (isxd){
                    DialogUtil.showLoadingDialog(activity);
                }else {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // A failure of either action shows the overlay with the retry panel, and the retry
                // button always runs a query, not a save.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Hiding the dialog here closes a save's dialog whether the request succeeded or
                // failed.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_more://返回
                getActivity().finish();
                break;
            case R.id.other://保存
                // The field's current text is what gets saved. Editing the field does not send
                // anything until this button is pressed.
                String Synopsis = add_drug_symptom.getText().toString();
                // An empty introduction is rejected with a prompt before any request is made.
                if (StringUtil.isEmpty(Synopsis)){
                    ToastUtils.showToastShort(activity,"请输入简介");
                    return;
                }
                TeacherSynopsis("Modify",Synopsis);
                break;
        }
    }
}
