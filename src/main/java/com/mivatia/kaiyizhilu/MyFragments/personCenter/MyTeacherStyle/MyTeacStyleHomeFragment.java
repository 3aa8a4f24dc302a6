/*
 * Shows the logged-in member's list of day records and lets the user open one for editing or start
 * a new one. Setup creates the adapter, attaches it to the swipe-menu list, and then calls
 * MB_DayRecQuery. That request parses the server's "data" array with Gson and loads the rows into
 * the adapter. The add button and row clicks both open MyTeacStyleAddActivity with request code
 * 402, carrying goType 0 for a new record and goType 1 plus the row object for an existing one. A
 * RESULT_OK reply for that code runs the query again, so the list reflects what the other screen
 * saved.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacherStyle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyTeacStyleAddActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperTutorHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.myadapters.BaseRecyclerAdapter;
import com.mivatia.kaiyizhilu.myadapters.MyTeachFCListAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacStyleHomeFragment extends BaseFragment implements View.OnClickListener {
	
	public static final String TAG = MyperTutorHomeFragment.class.getSimpleName();
	Activity activity;
    App app;
	@InjectView(value = R.id.back_more)
	private ImageView back_more;
	@InjectView(value = R.id.myper_add_totur_btn)
	private Button myper_add_totur_btn;
	@InjectView(value = R.id.teac_style_listview)
	private SwipeMenuRecyclerView teac_style_listview;
	@InjectView(value = R.id.no_message)
	private FrameLayout noMessage;

	/**
	 * Created in initListView. Every later adapter call relies on it being set there first.
	 */
	private MyTeachFCListAdapter oneAdapter;
	private List<TeacherDayRecBean> dayRecBeans = new ArrayList<TeacherDayRecBean>();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_teac_style_home_fragment;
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
        myper_add_totur_btn.setOnClickListener(this);
        back_more.setOnClickListener(this);
        initLoadingUi();
    }
   /**
    * The order matters: initListView must create oneAdapter before initAdapterLister attaches
    * listeners to it. The empty list is shown first, and the server query fills it afterwards.
    */
   private void initLoadingUi() {
        initListView();
        initAdapterLister();
    	oneAdapter.addDatas(dayRecBeans);
    	oneAdapter.notifyDataSetChanged();
        MB_DayRecQuery();
    }
    
    private void initListView() {
    	oneAdapter = new MyTeachFCListAdapter(activity, dayRecBeans);
    	teac_style_listview.setLoadingListener(onRefreshListener);
    	// With both gestures disabled, the list itself starts no loads, so rows come only from
    	// MB_DayRecQuery.
    	teac_style_listview.setLoadingMoreEnabled(false);//不启用上拉加载
    	teac_style_listview.setPullRefreshEnabled(false);//不启用下拉刷新
    	LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getActivity());
    	teac_style_listview.setLayoutManager(linerLayoutManager);
    	// noMessage is shown in place of the list whenever the adapter has no rows, including
    	// after a query returns an empty array.
    	teac_style_listview.setEmptyView(noMessage);
    	teac_style_listview.setAdapter(oneAdapter);

    }

    private void initAdapterLister() {
    	oneAdapter.setConsultClickBack(new MyTeachFCListAdapter.ConsultClickBack() {
			@Override
			public void onDelBack(int position,SwipeMenuLayout itemView ,RecyclerView.ViewHolder holder) {
				itemView.smoothCloseMenu();
			}
		});
    	oneAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data) {
                // Drops a second tap that arrives too quickly, so one click cannot push two edit
                // screens.
                if (KeyboardUtil.isFastDoubleClick()) {
                    return;
                }
                Intent mypertutor = new Intent(getActivity(),MyTeacStyleAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType",1);
                // The row object is cast to Serializable, so the bean type must implement it or
                // this line throws ClassCastException.
                bundle.putSerializable("detailsBean", (Serializable) data);
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor,402);
			}
		});
	}

    /**
     *MB_DayRecQuery 查询记录列表
     */
    private void MB_DayRecQuery(){
        // DialogUtil.mDialog is a shared loading dialog. While it is showing, the call is skipped,
        // so a refresh from onActivityResult cannot overlap a query that is still running.
        if (DialogUtil.mDialog!=null&&DialogUtil.mDialog.isShowing()){
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.MB_DayRecQuery("MebID="+app.getLoginUser().getMebID(), 20,1,new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // Only code 0 replaces the rows. Any other code leaves the current list and shows
                // the server's "msg" text if present.
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type listType = new TypeToken<List<TeacherDayRecBean>>(){}.getType();
                    Gson gson=new Gson();
                    // The field is reassigned to the parsed list. addDatas replaces the adapter's
                    // rows, so an empty "data" array empties the list.
                    dayRecBeans = gson.fromJson(data.toString(), listType);
                    oneAdapter.addDatas(dayRecBeans);
                    oneAdapter.notifyDataSetChanged();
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
            	DialogUtil.hidenLoadingDialog();
            }
        });
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the add and the edit screen are started with 402. A cancelled or non-OK return
		// leaves the list untouched.
		if ((requestCode ==402)&&(resultCode==Activity.RESULT_OK)) {
			/** 再次刷新*/
			MB_DayRecQuery();
		}
		
	}
    /*下拉刷新 */
	boolean fresh=true;
    private SwipeMenuRecyclerView.LoadingListener onRefreshListener=new SwipeMenuRecyclerView.LoadingListener() {
		
		@Override
		public void onRefresh() {
			fresh=false;
            // Ends the header or footer animation immediately, since neither gesture loads data
            // here.
            teac_style_listview.refreshComplete();
		}

        @Override
        public void onLoadMore() {
            fresh=false;
            teac_style_listview.refreshComplete();
        }
    };
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_more:
				activity.finish();
				break;
			case R.id.myper_add_totur_btn:
				Intent mypertutor = new Intent(getActivity(),MyTeacStyleAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("goType",0);
				mypertutor.putExtras(bundle);
				// Uses the same 402 code as row clicks, so onActivityResult refreshes after either
				// kind of save.
				startActivityForResult(mypertutor,402);
				break;
			default:
				break;
		}
	}

}
