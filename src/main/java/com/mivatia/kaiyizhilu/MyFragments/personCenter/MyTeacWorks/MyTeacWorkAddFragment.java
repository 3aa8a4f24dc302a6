/*
 * Runs the screen where a user publishes a work, or opens one to edit it. The form collects a
 * title, art categories, a description, a price and one photo or video, then posts them as a
 * TeacherZuoPinBean. Tapping the media tile opens a chooser dialog that leads to a gallery pick
 * (request 55 for a photo, 66 for a video); the pick sets file or videofile and videoType. On
 * submit the local file goes to AddVideoUPOneActivity (request 451), and the server paths it
 * returns complete pinBeanAdd before CO_GroodsAdd posts it. Categories are chosen in
 * MyTeachAddZhuanYeFrg (request 5475); mDatas holds the selection flags that submit reads.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacWorks;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyTeacWorks.MyTeacWorkAddActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach.MyTeachAddZhuanYeFrg;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AddMyTeacStyleBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.TeacherZuoPinBean;
import com.mivatia.kaiyizhilu.myadapters.MyTeacStyleAddAdapter;
import com.mivatia.kaiyizhilu.utils.BitmapCache;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发布作品
public class MyTeacWorkAddFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Each InjectView field holds the layout view whose id it names; the rest of the fragment uses
     * these from onInitView onward.
     */
    @InjectView(R.id.back_more)
    private ImageView back_more;

    @InjectView(R.id.other)
    private TextView other;

    @InjectView(R.id.twac_work_btn_add)
    private Button twac_work_btn_add;

    /**
     * add_tac_online_dp_one is the empty add tile and add_tac_online_dp_two is the preview frame;
     * every path that shows one of them hides the other.
     */
    @InjectView(R.id.add_tac_online_dp_one)
    private LinearLayout add_tac_online_dp_one;

    @InjectView(R.id.add_tac_online_dp_two)
    private FrameLayout add_tac_online_dp_two;

    @InjectView(R.id.ima_tac_online_dp_vid)
    private ImageView ima_tac_online_dp_vid;

    @InjectView(R.id.tac_online_dp_shanchu)
    private ImageView tac_online_dp_shanchu;

    /**
     * This overlay and tac_online_dp_video_lay are shown when the preview holds a video and hidden
     * when it holds a photo.
     */
    @InjectView(R.id.bg_hei_tac_online_dp)
    private LinearLayout bg_hei_tac_online_dp;

    @InjectView(R.id.tac_online_dp_video_lay)
    private LinearLayout tac_online_dp_video_lay;

    @InjectView(R.id.yisu_fangxia_lay)
    private LinearLayout yisu_fangxia_lay;


    /**
     * Shown only when the logged-in user's isTeacher flag is 1; otherwise hidden.
     */
    @InjectView(R.id.xueshen_lay_buxin)
    private LinearLayout xueshen_lay_buxin;


    @InjectView(R.id.yisu_fangxia_text)
    private TextView yisu_fangxia_text;

    @InjectView(R.id.texttitle)
    private TextView texttitle;


    @InjectView(R.id.teac_work_add_grid)
    private GridView teac_work_add_grid;

    @InjectView(R.id.twac_work_title_add)
    private EditText twac_work_title_add;


    @InjectView(R.id.twac_work_con_add)
    private EditText twac_work_con_add;

    @InjectView(R.id.add_zuop_dingz_pro)
    private EditText add_zuop_dingz_pro;


    @InjectView(R.id.twac_work_check_add)
    private CheckBox twac_work_check_add;//服务条款

    Activity activity;
    App app;
    private int width;
    /**
     * Read from the arguments in onInitView; 1 opens an existing work, prefills the form and sets
     * videoType to 3, and every call to CO_GroodsAdd is guarded by goType != 1.
     */
    private int goType;//1代表修改

    private Dialog dialog;
    private RelativeLayout mRl_takePhoto;//选择照片
    private RelativeLayout mRl_fromPhone;//选择视频
    private RelativeLayout mRl_pic_set_cancle;//取消


    public static final String TAG = MyTeacWorkAddFragment.class.getSimpleName();

    private MyTeacStyleAddAdapter adapter;
    private List<AddMyTeacStyleBean> data = new ArrayList<>();
    /**
     * Category tree: each top-level entry carries an ArtCList of children, and a child counts as
     * selected when its isShowXuanZ is 1. It is filled from the TokenSpUtil cache in edit mode or
     * from GetArtClass, and submit reads the flags.
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<>();

    public String pothstring = "";//上传视频/照片路径
    /**
     * Set by a video pick (66), while file below is set by a photo pick (55); the delete button
     * replaces both with File objects of empty path rather than null.
     */
    private File videofile;// 相册获取视频文件
    private File file;// 相册获取照片文件
    /**
     * Local path of the thumbnail BitmapCache builds for the chosen video; it can be null, and a
     * failed video pick restores its earlier value.
     */
    private String videoimgstring = "";


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_teac_work_add_fragment;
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
                .getSystemService(activity.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Falls back to the host activity's intent extras, so goType and the work bean are found
        // whether the fragment gets arguments or not.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // A logged-out user is sent to login, but the rest of the setup still runs.
        if (!app.isUserLogin()) {
            goLoginAct(activity);
        } else {
            if (app.getLoginUser().getIsTeacher() == 1) {
                xueshen_lay_buxin.setVisibility(View.VISIBLE);

            } else {
                xueshen_lay_buxin.setVisibility(View.GONE);

            }

        }
        goType = bundle.getInt("goType", 0);

        if (goType == 1) {
            texttitle.setText("修改作品");
            pinBean = (TeacherZuoPinBean) bundle.getSerializable("zuopinBeans");
            twac_work_title_add.setText(pinBean.getTitle());

            twac_work_con_add.setText(pinBean.getContent());//作品详情
            add_zuop_dingz_pro.setText(pinBean.getPrice() + "");//作品定制价格
            // Marks an already-uploaded work: submit then skips the upload and reuses
            // pothstringOne and the stored main image.
            videoType = 3;
            ImageUILUtils.displayImage(pinBean.getMainImage(), ima_tac_online_dp_vid);
            // "图片" and "h5" show the preview as an image and "视频" and "video" show the video
            // overlay; each of these copies the server file path into pothstringOne, while any
            // other value leaves it empty.
            if (!StringUtil.isEmpty(pinBean.getFileType())) {
                if (pinBean.getFileType().equals("图片")) {
                    bg_hei_tac_online_dp.setVisibility(View.GONE);
                    tac_online_dp_video_lay.setVisibility(View.GONE);
                    pothstringOne = pinBean.getFilePath();
                }
                if (pinBean.getFileType().equals("视频")) {
                    bg_hei_tac_online_dp.setVisibility(View.VISIBLE);
                    tac_online_dp_video_lay.setVisibility(View.VISIBLE);
                    pothstringOne = pinBean.getFilePath();

                }
                if (pinBean.getFileType().equals("h5")) {
                    bg_hei_tac_online_dp.setVisibility(View.GONE);
                    tac_online_dp_video_lay.setVisibility(View.GONE);
                    pothstringOne = pinBean.getFilePath();

                }
                if (pinBean.getFileType().equals("video")) {
                    bg_hei_tac_online_dp.setVisibility(View.VISIBLE);
                    tac_online_dp_video_lay.setVisibility(View.VISIBLE);
                    pothstringOne = pinBean.getFilePath();

                }

            }

            add_tac_online_dp_one.setVisibility(View.GONE);
            add_tac_online_dp_two.setVisibility(View.VISIBLE);


            // The cached category JSON is parsed with a TypeToken, because Gson needs the full
            // generic type to build List<AssistFunctionBean>.
            String artproname = TokenSpUtil.getArtClass(getActivity());
            Type type = new TypeToken<List<AssistFunctionBean>>() {
            }.getType();
            Gson gson = new Gson();
            mDatas = gson.fromJson(artproname.toString(), type);
            if (mDatas != null && mDatas.size() > 0) {

                String aaa = "";
                // Marks each child whose artCID is in the work's ID list and joins the names for
                // display. For example, IDs "3,7" with children 3 "A" and 7 "B" give the text
                // "A,B"; each ID string goes through Integer.parseInt.
                for (int i = 0; i < mDatas.size(); i++) {

                    if (goType == 1) {

                        List<String> artCIDS = StringUtil.StringToList(pinBean.getArtCIDs());
                        if(artCIDS==null){
                            return;
                        }
                        for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                            for (int j = 0; j < artCIDS.size(); j++) {
                                if (mDatas.get(i).getArtCList().get(k).getArtCID() == Integer.parseInt(artCIDS.get(j))) {
                                    mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);

                                    if (StringUtil.isEmpty(aaa)) {
                                        aaa = aaa + mDatas.get(i).getArtCList().get(k).getArtCName();
                                    } else {
                                        aaa = aaa + "," + mDatas.get(i).getArtCList().get(k).getArtCName();
                                    }
                                }


                            }
                        }

                    }
                }
                yisu_fangxia_text.setText(aaa);
            }


        } else {
            add_tac_online_dp_one.setVisibility(View.VISIBLE);
            add_tac_online_dp_two.setVisibility(View.GONE);
        }

        // The chooser dialog rows registered in initHeadPicSet also route to onClick, so one
        // handler serves both the form and the dialog.
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        twac_work_btn_add.setOnClickListener(this);
        add_tac_online_dp_one.setOnClickListener(this);
        ima_tac_online_dp_vid.setOnClickListener(this);
        yisu_fangxia_lay.setOnClickListener(this);
        tac_online_dp_shanchu.setOnClickListener(this);

        twac_work_check_add.setOnClickListener(this);
        // The terms box starts checked, and its click case re-checks it, so it can never be left
        // unchecked.
        twac_work_check_add.setChecked(true);

        initLoadingUi();
    }


    private void initLoadingUi() {

    }


    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 相册
    private static final int NONE = 0;
    private static final int PHOTO_RESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";


    /**
     * The work being edited; it is set only when goType is 1, and the videoType 3 branch of submit
     * reads its file type and main image.
     */
    private TeacherZuoPinBean pinBean;
    /**
     * A new bean is created on each submit; it is completed either right away (videoType 3) or
     * when the upload result arrives under request 451.
     */
    private TeacherZuoPinBean pinBeanAdd;

    /**
     * Handles the form views and the chooser dialog rows, with the view id choosing the case.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.back_more:
                activity.finish();
                break;

            case R.id.other:
            // The title view's "other" text and the submit button share one path. The checks run
            // in order: title, categories, description, then media; each failure shows a toast and
            // returns, leaving that pinBeanAdd only partly filled.
            case R.id.twac_work_btn_add:
                pinBeanAdd = new TeacherZuoPinBean();

                String title = twac_work_title_add.getText().toString();
                if (StringUtil.isEmpty(title)) {
                    ToastUtils.showToastShort(activity, "请输入作品名称");
                    return;
                }
                pinBeanAdd.setTitle(title);


                String aaa = "";
                String ParentArtCID = "";
                // Joins the IDs of selected children and, for each of them, its parent's ID, so a
                // parent repeats once per selected child. For example, parent 1 with children 4
                // and 5 selected and parent 2 with child 9 gives artCIDs "4,5,9" and ParentArtCID
                // "1,1,2".
                for (int i = 0; i < mDatas.size(); i++) {
                    for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                        if (mDatas.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                            if (StringUtil.isEmpty(aaa)) {
                                aaa = aaa + mDatas.get(i).getArtCList().get(k).getArtCID();
                            } else {
                                aaa = aaa + "," + mDatas.get(i).getArtCList().get(k).getArtCID();
                            }

                            if (StringUtil.isEmpty(ParentArtCID)) {
                                ParentArtCID = ParentArtCID + mDatas.get(i).getArtCID();
                            } else {
                                ParentArtCID = ParentArtCID + "," + mDatas.get(i).getArtCID();
                            }
                        }
                    }
                }


                if (StringUtil.isEmpty(aaa)) {
                    ToastUtils.showToastShort(activity, "请选择艺术分类");
                    return;
                }
                pinBeanAdd.setParentArtCID(ParentArtCID);
                pinBeanAdd.setArtCIDs(aaa);

                String context = twac_work_con_add.getText().toString();
                if (StringUtil.isEmpty(context)) {
                    ToastUtils.showToastShort(activity, "请输入作品简介");
                    return;
                }


                pinBeanAdd.setContent(context);
                // The same description text is stored as both content and synopsis.
                pinBeanAdd.setSynopsis(context);

                // An existing work is already on the server, so its path and cover are copied and
                // nothing is uploaded.
                if (videoType == 3) {
                    pinBeanAdd.setFileType(pinBean.getFileType());
                    pinBeanAdd.setAuthorID(Integer.parseInt(app.getLoginUser().getMebID()));

                    pinBeanAdd.setAuthorName(app.getLoginUser().getMebName());


                    pinBeanAdd.setFilePath(pothstringOne);
                    pinBeanAdd.setMainImage(pinBean.getMainImage());

                    if (app.getLoginUser().getIsTeacher() == 1) {
                        pinBeanAdd.setGoodsType("老师作品");
                    } else {
                        pinBeanAdd.setGoodsType("学生作品");
                    }

                    if (goType != 1) {
                        CO_GroodsAdd();
                    }
                } else {
                    // New media must be picked first: videoType 0 means nothing is chosen, and a
                    // File that no longer exists on disk is rejected before upload.
                    if (videoType == 0) {
                        ToastUtils.showToastShort(activity, "请添加视频/照片");
                        return;
                    }
                    if (videofile == null && file == null) {
                        ToastUtils.showToastShort(activity,
                                "请添加视频/照片");
                        return;
                    }
                    if (videoType == 2) {
                        if (videofile != null && !videofile.exists()) {
                            ToastUtils.showToastShort(activity,
                                    "该视频不存在，请重新选择");
                            return;
                        }

                    }
                    if (videoType == 1) {
                        if (file != null && !file.exists()) {
                            ToastUtils.showToastShort(activity,
                                    "该照片不存在，请重新选择");
                            return;
                        }
                    }

                    // The upload screen gets goType 2 for a photo and 1 for a video, with the
                    // local path in "oneBU"; its result returns under request 451.
                    Intent mypertutor = new Intent(getActivity(),
                            AddVideoUPOneActivity.class);

                    if (videoType == 1) {
                        bundle.putInt("goType", 2);
                        bundle.putInt("bushu", 1);
                        bundle.putString("oneBU", file.getPath());
                        bundle.putString("twoBU", "");
                    } else {
                        if (videoType == 2) {
                            bundle.putInt("goType", 1);
                            if (StringUtil.isEmpty(videoimgstring)) {
                                bundle.putInt("bushu", 2);
                                bundle.putString("twoBU", videoimgstring);
                            } else {
                                bundle.putInt("bushu", 1);
                            }


                            bundle.putString("twoBU", "");
                            bundle.putString("oneBU", videofile.getPath());
                        }


                    }


                    mypertutor.putExtras(bundle);
                    startActivityForResult(mypertutor, 451);

                }

                break;
            // Opens MyTeachAddZhuanYeFrg with mDatas when the categories are loaded. Otherwise
            // CO_ArtClassQuery(0) fetches them and opens the same fragment on success; either way
            // the result comes back as request 5475.
            case R.id.yisu_fangxia_lay://艺术分类选择
                if (mDatas != null && mDatas.size() > 0) {
                    MyTeacWorkAddActivity centerActivity = (MyTeacWorkAddActivity) activity;
                    bundle.putSerializable("mDatas", (Serializable) mDatas);
                    bundle.putInt("goType", 1);
                    MyTeachAddZhuanYeFrg fm = new MyTeachAddZhuanYeFrg();
                    fm.setTargetFragment(MyTeacWorkAddFragment.this, 5475);
                    fm.setArguments(bundle);
                    centerActivity.showFragment(fm);
                } else {
                    CO_ArtClassQuery(0);
                }

                break;
            case R.id.add_tac_online_dp_one:
            // Both the empty tile and the current preview open the chooser, so a user can replace
            // the chosen media.
            case R.id.ima_tac_online_dp_vid:
                initHeadPicSet();

                break;
            // Returns to the empty tile, and setting videoType to 0 makes submit ask for new
            // media.
            case R.id.tac_online_dp_shanchu: //删除按钮

                add_tac_online_dp_one.setVisibility(View.VISIBLE);
                add_tac_online_dp_two.setVisibility(View.GONE);
                videofile = new File("");
                file = new File("");

                pothstring = "";
                videoType = 0;

                break;

            case R.id.twac_work_check_add: //服务条款

                twac_work_check_add.setChecked(true);

                break;
            // The dialog is closed first. Once WRITE_EXTERNAL_STORAGE is granted, the image store
            // picker opens with request 55; a refusal does nothing.
            case R.id.rl_takephoto: //从相册选择照片

                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        // 跳转到显示所有图片的Gridview里面去
                        Intent intent = new Intent(
                                Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                IMAGE_UNSPECIFIED);
                        startActivityForResult(intent, 55);
                    }

                    @Override
                    public void onDeniedPermission() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            // Same flow as the photo row, but it asks for READ_EXTERNAL_STORAGE, opens the video
            // store picker, and uses request 66.
            case R.id.tl_from_phone: //从相册选择视频

                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {

                        // 跳转到显示所有视频的Gridview里面去
                        Intent intent = new Intent(
                                Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                "video/*");
                        startActivityForResult(intent, 66);
                    }

                    @Override
                    public void onDeniedPermission() {

                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;

            case R.id.rl_pic_set_cancle://最下面取消键
                dialog.cancel();
                break;


            default:
                break;
        }
    }


    /**
     * Inflates the shared head-picture dialog and relabels its two rows as photo upload and video
     * upload. The dialog width is 10/11 of the screen, e.g. a 1080 px screen gives 10800 / 11 =
     * 981 px by integer division, and it sits at the bottom of the window.
     */
    private void initHeadPicSet() {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_head_pic_set, null);
        showDialog(contentView, (width * 10) / 11);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 控件的初始化以及设置监听器
        mRl_takePhoto = (RelativeLayout) contentView
                .findViewById(R.id.rl_takephoto); // 选择照片
        mRl_fromPhone = (RelativeLayout) contentView
                .findViewById(R.id.tl_from_phone); // 选择视频
        mRl_pic_set_cancle = (RelativeLayout) contentView
                .findViewById(R.id.rl_pic_set_cancle); // 取消

        TextView title = (TextView) contentView
                .findViewById(R.id.dialog_head_pic_set_title);

        TextView rl_takephoto_text_one = (TextView) contentView
                .findViewById(R.id.rl_takephoto_text_one);

        TextView rl_takephoto_text_two = (TextView) contentView
                .findViewById(R.id.rl_takephoto_text_two);
        rl_takephoto_text_one.setText("选择照片上传");
        rl_takephoto_text_two.setText("选择视频上传");

        title.setText("请选择您的上传方式");
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);

    }

    /**
     * Builds a new Dialog on each call and stores it in the dialog field, which the row cases
     * later cancel; a touch outside also closes it.
     */
    private void showDialog(View contentView, int width) {

        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Set to 0 at start and by delete, 1 after a photo pick, 2 after a video pick, and 3 in edit
     * mode. Submit and the 451 result branch on this value.
     */
    private int videoType = 0;//0无  1图片  2视频  3已有作品

    //艺术分类、照片、视频选择及上传回来
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置的艺术分类
        if (requestCode == 5475) {
            KeyboardUtil.hintKbTwo(activity);

            List<AssistFunctionBean> mAssistFunctionBeans = (List<AssistFunctionBean>) data.getExtras().getSerializable("mDatas");

            String aaa = "";
            for (int i = 0; i < mAssistFunctionBeans.size(); i++) {
                for (int k = 0; k < mAssistFunctionBeans.get(i).getArtCList().size(); k++) {
                    if (mAssistFunctionBeans.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                        mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                        if (StringUtil.isEmpty(aaa)) {
                            aaa = aaa + mDatas.get(i).getArtCList().get(k).getArtCName();
                        } else {
                            aaa = aaa + "," + mDatas.get(i).getArtCList().get(k).getArtCName();
                        }
                    } else {
                        mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(0);
                    }
                }
            }
            yisu_fangxia_text.setText(aaa);
        }


        // A cancelled pick changes nothing.
        if (requestCode == 55) { //图片
            if (resultCode == Activity.RESULT_OK) {
                // getPath turns the content URI into a file path and returns null when no row is
                // found, which leads to the failure toast.
                String photoPath = getPath(data.getData());
                // 显示图片
                if (photoPath != null) {
                    file = new File(photoPath);
                    videoType = 1;
                    // The preview shows the picked URI directly, while file keeps the disk path
                    // for the upload.
                    ima_tac_online_dp_vid.setImageURI(data.getData());
                    add_tac_online_dp_one.setVisibility(View.GONE);
                    add_tac_online_dp_two.setVisibility(View.VISIBLE);
                    bg_hei_tac_online_dp.setVisibility(View.GONE);
                    tac_online_dp_video_lay.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToastShort(activity, "选取照片失败，请重新选择");
                }
            }
        }

        // videofile is assigned before the existence check, so a failed pick still replaces the
        // earlier file. Any exception or OutOfMemoryError while building the thumbnail shows a
        // toast and restores the earlier video file and thumbnail, matching videoType and the preview.
        if (requestCode == 66) {//视频

            if (resultCode == Activity.RESULT_OK) {
                // The earlier video and thumbnail are saved so the catch blocks can restore them.
                File lastVideoFile = videofile;
                String lastVideoImg = videoimgstring;
                try {
                    // If getPath returns null, new File(null) throws a NullPointerException, which
                    // the Exception catch handles.
                    videofile = new File(getPath(data.getData()));// 获得视频
                    if (!videofile.exists()) {

                        ToastUtils.showToastShort(activity, "文件不存在，请重新选择");
                        return;
                    }
                    long fliesize = videofile.length();

                    // The long division happens before the conversion to double, so the logged
                    // size is whole megabytes, cut down: 5,500,000 bytes logs as 5.0.
                    double aa = videofile.length() / (1024 * 1024);
                    Log.e("now", "文件大小:" + aa);
                    videoimgstring = BitmapCache.getVideoThumb3(videofile.getPath(), "addjiaocheng");

                    Log.e("now", "img:" + videoimgstring);

                    videoType = 2;
                    // A null thumbnail path passes null, which clears the preview image.
                    ima_tac_online_dp_vid.setImageURI(videoimgstring == null ? null : Uri.fromFile(new File(videoimgstring)));
                    add_tac_online_dp_one.setVisibility(View.GONE);
                    add_tac_online_dp_two.setVisibility(View.VISIBLE);
                    bg_hei_tac_online_dp.setVisibility(View.VISIBLE);
                    tac_online_dp_video_lay.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    videofile = lastVideoFile;
                    videoimgstring = lastVideoImg;
                    ToastUtils.showToastShort(activity, "选取视频失败，请重新选择");
                } catch (OutOfMemoryError e) {
                    videofile = lastVideoFile;
                    videoimgstring = lastVideoImg;
                    ToastUtils.showToastShort(activity, "选取视频失败，请重新选择");
                }

            }
        }
        // The upload screen returns the server path of the file in pothstringOne and a cover path
        // in pothstringTwo. A photo is posted as "h5" with the file itself as main image, and a
        // video as "video" with the cover as main image; other videoType values are ignored here.
        if (requestCode == 451) {
            if (resultCode == Activity.RESULT_OK) {
                //添加上传结果回来返回的接口相关文件
                pothstringOne = data.getStringExtra("pothstringOne");
                pothstringTwo = data.getStringExtra("pothstringTwo");
                if (videoType == 1) {
                    pinBeanAdd.setFileType("h5");
                    pinBeanAdd.setAuthorID(Integer.parseInt(app.getLoginUser().getMebID()));

                    pinBeanAdd.setAuthorName(app.getLoginUser().getMebName());


                    pinBeanAdd.setFilePath(pothstringOne);
                    pinBeanAdd.setMainImage(pothstringOne);

                    if (app.getLoginUser().getIsTeacher() == 1) {
                        pinBeanAdd.setGoodsType("老师作品");
                    } else {
                        pinBeanAdd.setGoodsType("学生作品");
                    }

                    if (goType != 1) {
                        CO_GroodsAdd();
                    }
                } else {
                    if (videoType == 2) {
                        pinBeanAdd.setFileType("video");
                        pinBeanAdd.setAuthorID(Integer.parseInt(app.getLoginUser().getMebID()));

                        pinBeanAdd.setAuthorName(app.getLoginUser().getMebName());


                        pinBeanAdd.setFilePath(pothstringOne);
                        pinBeanAdd.setMainImage(pothstringTwo);

                        if (app.getLoginUser().getIsTeacher() == 1) {
                            pinBeanAdd.setGoodsType("老师作品");
                        } else {
                            pinBeanAdd.setGoodsType("学生作品");
                        }

                        if (goType != 1) {
                            CO_GroodsAdd();
                        }
                    }
                }


            }
        }


    }

    /**
     * Server paths of the uploaded file and its cover; in edit mode pothstringOne is preloaded
     * from the existing work.
     */
    String pothstringOne = "";
    String pothstringTwo = "";

    /**
     * Posts pinBeanAdd with the price from the form, behind a loading dialog that onFinish hides
     * after both success and failure.
     */
    private void CO_GroodsAdd() {

        DialogUtil.showLoadingDialog(activity);
        Gson gson = new Gson();

        String currperic = add_zuop_dingz_pro.getText().toString();
        double current = 0.0;
        // An empty price stays 0.0; otherwise it is rounded to two decimals, e.g. "7.456" formats
        // to "7.46" and parses back to 7.46.
        if (!StringUtil.isEmpty(currperic)) {
            DecimalFormat df = new DecimalFormat("######0.00");
            current = Double.parseDouble(df.format(Double.parseDouble(currperic)));
        }

        pinBeanAdd.setPrice(current);
        // The whole bean goes to the server as one JSON string.
        String mTeacherZuoPinBeanstring = gson.toJson(pinBeanAdd);//大对象

        // api请求
        ApiService.getInstance();
        ApiService.service.CO_GroodsAdd(mTeacherZuoPinBeanstring, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // A code of 0 means success: the host activity gets RESULT_OK and closes; any
                // other code shows the server's msg.
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "添加成功");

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
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Fetches the "YSFL" category list, caches its JSON through TokenSpUtil for edit mode to read,
     * and parses it into mDatas. With nulltype 0 it then opens the selector; with 1 it only
     * refreshes the data, and the only call shown passes 0.
     */
    private void CO_ArtClassQuery(int nulltype) {

        DialogUtil.showLoadingDialog(activity);

        // api请求
        ApiService.getInstance();
        ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {

                    JSONArray data = response.getJSONArray("data");
                    Type type = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();
                    TokenSpUtil.saveArtClass(activity, data.toString());
                    mDatas = new Gson().fromJson(data.toString(), type);

                    if (mDatas != null && mDatas.size() > 0) {
                        TokenSpUtil.saveArtClass(activity, data.toString());

                        if (nulltype == 1) {
                            if (mDatas != null && mDatas.size() > 0) {
                                for (int i = 0; i < mDatas.size(); i++) {

                                }
                            }

                        } else {

                            Bundle bundle = new Bundle();
                            MyTeacWorkAddActivity centerActivity = (MyTeacWorkAddActivity) activity;
                            bundle.putSerializable("mDatas", (Serializable) mDatas);
                            bundle.putInt("goType", 1);
                            MyTeachAddZhuanYeFrg fm = new MyTeachAddZhuanYeFrg();
                            fm.setTargetFragment(MyTeacWorkAddFragment.this, 5475);
                            fm.setArguments(bundle);
                            centerActivity.showFragment(fm);
                        }

                    }

                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    /**
     * Reads the DATA column for the URI through the activity-managed cursor and returns null for a
     * null or empty cursor. The DATA column name is shared by image and video entries, so video
     * URIs resolve as well.
     */
    private String getPath(Uri u) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Activity action = activity;
        Cursor cursor = action.managedQuery(u, proj, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        return cursor.getString(column_index);
    }


}
