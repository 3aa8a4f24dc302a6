/*
 * Shows one teacher showcase record (a title, an optional main image and an HTML body in a
 * WebView) and lets the user collect, uncollect and share it. onFragmentCreated reads gotype from
 * the arguments or intent extras: 2 keeps only an MDRID string, while any other value keeps a
 * whole TeacherDayRecBean. onInitView then fetches the details by MDRID through MB_DayRecQuery.
 * The IsCollection flag is set from the detail response and from add and delete results, and it
 * decides whether tapping the collect icon adds a collection or looks it up and deletes it.
 * Sharing first fetches a URL, and on API 23+ it shares only from the permission-result callback.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师风采详情
 */
public class TecherStyleDetailsFragment extends BaseFragment implements
		View.OnClickListener {
	public final static String TAG = TecherStyleDetailsFragment.class
			.getSimpleName();

	private Activity activity;

	@InjectView(R.id.bacn_more_img)
	private ImageView bacn_more_img;
	@InjectView(R.id.teach_style_coll_img)
	private ImageView teach_style_coll_img;
	@InjectView(R.id.teach_style_fenxia_img)
	private ImageView teach_style_fenxia_img;

	/**师认按钮*/
    @InjectView(R.id.detai_teach_shiren_lay)
    private Button detai_teach_shiren_lay;

	/* 展示作品详情 */
	@InjectView(R.id.tac_work_deta_text)
	private TextView tac_work_deta_text;
	@InjectView(R.id.tac_work_deta_img)
	private ImageView tac_work_deta_img;
	
	@InjectView(R.id.tac_work_deta_web)//作品详情 webView
	private WebView tac_work_deta_web;

	/**
	 * This field is first filled from the arguments and then replaced by the first record of the
	 * detail response, which the collect and uncollect calls read its MDRID from.
	 */
	private TeacherDayRecBean dayRecBean;
	private List<TeacherDayRecBean> dayRecBeanArrayList = new ArrayList<TeacherDayRecBean>();
	private String MDRIDNew;
	private int gotype = 0;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.tacher_style_details_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		teach_style_coll_img.setOnClickListener(this);
		teach_style_fenxia_img.setOnClickListener(this);
		// onInitView relies on gotype and dayRecBean already having been set in onFragmentCreated.
		// With gotype 2 the query always uses MDRIDNew; otherwise it runs only when a bean was
		// passed, because MB_DayRecQuery reads that bean's MDRID.
		if (gotype == 2) {
			MB_DayRecQuery();
		} else {
			if (dayRecBean != null) {
				MB_DayRecQuery();
			}
		}
		bacn_more_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

	}

	App app;

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();

		/* 获取参数，没有时取 Activity 的 intent */
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		// getInt returns 0 when the key is missing, so the non-2 branch expects a serialized bean
		// under "TeacherDayRecBean".
		gotype = bundle.getInt("gotype", 0);
		if (gotype == 2) {
			MDRIDNew = bundle.getString("MDRID");
		} else {
			dayRecBean = (TeacherDayRecBean) bundle
					.getSerializable("TeacherDayRecBean");
		}
		initLoadingUi();

	}

	private void initLoadingUi() {
		// The collect and share icons get this listener in onInitView; only the confirmation
		// button is attached here.
		detai_teach_shiren_lay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teach_style_coll_img:
			// Both collecting and uncollecting need the logged-in user's MebID, so the login check
			// comes before either call.
			if (!app.isUserLogin()) {
				goLoginAct(activity);
				return;
			}
			// true means already collected, so the tap removes it; false means the tap adds it.
			if (IsCollection) {
				VCollectionTeacherDayRecQuery();
			} else {
				MB_MyCollectionAdd();
			}

			break;
		case R.id.teach_style_fenxia_img:
			PK01GetShareUrl();
			break;
			/*师认操作*/
		case R.id.detai_teach_shiren_lay:

            showShirenDialog();

			break;
		default:
			break;
		}
	}

	/**
	 * 接口：GetDayrecDetail 老师风采详情 参数：MDRID
	 */
	private void MB_DayRecQuery() {
		// DialogUtil's dialog is shared, so while any request shows it, a second detail query is
		// dropped rather than queued.
		if (DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing()) {
			return;
		}
		DialogUtil.showLoadingDialog(activity);
		String MDRID = "";
		if (gotype == 2) {
			MDRID = MDRIDNew;
		} else {
			MDRID = dayRecBean.getMDRID();
		}
		ApiService.getInstance();
		ApiService.service.GetDayrecDetail(MDRID,
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {

							JSONObject data = response.getJSONObject("data");
							JSONArray DayRec = data.getJSONArray("DayRec");

							Type ltone = new TypeToken<List<TeacherDayRecBean>>() {
							}.getType();
							// IsCollection is read before the DayRec array is parsed, so the icon
							// reflects the server state even if the array turns out empty.
							IsCollection = data.getBoolean("IsCollection");
							if (IsCollection) {
								teach_style_coll_img
										.setImageResource(R.drawable.yishouchang_icon);
							} else {
								teach_style_coll_img
										.setImageResource(R.drawable.weishouchang_icon);
							}

							dayRecBeanArrayList = new Gson().fromJson(
									DayRec.toString(), ltone);
							if (dayRecBeanArrayList != null
									&& dayRecBeanArrayList.size() > 0) {

								// Only the first record is displayed; any further records are
								// ignored.
								dayRecBean = dayRecBeanArrayList.get(0);

								// The image view is hidden instead of left empty when MainImage is
								// blank.
								if (!StringUtil.isEmpty(dayRecBean.getMainImage())) {/*是否有内容图片*/
									tac_work_deta_img.setVisibility(View.VISIBLE);
									ImageUILUtils.displayImage(dayRecBean
											.getMainImage(), tac_work_deta_img);
								} else {
									tac_work_deta_img.setVisibility(View.GONE);
								}
								// 作品标题
								tac_work_deta_text.setText(dayRecBean.getHapTitle());
								/*作品详情*/
								tac_work_deta_web.getSettings().setJavaScriptEnabled(true);
								tac_work_deta_web.getSettings().setDefaultTextEncodingName("utf-8");
								tac_work_deta_web.getSettings().setBlockNetworkImage(false);
								tac_work_deta_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
								String content_web = dayRecBean.getHapContent();
								// With a null base URL, HapContent is rendered as an HTML string
								// in UTF-8 rather than loaded from a location.
								tac_work_deta_web.loadDataWithBaseURL(null,content_web,"text/html","UTF-8",null);
							}
						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils.showToastLong(activity, msg);
							}

						}
					}


					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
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
     * 师认操作 dialog
     */
    public void showShirenDialog() {
        // Both dialog buttons only dismiss the dialog; no request is sent from either.
        final Dialog dialog1 = new Dialog(activity, R.style.NormalDialog);
        dialog1.setCancelable(true);
        View rejectView = DialogUtil.showDialog(activity,
                R.layout.techer_work_deta_siren_dialog, dialog1);
        View cancel = rejectView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        View okBtn = rejectView.findViewById(R.id.ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

    }


	/**
	 * 收藏
	 */
	private void MB_MyCollectionAdd() {
		// dayRecBean is null when no bean was passed and no detail response has filled it yet.
		if (dayRecBean == null) {
			ToastUtils.showWarmBottomToast(activity, "老师风采为空", Toast.LENGTH_SHORT);
			return;
		}
		MyCollectionAddBeans beans = new MyCollectionAddBeans();
		beans.setMebID(app.getLoginUser().getMebID());
		// Appending "" turns MDRID into a String for the request. This ID and the MebID are the
		// same values VCollectionTeacherDayRecQuery filters on later.
		beans.setID(dayRecBean.getMDRID()+"");
		beans.setCollectionType("老师风采");
		DialogUtil.showLoadingDialog(activity);

		Gson gson = new Gson();
		String str = gson.toJson(beans);
		ApiService.getInstance();
		ApiService.service.MB_MyCollectionAdd(str,
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
					
						int code = response.getInt("code");
						if (code == 0) {
							ToastUtil.show("收藏成功");
							// Setting the flag and icon here makes the next tap go through the
							// delete path.
							IsCollection = true;
							teach_style_coll_img
									.setImageResource(R.drawable.yishouchang_icon);
						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils.showToastLong(activity, msg);
							}

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtil.hidenLoadingDialog();
					}
				});

	}

	boolean IsCollection = false;

	private void VCollectionTeacherDayRecQuery() {
		// 查询登录用户对本条老师风采的收藏，找到后取消收藏
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		// The filter is built by concatenation; for example, MDRID 15 and member 7 give "ID=15 and
		// MebID=7".
		ApiService.service.VCollectionTeacherDayRecQuery(
				"ID="+dayRecBean.getMDRID() + " and MebID="
						+ app.getLoginUser().getMebID(),20,1,
				new ApiResponHandler() {

					@Override
					public void onData(
							JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							JSONArray data = response.getJSONArray("data");
							Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
							}.getType();
							List<MyCollectionAddBeans> tabconBeans = new Gson()
									.fromJson(data.toString(), lt);
							if (tabconBeans != null && tabconBeans.size() > 0) {
								// Every entry whose ID equals the MDRID gets its own
								// DeleteMyCollection call, so duplicate collections are each
								// deleted.
								for (MyCollectionAddBeans addBeans : tabconBeans) {
									if (addBeans.getID().equals( dayRecBean.getMDRID())) {
										DeleteMyCollection(addBeans
												.getCollectionID());
									}
								}
							}

						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils.showToastLong(activity,
										msg);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// DeleteMyCollection opens no dialog of its own; this onFinish closes the
						// dialog opened above, and the delete's onFinish calls hide again.
						DialogUtil.hidenLoadingDialog();
					}

				});

	}

	/**
	 * 取消收藏
	 */
	private void DeleteMyCollection(String CollectionID) {
		ApiService.getInstance();
		ApiService.service.DeleteMyCollection(CollectionID,new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							
							teach_style_coll_img
									.setImageResource(R.drawable.weishouchang_icon);
							ToastUtil.show("取消收藏成功");
							// Resetting the flag makes the next tap add the collection again.
							IsCollection = false;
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
	 * Holds the last fetched share URL so onRequestPermissionsResult can use it after the
	 * permission prompt.
	 */
	String dataUrl = "";



	private void PK01GetShareUrl() {
		
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		ApiService.service.PK01GetShareUrl(new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							dataUrl = response.getString("data");
							if (StringUtil.isEmpty(dataUrl)) {
								ToastUtil.show("分享链接为空");
							} else {

								// On API 23 and above, sharing is deferred to
								// onRequestPermissionsResult; below that it happens straight away.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    String[] mPermissionList = new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                             Manifest.permission.CALL_PHONE,
                                            Manifest.permission.READ_LOGS,
                                             Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.SET_DEBUG_APP,
                                             Manifest.permission.SYSTEM_ALERT_WINDOW,
                                            Manifest.permission.GET_ACCOUNTS,
                                            Manifest.permission.WRITE_APN_SETTINGS };

									// Request code 123 must match the case in
									// onRequestPermissionsResult, otherwise the share never
									// starts.
									TecherStyleDetailsFragment.this.requestPermissions(
											mPermissionList, 123);

								} else {

									share(dataUrl);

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
	 * Builds a web share item with the launcher icon as its thumbnail and a fixed title and
	 * description, then hands it to DialogUtil's share dialog.
	 */
	private void share(String data) {
		UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);// 本地资源图片
		UMWeb web = new UMWeb(data);
		web.setTitle("开艺之路");// 标题
		web.setThumb(image); // 缩略图
		web.setDescription("开艺之路分享");// 描述
		DialogUtil.getInstance().showShareDialog(getActivity(), web);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		Log.e("TAG", "" + requestCode);
		switch (requestCode) {
			// grantResults is not checked here; the share goes ahead whenever dataUrl is not
			// empty.
			case 123:
				if (StringUtil.isEmpty(dataUrl)) {
					ToastUtil.show("分享链接为空");
				} else {
					share(dataUrl);
				}

				break;
			default:
				break;
		}
	}

}
