/*
 * Shows a pull-to-refresh list of music items fetched from the server and plays one item at a time
 * through a MuiscGoPlayer. Each bean's isBoFangInt flag marks the playing row (1) or an idle row
 * (0), and the adapter draws the rows from those flags. onFragmentCreated stores the host
 * activity, and onInitView then uses it to register an incoming-call receiver and a screen-state
 * listener, build the adapter and start the query. Turning the screen off, pausing the fragment or
 * tapping the playing row stops playback and clears the flags. onDestroy releases the receiver,
 * the listener and the player.
 */
package com.mivatia.kaiyizhilu.MyFragments.ListeningMusicFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.LiseningMusicBean;
import com.mivatia.kaiyizhilu.myadapters.LiseningMusicAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ScreenListener;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;
import com.mivatia.kaiyizhilu.widget.view.MuiscGoPlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListeningMusicFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private Activity activity;

	public static final String TAG = ListeningMusicFragment.class.getSimpleName();
	App app;
	/**
	 * 返回
	 */
	@InjectView(R.id.back_more)
	private ImageView back_more;
	/***
	 * 标题
	 */
	@InjectView(R.id.texttitle)
	private TextView texttitle;
	/***
	 * 列表
	 */
	@InjectView(R.id.list_music_list)
	private PullToRefreshListView list_music_list;
	/**
	 * Shared by the adapter callback, the screen listener, onPause and the query. The query
	 * replaces this reference with a new list, so each replacement is followed by
	 * musicAdapter.setData.
	 */
	List<LiseningMusicBean> musicBeans = new ArrayList<LiseningMusicBean>();
	private ListeningMusicFragment.OutCallRecevierDynamicRegister outCallRecevierDynamicRegister;
	private LiseningMusicAdapter musicAdapter;
	private MuiscGoPlayer muiscGoPlayer;
	ScreenListener screenListener;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.listening_music_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);

		screenListener = new ScreenListener(getActivity());
		// screenStateListener is a field initializer, so it already exists when this runs even
		// though it is declared below.
		screenListener.begin(screenStateListener);//开始监听屏幕状态,需要在onDestroy的时候关闭监听unregisterListener
		/**
		 * 来电广播
		 */
		IntentFilter outCallFilter = new IntentFilter();
		outCallFilter.addAction("com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING");
		outCallRecevierDynamicRegister = new ListeningMusicFragment.OutCallRecevierDynamicRegister();
		// This uses the activity stored in onFragmentCreated and must be matched by the
		// unregisterReceiver call in onDestroy.
		activity.registerReceiver(outCallRecevierDynamicRegister, outCallFilter);
		initLoadingUi();
		To_ListenMusicQuery();
	}

	ScreenListener.ScreenStateListener screenStateListener= new ScreenListener.ScreenStateListener() {
		@Override
		public void onUserPresent() { //用户解锁
			Log.e("onUserPresent", "onUserPresent");
		}

		@Override
		public void onScreenOn() {//亮屏
			Log.e("onScreenOn", "onScreenOn");

		}

		@Override
		public void onScreenOff() {
			// The flags are reset after the pause so that no row still shows as playing once the
			// screen is off.
			if (muiscGoPlayer!=null && muiscGoPlayer.ispaly()){
				muiscGoPlayer.pause();
			}
			for (int i  = 0 ; i<musicBeans.size(); i  ++){
				musicBeans.get(i).setIsBoFangInt(0);
			}
			musicAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();

		texttitle.setText("想听就听");

		back_more.setOnClickListener(this);
	}

	private void initLoadingUi() {
		// BOTH enables pull-down and pull-up, and both callbacks below only end the refresh
		// animation.
		list_music_list.setMode(PullToRefreshBase.Mode.BOTH);
		list_music_list.setOnRefreshListener(this);
		musicAdapter = new LiseningMusicAdapter(activity, musicBeans, new LiseningMusicAdapter.ConsultClickBack() {
			@Override
			public void onDelBack(final int postiont, int boftype) {
				LiseningMusicBean bean = musicBeans.get(postiont);
				// Tapping the playing row stops it. Tapping any other row plays that row and
				// clears every other flag. For example, with row 1 playing, a tap on row 2 sets
				// row 1 to 0 and row 2 to 1, while the background thread stops the old player and
				// starts a new one on row 2's URL.
				if (bean.getIsBoFangInt() == 1) {
					if (muiscGoPlayer != null) {
						muiscGoPlayer.stop();
					}
					musicBeans.get(postiont).setIsBoFangInt(0);
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Locking on the fragment keeps the stop of the old player and the
							// creation of the new one together when two taps start threads close
							// to each other.
							synchronized (ListeningMusicFragment.this) {
								if (muiscGoPlayer != null) {
									muiscGoPlayer.stop();
								}
								muiscGoPlayer = new MuiscGoPlayer(null);
								muiscGoPlayer.playUrl(musicBeans.get(postiont).getFileURL());
							}
						}
					}).start();
					for (int i = 0; i < musicBeans.size(); i++) {
						musicBeans.get(i).setIsBoFangInt(0);
					}
					musicBeans.get(postiont).setIsBoFangInt(1);
				}
				musicAdapter.setData(musicBeans);
				musicAdapter.notifyDataSetChanged();
			}
		});
		list_music_list.setAdapter(musicAdapter);

	}

	/**
	 * The request uses fixed arguments, so each call loads the same set and nothing is appended.
	 */
	private void To_ListenMusicQuery() {
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		ApiService.service.To_ListenMusicQuery(20, 1, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
					Type ltone = new TypeToken<List<LiseningMusicBean>>() {
					}.getType();
					// A null or empty result becomes a new empty list, so later size() loops never
					// see null.
					musicBeans = new Gson().fromJson(data.toString(), ltone);
					if (musicBeans == null || musicBeans.size() <= 0) {
						musicBeans = new ArrayList<LiseningMusicBean>();
					}
					musicAdapter.setData(musicBeans);
					musicAdapter.notifyDataSetChanged();
				} else {
					// A nonzero code shows the server's msg text; the list is left as it was.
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
				super.onFailure(statusCode, headers, responseString, throwable);
				// Transport failures show a network toast, and onFinish hides the loading dialog
				// after both success and failure.
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtil.hidenLoadingDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within the debounce window are ignored.
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.back_more:
				activity.finish();
				break;

			default:
				break;
		}
	}

	// 监听来电广播
	public class OutCallRecevierDynamicRegister extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING")) {

			}

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each resource is released once and then set to null, so a second pass skips it.
		if (outCallRecevierDynamicRegister != null) {
			activity.unregisterReceiver(outCallRecevierDynamicRegister);
			outCallRecevierDynamicRegister = null;
		}

		if (screenListener!=null){
			screenListener.unregisterListener();//不使用时候一定要关闭监听哦~
			screenListener = null;
		}

		if (muiscGoPlayer != null) {
			muiscGoPlayer.stop();
			muiscGoPlayer = null;
		}
		activity = null;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (muiscGoPlayer != null && muiscGoPlayer.ispaly()) {
			muiscGoPlayer.pause();
		}
		// The adapter exists only after initLoadingUi, so the flag reset waits for it.
		if (musicAdapter!=null)
		{
			for (int i  = 0 ; i<musicBeans.size(); i  ++){
				musicBeans.get(i).setIsBoFangInt(0);
			}
			musicAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Neither pull direction reloads data; each only ends the refresh animation.
		list_music_list.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		list_music_list.onRefreshComplete();
	}
}
