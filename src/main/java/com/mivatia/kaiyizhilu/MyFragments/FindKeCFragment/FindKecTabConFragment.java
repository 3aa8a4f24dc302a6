/*
 * Shows a paged, pull-to-refresh list of works for one column (ParentArtCID) and handles the like,
 * share and favourite actions on each row. onFragmentCreated reads the arguments, builds the list
 * and adapter in initLoadingUi, then loads page 1 through FindByParentArtCID, which the pull
 * listeners, the retry text and setShowvis also call. bishaiHuoBeans is the shared model: the
 * loader fills it, the action callbacks change single entries by position, and each change is
 * pushed to tabConAdapter. Sharing is split in two steps: PK01GetShareUrl stores dataUrl, huotitle
 * and MainImage in fields, and share reads them either at once or later from
 * onRequestPermissionsResult.
 */
package com.mivatia.kaiyizhilu.MyFragments.FindKeCFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherWorkDetailsActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.DianZanBean;
import com.mivatia.kaiyizhilu.beans.HomeBishaiHuoBean;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.myadapters.FindKecTabConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindKecTabConFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	public static final String TAG = FindKecTabConFragment.class.getSimpleName();
	App app;
	private Activity activity;

	int gototype = 0;
	/**
	 * When this is 3, the detail screen opened from a row gets the talent-show title instead of
	 * the default one.
	 */
	int leibieType = 0;//页面类型，3时详情标题为才艺展示
	String title = "";

	@InjectView(R.id.find_tab_con_list)
	private PullToRefreshListView find_tab_con_list;

	private FindKecTabConAdapter tabConAdapter;
	private List<HomeBishaiHuoBean> bishaiHuoBeans = new ArrayList<>();

	/**
	 * Column id sent with every list request; it comes from the arguments and defaults to 0.
	 */
	private int ParentArtCID = 0;
	/**
	 * 1-based page number for the next list request; the code keeps it pointing at the last page
	 * that loaded, so a failed or empty page brings it back down by one.
	 */
	private int pageindex = 1;
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;

	/**
	 * Share fields set by PK01GetShareUrl and read by share and onRequestPermissionsResult, which
	 * may run later when permissions are asked for.
	 */
	String dataUrl = "";
	String huotitle = "";
	String MainImage = "";


	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.findkec_tab_con_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);

		activity = getActivity();
		app = (App) activity.getApplication();

		// Arguments take priority; without them the host activity's intent extras are used, and
		// one of the two must exist or the reads below get a null bundle.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		title = bundle.getString("title");
		gototype = bundle.getInt("gototype", 0);
		leibieType = bundle.getInt("leibieType", 0);
		ParentArtCID = bundle.getInt("ParentArtCID", 0);

		// The adapter and list listeners must be in place before the first load, because the load
		// callbacks write into tabConAdapter.
		initLoadingUi();
		tvAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry shows the full overlay again and reloads from the first page.
				rlLoading.setVisibility(View.VISIBLE);
				pageindex = 1;
				FindByParentArtCID();
			}
		});

		pageindex = 1;
		FindByParentArtCID();
	}

	private void initLoadingUi() {
		// A fresh list shared with the adapter; the loader later swaps in a new list, so each
		// update calls setData as well.
		bishaiHuoBeans = new ArrayList<>();
		// BOTH lets a pull down reload page 1 and a pull up fetch the next page.
		find_tab_con_list.setMode(PullToRefreshBase.Mode.BOTH);//两边都可以显示
		find_tab_con_list.setOnRefreshListener(this);//设置监听
		tabConAdapter = new FindKecTabConAdapter(activity, bishaiHuoBeans, 1);
		// Row button callback: Gotype 1 likes, 2 shares and 3 toggles the favourite. Each needs a
		// logged-in user, or the login screen opens and nothing is sent.
		tabConAdapter.setClickBack(new FragConsultClickBack() {
			@Override
			public void onDelBack(int position, int Gotype, String ID, String Ziyou) {
				HomeBishaiHuoBean homeBishaiHuoBean = bishaiHuoBeans.get(position);
				switch (Gotype) {
					case 1://点赞
						if (!app.isUserLogin()) {
							goLoginAct(activity);
							return;
						}
						// A like is only sent when the row is not yet liked; this code never sends
						// an unlike.
						if (!homeBishaiHuoBean.isLike()) {
							GiveALikeAdd(position, homeBishaiHuoBean.getGoodsID());
						}
						break;
					case 2://分享
						if (!app.isUserLogin()) {
							goLoginAct(activity);
							return;
						}

						PK01GetShareUrl(homeBishaiHuoBean);
						break;
					case 3://收藏
						if (!app.isUserLogin()) {
							goLoginAct(activity);
							return;
						}
						// A row that is already a favourite is removed, which takes a lookup of
						// its collection record first; otherwise it is added.
						if (homeBishaiHuoBean.isCollection()) {
							VCollectionTeacherGoodsQuery(position, homeBishaiHuoBean.getGoodsID());
						} else {
							MB_MyCollectionAdd(position, homeBishaiHuoBean.getGoodsID());
						}
						break;
				}
			}
		});
		find_tab_con_list.setAdapter(tabConAdapter);
		find_tab_con_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, TecherWorkDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Click positions here run one ahead of list indexes, so the first row (position
				// 1) opens bishaiHuoBeans item 0.
				bundle.putSerializable("zuopinBeans", (Serializable) bishaiHuoBeans.get(position - 1));
				if (leibieType == 3) {
					bundle.putString("titleText", "才艺展示");
				} else {
					bundle.putString("titleText", "发现");
				}
				bundle.putInt("gotype", 5);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Lets the host force a reload of page 1; the null check skips the reload if the view is not
	 * yet set up.
	 */
	public void setShowvis() {
		//通知页面（刷新）
		if (find_tab_con_list != null) {
			pageindex = 1;
			FindByParentArtCID();
		} else {
			Log.e("now", "id_listview == null");
		}
	}

	//查询所有教师作品by栏目
	private void FindByParentArtCID() {
		// Page 1 uses the full-screen overlay handled in onStart, so the dialog is shown only
		// while a later page loads.
		if (pageindex != 1) {
			DialogUtil.showLoadingDialog(activity);
		}
		// Guests send an empty member id; logged-in users send theirs.
		String MebID = "";
		if (app.isUserLogin()) {
			MebID = app.getLoginUser().getMebID();
		}
		// Requests 20 items per page. Example: after pull-ups pageindex is 3, so items 41 to 60
		// are asked for.
		ApiService.getInstance().service.FindByParentArtCID(ParentArtCID, 20, pageindex, MebID, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
					Gson gson = new Gson();
					// 转成实体类
					Type ltone = new TypeToken<List<HomeBishaiHuoBean>>() {
					}.getType();
					List<HomeBishaiHuoBean> bishaiHuo = gson.fromJson(data.toString(), ltone);
					// Page 1 replaces the list, which drops old rows on refresh; later pages are
					// appended to it.
					if (pageindex == 1) {
						bishaiHuoBeans = new ArrayList<>();
					}
					if (bishaiHuo != null && bishaiHuo.size() > 0) {
						for (HomeBishaiHuoBean homeBishaiHuoBean : bishaiHuo) {
							bishaiHuoBeans.add(homeBishaiHuoBean);
						}
					} else {
						// An empty later page steps pageindex back so the next pull-up asks for
						// the same page again. Example: page 3 returns nothing, a toast shows and
						// pageindex goes back to 2.
						if (pageindex != 1) {
							ToastUtil.show("无更多数据");
							pageindex = pageindex - 1;
						}
					}
					// setData is needed because bishaiHuoBeans may now be a new list object the
					// adapter does not hold yet.
					tabConAdapter.setData(bishaiHuoBeans);
					tabConAdapter.notifyDataSetChanged();
					rlLoading.setVisibility(View.GONE);

				} else {
					// A non-zero code swaps the spinner for the retry panel and undoes a page
					// step, but never goes below 1.
					rlLoading0.setVisibility(View.GONE);
					rlLoading60.setVisibility(View.VISIBLE);
					if (pageindex > 1) {
						pageindex = pageindex - 1;
					}
					String msg = response.getString("msg");
					if (msg != null) {
						ToastUtils.showToastLong(activity, msg);
					}
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Only a page-1 load shows the overlay with its spinner and hides the retry panel;
				// later pages rely on the dialog and the pull footer.
				if (pageindex == 1) {
					rlLoading.setVisibility(View.VISIBLE);
					rlLoading0.setVisibility(View.VISIBLE);
					rlLoading60.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// A network failure undoes the page step like a bad code does, so the next pull-up
				// retries that page.
				if (pageindex > 1) {
					pageindex = pageindex - 1;
				}
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				// Runs whether the request succeeded or failed, so the dialog and the pull
				// indicator are always reset here.
				super.onFinish();
				DialogUtil.hidenLoadingDialog();
				find_tab_con_list.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Taps that come too fast after the last one are dropped; no view id is handled after
		// that.
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			default:
				break;
		}
	}

	//点赞
	private void GiveALikeAdd(int position, String id) {
		DialogUtil.showLoadingDialog(activity);
		// The like request is the JSON form of a DianZanBean carrying the member, the work id and
		// the fixed object type "ZP".
		DianZanBean homeBeans = new DianZanBean();
		homeBeans.setMebID(app.getLoginUser().getMebID());
		homeBeans.setObjectID(id);
		homeBeans.setObjectType("ZP");
		Gson gson = new Gson();
		String str = gson.toJson(homeBeans);
		ApiService.getInstance().service.GiveALikeAdd(str, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					// Only after the server confirms is the row changed locally: the like count
					// goes up by one and the liked flag is set, without a reload of the list.
					bishaiHuoBeans.get(position).setLikeNum(bishaiHuoBeans.get(position).getLikeNum() + 1);
					bishaiHuoBeans.get(position).setIsLike(true);
					tabConAdapter.setData(bishaiHuoBeans);
					tabConAdapter.notifyDataSetChanged();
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
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtil.hidenLoadingDialog();
			}
		});
	}

	//添加我的收藏
	private void MB_MyCollectionAdd(int position, String id) {
		// The favourite request is the JSON form of this bean, with the fixed collection type for
		// teacher works.
		MyCollectionAddBeans beans = new MyCollectionAddBeans();
		beans.setMebID(app.getLoginUser().getMebID());
		beans.setID(id);
		beans.setCollectionType("老师作品");
		DialogUtil.showLoadingDialog(activity);
		Gson gson = new Gson();
		String str = gson.toJson(beans);
		ApiService.getInstance().service.MB_MyCollectionAdd(str, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					ToastUtil.show("收藏成功");
					// After success the favourite count goes up by one and the flag is set, so the
					// row shows the change without a reload.
					bishaiHuoBeans.get(position).setCollectionNum(bishaiHuoBeans.get(position).getCollectionNum() + 1);
					bishaiHuoBeans.get(position).setIsCollection(true);
					tabConAdapter.setData(bishaiHuoBeans);
					tabConAdapter.notifyDataSetChanged();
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
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

	//查询是否收藏过，收藏过则删除该收藏
	private void VCollectionTeacherGoodsQuery(int position, String id) {
		DialogUtil.showLoadingDialog(activity);
		// The first argument is a filter on this work id and the current member; the first page of
		// up to 20 records is fetched.
		ApiService.getInstance().service.VCollectionTeacherGoodsQuery("ID=" + id +
				" and MebID=" + app.getLoginUser().getMebID(), 20, 1, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
					Gson gson = new Gson();
					// 转成实体类
					Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
					}.getType();
					List<MyCollectionAddBeans> tabconBeans = gson.fromJson(data.toString(), lt);
					if (tabconBeans != null && tabconBeans.size() > 0) {
						for (MyCollectionAddBeans addBeans : tabconBeans) {
							// Removing a favourite needs the record's own CollectionID, not the
							// work id, so each returned record whose ID matches triggers its own
							// delete.
							if (addBeans.getID().equals(id)) {
								DeleteMyCollection(position, addBeans.getCollectionID());
							}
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
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

	//删除我的收藏
	private void DeleteMyCollection(int position, String CollectionID) {
		ApiService.getInstance().service.DeleteMyCollection(CollectionID, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					// On success only the favourite flag on the row is cleared.
					bishaiHuoBeans.get(position).setIsCollection(false);
					tabConAdapter.setData(bishaiHuoBeans);
					tabConAdapter.notifyDataSetChanged();
					ToastUtil.show("取消收藏成功");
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
				// The dialog opens here, and onFinish closes it.
				DialogUtil.showLoadingDialog(activity);
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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

	//获取分享url
	private void PK01GetShareUrl(HomeBishaiHuoBean shareBean) {
		// Title and image are reset on each call; dataUrl is not, so when shareBean is null the
		// earlier link is the one checked below.
		huotitle = "";
		MainImage = "";

		if (shareBean != null) {
			huotitle = shareBean.getTitle();
			String userid = app.getLoginUser().getMebID();
			// The default link type is h5; it stays h5 when the file type is null or matches none
			// of the cases below.
			dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=h5&userid=" + userid;
			if (shareBean.getFileType() != null) {
				// File types for video and audio, in the Chinese, lowercase and capitalised
				// spellings, all map to the video link; the picture-text and h5 spellings map to
				// h5. Example: "Audio" gives filetype=video.
				if (shareBean.getFileType().equals("视频")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=video&userid=" + userid;
				}
				if (shareBean.getFileType().equals("音频")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=video&userid=" + userid;
				}
				if (shareBean.getFileType().equals("图文")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=h5&userid=" + userid;
				}
				if (shareBean.getFileType().equals("video")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=video&userid=" + userid;
				}
				if (shareBean.getFileType().equals("audio")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=video&userid=" + userid;
				}
				if (shareBean.getFileType().equals("h5")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=h5&userid=" + userid;
				}
				if (shareBean.getFileType().equals("Video")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=video&userid=" + userid;
				}
				if (shareBean.getFileType().equals("Audio")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=video&userid=" + userid;
				}
				if (shareBean.getFileType().equals("H5")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/" + shareBean.getGoodsID() + "?filetype=h5&userid=" + userid;
				}

			}
			MainImage = shareBean.getMainImage();
		}
		//获取到分享链接
		if (StringUtil.isEmpty(dataUrl)) {
			ToastUtil.show("分享链接为空");
			return;
		}
		// On Android 6.0 and later, a set of runtime permissions is requested with code 123 and
		// sharing goes on in onRequestPermissionsResult; older versions share at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
					Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.WRITE_APN_SETTINGS};
			ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
		} else {
			share(dataUrl);
		}
	}

	private void share(final String data) {
		//分享
		UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
		if (!StringUtil.isEmpty(MainImage)) {
			image = new UMImage(getActivity(), MainImage);
		}
		UMWeb web = new UMWeb(data);
		web.setTitle("示例应用");//标题
		web.setThumb(image);  //缩略图
		web.setDescription(huotitle);
		DialogUtil.getInstance().showShareDialog(getActivity(), web);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.e("TAG", requestCode + "");
		// Code 123 matches the request made in PK01GetShareUrl; sharing goes ahead whatever
		// grantResults hold, as long as dataUrl is not empty.
		if (requestCode == 123) {// 分享所需权限
			//获取到分享链接
			if (StringUtil.isEmpty(dataUrl)) {
				ToastUtil.show("分享链接为空");
				return;
			}
			share(dataUrl);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the activity reference once the fragment is destroyed.
		activity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down always reloads from the first page.
		pageindex = 1;
		FindByParentArtCID();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves to the next page first; FindByParentArtCID steps pageindex back if that page fails
		// or comes back empty.
		pageindex = pageindex + 1;
		FindByParentArtCID();
	}
}
