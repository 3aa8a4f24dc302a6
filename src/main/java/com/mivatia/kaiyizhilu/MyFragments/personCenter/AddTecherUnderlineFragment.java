/*
 * Form for opening offline teaching. On creation it reads MebID and requests any existing offline
 * address and price to prefill the fields. Submitting checks login, the address, a positive price
 * and a phone number, then posts them with the logged-in member's ID; success finishes the host
 * activity. Both requests show the loading dialog and hide it in onFinish, and a network failure
 * shows a toast. A second link opens TechXianShangZFActivity with goType 0.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TechXianShangZFActivity;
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

public class AddTecherUnderlineFragment extends BaseFragment implements
		View.OnClickListener{
	public static final String TAG = AddTecherUnderlineFragment.class
			.getSimpleName();
	private Activity activity;
	private String MebID;
	App app;

	@InjectView(R.id.bacn_more_img)
	private ImageView bacn_more_img;
	@InjectView(R.id.thch_add_dizhi)
	private EditText thch_add_dizhi;
	@InjectView(R.id.thch_add_jiazhi)
	private EditText thch_add_jiazhi;
	@InjectView(R.id.thch_add_kaitong)
	private Button thch_add_kaitong;
	@InjectView(R.id.thch_addre_shouji)
	private EditText thch_addre_shouji;

	@InjectView(R.id.other)
	private TextView other;

	/**
	 * Starts as an empty bean and is replaced by the first record that the price request returns.
	 */
	private OfflineTeachBean teachBean = new OfflineTeachBean();

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.add_tacher_under_line_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		bacn_more_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		thch_add_kaitong.setOnClickListener(this);
		other.setOnClickListener(this);
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		// activity and app are set here rather than in onInitView; onClick and both requests read
		// them.
		this.activity = getActivity();
		this.app = (App) this.activity.getApplication();

		Bundle bundle = getArguments();
		// Fragment arguments take precedence. When the fragment was created without them, the
		// extras of the host activity's intent are used instead.
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		this.MebID = bundle.getString("MebID");
		initLoadingUi();
		// The prefill request starts as soon as the fragment is created; a logged-out user is sent
		// to login instead.
		PK01TeachingPrice();
	}

	private void initLoadingUi() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// 提交
			case R.id.thch_add_kaitong:
				// The checks run in a fixed order and stop at the first failure with a toast:
				// login, address, price present, price parsable, price positive, phone.
				if (!app.isUserLogin()) {
					goLoginAct(activity);
					return;
				}
				if (StringUtil.isEmpty(thch_add_dizhi.getText().toString())) {
					ToastUtil.show("请输入线下地址");
					return;
				}
				if (StringUtil.isEmpty(thch_add_jiazhi.getText().toString())) {
					ToastUtil.show("请输入价格");
					return;
				}
				double jiazhi;
				try {
					jiazhi = Double.parseDouble(thch_add_jiazhi.getText().toString());
				} catch (NumberFormatException e) {
					ToastUtil.show("请输入价格");
					return;
				}
				// Written as a negation so that NaN, which Double.parseDouble accepts from the
				// text "NaN", is rejected along with zero and negative values.
				if (!(jiazhi>0)) {
					ToastUtil.show("价格必须大于0");
					return;
				}
				if (StringUtil.isEmpty(thch_addre_shouji.getText().toString())) {
					ToastUtil.show("请输入手机号码");
					return;
				}
				PK01OpenTeaching();
				break;

				case R.id.other:
					Bundle bundle = new Bundle();
					Intent chongzhi = new Intent(getActivity(),TechXianShangZFActivity.class);
					bundle.putInt("goType", 0);
					chongzhi.putExtras(bundle);
					startActivity(chongzhi);
					break;
		}
	}


    //获取线下授课金额，线下授课地点
    private void PK01TeachingPrice() {
        if (!app.isUserLogin()) {
            goLoginAct(activity);
			return;
        }
		DialogUtil.showLoadingDialog(activity);
			ApiService.getInstance();
			ApiService.service.PK01TeachingPrice(app.getLoginUser().getMebID(),
					new ApiResponHandler() {
						@Override
						public void onData(JSONObject response)
								throws JSONException {
							// Code 0 means success, with data holding a JSON array that Gson
							// decodes into OfflineTeachBean objects. Any other code shows the
							// server's msg instead.
							int code = response.getInt("code");
							if (code == 0) {

								JSONArray jsonArray = response
										.getJSONArray("data");
								Type ltone = new TypeToken<List<OfflineTeachBean>>() {
								}.getType();
								List<OfflineTeachBean> list = new Gson()
										.fromJson(jsonArray.toString(), ltone);
								// Only the first record is used; a null or empty list leaves the
								// fields as they are.
								if (list !=null && list.size()>0){
									teachBean = list.get(0);
									thch_add_dizhi.setText(teachBean.getTeachingAddress());
									thch_add_jiazhi.setText(teachBean.getTeachingPrice()+"");
								}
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
							super.onFailure(statusCode, headers,
									responseString, throwable);
							ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
									Toast.LENGTH_SHORT);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							DialogUtil.hidenLoadingDialog();
						}
					});
	}

	//开通线下老师
	private void PK01OpenTeaching() {

		DialogUtil.showLoadingDialog(activity);
		String shouji = thch_addre_shouji.getText().toString();
		if (StringUtil.isEmpty(shouji)) {
			ToastUtil.show("请输入手机号码");
			return;
		}
		// Parsed again without a try. This method is reached only from onClick after the price has
		// already parsed, so a call from elsewhere with non-numeric text would throw
		// NumberFormatException.
		double jiage = Double.parseDouble(thch_add_jiazhi.getText().toString());
		ApiService.getInstance();
		ApiService.service.PK01OpenTeaching(
				thch_add_dizhi.getText().toString(), jiage, shouji,
				app.getLoginUser().getMebID(), new ApiResponHandler() {
					@Override
					public void onData(JSONObject response)
							throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							// Success closes the host activity. A non-zero code keeps the form
							// open and shows the server message.
							ToastUtil.show("提交成功");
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
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtil.hidenLoadingDialog();
					}
				});
	}

	 //审人说明弹框
	public void showShirenDialog() {

		// Builds a cancelable dialog from techer_work_deta_siren_dialog; both cancel and ok only
		// dismiss it.
		final Dialog dialog1 = new Dialog(activity,
				R.style.NormalDialog);
		dialog1.setCancelable(true);
		View view = DialogUtil
				.showDialog(activity,
						R.layout.techer_work_deta_siren_dialog,
						dialog1);

		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();

					}
				});
		view.findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});

	}

}
