/*
 * Provides a form for adding a video chapter to a course or editing an existing one. Arguments
 * choose the mode: mode 1 starts with an empty video area, and mode 2 fills the title, cover,
 * trial flag and stored URLs from a chapter passed in. A video is chosen through the system picker
 * (request 66), which yields a local file and a thumbnail path. Submitting checks the title and
 * video, then either saves at once when an edit still has its stored video URL, or sends the local
 * file to the upload screen (request 451), whose returned URLs feed the add or modify request. On
 * code 0, either request sets RESULT_OK and finishes the host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.TutorAddFragmentBea;
import com.mivatia.kaiyizhilu.utils.BitmapCache;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加-编辑--章节的fragment
 */

public class MyperAddChapterFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MyperAddChapterFragment.class.getSimpleName();

    /**
     * Host activity, taken in onInitView; toasts, dialogs and both network callbacks use it, so
     * clicks and results depend on onInitView having run.
     */
    Activity activity;
    @InjectView(R.id.add_chap_num_edt)
    private EditText add_chap_num_edt;
    //带“*”号的标题输入框
    @InjectView(R.id.add_chap_title_edt)
    private EditText add_chap_title_edt;

    //视屏目录 未添加视频的点击区域
    @InjectView(R.id.add_video_lay_one)
    private LinearLayout add_video_lay_one;
    //带有删除标志的视屏截图
    @InjectView(R.id.add_video_lay_two)
    private FrameLayout add_video_lay_two;

    //添加 预览图片
    @InjectView(R.id.add_video_img_two)
    private ImageView add_video_img_two;
    //删除 预览图片
    @InjectView(R.id.add_video_shancimg_two)
    private ImageView add_video_shancimg_two;
    //上传按钮 其他
    @InjectView(R.id.other)
    private TextView other;
    //上传按钮
    @InjectView(R.id.add_chapter_btn_fr)
    private Button add_chapter_btn_fr;

    //打开APP共用类
    App app;
    //返回键
    @InjectView(R.id.back_more)
    private ImageView back_more;

    /**
     * Row around the trial checkbox; taps on the row and on the box reach the same toggle in
     * onClick.
     */
    @InjectView(R.id.add_shikan_lay)
    private LinearLayout add_shikan_lay;
    @InjectView(R.id.add_shikan_chbx)
    private CheckBox add_shikan_chbx;

    /**
     * Course the chapter belongs to, read from the "videoBean" argument; it supplies CourseID and
     * CourseName to both save requests.
     */
    private HomePageVideoBean videoBean;

    /**
     * Local video picked through the gallery; it stays null until a pick succeeds, and a failed
     * pick sets it back to null.
     */
    private File videofile;
    /**
     * Sent as IsTry, and compared with the stored chapter's value to tell whether an edit changed
     * anything.
     */
    private int IsTry = 0;//0 不是试看  1是试看
    /**
     * Mode 2 loads "datalist" for editing; other values leave the layout's default visibility
     * untouched.
     */
    private int goType = 0;//1 添加新的
    /**
     * Chapter being edited, set only in mode 2; the mode 2 branches of onClick and
     * CO_SectionModify read it.
     */
    private HomePageVideoBean datalist;
    /**
     * Once the delete icon is tapped it stays 1, so an edit submit must then pass the local-file
     * checks instead of the stored-URL check.
     */
    private int IsShanChu = 0;//0  不是删除掉目录  1是指删除了原本的视频文件
    /**
     * Read from the "SortCode" argument with a default of 1; in mode 2 the stored chapter's value
     * replaces it.
     */
    private int SortCode = 1;//添加时--是第几个章  多一次编辑时不更改

    private static int PHOTO_CAMERA = 1543;
    /**
     * Thumbnail path made from the picked video and passed to the upload screen as "twoBU"; it is
     * reset to "" on a failed pick and may be null when no thumbnail could be made.
     */
    private String videoimg = "";



    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.myper_add_chapter_fragment;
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

        add_chapter_btn_fr.setOnClickListener(this);

        add_video_lay_one.setOnClickListener(this);

        add_video_shancimg_two.setOnClickListener(this);
        other.setOnClickListener(this);

        add_shikan_lay.setOnClickListener(this);
        add_shikan_chbx.setOnClickListener(this);

        back_more.setOnClickListener(this);

        // Arguments come first; otherwise the host intent's extras are used, so the same keys work
        // whether the fragment got arguments or not.
        Bundle bundle = getArguments();
        if (bundle == null){
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType",0);
        videoBean = (HomePageVideoBean) bundle.getSerializable("videoBean");

        SortCode = bundle.getInt("SortCode",1);

        // A rebuilt view starts with no picked file, so a stale file cannot be submitted.
        videofile = null;
        switch (goType){
            case 1:
                add_video_lay_two.setVisibility(View.GONE);
                add_video_lay_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                datalist = (HomePageVideoBean) bundle.getSerializable("datalist");
                add_chap_title_edt.setText(datalist.getTitle());
                add_video_lay_two.setVisibility(View.VISIBLE);
                add_video_lay_one.setVisibility(View.GONE);
                ImageUILUtils.displayImage(datalist.getMainImage(),add_video_img_two);
                SortCode = datalist.getSortCode();
                // Keeping the stored URLs lets an edit save without uploading again, and lets
                // submit compare them with datalist to spot an unchanged form.
                pothstringOne = datalist.getDocURL();
                pothstringTwo = datalist.getMainImage();
                IsShanChu = 0;
                IsTry = datalist.getIsTry();//0 不是试看  1是试看
                if (IsTry == 1){
                    add_shikan_chbx.setChecked(true);
                }else {
                    add_shikan_chbx.setChecked(false);
                }
                break;
        }
        initLoadingUi();
    }

    private void initLoadingUi() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_more:
                getActivity().finish();
                break;
            case R.id.add_shikan_lay:
            case R.id.add_shikan_chbx:
                // The state comes from IsTry, not from the box itself. A tap on the box toggles it
                // natively, and then setChecked overwrites that toggle, so the box and IsTry stay
                // in step.
                if (IsTry == 0){
                    add_shikan_chbx.setChecked(true);
                    IsTry = 1;
                }else {
                    add_shikan_chbx.setChecked(false);
                    IsTry = 0;
                }
                break;
            case R.id.add_chapter_btn_fr:
            case R.id.other:
                String title = add_chap_title_edt.getText().toString();
                // An edit whose title, trial flag, video URL and cover URL all match the stored
                // chapter just closes without a result. For example, opening an edit and pressing
                // upload at once finishes with no request.
                if (goType == 2){
                    boolean aadw = true;
                    if (!title.equals(datalist.getTitle())){
                        aadw = false;
                    }
                    if (IsTry != datalist.getIsTry()){
                        aadw = false;
                    }
                    if (!pothstringOne.equals(datalist.getDocURL())){
                        aadw = false;
                    }
                    if (!pothstringTwo.equals(datalist.getMainImage())){
                        aadw = false;
                    }
                    if (aadw){
                        activity.finish();
                        return;
                    }
                }
                // This check runs after the unchanged-edit exit, so an unchanged edit with a blank
                // stored title still closes quietly.
                if (StringUtil.isEmpty(title)){
                    ToastUtils.showToastShort(activity,"请输入章节标题");
                    return;
                }
                // After a delete, an edit needs a freshly picked local file. Otherwise it needs
                // the stored video URL to be non-empty.
                if (goType == 2) {
                    if (IsShanChu == 1){
                        if (videofile == null){
                            ToastUtils.showToastShort(activity,"请添加视频");
                            return;
                        }
                        if (!videofile.exists()) {
                            //文件不存在
                            ToastUtils.showToastShort(activity,"该视频不存在，请重新选择");
                            return;
                        }
                    }else {
                        if (StringUtil.isEmpty(pothstringOne)){
                            ToastUtils.showToastShort(activity,"请添加视频");
                            return;
                        }
                    }
                }else {
                    if (videofile == null){
                        ToastUtils.showToastShort(activity,"请添加视频");
                        return;
                    }
                    if (!videofile.exists()) {
                        //文件不存在
                        ToastUtils.showToastShort(activity,"该视频不存在，请重新选择");
                        return;
                    }
                }

                // Only an edit that still holds a server video URL skips the upload. A new
                // chapter, or an edit whose video was deleted, goes through the upload screen
                // first.
                boolean aadwtwo = false;
                if (goType == 2 && !StringUtil.isEmpty(pothstringOne)) {
                    aadwtwo = true;
                }
                if (aadwtwo) {//如果添加的类型是编辑  CO_SectionModify
                    CO_SectionModify();
                }else {
                    // The upload screen gets fixed values 1 and 2 plus the local video path and
                    // thumbnail path; its OK result comes back under request 451.
                    Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goType", 1);
                    bundle.putInt("bushu", 2);
                    bundle.putString("oneBU", videofile.getPath());
                    bundle.putString("twoBU", videoimg);
                    mypertutor.putExtras(bundle);
                    startActivityForResult(mypertutor, 451);
                }

                break;
            case R.id.add_video_lay_one:

                // The gallery opens only after READ_EXTERNAL_STORAGE is granted; if it is denied,
                // nothing happens.
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        startActivityForResult(intent1, 66);
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.add_video_shancimg_two:
                // Clearing both URLs makes the next edit submit differ from datalist, so the
                // unchanged-edit exit cannot fire, and the emptied video URL forces the upload
                // path.
                pothstringOne = "";
                pothstringTwo = "";
                IsShanChu = 1;
                add_video_lay_two.setVisibility(View.GONE);
                add_video_lay_one.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 访问系统相册结束
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 66 is the gallery pick started from the add-video area; any other result, or a
        // cancelled pick, is ignored here.
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            try {
                videofile = new File(getPath(data.getData()));      //获取视频文件地址
                if (!videofile.exists()){
                    ToastUtils.showToastShort(activity, "文件不存在，请重新选择");
                    return;
                }
                // The long division runs in whole numbers before widening to double, so a
                // 3,500,000-byte file logs 3.0.
                double aa = videofile.length() / 1024 / 1024;
                Log.e("now", "文件大小:" + aa);
                videoimg = BitmapCache.getVideoThumb3(videofile.getPath(), "addjiaocheng");
                Log.e("now","img:"+videoimg);
                // A video with no thumbnail (getVideoThumb3 gives null) is still accepted, with an empty preview.
                add_video_img_two.setImageURI(videoimg == null ? null : Uri.fromFile(new File(videoimg)));
                add_video_lay_two.setVisibility(View.VISIBLE);
                add_video_lay_one.setVisibility(View.GONE);
            } catch (Exception e) {
                // Lookup or thumbnail errors, including a URI with no row, return the form to its
                // add-video state through onVideoPickFailed.
                onVideoPickFailed();
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
                // reach the same reset while a large video is being decoded.
                onVideoPickFailed();
            }
        }

        // The upload screen returns the video URL and the cover URL,
        // and both save calls send these two values.
        if (requestCode == 451 && resultCode == Activity.RESULT_OK) {
            pothstringOne = data.getStringExtra("pothstringOne");
            pothstringTwo = data.getStringExtra("pothstringTwo");
            // The mode decides the endpoint. An edit that deleted its video arrives here after
            // uploading a replacement and is saved as a modification.
            if (goType == 2) {//如果添加的类型是编辑  CO_SectionModify
                CO_SectionModify();
            } else {
                CO_SectionAdd();
            }
        }
    }

    /**
     * Restores the add-video state so the next submit fails the "add video" check instead of using
     * a half-read file.
     */
    private void onVideoPickFailed() {
        videofile = null;
        videoimg = "";
        add_video_lay_two.setVisibility(View.GONE);
        add_video_lay_one.setVisibility(View.VISIBLE);
        ToastUtils.showToastShort(activity, "视频读取失败，请重新选择");
    }

    /**
     * 章节目录 修改
     */
    private void CO_SectionModify() {
        // The loading dialog is hidden in onFinish, so it closes after both success and network
        // failure.
        DialogUtil.showLoadingDialog(activity);
        TutorAddFragmentBea homeBeans = new TutorAddFragmentBea();

        // SectionID is the only field an edit sends that an add does not; string concatenation
        // turns the numeric ID into text.
        homeBeans.setSectionID(""+datalist.getSectionID());
        homeBeans.setCourseID(videoBean.getCourseID());
        // SortCode is the value loaded from the stored chapter, so editing keeps the chapter's
        // position.
        homeBeans.setCourseType("F");//固定传 F
        homeBeans.setSortCode(SortCode);
        // The title is read again from the field here rather than taken from onClick, so it is the
        // text at the moment of sending.
        homeBeans.setTitle(add_chap_title_edt.getText().toString());
        homeBeans.setDocType("video");
        homeBeans.setDocURL(pothstringOne);
        homeBeans.setIsTry(IsTry);
        homeBeans.setCourseName(videoBean.getCourseName());
        homeBeans.setMainImage(pothstringTwo);

        // The bean goes to ApiService as one JSON string; its field names come from
        // TutorAddFragmentBea.
        Gson gson = new Gson();
        String str = gson.toJson(homeBeans);

        ApiService.getInstance();
        ApiService.service.CO_SectionModify(str, new ApiResponHandler() {
            public void onData(JSONObject response) throws JSONException {
                // Code 0 means success; RESULT_OK tells the activity that opened this screen that
                // the chapter list changed.
                int code = response.getInt("code");
                if (code == 0){
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else {
                    // For any other code the server's msg is shown as a long toast, and the form
                    // stays open for another try.
                    String msg = response.getString("msg");
                    if (msg != null){
                        ToastUtils.showToastLong(activity,msg);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network failure only shows a toast; no field is cleared, so the user can press
                // upload again.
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
     * 章节目录 添加
     */
    private void CO_SectionAdd() {
        // Same request body as the edit, without SectionID; it is reached only after the upload
        // screen has returned the URLs.
        DialogUtil.showLoadingDialog(activity);
        TutorAddFragmentBea homeBeans = new TutorAddFragmentBea();
        homeBeans.setCourseID(videoBean.getCourseID());
        homeBeans.setCourseType("F");//添加时 固定传 F
        // SortCode here is the position passed in by the caller, defaulting to 1.
        homeBeans.setSortCode(SortCode);
        homeBeans.setTitle(add_chap_title_edt.getText().toString());
        homeBeans.setDocType("video");
        homeBeans.setDocURL(pothstringOne);
        homeBeans.setIsTry(IsTry);
        homeBeans.setCourseName(videoBean.getCourseName());
        homeBeans.setMainImage(pothstringTwo);
        Gson gson = new Gson();
        String str = gson.toJson(homeBeans);
        ApiService.getInstance();
        ApiService.service.CO_SectionAdd(str, new ApiResponHandler() {
            public void onData(JSONObject response) throws JSONException {
                // Success finishes the host activity with RESULT_OK, in the same way as the edit.
                int code = response.getInt("code");
                if (code == 0){
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }else {
                    String msg = response.getString("msg");
                    if (msg != null){
                        ToastUtils.showToastLong(activity,msg);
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

    /**
     * Turns a picker content URI into a file path through the DATA column. managedQuery ties the
     * cursor to the activity's lifecycle. A URI with no row makes getString throw, and the catch
     * in onActivityResult reports that to the user.
     */
    private String getPath(Uri uri) {
        // MediaStore.Images.Media.DATA is the shared "_data" column, so it also reads the path of
        // a video URI.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Empty until an edit preloads it or the upload screen returns it; the delete icon empties it
     * again.
     */
    String pothstringOne = "";//章节视频地址
    /**
     * Filled and emptied at the same points as pothstringOne; both save requests send it as
     * MainImage.
     */
    String pothstringTwo = "";//章节视频封面地址

}
