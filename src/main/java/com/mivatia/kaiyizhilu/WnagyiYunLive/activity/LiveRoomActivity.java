package com.mivatia.kaiyizhilu.WnagyiYunLive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.liveStreaming.PublishParam;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 直播间. The teacher enters it as the anchor (startLive) and students as the audience
 * (startAudience). This build has no stream publisher or player for live streams, so the stream
 * area only shows the push or pull address. The anchor's button ends the live on the server
 * (PK01EndLive) and then tells the live lists to reload; the audience's button leaves the room.
 */
public class LiveRoomActivity extends Activity implements View.OnClickListener {
    /**
     * Action, and int extra of the same name, the live lists wait for: 1 only marks the stop as
     * finished, any other value makes them reload.
     */
    public static final String ACTION_STOP_FINISHED = "LiveStreamingStopFinished";

    private static final String EXTRA_ANCHOR = "anchor";
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_PUBLISH_PARAM = "publishParam";
    private static final String EXTRA_LIVE_ID = "liveId";
    private static final String EXTRA_PULL_URL = "pullUrl";

    private boolean anchor;
    private String liveId;
    private Button endBtn;

    /**
     * 主播开播
     */
    public static void startLive(Context context, String roomId, PublishParam param, String liveId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_ANCHOR, true);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_PUBLISH_PARAM, param);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        context.startActivity(intent);
    }

    /**
     * 观众进入直播间. isLive is true at every call (a live stream); the room looks the same
     * either way.
     */
    public static void startAudience(Context context, String roomId, String url, boolean isLive) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_ANCHOR, false);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_PULL_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_room_activity);
        TextView title = (TextView) findViewById(R.id.live_room_title);
        TextView streamText = (TextView) findViewById(R.id.live_room_stream_text);
        endBtn = (Button) findViewById(R.id.live_room_end_btn);
        endBtn.setOnClickListener(this);

        Intent intent = getIntent();
        anchor = intent.getBooleanExtra(EXTRA_ANCHOR, false);
        String roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        if (anchor) {
            liveId = intent.getStringExtra(EXTRA_LIVE_ID);
            PublishParam param = (PublishParam) intent.getSerializableExtra(EXTRA_PUBLISH_PARAM);
            title.setText("直播中  房间号：" + roomId);
            streamText.setText("推流地址：" + (param == null ? "" : param.pushUrl)
                    + "\n(当前版本不含推流组件，不显示画面)");
            endBtn.setText("结束直播");
        } else {
            title.setText("直播间  房间号：" + roomId);
            streamText.setText("拉流地址：" + intent.getStringExtra(EXTRA_PULL_URL)
                    + "\n(当前版本不含直播播放组件，不显示画面)");
            endBtn.setText("离开直播间");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_room_end_btn) {
            if (anchor) {
                endLive();
            } else {
                finish();
            }
        }
    }

    /**
     * 结束直播: on success the live lists are told to reload and the room closes; on failure the
     * anchor stays and may try again.
     */
    private void endLive() {
        endBtn.setEnabled(false);
        ApiService.getInstance();
        ApiService.service.PK01EndLive(liveId, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) {
                if (response.optInt("code", -1) == 0) {
                    Intent stopped = new Intent(ACTION_STOP_FINISHED);
                    stopped.putExtra(ACTION_STOP_FINISHED, 0);
                    stopped.setPackage(getPackageName());
                    sendBroadcast(stopped);
                    ToastUtils.showToastShort(LiveRoomActivity.this, "直播已结束");
                    finish();
                } else {
                    endBtn.setEnabled(true);
                    ToastUtils.showToastShort(LiveRoomActivity.this, response.optString("msg"));
                }
            }

            @Override
            public void onFailure(int code) {
                endBtn.setEnabled(true);
                ToastUtils.showToastShort(LiveRoomActivity.this, "网络不给力，请检查网络");
            }
        });
    }
}
