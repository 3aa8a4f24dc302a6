/*
 * Lets a logged-in user apply for a teacher's offline teaching. It fetches and shows the teacher's
 * teaching address and price, then on the submit button posts an application with the user's phone
 * and introduction. onFragmentCreated reads the teacher id, binds the button and calls
 * PK01TeachingPrice, whose first record replaces teachBean. The submit handler refuses when the
 * user is not logged in or when teachBean lacks an address or price. Otherwise
 * SA_OfflineTeachingAdd writes the applicant's fields into that same bean and sends it as JSON,
 * and a successful reply closes the host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.OfflineTeachBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线下教学 的页面
 * 
 */

public class TecherPeilianAAFragment extends BaseFragment implements
		View.OnClickListener {
	public final static String TAG = TecherPeilianAAFragment.class
			.getSimpleName();
	private Activity activity;
	App app;
	@InjectView(R.id.bacn_more_img)
	private ImageView bacn_more_img;
	@InjectView(R.id.detai_teach_shiren_lay)
	private Button detai_teach_shiren_lay;// 确认提交
	@InjectView(R.id.thch_addre_text)
	private TextView thch_addre_text;// 教学地址
	@InjectView(R.id.thch_addre_jiage)
	private TextView thch_addre_jiage;// 教学价格
	
	
	@InjectView(R.id.thch_addre_shouji)
	private EditText thch_addre_shouji;// 你的联系手机
	@InjectView(R.id.thch_addre_jieshao)
	private EditText thch_addre_jieshao;// 自我介绍
	
	/**
	 * Teacher id from arguments or extras; it is the key of the price query and is also written
	 * into the application as TeacherID.
	 */
	private String MebID;

	/**
	 * Starts as an empty bean so the submit checks can read it before the fetch returns; it is
	 * replaced by the first fetched record, then filled in and serialized as the request body.
	 */
	private OfflineTeachBean teachBean = new OfflineTeachBean();


	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.tacher_under_line_fragment;
	}
	/** 子类重写 不用调用findviewbyid 程序自动注入了 */
	@Override
	protected void onInitView(View contextV, Bundle savedInstanceState) {
		super.onInitView(contextV, savedInstanceState);
		bacn_more_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		
		Bundle bundle = getArguments();
		// Arguments take priority; otherwise the host activity's extras must exist and carry
		// MebID.
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		MebID = bundle.getString("MebID");// 老师的编号
		initLoadingUi();
		PK01TeachingPrice();

	}

	private void initLoadingUi() {
		// The submit button is the only view routed to this fragment's onClick.
		detai_teach_shiren_lay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detai_teach_shiren_lay:
				// Login is checked first because SA_OfflineTeachingAdd reads getLoginUser()
				// without its own check; goLoginAct comes from the base class.
				if (!app.isUserLogin()) {
					goLoginAct(activity);
                    return;
				}

				// Also catches the case where the fetch returned no record and teachBean is still
				// the initial empty bean.
				if (StringUtil.isEmpty(teachBean.getTeachingAddress())) {
					ToastUtil.show("该老师暂未开通线下教学");
					return;
				}

				// A price of zero is treated as offline teaching not being offered, just like a
				// missing address.
				if (teachBean.getTeachingPrice() == 0d) {
					ToastUtil.show("该老师暂未开通线下教学");
					return;
				}

				SA_OfflineTeachingAdd();
				break;
			default:
				break;
		}
	}

	/**  根据当前老师的编号  获取线下教学地址等信息 */
	private void PK01TeachingPrice() {
		// The dialog is closed in onFinish, after success or failure.
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		ApiService.service.PK01TeachingPrice(MebID,
				new ApiResponHandler() {
					@Override
					public void onData(JSONObject response)
							throws JSONException {
						int code = response.getInt("code");

						if (code == 0) {
							JSONArray jsonArray = response.getJSONArray("data");


							Type ltone = new TypeToken<List<OfflineTeachBean>>() {
							}.getType();
							// Only the first record is used; an empty array leaves teachBean
							// unchanged, so the submit checks keep refusing.
							List<OfflineTeachBean> list = new Gson().fromJson(jsonArray.toString(), ltone);

							if (list != null && list.size() > 0) {
								teachBean = list.get(0);
								thch_addre_text.setText(teachBean.getTeachingAddress());
								thch_addre_jiage.setText(teachBean.getTeachingPrice() + "元/节");
							}

						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils.showToastLong(activity, msg);
							}
						}
					}

					// These start and failure overrides add nothing beyond the base handler, apart
					// from the network toast in the header-carrying overload.
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode) {
						super.onFailure(statusCode);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
								0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtil.hidenLoadingDialog();
					}
				});

	}

	/** 线下教学申请 SA_OfflineTeachingAdd */
	private void SA_OfflineTeachingAdd() {
		// The dialog opens before validation, so each early return must hide it itself, because no
		// request runs and no onFinish will fire.
		DialogUtil.showLoadingDialog(activity);
		String shouji = thch_addre_shouji.getText().toString();
		if (StringUtil.isEmpty(shouji)) {
			DialogUtil.hidenLoadingDialog();
			ToastUtil.show("请输入手机号码");
			return;
		}

		String jieshao = thch_addre_jieshao.getText().toString();
		if (StringUtil.isEmpty(jieshao)) {
			DialogUtil.hidenLoadingDialog();
			ToastUtil.show("请输入简介");
			return;
		}

		// The request body is the fetched bean plus the fields set here, so any other fields from
		// the price query are sent back as well.
		teachBean.setIntroduction(jieshao);
		// Safe to call getLoginUser() here because onClick only reaches this method after
		// isUserLogin() returned true.
		teachBean.setMebID(app.getLoginUser().getMebID());//申请人编号
		teachBean.setTeacherID(MebID);//老师编号
		teachBean.setPhone(shouji);//申请人手机
		// Copies the fetched TeachingPrice into the Price field of the application.
		teachBean.setPrice(teachBean.getTeachingPrice());//教学价格
		Gson gson = new Gson();
		String str = gson.toJson(teachBean);
		ApiService.getInstance();
		ApiService.service.SA_OfflineTeachingAdd(str,new ApiResponHandler() {
					@Override
					public void onData(JSONObject response)
							throws JSONException {
						int code = response.getInt("code");

						if (code == 0) {
							ToastUtil.show("提交申请成功，等待老师回复");
							// On success the host activity closes; on an error code the user stays
							// on the form with the server message.
							activity.finish();
						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils.showToastLong(activity, msg);
							}
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode) {
						super.onFailure(statusCode);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
								0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtil.hidenLoadingDialog();
					}
				});

	}


	/**
	 * 显示试人的提示对话框
	 */
	public void showShirenDialog() {
		// Both buttons only dismiss the dialog, and because it is cancelable the back key closes
		// it too.
		final Dialog dialog = new Dialog(activity, R.style.NormalDialog);
		dialog.setCancelable(true);
		View view = DialogUtil.showDialog(activity,
				R.layout.techer_work_deta_siren_dialog, dialog);
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
