/*
 * Lets a teacher create a new "风采" record or edit an existing one, made of a title, a body text
 * and one main picture. onInitView reads goType from the fragment arguments, or from the host
 * activity's extras when there are none. In edit mode it fills the form from detailsBean and sets
 * videoType to 3. Picking a photo through the bottom dialog and the gallery (request 55) stores it
 * in file and sets videoType to 1. On submit, an edited record whose picture was not changed is
 * sent straight to MB_DayRecModify. Otherwise AddVideoUPOneActivity uploads the file (request
 * 451), and its returned URL goes to MB_DayRecAdd or MB_DayRecModify. videoType, file, videofile
 * and pothstringOne are the state that these click and result handlers share.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacherStyle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AddMyTeacStyleBean;
import com.mivatia.kaiyizhilu.beans.TeacherDayRecBean;
import com.mivatia.kaiyizhilu.myadapters.MyTeacStyleAddAdapter;
import com.mivatia.kaiyizhilu.utils.BitmapCache;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and for the rows of the upload-choice dialog, so
 * every tap is dispatched by view id in onClick.
 */
public class MyTeacStyleAddFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = MyTeacStyleAddFragment.class.getSimpleName();

    /**
     * Set in onInitView and used by the toasts, the dialogs and the network callbacks. Any call
     * made before onInitView would see null here.
     */
    Activity activity;

    /**
     * The application object. The request methods read the logged-in member's id from it.
     */
    App app;

    @InjectView(R.id.add_tac_online_dp_one)
    private LinearLayout add_tac_online_dp_one;

    @InjectView(R.id.add_tac_online_dp_two)
    private FrameLayout add_tac_online_dp_two;

    @InjectView(R.id.bg_hei_tac_online_dp)
    private LinearLayout bg_hei_tac_online_dp;

    @InjectView(R.id.tac_online_dp_shanchu)
    private ImageView tac_online_dp_shanchu;

    @InjectView(R.id.ima_tac_online_dp_vid)
    private ImageView ima_tac_online_dp_vid;

    @InjectView(R.id.back_more)
    private ImageView back_more;

    @InjectView(R.id.tac_online_dp_video_lay)
    private LinearLayout tac_online_dp_video_lay;

    @InjectView(R.id.other)
    private TextView other;

    @InjectView(R.id.texttitle)
    private TextView texttitle;

    @InjectView(R.id.teac_style_add_grid)
    private GridView teac_style_add_grid;

    private MyTeacStyleAddAdapter adapter;
    private List<AddMyTeacStyleBean> data = new ArrayList<>();
    /**
     * In this class it is only reset, by the delete button. The URL that is actually sent lives in
     * pothstringOne.
     */
    public String pothstring = "";//照片路径
    private String videoimg = "";

    private RelativeLayout mRl_takePhoto;
    private RelativeLayout mRl_fromPhone;
    private RelativeLayout mRl_pic_set_cancle;

    private static final int NONE = 0;
    private static final int PHOTO_GRAPH = 1;
    private static final int PHOTO_ZOOM = 2;
    private static final int PHOTO_RESOULT = 3;
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Holds the main image URL that is sent to the server. In edit mode it starts as the record's
     * existing image, and the path returned by the upload step (request 451) replaces it.
     */
    String pothstringOne = "";
    String pothstringTwo = "";

    @InjectView(R.id.fengc_add_btn_one)
    private Button fengc_add_btn_one;

    @InjectView(R.id.fengc_add_edt)
    private EditText fengc_add_edt;

    @InjectView(R.id.fengc_add_con_edt)
    private EditText fengc_add_con_edt;

    //1是图片，2是视频，3是编辑进来的
    private int videoType = 0;
    /**
     * Screen width in pixels, used to size the bottom dialog at 10/11 of the screen. For example,
     * a width of 1080 gives 1080 * 10 / 11 = 981 px.
     */
    private int width;
    /**
     * Set from the video picker (request 66). Its path is passed to the upload step when videoType
     * is 2.
     */
    private File videofile;
    /**
     * The locally picked photo. Submit refuses to continue while it is null, unless videoType is
     * 3.
     */
    private File file;
    /**
     * Replaced by a new Dialog each time initHeadPicSet runs. The dialog row cases in onClick
     * cancel whichever instance is current.
     */
    private Dialog dialog;
    /**
     * 1 means editing an existing record. Any other value, including the default 0, means creating
     * a new one.
     */
    private int goType;

    /**
     * Starts as an empty bean. In edit mode it is replaced by the serialized record from the
     * bundle, and its MDRID and GoodCount are copied into the outgoing request.
     */
    private TeacherDayRecBean detailsBean = new TeacherDayRecBean();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_teac_style_add_fragment;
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
        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        // Reads the size of the default display through WindowManager. The value is only used
        // later, when the dialog is built.
        width = wm.getDefaultDisplay().getWidth();
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Falls back to the host activity's intent extras, so the same fragment works whether
            // it was given arguments or is the activity's only content.
            bundle = getActivity().getIntent().getExtras();
        }

        goType = bundle.getInt("goType", 0);//1是修改风采
        if(goType==1){//是修改风采
            texttitle.setText("修改风采");
            // The bundle must contain a serialized TeacherDayRecBean under "detailsBean" when
            // goType is 1. The form fields and the preview below are read from it.
            detailsBean = (TeacherDayRecBean) bundle.getSerializable("detailsBean");

            fengc_add_edt.setText(detailsBean.getHapTitle());
            fengc_add_con_edt.setText(detailsBean.getHapContent());

            //照片
            videoType = 3;
            ImageUILUtils.displayImage(detailsBean.getMainImage(), ima_tac_online_dp_vid);
            // Seeds the URL that MB_DayRecModify will send if the user submits without picking a
            // new photo.
            pothstringOne = detailsBean.getMainImage();

            // Shows the filled preview frame and hides the empty "add" tile. The dark overlay and
            // the video strip are hidden because an edited record shows a picture.
            add_tac_online_dp_one.setVisibility(View.GONE);
            add_tac_online_dp_two.setVisibility(View.VISIBLE);
            bg_hei_tac_online_dp.setVisibility(View.GONE);
            tac_online_dp_video_lay.setVisibility(View.GONE);
        }else{//是新增的风采
            // A new record starts with only the empty "add" tile visible.
            add_tac_online_dp_one.setVisibility(View.VISIBLE);
            add_tac_online_dp_two.setVisibility(View.GONE);
        }

        add_tac_online_dp_one.setOnClickListener(this);
        ima_tac_online_dp_vid.setOnClickListener(this);
        tac_online_dp_shanchu.setOnClickListener(this);
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        fengc_add_btn_one.setOnClickListener(this);

        initLoadingUi();
    }

    /**
     * Builds five placeholder beans, with id and addType each running from 0 to 4, and binds them
     * to the grid. This replaces whatever list the field held before.
     */
    private void initLoadingUi() {
        data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AddMyTeacStyleBean added = new AddMyTeacStyleBean();
            added.setId(i);
            added.setAddType(i);
            data.add(added);
        }
        adapter = new MyTeacStyleAddAdapter(activity, data);
        teac_style_add_grid.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tac_online_dp_one:
            // Tapping either the empty tile or the current preview reopens the upload-choice
            // dialog, so the picked item can be replaced.
            case R.id.ima_tac_online_dp_vid:
                initHeadPicSet();
                break;
            case R.id.fengc_add_btn_one:
            // The button and the title-bar "other" view both submit. The title and the body must
            // both be non-empty before any media check runs.
            case R.id.other:
                String title = fengc_add_edt.getText().toString();
                if (StringUtil.isEmpty(title)) {
                    ToastUtils.showToastShort(activity, "请输入标题");
                    return;
                }
                String context = fengc_add_con_edt.getText().toString();
                if (StringUtil.isEmpty(context)) {
                    ToastUtils.showToastShort(activity, "请输入正文");
                    return;
                }
                // Edit mode with no newly picked photo skips the upload step entirely and resends
                // the existing image URL. Picking a new photo sets videoType to 1, which leaves
                // this branch.
                if(videoType==3){
                    MB_DayRecModify("图片", pothstringOne);
                    return;
                }
                // videoType 0 means nothing has been picked since the fragment opened or since the
                // delete button was pressed.
                if (videoType == 0) {
                    ToastUtils.showToastShort(activity, "请添加照片");
                    return;
                }
                if (file == null) {
                    ToastUtils.showToastShort(activity, "请添加照片");
                    return;
                }

                // The picked file is checked again here, because it may have been removed from
                // storage after it was chosen.
                if (videoType == 2) {
                    if (videofile != null) {
                        if (!videofile.exists()) {
                            ToastUtils.showToastShort(activity, "该视频不存在，请重新选择");
                            return;
                        }
                    }
                }
                if (videoType == 1) {
                    if (file != null) {
                        if (!file.exists()) {
                            ToastUtils.showToastShort(activity, "该照片不存在，请重新选择");
                            return;
                        }
                    }
                }
                // Hands the local path to the upload activity with bushu 1 and an empty twoBU. Its
                // goType is 2 for a photo and 1 for a video, which is the reverse of this
                // fragment's videoType numbering.
                Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                Bundle b = new Bundle();
                b.putInt("bushu", 1);
                if (videoType == 1) {//照片
                    b.putInt("goType", 2);
                    b.putString("oneBU", file.getPath());
                } else if (videoType == 2) {//视频
                    b.putInt("goType", 1);
                    b.putString("oneBU", videofile.getPath());
                }
                b.putString("twoBU", "");
                mypertutor.putExtras(b);
                // Request code 451 is matched in onActivityResult. That handler takes the uploaded
                // URL from the returned extra "pothstringOne".
                startActivityForResult(mypertutor, 451);
                break;

            case R.id.back_more:
                activity.finish();
                break;
            //删除
            case R.id.tac_online_dp_shanchu:
                // Returns the view to the empty "add" state. The empty File placeholders and
                // videoType 0 make the next submit ask for a photo again.
                add_tac_online_dp_one.setVisibility(View.VISIBLE);
                add_tac_online_dp_two.setVisibility(View.GONE);

                videofile = new File("");
                file = new File("");
                pothstring = "";
                videoType = 0;
                break;

            case R.id.rl_takephoto:
                // The dialog is closed before the permission prompt or the picker appears.
                dialog.cancel();
                //选择照片上传
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {

                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MyTeacStyleAddFragment.IMAGE_UNSPECIFIED);
                        // Request code 55 is handled in onActivityResult, which resolves the
                        // returned content URI to a file path.
                        startActivityForResult(intent, 55);
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            case R.id.tl_from_phone:
                // Opens the video gallery under READ_EXTERNAL_STORAGE, with request code 66. Like
                // the photo row, it does nothing if permission is denied.
                dialog.cancel();
                //选择视频上传
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        // 所有视频
                        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                "video/*");
                        startActivityForResult(intent, 66);
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    // 初始化底部弹出上传方式选择框
    private void initHeadPicSet() {
        // showDialog has to run before getWindow is called here, because that is where the dialog
        // field is assigned.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_head_pic_set, null);
        showDialog(contentView, width * 10 / 11);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mRl_takePhoto = contentView.findViewById(R.id.rl_takephoto);
        mRl_fromPhone = contentView.findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = contentView.findViewById(R.id.rl_pic_set_cancle);
        TextView title = contentView.findViewById(R.id.dialog_head_pic_set_title);
        TextView rl_takephoto_text_one = contentView.findViewById(R.id.rl_takephoto_text_one);
        TextView rl_takephoto_text_two = contentView.findViewById(R.id.rl_takephoto_text_two);
        rl_takephoto_text_one.setText("选择照片上传");
        rl_takephoto_text_two.setText("选择视频上传");
        // Hides the video row, so the dialog shows only the photo row and the cancel row.
        mRl_fromPhone.setVisibility(View.GONE);
        title.setText("请选择您的上传方式");
        // The rows call back into onClick, which tells them apart by the ids rl_takephoto,
        // tl_from_phone and rl_pic_set_cancle.
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    // 设置自定义弹出框
    private void showDialog(View contentView, int widths) {
        // Gives the content the requested width and lets it wrap its height. A touch outside the
        // dialog cancels it.
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(widths,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    // 回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for all three request codes, so a cancelled
        // picker leaves the earlier selection as it was.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            // 根据图片地址加载到image
            String path = getPath(data.getData());
            // getPath returns null when the cursor has no row. In that case the toast asks the
            // user to pick again and the state is left unchanged.
            if (path != null) {
                file = new File(path);

                videoType = 1;

                // The preview is loaded straight from the content URI rather than from the
                // resolved file path.
                ima_tac_online_dp_vid.setImageURI(data.getData());

                add_tac_online_dp_one.setVisibility(View.GONE);
                add_tac_online_dp_two.setVisibility(View.VISIBLE);
                bg_hei_tac_online_dp.setVisibility(View.GONE);
                tac_online_dp_video_lay.setVisibility(View.GONE);
            } else {
                ToastUtils.showToastShort(activity, "选取照片失败，请重新选择");
            }

        }
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            try {

                // Resolves the path through the same getPath used for images, which queries the
                // Images DATA column.
                videofile = new File(getPath(data.getData()));
                if (!videofile.exists()) {
                    ToastUtils.showToastShort(activity, "文件不存在，请重新选择");
                    return;
                }
                long size = videofile.length();
                // The division is done in integers before the result becomes a double. For
                // example, 5,767,168 bytes / 1,048,576 gives 5, logged as 5.0.
                double SizeStrMB = videofile.length()
                        / (1024 * 1024);// MB

                Log.e("now", "文件大小:" + SizeStrMB);

                // Generates a thumbnail file for the video and returns its path. A null result
                // leaves the preview empty.
                videoimg = BitmapCache.getVideoThumb3(videofile.getPath(), "addjiaocheng");
                Log.e("now", "img:" + videoimg);

                videoType = 2;

                ima_tac_online_dp_vid.setImageURI(videoimg == null ? null : Uri.fromFile(new File(videoimg)));

                add_tac_online_dp_one.setVisibility(View.GONE);
                add_tac_online_dp_two.setVisibility(View.VISIBLE);
                // Unlike the photo case, the dark overlay and the video strip are shown to mark
                // the preview as a video.
                bg_hei_tac_online_dp.setVisibility(View.VISIBLE);
                tac_online_dp_video_lay.setVisibility(View.VISIBLE);

            } catch (Exception e) {
            } catch (OutOfMemoryError b) {
            }
        }
        // 451 is the upload step started from the submit button. It returns the uploaded path,
        // which becomes the main image of the record.
        if (requestCode == 451 && resultCode == Activity.RESULT_OK) {
            pothstringOne = data.getStringExtra("pothstringOne");

            // For a photo, goType decides between modify and add. A video result always goes to
            // MB_DayRecAdd, and videoType 3 never reaches here because that path submits directly.
            if (videoType == 1) {
                if(goType==1){
                    MB_DayRecModify("h5", pothstringOne);
                }else{
                    MB_DayRecAdd("h5", pothstringOne);
                }
            } else if (videoType == 2) {
                MB_DayRecAdd("video", pothstringOne);
            }


        }
    }

    /**
     * Builds a record from the current form text and the given URL, serializes it with Gson, and
     * posts it. The SFileType argument is not read in this method.
     */
    private void MB_DayRecAdd(String SFileType, String SFileUrl) {
        DialogUtil.showLoadingDialog(activity);
        String title = fengc_add_edt.getText().toString();
        String context = fengc_add_con_edt.getText().toString();

        TeacherDayRecBean homeBeans = new TeacherDayRecBean();

        // getLoginUser is expected to return a member, because its id is read without a check.
        homeBeans.setMebID(app.getLoginUser().getMebID());
        homeBeans.setHapTitle(title);
        homeBeans.setHapContent(context);
        // Stamps the record with the current time, converted by DateTimeUtil.Local2UTC.
        homeBeans.setHapTime(DateTimeUtil.Local2UTC());
        homeBeans.setMainImage(SFileUrl);
        // Edit mode keeps the existing like count, and a new record starts at zero.
        if (goType == 1) {
            homeBeans.setGoodCount(detailsBean.getGoodCount());
        } else {
            homeBeans.setGoodCount(0);
        }

        Gson gson = new Gson();
        String person_bean = gson.toJson(homeBeans);
        ApiService.getInstance();
        ApiService.service.MB_DayRecAdd(person_bean, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // A code of 0 means success. Any other code shows the server's msg, if present,
                // and leaves the form open so the user can retry.
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "添加成功");
                    // Setting RESULT_OK before finishing tells the launching screen that a record
                    // changed.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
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
                // On a transport failure the form and its state stay as they were, so the user can
                // submit again.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog that was shown at the start of the request.
                DialogUtil.hidenLoadingDialog();
            }
        });

    }

    /**
     * 修改风采
     *
     * @param SFileType
     * @param SFileUrl
     */
    private void MB_DayRecModify(String SFileType, String SFileUrl) {
        DialogUtil.showLoadingDialog(activity);
        String title = fengc_add_edt.getText().toString();
        String context = fengc_add_con_edt.getText().toString();

        TeacherDayRecBean homeBeans = new TeacherDayRecBean();

        homeBeans.setMebID(app.getLoginUser().getMebID());
        // The MDRID comes from the bean passed in for editing. With the default empty bean it is
        // whatever TeacherDayRecBean holds by default.
        homeBeans.setMDRID(detailsBean.getMDRID());
        homeBeans.setHapTitle(title);
        homeBeans.setHapContent(context);
        homeBeans.setHapTime(DateTimeUtil.Local2UTC());
        homeBeans.setMainImage(SFileUrl);
        if (goType == 1) {
            homeBeans.setGoodCount(detailsBean.getGoodCount());
        } else {
            homeBeans.setGoodCount(0);
        }

        Gson gson = new Gson();
        String person_bean = gson.toJson(homeBeans);
        ApiService.getInstance();
        ApiService.service.MB_DayRecModify(person_bean, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // Success finishes the activity with RESULT_OK. Any other code shows the server's
                // msg and keeps the form open.
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "修改成功");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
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

    /**
     * 通过 URI 获取文件path
     *
     * @param uri
     * @return
     */
    private String getPath(Uri uri) {
        // Queries the content resolver through the activity's managed query for the Images DATA
        // column, which holds the file path on disk.
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null,
                null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // When the query has no row, the method returns null. The photo branch checks for that
        // null result.
        if (!cursor.moveToFirst()) {
            return null;
        }
        return cursor.getString(column_index);
    }
}
