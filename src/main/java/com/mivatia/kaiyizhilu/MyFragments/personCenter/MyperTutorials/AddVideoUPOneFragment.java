/*
 * Uploads one local image or video file, given by the "oneBU" argument, to Qiniu cloud storage,
 * and returns the resulting URLs to the calling activity. requestQiniuToken fetches an upload
 * token from the server. updatePicToQiniu then starts a resumable upload whose progress callback
 * writes mCurrentProgress, while a Timer task posts a message every 0.5 s so the Handler redraws
 * tasks_view. On success, the stored key is joined to the configured URL prefix, put into the
 * result intent according to goType, and the activity finishes. Failure offers a retry dialog. The
 * volatile isCancelled flag, which the SDK polls through UpCancellationSignal, is set by the leave
 * and retry-cancel dialogs and by onDestroy. The fragment registers itself with
 * AddVideoUPOneActivity only while it is started or resumed.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.base.ConfigManager;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.CompletedVideoView;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类描述：(选择好图片视频后通过七牛上传图片视频)
 */

public class AddVideoUPOneFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = AddVideoUPOneFragment.class.getSimpleName();

    Activity activity;
    App app;

    @InjectView(value = R.id.back_more)
    private ImageView back_more;
    @InjectView(value = R.id.tasks_view)
    private CompletedVideoView tasks_view;//进度

    Thread thread ;
    /**
     * Whole percent from 0 to 99 written by the upload thread and read on the Handler's thread
     * when drawing.
     */
    private int mCurrentProgress=0;//进度
    private int mTotalProgress=90;
    /**
     * Chooses which extras the success callback returns: 1 for a video plus a frame URL, 2 or 3
     * for a single URL.
     */
    private int goType=1;//发布单个视频/图片
    private String videofile="";//单个视频本地路径
    private String videoimg="";//单个视频第一片图片
    private int bushuInt=1;
    String pothstringOne="";//单个你的视频图片
    String pothstringTwo="";//单个你的视频第一屏图片
    /**
     * generate resume file
     */
    KeyGenerator keyGen = new KeyGenerator()
    {
        @Override
        public String gen(String key, File file)
        {
            // Builds the resume-record name from the upload key and the reversed absolute path, so
            // retrying the same file finds the same record. With a null key and path /sdcard/a.mp4
            // this gives "null_._4pm.a/dracds/".
            String keyStr = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            return keyStr;
        }
    };
    /**
     * volatile because the upload SDK reads it from its own threads through UpCancellationSignal
     * while UI callbacks set it.
     */
    private volatile boolean isCancelled = false;//取消上传的标志

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.add_video_up_one_frag;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

        activity = getActivity();
        app=(App)activity.getApplication();
        Bundle bundle=getArguments();
        if (bundle == null) {
            // When the fragment was added without arguments, the host activity's intent extras
            // supply goType, oneBU and bushuInt; both goType and bushuInt default to 1.
            bundle=getActivity().getIntent().getExtras();
        }
        goType=bundle.getInt("goType",1);
        videofile=bundle.getString("oneBU");
        bushuInt=bundle.getInt("bushuInt",1);
        requestQiniuToken(1,videofile);
        thread= new Thread(runnable);
        /**
         * 取消上传
         */
        back_more.setOnClickListener(this);
    }
    /**
     * 通过七牛上传 请求token
     * @param videofile  数据
     */
    private void requestQiniuToken(final int type,final String videofile) {
        DialogUtil.showLoadingDialog(activity);
        // The network check runs after the dialog is shown, so the offline path has to hide it
        // itself before returning.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            return;
        }
        ApiService2.getInstance();
        ApiService2.service.getQiNiuToken(new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                String status = response.getString("status");
                // Only a "success" status starts the upload. Any other status shows a toast, and
                // no upload or progress timer starts.
                if(status.equals("success")){//status
                    String qiniuToken = response.optString("token");
                    String UrlPrefix = ConfigManager.getInstance().getConfig().getQiniuFileUrl();
                    updatePicToQiniu(type,videofile, qiniuToken, UrlPrefix);
                }else{
                    ToastUtils.showWarmBottomToast(getActivity(),"请求七牛签名错误，请重试",150);
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Hides the dialog here as well as in onFinish, so a failed token request never
                // leaves it on screen.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * 通过七牛上传文件
     * @param videofile  数据
     * @param qiniuToken token
     * @param UrlPrefix  路径
     */
    private synchronized void updatePicToQiniu(final int type,String videofile, String qiniuToken, final String UrlPrefix) {
        // A token that arrives after the screen was left starts nothing; onDestroy has cancelled the timer.
        if (isCancelled) {
            return;
        }
        //创建保存路径
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/开艺之路Logs/fenpscjl/";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            boolean mkdirs = dirFile.mkdirs();
            if(mkdirs){
                Log.e(TAG, "创建文件夹成功");
            }else{
                Log.e(TAG, "创建文件夹失败");
            }
        }
        Recorder recorder = null;
        try
        {
            // If the record directory cannot be opened, recorder stays null and is handed to the
            // configuration as null.
            recorder = new FileRecorder(dirPath);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        /**开启一个计时器 进度 */
        if (type==1){
            if (this.timer==null){
                timer = new Timer();
            }
            if (task!=null){
                task.cancel();
            }
            task=new MyTimerTask() ;
            timer.schedule(task, 500,500);// 0.5s后开始 每隔0.5s 执行一次
        }
        // Files larger than the 512 KiB put threshold are sent in 256 KiB chunks that the recorder
        // can resume. Connections time out after 10 s and responses after 60 s. The upload host
        // comes from ConfigManager rather than Qiniu's zone lookup.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder(recorder, keyGen)//加入记录器
                .zone(new FixedZone(new String[]{ConfigManager.getInstance().getConfig().getQiniuUpHost()})) // 上传地址见config.properties
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // With a null key the storage service chooses the object name, which is why the completion
        // handler reads "key" back from the response.
        String key = null;
        String token = qiniuToken;
        uploadManager.put(videofile, key, token, new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    String backcllkey = response.optString("key");
                    final String pothstring = UrlPrefix + backcllkey;
                    ToastUtils.showToastShort(activity, "上传视频/图片完成");
                    Intent intent =new Intent();
                    switch (goType){
                        case 1:
                            /**刷新上个页面数据*/
                            pothstringOne=pothstring;
                            // Qiniu's vframe query asks for a JPEG frame taken one second into the
                            // video, giving a cover image without a second upload.
                            pothstringTwo=pothstring+"?vframe/jpg/offset/1";
                            intent.putExtra("pothstringOne", pothstringOne);
                            intent.putExtra("pothstringTwo", pothstringTwo);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            break;
                        case 2:
                            pothstringOne=pothstring;
                            intent.putExtra("pothstringOne", pothstringOne);
                            intent.putExtra("pothstringTwo", "");
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            break;
                        case 3:
                            pothstringOne=pothstring;
                            intent.putExtra("pothstringOne", pothstringOne);
                            intent.putExtra("pothstringTwo", "");
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            break;
                    }

                } else {
                    Log.e("now", "info:" +info.error);
                    LogToFile.e("now","info:" +info.error);
                    // A failure caused by cancelling, whether from leaving the page or onDestroy,
                    // is silent. Only other failures show the toast and the retry dialog.
                    if (!isCancelled){
                        Toast.makeText(activity, "上传失败,请重试", Toast.LENGTH_SHORT).show();
                        onChonXin(videofile);//继续上传？
                    }

                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                Log.e("now", "上传进度：" + key + ": " + percent);
                DecimalFormat df1 = new DecimalFormat("######0");//格式化为整数
                // percent runs from 0 to 1 and is rounded to a whole number. For example, 0.456
                // becomes "46" and then 46. A finished 1.0 gives 100, which is stored as 0.
                mCurrentProgress = Integer.parseInt(df1.format(percent * 100));
                if(mCurrentProgress==100){
                    mCurrentProgress =0;
                }
                Log.e("now", "上传进度："+mCurrentProgress);
                LogToFile.e("now","上传进度："+mCurrentProgress);

            }
        },
                new UpCancellationSignal() {//设置上传取消
                    @Override
                    public boolean isCancelled() {
                        Log.e("now", "上传取消："+isCancelled);
                        LogToFile.e("now","上传取消："+isCancelled);
                        return isCancelled;
                    }
                }
        ));
    }

    /**取消上传*/
    private void cancell() {
        isCancelled = true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_more:
                onDownK();
                break;
            default:
                break;
        }
    }

    /*重新请求*/
    public void onChonXin(final String videoFile) {
        final Dialog dialogChonXin = new Dialog(getActivity(), R.style.NormalDialog);
        final View viewgout = DialogUtil.showDialog(getActivity(), R.layout.logout_dialog, dialogChonXin);
        ((TextView) viewgout.findViewById(R.id.logout_dialog_text)).setText("上传失败，是否重试继续上传?");
        viewgout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChonXin.dismiss();
                cancell();
                activity.finish();
            }
        });
        viewgout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChonXin.dismiss();
                isCancelled=false;
                requestQiniuToken(1,videoFile);
            }
        });
    }

    /*退出当前页面*/
    public void onDownK(){
        final Dialog dialoggout = new Dialog(getActivity(), R.style.NormalDialog);
        final View viewgout = DialogUtil.showDialog(getActivity(), R.layout.logout_dialog, dialoggout);
        ((TextView) viewgout.findViewById(R.id.logout_dialog_text)).setText("确定离开该页面，取消上传?");
        viewgout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoggout.dismiss();
            }
        });
        viewgout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoggout.dismiss();
                cancell();
                activity.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // AddVideoUPOneActivity holds a static reference to this fragment only between
        // onStart/onResume and onPause/onStop, so it is cleared whenever the screen is not in
        // front.
        AddVideoUPOneActivity.setUpOneFragment(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        AddVideoUPOneActivity.setUpOneFragment(null);
    }
    @Override
    public void onResume() {
        super.onResume();
        AddVideoUPOneActivity.setUpOneFragment(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        AddVideoUPOneActivity.setUpOneFragment(null);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        AddVideoUPOneActivity.setUpOneFragment(null);
        /**将取消上传的标志置为true*/
        cancell();

        if(timer!=null){
            timer.cancel();
        }
        if(task!=null){
            task.cancel();
        }
        if (handler!=null){
            // Clearing the field stops MyTimerTask from posting further redraws, even if a run was
            // already queued on the timer thread.
            handler=null;
        }
    }
    
    Runnable runnable = new Runnable() { 
        @Override
        public void run() { 
            tasks_view.setProgress(mCurrentProgress);//设置进度
        } 
    };
    
    /**
     * Built during fragment construction, so it is tied to that thread's looper. Messages with
     * what 1 redraw the progress ring there.
     */
    Handler handler = new Handler() { 
        @Override
        public void handleMessage(Message msg) { 
            if (msg.what == 1) { 
            	tasks_view.setProgress(mCurrentProgress);//设置进度
            } 
            super.handleMessage(msg); 
        } 
    }; 

    /**
     * 定时器
     */
    Timer timer = new Timer();
    TimerTask task = new MyTimerTask();

    /**
     * Runs on the Timer's background thread and touches no views. It only posts what 1 so that
     * drawing happens on the Handler's thread.
     */
    class MyTimerTask extends TimerTask {
        public void run() {
            // 发送消息
            Message message = new Message();
            message.what = 1;
            // Reads the field once so that the null check and the send use the same reference
            // while onDestroy may set it to null.
            Handler h = handler;
            if (h != null) {
                h.sendMessage(message);
            }
        }

    }
}
