/*
 * Fragment that lists the category items carried in its arguments and opens another screen when
 * one is tapped. It reads a title, gototype, leibieType and an AssistFunctionBean from its
 * arguments, or from the host activity's intent extras when there are no arguments. It then fills
 * a grid from the bean's ArtCList. A tap starts the search screen or the artwork appreciation
 * screen, passing the tapped list element and the unchanged leibieType.
 */
package com.mivatia.kaiyizhilu.MyFragments.ArtTypesFragm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreTwoActivity;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchTwoHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.TabConGridviewAdapter;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;

import java.util.List;

public class ArtTypeTabConFragment extends com.mivatia.kaiyizhilu.base.BaseFragment implements View.OnClickListener {
	public static final String TAG = ArtTypeTabConFragment.class.getSimpleName();
	private Activity activity;
	App app;
	@InjectView(R.id.mytab_con_gridvi)
	private GridView mytab_con_gridvi;

	/**
	 * Decides which screen an item tap opens; defaults to 0 when the key is absent.
	 */
	int gototype=0;
	int leibieType=0;
	String title="";
	private List<HomePageVideoBean> data;
	/**
	 * Supplies the grid's list, and the click handlers index the same list by position, so grid
	 * order and list order must match.
	 */
	private AssistFunctionBean functionBean;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.arttype_tab_con_fragment;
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
		Bundle bundle = getArguments();
		// This fallback lets the fragment sit directly in an activity that passes its data as
		// intent extras; if both sources are null, the getString call below throws a
		// NullPointerException.
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		title=bundle.getString("title");
		gototype=bundle.getInt("gototype",0);
		leibieType=bundle.getInt("leibieType",0);
		functionBean= (AssistFunctionBean) bundle.getSerializable("mDatas");


		// Must run after functionBean is read, because the adapter is built from its list.
		initLoadingUi();




	}

	TabConGridviewAdapter tabConGridviewAdapter;
	private void initLoadingUi() {
		tabConGridviewAdapter=new TabConGridviewAdapter(activity,functionBean.getArtCList(),1);

		mytab_con_gridvi.setAdapter(tabConGridviewAdapter);

		mytab_con_gridvi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Types 1 and 4 open the search screen, the others the artwork appreciation screen
				if(gototype==1||gototype==4){
					goSearchAct(position);
				}else {
					Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreTwoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title","作品欣赏");
					// The appreciation screen always receives gototype 2, whatever this fragment's
					// own gototype is; the title, gototype, leibieType and
					// AssistFunctionTabConBean keys are the ones ArtworkAppreTwoFragment reads.
					bundle.putInt("gototype", 2);
					bundle.putInt("leibieType", leibieType);
					bundle.putSerializable("AssistFunctionTabConBean", functionBean.getArtCList().get(position));
					propagandaIntent.putExtras(bundle);
					startActivity(propagandaIntent);
				}
			}
		});

	}

	/**
	 * Sends the tapped ArtCList element with a fixed gototype of 1 and the current leibieType to
	 * the search screen.
	 */
	private void goSearchAct(int position){
		Intent propagandaIntent = new Intent(getActivity(), SearchTwoHomeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ArtCList", functionBean.getArtCList().get(position));
		bundle.putInt("gototype", 1);
		bundle.putInt("leibieType", leibieType);
		propagandaIntent.putExtras(bundle);
		startActivity(propagandaIntent);
	}




	@Override
	public void onClick(View v) {
		// Drops a rapid repeated click before any id is examined.
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {



			default:
				break;

		}
	}




	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so the fragment keeps no reference to its host activity after destruction.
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






}
