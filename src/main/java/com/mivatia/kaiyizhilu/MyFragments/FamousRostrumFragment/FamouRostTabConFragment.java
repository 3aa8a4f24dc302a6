/*
 * Shows one tab's paged list of topics, queried by the tab item's ArtCID, with pull-down to reload
 * from page 1 and pull-up to load the next page. Arguments come from getArguments or the
 * activity's intent extras. onFragmentCreated reads them and wires the list and its adapter, and
 * onInitView starts the first query. TO_TopicQuery captures the page number and a generation
 * counter when it is called, so a late response cannot append to a list that has since been
 * reloaded. It also cannot leave pageindex past an empty or failed later page. Tapping an item
 * opens PopuInforActivity with that entry.
 */
package com.mivatia.kaiyizhilu.MyFragments.FamousRostrumFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.HomeBishaiHuoBean;
import com.mivatia.kaiyizhilu.myadapters.FindKecTabConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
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

public class FamouRostTabConFragment extends BaseFragment implements  View.OnClickListener
,PullToRefreshBase.OnRefreshListener2<ListView>{

	@InjectView(value = R.id.ivLoading)
	private ImageView ivLoading;
	@InjectView(value = R.id.tvAgain)
	private TextView tvAgain;
	@InjectView(value = R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(value = R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(value = R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(value = R.id.find_tab_con_list)
	private PullToRefreshListView find_tab_con_list ;
	
	
	public static final String TAG = FamouRostTabConFragment.class
			.getSimpleName();
	App app;
	private Activity activity;
	private AssistFunctionBean tabConBean;
	/**
	 * Replaced by a new list whenever page 1 succeeds and appended to for later pages. Item clicks
	 * read their entry from it.
	 */
	private	List<HomeBishaiHuoBean> knowleHomeBeans = new ArrayList<HomeBishaiHuoBean>();
	private FindKecTabConAdapter tabConAdapter;
	/**
	 * Page to request next. Pull-up raises it before the request, and an empty or failed later
	 * page lowers it again.
	 */
	private int pageindex = 1;
	/**
	 * Bumped on every first-page request so responses for an older list are dropped.
	 */
	private int listGeneration = 0;
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.findkec_tab_con_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);

		tvAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  // Retry restarts from page 1, which also bumps listGeneration and so discards
				  // any reply still pending.
				  rlLoading.setVisibility(View.VISIBLE);
        		   pageindex = 1;
        			TO_TopicQuery();
			}
		});
		// Each tab loads its first page as soon as its view is built.
		TO_TopicQuery();
	}
	int gototype = 0;
	int leibieType = 0;
	String title = "";
	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		Bundle mbuBundle = getArguments();
		if (mbuBundle == null) {
			mbuBundle = getActivity().getIntent().getExtras();
		}
		title = mbuBundle.getString("title");
		gototype = mbuBundle.getInt("gototype", 0);
		leibieType = mbuBundle.getInt("leibieType", 0);
		tabConBean = (AssistFunctionBean) mbuBundle.getSerializable("ArtCList");
		initLoadingUi();
	}
	
	private void TO_TopicQuery(){
		// Example: pages 2 and 3 are in flight under generation 4 when the user pulls down. The
		// reload bumps it to 5, so both late replies return at the first check and only the new
		// page 1 fills the list.
		if (pageindex == 1) {
			listGeneration++;
		}
		// The page is fixed here as well, since pageindex can move again before the reply comes.
		final int generation = listGeneration;
		final int requestPage = pageindex;
		ApiService.getInstance();
		// The filter names the tab item's ArtCID, and 20 is passed along with the current page
		// number.
		ApiService.service.TO_TopicQuery("TopicType=MJJT and ParentArtCID="+tabConBean.getArtCID(),20 ,pageindex,new ApiResponHandler(){

				@Override
				public void onData(JSONObject response) throws JSONException {
				        if (generation != listGeneration) {
				        	return;
				        }
				        int code = response.getInt("code");
						if (code == 0) {
							// Only page 1 starts a fresh list, so a reload drops the earlier rows
							// while later pages append.
							if (requestPage == 1) {
								 knowleHomeBeans = new ArrayList<HomeBishaiHuoBean>();
							}
							JSONArray data = response.getJSONArray("data");
							Type listType = new TypeToken<List<HomeBishaiHuoBean>>(){}.getType();
							Gson gson = new Gson();
							List<HomeBishaiHuoBean> videoBeans = gson.fromJson(data.toString(), listType);
							if (videoBeans!= null&&videoBeans.size()>0) {
								for (HomeBishaiHuoBean homeBean : videoBeans) {
									knowleHomeBeans.add(homeBean);
								}
							} else if (requestPage > 1) {
								pageindex = Math.min(pageindex, requestPage - 1);
							}
							// setData hands the adapter the current list object, which page 1
							// replaces with a new one.
							tabConAdapter.setData(knowleHomeBeans);
							tabConAdapter.notifyDataSetChanged();
							rlLoading.setVisibility(View.GONE);
							
						}else {
							// On a non-zero code the first page shows the retry view; later pages step back.
							if (requestPage == 1) {
								rlLoading0.setVisibility(View.GONE);
								rlLoading60.setVisibility(View.VISIBLE);
							} else {
								pageindex = Math.min(pageindex, requestPage - 1);
							}
							String msg = response.getString("msg");
							if (msg!=null) {
								ToastUtils.showToastLong(activity, msg);
							}
						}
					}
				
				@Override
				public void onStart() {
				      super.onStart();
					  if (pageindex == 1) {
						  rlLoading.setVisibility(View.VISIBLE);
										rlLoading0.setVisibility(View.VISIBLE);
										rlLoading60.setVisibility(View.GONE);
					  }else {
						  DialogUtil.showLoadingDialog(activity);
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
			    public void onFailure(int statusCode, Header[] headers,
			            String responseString, Throwable throwable) {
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
	private void initLoadingUi() {
		// Mode.BOTH enables both pull-down and pull-up, and both are routed to this fragment's
		// OnRefreshListener2 methods.
		find_tab_con_list.setMode(PullToRefreshBase.Mode.BOTH);
		find_tab_con_list.setOnRefreshListener(this);
		tabConAdapter = new FindKecTabConAdapter(activity, knowleHomeBeans,4);
		find_tab_con_list.setAdapter(tabConAdapter);
		find_tab_con_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				Intent intent = new Intent(activity,PopuInforActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("gotype", 7);
				// the list has a pull-to-refresh header row, hence the offset
				bundle.putSerializable("HomePageVideoBean", (Serializable) knowleHomeBeans.get(postion-1));
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			
		});
	    
	}
	
	@Override
	public void onClick(View v) {
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		int id = v.getId();

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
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
        // Resetting to page 1 makes TO_TopicQuery start a new generation. The pull indicator is
        // closed as soon as the request is sent, not when the reply arrives.
        pageindex = 1;
        TO_TopicQuery();
        find_tab_con_list.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request, and an empty or failed reply for this page lowers it again.
        pageindex ++;
        TO_TopicQuery();
        find_tab_con_list.onRefreshComplete();
	}


	
}
