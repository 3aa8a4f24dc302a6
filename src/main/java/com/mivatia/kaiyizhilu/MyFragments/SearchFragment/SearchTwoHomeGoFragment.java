/*
 * Drives a search results screen for one art category: it reads the category from its arguments,
 * loads province/city and teacher-level filter options from the server, and pages search results
 * into a two-column pull-to-refresh grid. A horizontal tab strip opens filter panels for region,
 * teacher level, online status and price, whose choices are held as pending state until the
 * confirm button copies them into the query fields. Five sort tabs set OrderBy and restart the
 * search at page 1. Every search goes through PK01Search, which reads pageIndex, the price bounds,
 * IsOnLine, Label, Area and OrderBy at call time, so those fields must be set before it is called.
 */
package com.mivatia.kaiyizhilu.MyFragments.SearchFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyFragments.ArtTypesFragm.ArtTypeTabConFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.beans.CityIDListBeans;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.PingJiListBeans;
import com.mivatia.kaiyizhilu.beans.ProvinceListBeans;
import com.mivatia.kaiyizhilu.beans.SearchChineseMedBean;
import com.mivatia.kaiyizhilu.beans.SearchDataOneBean;
import com.mivatia.kaiyizhilu.beans.SearchTwoDiQuBean;
import com.mivatia.kaiyizhilu.myadapters.HomePagePostPhotoAdapter;
import com.mivatia.kaiyizhilu.myadapters.SearchOneGoHomAdapter;
import com.mivatia.kaiyizhilu.myadapters.SearchTwoDiQuAdapter;
import com.mivatia.kaiyizhilu.myadapters.SearchTwoTabScrollViewAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;
import com.mivatia.kaiyizhilu.widget.view.SearchTwoTabScrollView;
import com.mivatia.kaiyizhilu.widget.view.WheelView.ArrayWheelAdapter;
import com.mivatia.kaiyizhilu.widget.view.WheelView.OnWheelChangedListener;
import com.mivatia.kaiyizhilu.widget.view.WheelView.WheelView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTwoHomeGoFragment extends BaseFragment implements View.OnClickListener, OnWheelChangedListener {

	public static final String TAG = ArtTypeTabConFragment.class.getSimpleName();
	App app;
	private Activity activity;
	HomePagePostPhotoAdapter adapter;// 横向 列表 数据

	
	@InjectView(R.id.search_two_back)
	private ImageView search_two_back;
	@InjectView(R.id.two_et_search_content)
	private TextView two_et_search_content;
	@InjectView(R.id.search_two_dayHsv)
	private SearchTwoTabScrollView search_two_dayHsv;
	private SearchTwoTabScrollViewAdapter adapter0;
	@InjectView(R.id.search_two_gridview)
	private PullToRefreshGridView search_two_gridview;
	@InjectView(R.id.search_two_grilay)
	private LinearLayout search_two_grilay;
	
	@InjectView(R.id.search_two_digesai_lay)
	private LinearLayout search_two_digesai_lay;
	
	@InjectView(R.id.seh_tab_one_lay)
	private LinearLayout seh_tab_one_lay;
	@InjectView(R.id.seh_tab_one_text)
	private TextView seh_tab_one_text;
	@InjectView(R.id.seh_tab_one_img)
	private ImageView seh_tab_one_img;
	
	@InjectView(R.id.seh_tab_two_lay)
	private LinearLayout seh_tab_two_lay;
	@InjectView(R.id.seh_tab_two_img)
	private ImageView seh_tab_two_img;
	@InjectView(R.id.seh_tab_two_text)
	private TextView seh_tab_two_text;
	
	@InjectView(R.id.seh_tab_three_lay)
	private LinearLayout seh_tab_three_lay;
	@InjectView(R.id.seh_tab_three_img)
	private ImageView seh_tab_three_img;
	@InjectView(R.id.seh_tab_three_text)
	private TextView seh_tab_three_text;
	
	@InjectView(R.id.seh_tab_four_lay)
	private LinearLayout seh_tab_four_lay;
	@InjectView(R.id.seh_tab_four_img)
	private ImageView seh_tab_four_img;
	@InjectView(R.id.seh_tab_four_text)
	private TextView seh_tab_four_text;
	
	
	@InjectView(R.id.seh_tab_five_lay)
	private LinearLayout seh_tab_five_lay;
	@InjectView(R.id.seh_tab_five_img)
	private ImageView seh_tab_five_img;
	@InjectView(R.id.seh_tab_five_text)
	private TextView seh_tab_five_text;
	
	@InjectView(R.id.search_two_diqu_lay)
	private LinearLayout search_two_diqu_lay;
	@InjectView(R.id.search_two_diqu_gridview)
	private GridView search_two_diqu_gridview;
	
	@InjectView(R.id.search_two_dengji_lay)
	private LinearLayout search_two_dengji_lay;
	@InjectView(R.id.search_two_dengji_gridview)
	private GridView search_two_dengji_gridview;
	
	@InjectView(R.id.search_two_jiage_lay)
	private LinearLayout search_two_jiage_lay;
	@InjectView(R.id.sar_two_jiage_one_edt)
	private EditText sar_two_jiage_one_edt;
	@InjectView(R.id.sar_two_jiage_two_edt)
	private EditText sar_two_jiage_two_edt;
	
	@InjectView(R.id.search_two_zaixian_lay)
	private LinearLayout search_two_zaixian_lay;
	@InjectView(R.id.sar_two_zaix_one_lay)
	private LinearLayout sar_two_zaix_one_lay;
	@InjectView(R.id.sar_two_zaix_one_text)
	private TextView sar_two_zaix_one_text;
	@InjectView(R.id.sar_two_zaix_two_lay)
	private LinearLayout sar_two_zaix_two_lay;
	@InjectView(R.id.sar_two_zaix_two_text)
	private TextView sar_two_zaix_two_text;
	@InjectView(R.id.sar_two_zaix_one_img)
	private ImageView sar_two_zaix_one_img;
	@InjectView(R.id.sar_two_zaix_two_img)
	private ImageView sar_two_zaix_two_img;
	
	
	@InjectView(R.id.search_chongzhi_btn)
	private LinearLayout search_chongzhi_btn;
	@InjectView(R.id.search_queding_btn)
	private Button search_queding_btn;
	
	
	@InjectView(R.id.search_two_tap_imgview)
	private ImageView search_two_tap_imgview;
	
	String SearchText;
	
	/**
	 * Holds HomePageVideoBean rows filled by CO_CourseQuery and GetTeacherListPK01 for the adapter
	 * field; the main grid uses dataOneBean instead.
	 */
	private List<HomePageVideoBean> thcedata = new ArrayList<HomePageVideoBean>();
	
	/**
	 * One flag per sort tab (tabs 1 to 5), toggled between 0 and 1 by SetSehTab to pick the up or
	 * down arrow icon; each tab keeps its own flag when another tab is chosen.
	 */
	private int conOnetype = 0;
	private int contwotype = 0;
	private int conthreetype = 0;
	private int confourtype = 0;
	private int confivetype = 0;
	/**
	 * Index in mDatas of the last clicked filter tab; setAddDiquDatas uses it to decide which tab
	 * toggles and which panel is shown.
	 */
	private int dayHsvPos = 0; //tab头部下标
	
	/**
	 * Region options shown in the region grid, one entry per city; diQuBeansTwo gets separate bean
	 * objects with the same values, so checking an entry here leaves the other list untouched.
	 */
	private List<SearchTwoDiQuBean> diQuBeans = new ArrayList<SearchTwoDiQuBean>();
	private List<SearchTwoDiQuBean> diQuBeansTwo = new ArrayList<SearchTwoDiQuBean>();//备份
	private SearchTwoDiQuAdapter diQuAdapter;
	/**
	 * Provinces parsed from the server, with city-less provinces removed, so list index p matches
	 * wheel row p and provinces[p].
	 */
	List<ProvinceListBeans> provinceListBeans = new ArrayList<ProvinceListBeans>();
	@InjectView(R.id.id_province)
	private WheelView mViewProvince;

	@InjectView(R.id.id_city)
	private WheelView mViewCity;
	
	/**
	 * Current wheel selection; mCurrentCityName stays null until the province data has loaded, and
	 * after that the confirm button sends it as Area.
	 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	
	/**
	 * Starting selection handed to setUpData; with "" and 0 no province or city ID is expected to
	 * match, so the first city of the chosen province is taken.
	 */
	protected String mCurrentProviceID = "";
	protected int mCurrentCityID = 0;
	
	protected String[] mProvinceDatas;

	/**
	 * Rows of {id, name} for each province with cities; row order equals provinceListBeans order.
	 */
	private String[][] provinces;

	/**
	 * Rows of {id, name} for the cities of the selected province; rebuilt whenever the province
	 * wheel changes and read by onChanged by the city wheel's index.
	 */
	private String[][] cities;
	protected int xianzhuProviceID = 0;
	protected int xianzhuCityID = 0;
	private String xianzhuCityname;

	private String xianzhuProvicename;
	private List<SearchTwoDiQuBean> DengJiBeans = new ArrayList<SearchTwoDiQuBean>();
	private SearchTwoDiQuAdapter DengJiAdapter;
	private List<PingJiListBeans> pingJiListBeans = new ArrayList<PingJiListBeans>();
	/**
	 * Pending online choice set by setZaixianShow (0 any, 1 online, -1 offline); it reaches
	 * IsOnLine, the value actually sent, only on confirm.
	 */
	int IsOnLineTwo = 0;
	int IsOnLine = 0;//默认是否在线
	/**
	 * Price bounds sent to the search; 0 is the value when the user left a box empty.
	 */
	private int MaxPrice = 0;
	private int MinPrice = 0;
	/**
	 * 1-based page number for PK01Search; page 1 clears the grid before adding results, higher
	 * pages append.
	 */
	private int pageIndex = 1;
	/**
	 * Backing list of the result grid; the item click handler reads it by position, so it must
	 * stay in step with what goHomAdapter shows.
	 */
	private List<SearchDataOneBean> dataOneBean = new ArrayList<SearchDataOneBean>();
	/**
	 * Search filters sent as strings; "all" is the value used when no region or level is picked.
	 */
	String Label = "all";
	String Area = "all";
	/**
	 * Sort key sent to the search, one of the five values set in SetSehTab.
	 */
	String OrderBy = "Synthesis";
	private SearchOneGoHomAdapter goHomAdapter;
	private List<SearchChineseMedBean> mchieseMList = new ArrayList<SearchChineseMedBean>();
	/**
	 * Entry mode read from the arguments; 4 means the category came as an AssistFunctionBean in
	 * functionBean, any other value means an AssistFunctionTabConBean in tabConBean, and only mode
	 * 4 shows course results.
	 */
	int gototype = 0;
	private List<AssistFunctionBean> mDatas; 
	private AssistFunctionTabConBean tabConBean;
	private AssistFunctionBean functionBean;
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.search_two_home_go_fragment;
	}

	/**
	 * Wires click listeners, reads the category, builds the grids and tabs, starts both
	 * filter-data requests and finally runs the first search; the views are injected before this
	 * runs, since every listener is set on them directly.
	 */
	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		search_two_back.setOnClickListener(this);
		
		seh_tab_one_lay.setOnClickListener(this);
		seh_tab_two_lay.setOnClickListener(this);
		seh_tab_three_lay.setOnClickListener(this);
		seh_tab_four_lay.setOnClickListener(this);
		seh_tab_five_lay.setOnClickListener(this);
		
		search_two_tap_imgview.setOnClickListener(this);
		search_two_digesai_lay.setOnClickListener(this);
		search_chongzhi_btn.setOnClickListener(this);
		search_queding_btn.setOnClickListener(this);
		
		search_two_jiage_lay.setOnClickListener(this);
		search_two_zaixian_lay.setOnClickListener(this);
		sar_two_zaix_one_lay.setOnClickListener(this);
		sar_two_zaix_two_lay.setOnClickListener(this);
		
		// Arguments win; if the fragment has none, the hosting activity's intent extras are used,
		// and the code assumes one of the two exists.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		// The same "ArtCList" key holds a different bean type depending on gototype, so the cast
		// must follow this test.
		gototype = bundle.getInt("gototype", 1);
		if(gototype == 4){
			functionBean = (AssistFunctionBean)bundle.getSerializable("ArtCList");
		}else{
			tabConBean = (AssistFunctionTabConBean)bundle.getSerializable("ArtCList");
		}
		init();
	
		initgridView();
		initTab();
		initDiQuUi();
		initjiaoshidengji();	
		setZaixianShow(0);
		PK01GetProvinceCity();
		CO_LabelQuery();
		// SearchText and the header text come from whichever bean the mode selected; a null bean
		// leaves both unset.
		if(gototype == 4){
			if (functionBean != null) {
				SearchText = functionBean.getArtCName();
				two_et_search_content.setText(functionBean.getArtCName());
			}
		}else{
			if (tabConBean != null) {
				SearchText = tabConBean.getArtCName();
				two_et_search_content.setText(tabConBean.getArtCName());
			}
		}
		// PK01Search dereferences functionBean or tabConBean for ArtCID, so it relies on the bean
		// read above being present.
		PK01Search();
		
	}
	private void initgridView() {
		// Fresh lists so the adapter created below and dataOneBean refer to the same list object.
		thcedata = new ArrayList<HomePageVideoBean>();
		dataOneBean = new ArrayList<SearchDataOneBean>();
		search_two_gridview.getRefreshableView().setNumColumns(2);
		// BOTH enables pull down (reload page 1) and pull up (next page) in the listener below.
		search_two_gridview.setMode(PullToRefreshBase.Mode.BOTH);//上下拉啦
		goHomAdapter = new SearchOneGoHomAdapter(activity, dataOneBean);
		search_two_gridview.setAdapter(goHomAdapter);

		search_two_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 点击方法処理
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Bundle bundle = new Bundle();
						// showType is stamped by PK01Search: 2 for course rows, 1 for teacher
						// rows, which picks the screen opened here.
						SearchDataOneBean oneBean = dataOneBean.get(position);
						if(oneBean.getShowType() == 2){//课程
							// The course screen receives a HomePageVideoBean carrying only the
							// course ID and section 0.
							HomePageVideoBean videoBean = new HomePageVideoBean();
							videoBean.setCourseID(oneBean.getCourseID());
							videoBean.setSectionID(0);
							Intent propagandaIntent = new Intent(activity, CurriDeailHomeActivity.class);
							bundle.putSerializable("videoBean", videoBean);
							propagandaIntent.putExtras(bundle);
							startActivity(propagandaIntent);
						}else{//老师
							Intent intent = new Intent(activity, TeacherHomeActivity.class);
							bundle.putString("MebID", oneBean.getMebID());
							intent.putExtras(bundle);
							activity.startActivity(intent);
						}
					}
				});
		search_two_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull down restarts at page 1, which makes PK01Search clear the list before
				// adding results.
				pageIndex = 1;
				PK01Search();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull up moves to the next page; PK01Search then appends because pageIndex is
				// above 1.
				pageIndex++;
				PK01Search();
			}
		});

		// Controls the scroll-to-top button from the grid's scroll position.
		search_two_gridview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastItemIndex = firstVisibleItem + visibleItemCount;
				// The button shows when the first visible position is exactly 8, or otherwise when
				// it is greater than the visible item count; for example first visible 10 with 6
				// visible shows it, first visible 4 with 6 visible hides it.
				if (view.getFirstVisiblePosition() != 8) {
					if (view.getFirstVisiblePosition() > visibleItemCount) {
						search_two_tap_imgview.setVisibility(View.VISIBLE);
					} else {
						search_two_tap_imgview.setVisibility(View.GONE);
					}
				} else {
					search_two_tap_imgview.setVisibility(View.VISIBLE);
				}

			}
		});
	}
	
	private void initDiQuUi() {
		// These lists are replaced again by setAddDiqushuJu when the province data arrives; the
		// adapter is given the new list in setAddDiquDatas.
		diQuBeans = new ArrayList<SearchTwoDiQuBean>();
		diQuBeansTwo = new ArrayList<SearchTwoDiQuBean>();
		diQuAdapter = new SearchTwoDiQuAdapter(activity, diQuBeans, 1);
		search_two_diqu_gridview.setAdapter(diQuAdapter);
		
		// Single choice: clearing every entry first leaves at most one city checked; the click
		// listener reads the diQuBeans field, so it sees the latest list even after it is
		// replaced.
		search_two_diqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchTwoDiQuBean bean = diQuBeans.get(position);
				for (int i = 0; i < diQuBeans.size(); i++) {
					diQuBeans.get(i).setIsChecked(0);
				}
				diQuBeans.get(position).setIsChecked(1);
				diQuAdapter.notifyDataSetChanged();
			}
		});
	}
	//教师等级
	private void initjiaoshidengji() {
		// Filled by setAddPingJiShujU once the level request answers; DengJiAdapter gets that list
		// only when the level tab is opened.
		DengJiBeans = new ArrayList<SearchTwoDiQuBean>();
		
		DengJiAdapter = new SearchTwoDiQuAdapter(activity, DengJiBeans, 1);
		search_two_dengji_gridview.setAdapter(DengJiAdapter);

		// Single choice like the region grid; the checked entry's name becomes Label on confirm.
		search_two_dengji_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchTwoDiQuBean bean = DengJiBeans.get(position);
				for (int i = 0; i < DengJiBeans.size(); i++) {
					DengJiBeans.get(i).setIsChecked(0);
				}
				DengJiBeans.get(position).setIsChecked(1);
				DengJiAdapter.notifyDataSetChanged();
			}
		});

	}
	
	/**
	 * Builds the filter tabs; mDatas positions 0 region, 1 teacher level, 2 online status, 3 price
	 * are fixed, because onClick renames tabs by these indices.
	 */
	private void initTab() {
		mDatas = new ArrayList<AssistFunctionBean>();
		// Loop runs to 6 but only cases 0 to 3 add a bean, so mDatas holds four tabs.
		for (int i = 0; i < 6; i++) {
			switch (i) {
			case 0:
				AssistFunctionBean bean = new AssistFunctionBean(i, i, "地区", 0);
				mDatas.add(bean);
				break;
			case 1:
				AssistFunctionBean bean1 = new AssistFunctionBean(i, i, "教师等级", 0);
				mDatas.add(bean1);
				break;
			case 2:
				AssistFunctionBean bean2 = new AssistFunctionBean(i, i, "是否在线", 0);
				mDatas.add(bean2);
				break;
			case 3:
				AssistFunctionBean bean3 = new AssistFunctionBean(i, i, "价格", 0);
				mDatas.add(bean3);
				break;
			default:
				break;
			}
		}

		search_two_dayHsv.setmCountOneScreen(4);

		adapter0 = new SearchTwoTabScrollViewAdapter(getActivity(), mDatas);
		search_two_dayHsv.setAdapter(adapter0);
		// Each click toggles the tab and shows its panel through setAddDiquDatas; the extra
		// setVisibility calls after it repeat what that method already did.
		search_two_dayHsv.setOnItemClickListener(new SearchTwoTabScrollView.OnItemClickListener() {
			public void onClick(int pos) {
				
				dayHsvPos = pos;
				switch (pos) {
				case 0:
					setAddDiquDatas();
					break;
				case 1:
					setAddDiquDatas();
					search_two_dengji_lay.setVisibility(View.VISIBLE);
					break;
				case 2:
					setAddDiquDatas();
					search_two_zaixian_lay.setVisibility(View.VISIBLE);
					break;
				case 3:
					setAddDiquDatas();
					search_two_jiage_lay.setVisibility(View.VISIBLE);
					
					break;
				default:
					break;
				}
			}
		});

	}
	//tab 地区 等级标签等展示
	private void setAddDiquDatas() {
		// Toggles the clicked tab's isSelect and clears every other tab, so at most one tab is
		// selected; clicking the open tab again closes it.
		for (int i = 0; i < mDatas.size(); i++) {
			if (i == dayHsvPos) {
				if (mDatas.get(i).getIsSelect() == 1) {
					mDatas.get(i).setIsSelect(0);
				} else {
					mDatas.get(i).setIsSelect(1);
				}
			} else {
				mDatas.get(i).setIsSelect(0);
			}
		}
		// The overlay stays visible only while some tab is selected, which is how a second click
		// on the same tab closes the panel.
		boolean aa = false;
		for (int i = 0; i < mDatas.size(); i++) {
			if (mDatas.get(i).getIsSelect() == 1) {
				aa = true;
			}
		}
		if (aa) {
			search_two_digesai_lay.setVisibility(View.VISIBLE);
		} else {
			search_two_digesai_lay.setVisibility(View.GONE);
		}
		
		// All panels are hidden first, then only the one for dayHsvPos is shown, so switching tabs
		// never leaves two panels open.
		search_two_diqu_lay.setVisibility(View.GONE);
		
		search_two_dengji_lay.setVisibility(View.GONE);
		search_two_zaixian_lay.setVisibility(View.GONE);
		search_two_jiage_lay.setVisibility(View.GONE);
		switch (dayHsvPos) {
		case 0:
			// Handing the adapter the current list matters because setAddDiqushuJu and
			// setAddPingJiShujU replace these lists after the adapters were built.
			diQuAdapter.setData(diQuBeans);
			diQuAdapter.notifyDataSetChanged();
			search_two_diqu_lay.setVisibility(View.VISIBLE);
			break;
		case 1:
			DengJiAdapter.setData(DengJiBeans);
			DengJiAdapter.notifyDataSetChanged();
			search_two_dengji_lay.setVisibility(View.VISIBLE);
			break;
		case 2:
			search_two_zaixian_lay.setVisibility(View.VISIBLE);
			break;
		case 3:
			search_two_jiage_lay.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}	
	}

	/**
	 * Stores the host activity and App; the adapters and resource lookups in onInitView use
	 * activity, so it has to be set before them.
	 */
	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
	}

	private void init() {
	}

	/**
	 * Handles every click registered in onInitView; the filter panels only change pending state
	 * until the confirm case copies it into the search fields.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sar_two_zaix_one_lay://在线
			setZaixianShow(1);
			break;
		case R.id.sar_two_zaix_two_lay://不在线
			setZaixianShow(-1);
			break;
		case R.id.search_queding_btn://确定
			// Prices are parsed as doubles and truncated to int, so "12.9" becomes 12; an empty
			// box stays 0, and text that is not a number shows a toast and stops without
			// searching.
			String jiageone = sar_two_jiage_one_edt.getText().toString();
			String jiagetwo = sar_two_jiage_two_edt.getText().toString();
			int jiaone = 0;
			int jiatwo = 0;
			try {
				if(!StringUtil.isEmpty(jiageone)){
					jiaone = (int) Double.parseDouble(jiageone);
				}
				if(!StringUtil.isEmpty(jiagetwo)){
					jiatwo = (int) Double.parseDouble(jiagetwo);
				}
			} catch (NumberFormatException e) {
				ToastUtil.show("价格格式不正确");
				return;
			}
			// The range check runs only when both bounds are non-zero; min 50 and max 30 is
			// rejected, while min 50 with an empty max passes with MaxPrice 0.
			if(jiaone !=0 && jiatwo !=0 && jiatwo < jiaone){
				ToastUtil.show("最高价不能小于最低价");
				return;
			}
			MaxPrice = jiatwo;
			MinPrice = jiaone;
			// The pending online choice becomes the one sent, and the online tab's label follows
			// it.
			IsOnLine = IsOnLineTwo;
			switch (IsOnLine) {
			case 0:
				mDatas.get(2).setArtCName("是否在线");
				break;
			case -1:
				mDatas.get(2).setArtCName("不在线");
				break;
			case 1:
				mDatas.get(2).setArtCName("在线");
				break;

			default:
				break;
			}
			// Area falls back to "all" only while mCurrentCityName is null; once the wheels have
			// loaded it carries the wheel's city name, and the region tab shows that name.
			Area = "all";
			if(mCurrentCityName != null){
				Area = mCurrentCityName;
			}
			if(Area.equals("all")){
				mDatas.get(0).setArtCName("地区");
			}else{
				mDatas.get(0).setArtCName(Area);
			}
			// If several levels were checked the last one in list order would win, but the grid's
			// click handler keeps at most one.
			Label = "all";
			for (int i = 0; i < DengJiBeans.size(); i++) {
				if(DengJiBeans.get(i).getIsChecked() == 1){
					Label = DengJiBeans.get(i).getDiQuName();
				}
			}
			if(Label.equals("all")){
				mDatas.get(1).setArtCName("教师等级");
			}else{
				mDatas.get(1).setArtCName(Label);
			}
			// setSelectItemIndex is called with the index of the tab that is still selected, if
			// any.
			for (int i = 0; i < mDatas.size(); i++) {
				if(mDatas.get(i).getIsSelect() == 1){
					search_two_dayHsv.setSelectItemIndex(i);
				}
			}
			// A new adapter is set so the tab strip redraws with the renamed tab labels.
			adapter0 = new SearchTwoTabScrollViewAdapter(getActivity(), mDatas);
			search_two_dayHsv.setAdapter(adapter0);
			
			// Hides the filter overlay and restarts paging at 1 before searching with the new
			// filters.
			search_two_digesai_lay.setVisibility(View.GONE);
			pageIndex = 1;
			PK01Search();
			break;
		case R.id.search_chongzhi_btn://重置
			// Reset clears every filter to its default, both in the panels and in the fields sent
			// to the search, restores the default tab labels and searches again from page 1.
			for (int i = 0; i < mDatas.size(); i++) {
				if(mDatas.get(i).getIsSelect() == 1){
					search_two_dayHsv.setSelectItemIndex(i);
				}
			}
			for (int i = 0; i < diQuBeans.size(); i++) {
				diQuBeans.get(i).setIsChecked(0);
			}
			for (int i = 0; i < DengJiBeans.size(); i++) {
				DengJiBeans.get(i).setIsChecked(0);
			}
			setZaixianShow(0);
			IsOnLine = 0;
			Area = "all";
			Label = "all";
			MaxPrice = 0;
			MinPrice = 0;
			sar_two_jiage_one_edt.setText("");
			sar_two_jiage_two_edt.setText("");
			search_two_digesai_lay.setVisibility(View.GONE);
			mDatas.get(2).setArtCName("是否在线");
			mDatas.get(0).setArtCName("地区");
			mDatas.get(1).setArtCName("教师等级");
			adapter0= new SearchTwoTabScrollViewAdapter(getActivity(), mDatas);
			search_two_dayHsv.setAdapter(adapter0);
			pageIndex = 1;
			PK01Search();
			break;
		// Tapping the dimmed area behind the panels closes them without applying anything.
		case R.id.search_two_digesai_lay://高级选项主界面点击
			for (int i = 0; i < mDatas.size(); i++) {
				if(mDatas.get(i).getIsSelect() == 1){
					search_two_dayHsv.setSelectItemIndex(i);
				}
			}
			search_two_digesai_lay.setVisibility(View.GONE);
			break;
		// Each sort tab passes its own current direction flag, which SetSehTab flips.
		case R.id.seh_tab_one_lay:
			SetSehTab(1, conOnetype);
			break;
		case R.id.seh_tab_two_lay:
			SetSehTab(2, contwotype);
			break;
		case R.id.seh_tab_three_lay:
			SetSehTab(3, conthreetype);
			break;
		case R.id.seh_tab_four_lay:
			SetSehTab(4, confourtype);
			break;
		case R.id.seh_tab_five_lay:
			SetSehTab(5, confivetype);
			break;
		// Scroll-to-top button.
		case R.id.search_two_tap_imgview:
			search_two_gridview.getRefreshableView().smoothScrollToPosition(0);
			break;
		case R.id.search_two_back:
			activity.finish();
			break;

		default:
			break;
		}

	}
	//是否在线处理
	private void setZaixianShow(int i){
		// Resets both online options to the unselected style first, then highlights the one for i:
		// 1 the online option, -1 the offline option, 0 neither.
		sar_two_zaix_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		sar_two_zaix_two_lay.setBackgroundResource(R.drawable.bg_search_two_diqu_wei);
		sar_two_zaix_two_img.setVisibility(View.GONE);
		
		sar_two_zaix_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		sar_two_zaix_one_lay.setBackgroundResource(R.drawable.bg_search_two_diqu_wei);
		sar_two_zaix_one_img.setVisibility(View.GONE);
		// Only the pending value changes here; IsOnLine is updated by the confirm button.
		IsOnLineTwo = i;
		switch (IsOnLineTwo) {
		case 0:
			
			break;
		case -1:
			sar_two_zaix_two_img.setVisibility(View.VISIBLE);
			sar_two_zaix_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B3A078));
			sar_two_zaix_two_lay.setBackgroundResource(R.drawable.bg_search_two_diqu_yiuxan);
			break;
		case 1:
			sar_two_zaix_one_img.setVisibility(View.VISIBLE);
			sar_two_zaix_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B3A078));
			sar_two_zaix_one_lay.setBackgroundResource(R.drawable.bg_search_two_diqu_yiuxan);
			break;

		default:
			break;
		}
		
	}
	//修改tab多个切换的地方
	private void SetSehTab(int tabtype,int contype) {
		// All five sort tabs are reset to the default colour and icon, then only tabtype is
		// highlighted.
		seh_tab_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		seh_tab_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		seh_tab_three_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		seh_tab_four_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		seh_tab_five_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
		
		seh_tab_one_img.setImageResource(R.drawable.serch_two_moren_icon);
		seh_tab_two_img.setImageResource(R.drawable.serch_two_moren_icon);
		seh_tab_three_img.setImageResource(R.drawable.serch_two_moren_icon);
		seh_tab_four_img.setImageResource(R.drawable.serch_two_moren_icon);
		seh_tab_five_img.setImageResource(R.drawable.serch_two_moren_icon);
		
		// For the chosen tab, a current flag of 1 flips to 0 with the up icon, and any other value
		// flips to 1 with the down icon; tabtype also picks the OrderBy key.
		switch (tabtype) {
		case 1:
			seh_tab_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
			if(contype == 1){
				conOnetype = 0;
				seh_tab_one_img.setImageResource(R.drawable.search_two_shang_icon);
			}else{
				conOnetype = 1;
				seh_tab_one_img.setImageResource(R.drawable.search_two_xia_icon);
			}
			OrderBy = "Synthesis";
			break;
		case 2:
			seh_tab_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
			if(contype == 1){
				contwotype = 0;
				seh_tab_two_img.setImageResource(R.drawable.search_two_shang_icon);
			}else{
				contwotype = 1;
				seh_tab_two_img.setImageResource(R.drawable.search_two_xia_icon);
			}
			OrderBy = "Quantity";
			break;
		case 3:
			seh_tab_three_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
			if(contype == 1){
				conthreetype = 0;
				seh_tab_three_img.setImageResource(R.drawable.search_two_shang_icon);
			}else{
				conthreetype = 1;
				seh_tab_three_img.setImageResource(R.drawable.search_two_xia_icon);
			}
			OrderBy = "Popularity";
			break;
			
		case 4:
			seh_tab_four_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
			if(contype == 1){
				confourtype = 0;
				seh_tab_four_img.setImageResource(R.drawable.search_two_shang_icon);
			}else{
				confourtype = 1;
				seh_tab_four_img.setImageResource(R.drawable.search_two_xia_icon);
			}
			OrderBy = "Praise";
			break;
			
		case 5:
			seh_tab_five_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
			if(contype == 1){
				confivetype = 0;
				seh_tab_five_img.setImageResource(R.drawable.search_two_shang_icon);
			}else{
				confivetype = 1;
				seh_tab_five_img.setImageResource(R.drawable.search_two_xia_icon);
			}
			OrderBy = "Fans";
			break;

		default:
			break;
		}
		// A new sort always reloads from page 1.
		pageIndex = 1;
		PK01Search();
	}

	/**
	 * Reads the province wheel's row into the current province name and ID; rows match provinces
	 * because city-less provinces were removed.
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = provinces[pCurrent][1];
		mCurrentProviceID = provinces[pCurrent][0];
	}

	/**
	 * Rebuilds cities for the selected province by matching its ID in provinceListBeans, then
	 * picks a city through updateCity using the previous mCurrentCityID.
	 */
	private void updateCitiesbyProId() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = provinces[pCurrent][1];
		mCurrentProviceID = provinces[pCurrent][0];
		for (int p = 0; p < provinceListBeans.size(); p++) {
			if (mCurrentProviceID.equals(provinceListBeans.get(p).getProvinceID())) {
				mViewProvince.setCurrentItem(p);
				this.cities = new String[provinceListBeans.get(p).getCity().size()][2];
				for (int i = 0; i < provinceListBeans.get(p).getCity().size(); i++) {
					this.cities[i][0] = "" + provinceListBeans.get(p).getCity().get(i).getCityID();
					this.cities[i][1] = provinceListBeans.get(p).getCity().get(i).getCityName();
				}

			}
		}
		// When the new province has no city matching mCurrentCityID, updateCity falls back to its
		// first city.
		if (this.cities.length > 0) {
			updateCity(this.cities, mCurrentCityID);
		} else {
			Log.e("now", "cities.length=0" + mCurrentProviceName);
		}
	}

	/**
	 * Loads a city list into the city wheel and selects the row whose ID equals lis2CityCd, then
	 * copies that row into mCurrentCityName and mCurrentCityID.
	 */
	public void updateCity(String[][] list2, int lis2CityCd) {
		this.cities = list2;
		String[] cities = new String[list2.length];
		for (int i = 0; i < list2.length; i++) {
			cities[i] = list2[i][1];
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(activity, cities));
		// Starts at row 0, so an unknown code selects the first city; for rows
		// {"11","A"},{"12","B"} and code 12 the loop ends with row 1, and with duplicate IDs the
		// last match wins.
		int lis2cItem = 0;
		for (int i = 0; i < list2.length; i++) {
			if (lis2CityCd == Integer.parseInt(list2[i][0])) {
				lis2cItem = i;
			}
		}
		// The selection is read back from the wheel, so the current city always matches what the
		// wheel shows.
		mViewCity.setCurrentItem(lis2cItem, false);
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = list2[pCurrent][1];
		mCurrentCityID = Integer.parseInt(list2[pCurrent][0]);
	}

	/**
	 * Copies the city wheel's current row into the current city fields; with an empty city list it
	 * only logs.
	 */
	private void updateAreasbyCityId() {
		int pCurrent = mViewCity.getCurrentItem();
		if (cities.length > 0) {
			mCurrentCityName = cities[pCurrent][1];
			mCurrentCityID = Integer.parseInt(cities[pCurrent][0]);
		} else {
			Log.e("now", "cities.length=0" + mCurrentProviceName);
		}
	}

	/**
	 * The wheels report changes to onChanged only after this; setUpData calls it last so its own
	 * setup does not trigger the handler.
	 */
	private void setUpListener() {
		// Add changing listeners
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);

	}
	
	/**
	 * Fills both wheels from provinceListBeans and selects the province whose ID equals proviceId
	 * and the city whose ID equals CityCd, defaulting to the first row of each.
	 */
	private void setUpData(String proviceId,int CityCd) {
		// Counts provinces with cities to size the arrays; since empty ones were already removed,
		// this equals the list size and index i fits below.
		int lencon = 0;
		for (int h = 0; h < provinceListBeans.size(); h++) {
			if (provinceListBeans.get(h).getCity() != null && provinceListBeans.get(h).getCity().size() > 0) {
				lencon++;
			}
		}
		mProvinceDatas = new String[lencon];
		provinces = new String[lencon][2];
		for (int i = 0; i < provinceListBeans.size(); i++) {
			if (provinceListBeans.get(i).getCity() != null && provinceListBeans.get(i).getCity().size() > 0) {
				mProvinceDatas[i] = provinceListBeans.get(i).getProvinceName();
				provinces[i][0] = provinceListBeans.get(i).getProvinceID() + "";
				provinces[i][1] = provinceListBeans.get(i).getProvinceName();
			}
		}
		// Cities of the first province are loaded first so cities is valid even if no province
		// matches proviceId; this requires at least one province.
		cities = new String[provinceListBeans.get(0).getCity().size()][2];

		for (int k = 0; k < provinceListBeans.get(0).getCity().size(); k++) {
			cities[k][0] = provinceListBeans.get(0).getCity().get(k).getCityID() + "";
			cities[k][1] = provinceListBeans.get(0).getCity().get(k).getCityName();
		}
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(activity, mProvinceDatas));
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		
		// If proviceId matches, that province becomes current and its cities replace the default
		// list.
		for (int h = 0; h < provinceListBeans.size(); h++) {
			if (proviceId.equals(provinceListBeans.get(h).getProvinceID())) {
				mViewProvince.setCurrentItem(h);
				cities = new String[provinceListBeans.get(h).getCity().size()][2];
				for (int j = 0; j < provinceListBeans.get(h).getCity().size(); j++) {
					cities[j][0] = provinceListBeans.get(h).getCity().get(j).getCityID() + "";
					cities[j][1] = provinceListBeans.get(h).getCity().get(j).getCityName();
				}
			}
		}
		// Province first, then city, then the listeners, so the current fields are filled before
		// any change event can fire.
		updateCities();
		updateCity(cities, CityCd);
		setUpListener();
	}

	/**
	 * A province change rebuilds the city wheel; a city change reads the new row from cities by
	 * newValue.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCitiesbyProId();
			updateAreasbyCityId();
		} else if (wheel == mViewCity) {
			mCurrentCityName = cities[newValue][1];
			mCurrentCityID = Integer.parseInt(cities[newValue][0]);
			updateAreasbyCityId();
		}
	}
	// 获得省市
	private void PK01GetProvinceCity() {

		// Requests the province and city tree; on success the JSON array is parsed by
		// setAddDiqushuJu, and a non-zero code leaves the region options empty.
		ApiService.getInstance();
		ApiService.service.PK01GetProvinceCity(new ApiResponHandler() {

			@Override
			public void onData(JSONObject response) throws JSONException {

				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
					setAddDiqushuJu(data.toString());
				} else {
					String msg = response.getString("msg");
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
			}

			// Hides the loading dialog whether the request succeeded or failed.
			@Override
			public void onFinish() {

				super.onFinish();
				DialogUtil.hidenLoadingDialog();
			}
		});
	}
	/**
	 * Parses provinces, drops the ones without cities, and flattens every remaining city into the
	 * region grid lists before setting up the wheels.
	 */
	private void setAddDiqushuJu(String data) {
		provinceListBeans = new ArrayList<ProvinceListBeans>();
		diQuBeans = new ArrayList<SearchTwoDiQuBean>();
		diQuBeansTwo = new ArrayList<SearchTwoDiQuBean>();
		// An empty or null payload skips parsing, but setUpData still runs on the empty list.
		if (data != null && data.length() > 0) {

			Type ltone = new TypeToken<List<ProvinceListBeans>>() {
			}.getType();

			provinceListBeans = new Gson().fromJson(data.toString(), ltone);
			if (provinceListBeans != null && provinceListBeans.size() > 0) {
				// Provinces without cities are dropped, so wheel rows and list indices agree.
				for (int i = provinceListBeans.size() - 1; i >= 0; i--) {
					if (provinceListBeans.get(i).getCity() == null || provinceListBeans.get(i).getCity().size() == 0) {
						provinceListBeans.remove(i);
					}
				}
				// Each city yields one checkable entry in diQuBeans and a separate copy in
				// diQuBeansTwo, both unchecked and carrying the city's ID and name.
				for (int i = 0; i < provinceListBeans.size(); i++) {
					ProvinceListBeans listBeans = provinceListBeans.get(i);
					for (int k = 0; k < listBeans.getCity().size(); k++) {
						CityIDListBeans cityIDListBeans = listBeans.getCity().get(k);
						SearchTwoDiQuBean diQuB = new SearchTwoDiQuBean();
						diQuB.setIsChecked(0);
						diQuB.setDiQuName(cityIDListBeans.getCityName());
						diQuB.setId(cityIDListBeans.getCityID());
						diQuBeans.add(diQuB);
						
						SearchTwoDiQuBean diQuBTwo = new SearchTwoDiQuBean();
						diQuBTwo.setIsChecked(0);
						diQuBTwo.setDiQuName(cityIDListBeans.getCityName());
						diQuBTwo.setId(cityIDListBeans.getCityID());
						diQuBeansTwo.add(diQuBTwo);
					}
				}
			}
		}
		// Uses the current province ID and city ID as the starting wheel selection.
		setUpData(mCurrentProviceID, mCurrentCityID);
	}
	
	//评级
	private void CO_LabelQuery() {
		// Requests the teacher level labels; on success the array is turned into level options,
		// and the loading dialog is hidden when it finishes.
		ApiService.getInstance();
		ApiService.service.CO_LabelQuery(new ApiResponHandler() {
			
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
					setAddPingJiShujU(data.toString());
				} else {
					String msg = response.getString("msg");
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
			}

			@Override
			public void onFinish() {

				super.onFinish();
				DialogUtil.hidenLoadingDialog();
			}
		});
	}
	/**
	 * Replaces DengJiBeans with one unchecked entry per level label; an empty payload leaves the
	 * list empty.
	 */
	private void setAddPingJiShujU(String data) {
		pingJiListBeans = new ArrayList<PingJiListBeans>();
		DengJiBeans = new ArrayList<SearchTwoDiQuBean>();
		if (data != null && data.length() > 0) {

					Type ltone = new TypeToken<List<PingJiListBeans>>() {
					}.getType();

					pingJiListBeans = new Gson().fromJson(data, ltone);
					if (pingJiListBeans != null && pingJiListBeans.size() > 0) {
						for (int i = 0; i < pingJiListBeans.size(); i++) {
							PingJiListBeans listBeans = pingJiListBeans.get(i);
							SearchTwoDiQuBean diQuB = new SearchTwoDiQuBean();
							diQuB.setIsChecked(0);
							diQuB.setDiQuName(listBeans.getLabelName());
							// The ID is the label's position in the server list; only the name is
							// sent as Label on confirm.
							diQuB.setId(i);
							DengJiBeans.add(diQuB);
						}
					}
		}
	}
	
	//搜索
	private void PK01Search() {
		// The category ID comes from the bean for the current mode, so that bean must be non-null
		// here.
		int ArtCID = 0;
		if(gototype == 4){
			ArtCID = functionBean.getArtCID();
		}else{
			ArtCID = tabConBean.getArtCID();
		}
		ApiService.getInstance();
		// Sends the current filter fields with an empty keyword and a page size of 20; every
		// caller sets pageIndex and the filters before calling.
		ApiService.service.PK01Search("",20,pageIndex,MaxPrice,MinPrice,IsOnLine,Label,Area,OrderBy,ArtCID, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					// Page 1 replaces the list; later pages append to it, so pull up grows the
					// grid by each new page.
					if(pageIndex == 1){
						dataOneBean.clear();
					}
					JSONObject data = response.getJSONObject("data");
					if(data != null){
						Type ltone = new TypeToken<List<SearchDataOneBean>>() {
						}.getType();

						// Teacher entries arrive under "Comments" and are stamped with showType 1,
						// which the item click uses to open the teacher page.
						JSONArray Comments = data.getJSONArray("Comments");
						if(Comments != null && Comments.length()>0){
							List<SearchDataOneBean> thcedataOne = new Gson().fromJson(Comments.toString(), ltone);
							if(thcedataOne !=null && thcedataOne.size()>0){
								for (SearchDataOneBean oneBean : thcedataOne) {
									oneBean.setShowType(1);
									dataOneBean.add(oneBean);
								}
							}
						}
						
						// Course entries are stamped with showType 2, and they are added only in
						// mode 4, so other modes show teachers alone.
						JSONArray Course = data.getJSONArray("Course");
						if(Course != null && Course.length()>0){
							List<SearchDataOneBean> thcedataTwo = new Gson().fromJson(Course.toString(), ltone);
							if(thcedataTwo !=null && thcedataTwo.size()>0){
								for (SearchDataOneBean twoBean : thcedataTwo) {
									twoBean.setShowType(2);
									if(gototype == 4){
										dataOneBean.add(twoBean);
									}
								}
							}
						}
					}
					
					// The results area is hidden when the list is empty, including a page 1 that
					// returns nothing.
					if(dataOneBean != null && dataOneBean.size()>0){
						search_two_grilay.setVisibility(View.VISIBLE);
					}else{
						search_two_grilay.setVisibility(View.GONE);
					}
					// The adapter is handed the same list object and redrawn.
					goHomAdapter.setData(dataOneBean);
					goHomAdapter.notifyDataSetChanged();

				} else {
					String msg = response.getString("msg");
					if(msg != null)
					ToastUtils.showToastLong(activity, msg);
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

			// Transport failures show a network warning toast; server errors are shown by the msg
			// toast above.
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
			}

			@Override
			public void onFinish() {
				// Ends the pull-to-refresh animation for both directions, on success or failure.
				super.onFinish();
				search_two_gridview.onRefreshComplete();
				DialogUtil.hidenLoadingDialog();
			}
		});

	}
	
	/**
	 * Loads up to 20 courses on page 1 filtered by "ParentArtCID=" plus the functionBean category
	 * ID, so functionBean must be non-null.
	 */
	private void CO_CourseQuery() {
		ApiService.getInstance();
		ApiService.service.CO_CourseQuery("ParentArtCID="+functionBean.getArtCID(),20,1, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {

				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
						if(data != null && data.length()>0){

							Type ltone = new TypeToken<List<HomePageVideoBean>>() {
							}.getType();

							// Non-empty results replace thcedata and are pushed to the adapter; an
							// empty or missing array only resets thcedata, so the adapter keeps
							// what it had before the redraw below.
							thcedata = new Gson().fromJson(data.toString(), ltone);
							if(thcedata !=null && thcedata.size()>0){
								search_two_grilay.setVisibility(View.VISIBLE);
								adapter.setData(thcedata);
							}else{
								thcedata = new ArrayList<HomePageVideoBean>();
							}
						}else{
							thcedata = new ArrayList<HomePageVideoBean>();
						}
					adapter.notifyDataSetChanged();
				} else {
					String msg = response.getString("msg");
					if(msg != null)
					ToastUtils.showToastLong(activity, msg);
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
	 * Loads teachers for the current category and fills thcedata and the adapter the same way as
	 * CO_CourseQuery.
	 */
	private void GetTeacherListPK01() {
		int ArtCID = 0;
		if(gototype == 4){
			ArtCID = functionBean.getArtCID();
		}else{
			ArtCID = tabConBean.getArtCID();
		}
		ApiService.getInstance();
		// Like PK01Search, picks the category ID from the bean for the current mode, so that bean
		// must be present.
		ApiService.service.GetTeacherListPK01(ArtCID, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {

				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
						if(data != null && data.length()>0){

							Type ltone = new TypeToken<List<HomePageVideoBean>>() {
							}.getType();

							thcedata = new Gson().fromJson(data.toString(), ltone);
							if(thcedata !=null && thcedata.size()>0){
								search_two_grilay.setVisibility(View.VISIBLE);
								adapter.setData(thcedata);
							}else{
								thcedata = new ArrayList<HomePageVideoBean>();
							}
						}else{
							thcedata = new ArrayList<HomePageVideoBean>();
						}
					adapter.notifyDataSetChanged();
				} else {
					String msg = response.getString("msg");
					if(msg != null)
					ToastUtils.showToastLong(activity, msg);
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
