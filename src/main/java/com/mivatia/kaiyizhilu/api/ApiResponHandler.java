/*
 * Base response handler for the async HTTP client: subclasses implement onData for the parsed JSON
 * object and may override onFailure(int). onStart runs a once-a-second ticker on a Handler bound
 * to the calling thread and shows a timeout toast on the 45th tick. Each success or failure
 * callback sets isFinish so the next tick stops the ticker, and onFinish removes it outright.
 * Every failure overload, and a JSONException from onData, ends in onFailure(int) with the HTTP
 * status code.
 */
package com.mivatia.kaiyizhilu.api;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和数后台交互的responseHandler
 *
 */
public abstract class ApiResponHandler extends JsonHttpResponseHandler {
    public final static String Tag = ApiResponHandler.class.getSimpleName();
    /**
     * Counts ticks since onStart; onStart resets it so a reused handler starts from zero.
     */
    int time = 0;
    /**
     * Held per instance, so each request keeps its own ticker.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Set by the success and failure callbacks; the ticker reads it, stops, and clears it back to
     * false.
     */
    boolean isFinish = false;

    @Override
    public void onStart() {
        super.onStart();
        time = 0;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (handler == null || runnable == null)
                    return;
                time++;
                // The first run comes straight from post, so tick 45 lands about 44 seconds after
                // onStart; then the toast shows and the ticking ends.
                if (time == 45 || isFinish) {
                    if (time == 45) {
                        ToastUtils.showToastShort(App.getInstance().getApplicationContext(), "系统开小差了，请稍候重试");
                    }
                    isFinish = false;
                    handler.removeCallbacks(runnable);
                    return;
                }
                handler.postDelayed(this, 1000);
            }

        };
        handler.post(runnable);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
            handler = null;
        }
    }

    /**
     * A JSONException thrown by onData is printed and reported through onFailure(int).
     */
    public void onSuccess(int code, org.apache.http.Header[] headers, JSONObject response) {
        Log.e(Tag, "Api Response Success");
        isFinish = true;
        try {
            onData(response);
        } catch (JSONException e1) {
            e1.printStackTrace();
            onFailure(code);
        }
    }

    /**
     * Unlike the JSON failure overloads, this one does not call super; the raw response string is
     * only logged.
     */
    public void onFailure(int code, org.apache.http.Header[] headers, String response, Throwable throwable) {
        Log.e(Tag, "Api Response Failure");
        Log.e(Tag, "code=" + code + ",resp=" + response);
        isFinish = true;
        onFailure(code);
    }

    public void onFailure(int code, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(code, headers, throwable, errorResponse);
        Log.e(Tag, "Api Response Failure");
        Log.e(Tag, "code=" + code + ",resp=" + errorResponse);
        isFinish = true;
        onFailure(code);
    }

    public void onFailure(int code, org.apache.http.Header[] headers, Throwable throwable,
                          JSONArray errorResponse) {
        super.onFailure(code, headers, throwable, errorResponse);
        Log.e(Tag, "Api Response Failure");
        Log.e(Tag, "code=" + code + ",resp=" + errorResponse);
        isFinish = true;
        onFailure(code);
    }

    public abstract void onData(JSONObject data) throws JSONException;

    public void onFailure(int code) {
    }
}
