/*
 * Lets the user create or edit a tutorial course: its name, price, art category and cover image,
 * plus a list of its chapters. goType, read from the arguments or from the activity's intent
 * extras, picks the mode: 2 prefills the form from a serialized HomePageVideoBean and loads its
 * chapters, and any other value starts an empty form. A cover picked from the gallery or taken
 * with the camera goes into the file field, then a Qiniu token is fetched and the file uploaded,
 * and the resulting URL lands in pothstring. Categories live in mDatas, where a child flagged with
 * isShowXuanZ == 1 is the chosen one; the flag is set from the cache, the server or the picker
 * fragment's result. Submit checks every field and posts JSON through CO_CourseAdd or
 * CO_CourseModify, which finish the activity with RESULT_OK on success.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.MyperAddChapterActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.MyperTutorAddfActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach.MyTeachAddZhuanYeFrg;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.base.ConfigManager;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.TutorAddFragmentBea;
import com.mivatia.kaiyizhilu.myadapters.MyperToturAddItemAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：我的教程数据
 */
public class MyperTutorAddfFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MyperTutorAddfFragment.class.getSimpleName();
    Activity activity;
    View view;
    /**
     * Application object cast to App; submit reads the logged-in member's ID and name from it.
     */
    App app;//全剧
    @InjectView(R.id.back_more)
    private ImageView back_more;//返回类
    @InjectView(R.id.texttitle)
    private TextView texttitle;//标题；
    @InjectView(R.id.other)
    private TextView other;//保存
    /**
     * The title-bar "other" view and this button both run the same submit branch in onClick.
     */
    @InjectView(R.id.addtotur_btn_fr)
    private Button addtotur_btn_fr;//发布教程
    /** 上传图片 */
    private LinearLayout up_jiaochen_two_lya;
    /**
     * Placeholder the user taps to choose a cover; it is swapped for up_jiaochen_two_lya once an
     * image URL is known.
     */
    private LinearLayout up_jiaochen_one_img;
    private ImageView up_jiaochen_two_img;
    /** 课程一级分类 */
    private TextView yisu_fangxia_text;
    /**
     * Tapping this row opens the category picker; yisu_fangxia_text shows the chosen child
     * category's name.
     */
    private LinearLayout yisu_fangxia_lay;
    /**
     * 教程名称
     */
    private EditText add_curro_name;
    //课程价格
    private EditText add_curro_perico;
    //课程列表
    private LinearLayout add_chapter_layout;
    /**
     * Chapter header area, hidden when goType is 1 because a course without an ID has no chapters
     * yet.
     */
    private LinearLayout add_chapter_topo_layout;
    /**
     * The form is added as this list's header view, so row positions seen by the item listener are
     * shifted by one.
     */
    @InjectView(R.id.myper_totur_add_lsit)
    private ListView myper_totur_add_lsit;//listview

    private MyperToturAddItemAdapter adapter;//adapter;
    /**
     * Replaced wholesale by CO_SectionQuery and handed to the adapter with setData, so code must
     * read the field each time rather than keep a reference.
     */
    private List<HomePageVideoBean> datalist = new ArrayList<>();

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.myper_tutor_addf_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            file = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("photoFile", file.getAbsolutePath());
        }
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        addtotur_btn_fr.setOnClickListener(this);
        back_more.setOnClickListener(this);
        other.setOnClickListener(this);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, later used to size the photo-source dialog.
        width = wm.getDefaultDisplay().getWidth();
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Falls back to the hosting activity's extras when the fragment was created without
            // arguments.
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        if (goType == 2) {
            videoBean = (HomePageVideoBean) bundle.getSerializable("thcedata");
        }
        initLoadingUi();
    }

    /**
     * 加载UI
     */
    private void initLoadingUi() {
        datalist = new ArrayList<>();
        adapter = new MyperToturAddItemAdapter(activity, datalist);
        myper_totur_add_lsit.setAdapter(adapter);
        myper_totur_add_lsit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header form, so it is ignored; a tap on position 3 opens
                // datalist.get(2).
                if (position == 0) {
                    return;
                }
                Intent mypertutor = new Intent(getActivity(), MyperAddChapterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType", 2);
                bundle.putSerializable("videoBean", videoBean);
                // SortCode is the next free order number: with 4 chapters loaded it passes 5.
                bundle.putInt("SortCode", datalist.size() + 1);
                bundle.putSerializable("datalist", datalist.get(position - 1));
                mypertutor.putExtras(bundle);
                // Request 322 comes back to onActivityResult, which reloads the chapter list on
                // RESULT_OK.
                startActivityForResult(mypertutor, 322);
            }
        });
        addHeaderView();

        if (goType == 1) {
            // New course: no chapter area, and the cover placeholder is shown so an image can be
            // picked.
            add_chapter_topo_layout.setVisibility(View.GONE);
            up_jiaochen_two_lya.setVisibility(View.GONE);
            up_jiaochen_one_img.setVisibility(View.VISIBLE);
        } else if (goType == 2) {
            //编辑教程
            CO_SectionQuery();
            texttitle.setText("编辑教程");
            add_curro_name.setText(videoBean.getCourseName());
            add_curro_perico.setText(videoBean.getPrice() + "");
            yisu_fangxia_text.setText(videoBean.getArtCName());

            // Presetting pothstring to the existing cover lets submit pass the cover check without
            // a new upload; in this mode tapping the cover does nothing.
            pothstring = videoBean.getMainImage();
            ImageUILUtils.displayImage(pothstring, up_jiaochen_two_img);
            up_jiaochen_two_lya.setVisibility(View.VISIBLE);
            up_jiaochen_one_img.setVisibility(View.GONE);


            //获取课程分类：
            String response = TokenSpUtil.getArtClass(getActivity());
            Type lt = new TypeToken<List<AssistFunctionBean>>() {
            }.getType();
            mDatas = new Gson().fromJson(response.toString(), lt);
            if (mDatas != null && mDatas.size() > 0) {
                //重新遍历当前的分类名字；
                for (int i = 0; i < mDatas.size(); i++) {
                    if (videoBean.getParentArtCID().equals(mDatas.get(i).getArtCID() + "")) {
                        for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                            if (videoBean.getArtCID().equals(mDatas.get(i).getArtCList().get(k).getArtCID() + "")) {
                                mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                            }
                        }
                    }
                }
            } else {
                // With nothing cached, fetch from the server; nulltype 1 marks the course's
                // category once the data arrives instead of opening the picker.
                CO_ArtClassQuery(1);

            }
        }
    }

    /**
     * 添加头部
     */
    private void addHeaderView() {
        // Inflated without a parent; the ListView gives it layout parameters when it is added as a
        // header.
        LinearLayout hearderViewLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.add_mytutor_head_fragment, null);
        myper_totur_add_lsit.addHeaderView(hearderViewLayout);
        /** 课程名称和章节 */
        add_chapter_topo_layout = (LinearLayout) hearderViewLayout.findViewById(R.id.add_chapter_topo_layout);
        add_chapter_layout = (LinearLayout) hearderViewLayout.findViewById(R.id.add_chapter_layout);
        /** 课程一级分类 */
        yisu_fangxia_text = (TextView) hearderViewLayout.findViewById(R.id.yisu_fangxia_text);
        yisu_fangxia_lay = (LinearLayout) hearderViewLayout.findViewById(R.id.yisu_fangxia_lay);
        /** 上传图片 */
        up_jiaochen_two_lya = (LinearLayout) hearderViewLayout.findViewById(R.id.up_jiaochen_two_lya);
        up_jiaochen_one_img = (LinearLayout) hearderViewLayout.findViewById(R.id.up_jiaochen_one_img);
        up_jiaochen_two_img = (ImageView) hearderViewLayout.findViewById(R.id.up_jiaochen_two_img);
        /** 课程名称和价格 */
        add_curro_name = (EditText) hearderViewLayout.findViewById(R.id.add_curro_name);
        add_curro_perico = (EditText) hearderViewLayout.findViewById(R.id.add_curro_perico);


        // All three header controls send their clicks to this fragment's onClick.
        add_chapter_layout.setOnClickListener(this);
        yisu_fangxia_lay.setOnClickListener(this);
        up_jiaochen_one_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // 从相册选择
            case R.id.tl_from_phone:
                // The dialog is closed before the permission check, so it is gone whatever the
                // user answers.
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {

                    @Override
                    public void onAgreePermission() {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        // The gallery result comes back under PHOTO_ZOOM, which onActivityResult
                        // treats as a picked image.
                        startActivityForResult(intent, PHOTO_ZOOM);
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            // 点击取消按钮
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            case R.id.rl_takephoto:
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {

                    @Override
                    public void onAgreePermission() {
                        // The photo goes to a new file in the external storage root named with the
                        // current millisecond time plus "_temp.jpg"; the field is set before the
                        // camera starts so the result handler and onSaveInstanceState can see it.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "_temp.jpg");
                            // With EXTRA_OUTPUT the camera writes into the file and may return no
                            // data Intent, which is why PHOTO_GRAPH is handled before the
                            // null-data check in onActivityResult.
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            startActivityForResult(intent1, PHOTO_GRAPH);
                        } else {
                            Log.i("TestFile",
                                    "SD card is not avaiable/writeable right now.");
                            ToastUtils.showToastShort(activity, "无SD卡，请插入SD卡后再试");
                        }
                    }

                    @Override
                    public void onDeniedPermission() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.back_more:
                activity.finish();//我的教程结束；
                break;
            case R.id.other:
            case R.id.addtotur_btn_fr:
                // Holds the chosen child category's name; still empty after the loop means nothing
                // was selected.
                String aaa = "";
                String currname, currperic;//定义一个课程名称和价格；
                HomePageVideoBean homeBeans = new HomePageVideoBean();
                currname = add_curro_name.getText().toString();
                if (StringUtil.isEmpty(currname)) {
                    ToastUtils.showToastShort(activity, "请填写教程名称");
                    return;
                }
                homeBeans.setCourseName(currname);
                currperic = add_curro_perico.getText().toString();
                if (StringUtil.isEmpty(currperic)) {
                    ToastUtils.showToastShort(activity, "请填写教程价格");
                    return;
                }
                //转换成0.00
                DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                double aa;
                try {
                    aa = Double.parseDouble(df.format(Double.parseDouble(currperic)));
                } catch (NumberFormatException e) {
                    ToastUtils.showToastShort(activity, "请填写正确的教程价格");
                    return;
                }
                homeBeans.setPrice(aa);
                // Original price and price both get the same entered value.
                homeBeans.setOrigPrice(aa);
                //遍历艺术分类；
                for (int i = 0; i < mDatas.size(); i++) {
                    for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                        if (mDatas.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                            aaa = mDatas.get(i).getArtCList().get(k).getArtCName();
                            homeBeans.setParentArtCID(mDatas.get(i).getArtCID() + "");
                            homeBeans.setArtCID(mDatas.get(i).getArtCList().get(k).getArtCID() + "");
                        }
                    }
                }
                if (StringUtil.isEmpty(aaa)) {
                    ToastUtils.showToastShort(activity, "请选择艺术分类");
                    return;
                }
                // pothstring is non-empty only after a successful upload or the edit-mode prefill.
                if (StringUtil.isEmpty(pothstring)) {
                    ToastUtils.showToastShort(activity, "请上传教程封面");
                    return;
                }
                homeBeans.setMebID(app.getLoginUser().getMebID());
                homeBeans.setTitle(app.getLoginUser().getMebName());
                homeBeans.setMainImage(pothstring);
                // Only goType 2 updates an existing course; 0 and 1 both create a new one.
                if (goType == 2) {
                    CO_CourseModify(homeBeans);
                } else {
                    //添加教程；
                    CO_CourseAdd(homeBeans);
                }
                break;
            // Opens the chapter editor in add mode with the next sort number; the result returns
            // under request 322.
            case R.id.add_chapter_layout://添加章节；
                Intent mypertutor = new Intent(getActivity(), MyperAddChapterActivity.class);
                bundle.putInt("goType", 1);
                bundle.putSerializable("videoBean", videoBean);
                bundle.putInt("SortCode", datalist.size() + 1);
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor, 322);
                break;
            case R.id.yisu_fangxia_lay:
                // Hides the keyboard before showing the picker. With categories already loaded
                // they are passed on; otherwise CO_ArtClassQuery(0) loads them and then opens the
                // picker itself.
                KeyboardUtil.hintKbTwo(activity);
                if (mDatas != null && mDatas.size() > 0) {
                    MyperTutorAddfActivity centerActivity = (MyperTutorAddfActivity) activity;
                    bundle.putSerializable("mDatas", (Serializable) mDatas);
                    bundle.putInt("goType", 1);
                    MyTeachAddZhuanYeFrg fm = new MyTeachAddZhuanYeFrg();
                    // Target request 5475 lets the picker deliver its selection to this fragment's
                    // onActivityResult.
                    fm.setTargetFragment(this, 5475);
                    fm.setArguments(bundle);
                    centerActivity.showFragment(fm);
                } else {
                    CO_ArtClassQuery(0);
                }
                break;
            case R.id.up_jiaochen_one_img:
                //课程封面；
                if (goType == 2) {
                    return;
                }
                initHeadPicSet();
                break;
        }
    }

    /**
     * 结束返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 322 && resultCode == Activity.RESULT_OK) {
            CO_SectionQuery();
        }
        if (requestCode == 5475) {
            KeyboardUtil.hintKbTwo(activity);
            // The picker's list is read back by index, so it must keep the structure of the mDatas
            // that was sent. Each child's flag is copied, which also clears an earlier choice, and
            // the chosen name is shown.
            List<AssistFunctionBean> functionBeans = (List<AssistFunctionBean>) data.getExtras().getSerializable("mDatas");
            for (int i = 0; i < functionBeans.size(); i++) {
                for (int k = 0; k < functionBeans.get(i).getArtCList().size(); k++) {
                    if (functionBeans.get(i).getArtCList().get(k).getIsShowXuanZ() == 1) {
                        mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                        yisu_fangxia_text.setText(functionBeans.get(i).getArtCList().get(k).getArtCName());
                    } else {
                        mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(0);
                    }
                }
            }
        }

        // Cancel stops only the photo branches below; the chapter and category branches above have
        // already run.
        if (resultCode == activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == PHOTO_GRAPH) {
            if (file != null && file.getPath() != null) {
                requestQiniuToken();
            } else {
                ToastUtils.showToastShort(activity, "拍摄照片失败，请重新拍照");
            }
        }
        if (data == null) {
            return;
        }
        if (requestCode == PHOTO_ZOOM) {
            // A gallery URI is turned into a file path through the media DATA column; a null path
            // ends with the "select again" toast.
            String path = getPath(data.getData());
            file = path == null ? null : new File(path);
            if (file != null && file.getPath() != null) {
                requestQiniuToken();
            } else {
                ToastUtils.showToastShort(activity, "选取照片失败，请重新选择");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 请求七牛token
     */
    private void requestQiniuToken() {
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            return;
        }
        ApiService2.getInstance();
        ApiService2.service.getQiNiuToken(new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (response.getString("status").equals("success")) {
                    String qiniuToken = response.optString("token");
                    // The token and the download base URL from ConfigManager go straight into the
                    // upload.
                    updatePicToQiniu(qiniuToken, ConfigManager.getInstance().getConfig().getQiniuFileUrl());
                } else {
                    DialogUtil.hidenLoadingDialog();
                    ToastUtils.showWarmBottomToast(getActivity(), "请求七牛签名错误，请重试", 150);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    /**
     * Full URL of the current cover image; submit requires it to be non-empty.
     */
    public String pothstring = "";

    /**
     * 上传图片到七牛
     */
    private void updatePicToQiniu(final String qiniuToken, final String url) {
        // Files over 512 KB are uploaded in 256 KB chunks to the single upload host named in the
        // app config, with 10 s connect and 60 s response timeouts.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小
                .putThreshhold(512 * 1024) // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .recorder(null) // recorder分片上传时，已上传片记录器
                .zone(new FixedZone(new String[]{ConfigManager.getInstance().getConfig().getQiniuUpHost()})) // 上传地址见config.properties
                .build();
        UploadManager uploadManager = new UploadManager(config);
        /**
         * @key 上传到七牛空间中的文件名，null为使用hash作为文件名
         */
        String key = null;
        String token = qiniuToken;
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {//上传成功；
                    Log.e("now", "response:" + response.toString());
                    String backcllkey = response.optString("key");
                    // The base URL and the returned key are joined with no separator added, so the
                    // configured base must already end with any needed separator.
                    pothstring = url + backcllkey;
                    // 加载教程封面
                    ImageUILUtils.displayImage(pothstring, up_jiaochen_two_img);
                    up_jiaochen_two_lya.setVisibility(View.VISIBLE);
                    up_jiaochen_one_img.setVisibility(View.GONE);
                    //上传成功；关闭加载框；
                    DialogUtil.hidenLoadingDialog();
                } else {
                    Log.e("now", info.toString());
                    DialogUtil.hidenLoadingDialog();
                    ToastUtils.showWarmBottomToast(getActivity(), "图片文件不符合，请重新选择", 150);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {

            @Override
            public void progress(String key, double percent) {
                Log.i("qiniu", key + ": " + percent);
            }
        }, null));
    }

    ///////////////////////////////////////
    private static final int PHOTO_GRAPH = 1;// 拍照
    /**
     * Request code under which onActivityResult handles a gallery pick.
     */
    private static final int PHOTO_ZOOM = 2; // 缩放
    /**
     * Request code used by startPhotoZoom.
     */
    private static final int PHOTO_RESOULT = 3;// 结果
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int NONE = 0;

    /**
     * 拍照和相册选择框
     */
    private RelativeLayout mRl_takePhoto;
    /**
     * Rows of the photo-source dialog, found again each time initHeadPicSet builds a new dialog.
     */
    private RelativeLayout mRl_fromPhone;
    private RelativeLayout mRl_pic_set_cancle;// 取消

    private int width;
    /**
     * Latest photo-source dialog; the onClick cases cancel whichever one was built last.
     */
    private Dialog dialog;

    /**
     * Builds the bottom-anchored photo-source dialog at 10/11 of the screen width, e.g. 1080 px
     * gives 981 px. Its rows send clicks to onClick.
     */
    private void initHeadPicSet() {
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_head_pic_set, null);
        showDialog(contentView01, width * 10 / 11);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 找出
        mRl_takePhoto = (RelativeLayout) contentView01.findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01.findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView01.findViewById(R.id.rl_pic_set_cancle);
        ((TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title)).setText("请选择您的上传方式");

        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * Assigns the dialog field before showing it, which initHeadPicSet needs because it calls
     * dialog.getWindow right after.
     */
    private void showDialog(View contentView, int widths) {
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(widths,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Sends a crop request for a square 80 × 80 image returned inline, using request code
     * PHOTO_RESOULT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_RESOULT);
    }

    /**
     * Shared photo file: set by the camera launch, a state restore or a gallery pick, and read by
     * the upload.
     */
    private File file;


    ///////////////////////////////////////////////////////////////////////
    private int goType = 0;//1：新建；2：编辑
    /**
     * Course being edited, present when goType is 2; its CourseID drives the chapter query and the
     * modify request.
     */
    private HomePageVideoBean videoBean;
    //查询当前课程下的所有章节
    private void CO_SectionQuery() {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.CO_SectionQuery("CourseID=" + videoBean.getCourseID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    if (data != null && data.length() > 0) {
                        Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                        }.getType();
                        datalist = new Gson().fromJson(data.toString(), ltone);
                        if (datalist == null || datalist.size() <= 0) {
                            datalist = new ArrayList<>();
                        }
                    } else {
                        datalist = new ArrayList<>();
                    }
                    // The adapter gets the new list object, so the header-click mapping and the
                    // adapter stay in step.
                    adapter.setData(datalist);
                    adapter.notifyDataSetChanged();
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
     * 修改课程
     */

    private void CO_CourseModify(HomePageVideoBean homeBeans) {
        DialogUtil.showLoadingDialog(activity);
        TutorAddFragmentBea addFragmentBea = new TutorAddFragmentBea();
        addFragmentBea.setArtCID(homeBeans.getArtCID());
        addFragmentBea.setCourseName(homeBeans.getCourseName());
        addFragmentBea.setMainImage(homeBeans.getMainImage());
        addFragmentBea.setMebID(homeBeans.getMebID());
        addFragmentBea.setOrigPrice(homeBeans.getOrigPrice());
        addFragmentBea.setTitle(homeBeans.getTitle());
        addFragmentBea.setPrice(homeBeans.getPrice());
        addFragmentBea.setParentArtCID(homeBeans.getParentArtCID());
        addFragmentBea.setCourseID(videoBean.getCourseID());
        Gson gson = new Gson();
        homeBeans.setCourseID(videoBean.getCourseID());
        String str = gson.toJson(addFragmentBea);
        ApiService.getInstance();
        ApiService.service.CO_CourseModify(str, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // RESULT_OK is set on the activity, not on the fragment, because the whole
                    // screen closes.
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
     * 添加课程
     */
    private void CO_CourseAdd(HomePageVideoBean homeBeans) {
        TutorAddFragmentBea addFragmentBea = new TutorAddFragmentBea();
        addFragmentBea.setArtCID(homeBeans.getArtCID());
        addFragmentBea.setCourseName(homeBeans.getCourseName());
        addFragmentBea.setMainImage(homeBeans.getMainImage());
        addFragmentBea.setMebID(homeBeans.getMebID());
        addFragmentBea.setOrigPrice(homeBeans.getOrigPrice());
        addFragmentBea.setTitle(homeBeans.getTitle());
        addFragmentBea.setPrice(homeBeans.getPrice());
        addFragmentBea.setParentArtCID(homeBeans.getParentArtCID());
        addFragmentBea.setCourseID(homeBeans.getCourseID());
        DialogUtil.showLoadingDialog(activity);
        Gson gson = new Gson();
        String str = gson.toJson(addFragmentBea);
        ApiService.getInstance();
        ApiService.service.CO_CourseAdd(str, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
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
     * 艺术分类列表
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<>();

    // 课程艺术分类查询；nulltype为1时标出当前教程的分类，否则打开分类选择页
    private void CO_ArtClassQuery(int nulltype) {
        // The fixed code string sent to GetArtClass selects which class list the server returns.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();
                    //保存数据
                    TokenSpUtil.saveArtClass(activity, data.toString());
                    mDatas = new Gson().fromJson(data.toString(), lt);
                    if (mDatas != null && mDatas.size() > 0) {
                        //保存数据
                        TokenSpUtil.saveArtClass(activity, data.toString());
                        // Same matching as in initLoadingUi: parent ID first, then child ID, both
                        // compared as strings.
                        if (nulltype == 1) {
                            //设置他应该显示的艺术分类；
                            if (mDatas != null && mDatas.size() > 0) {
                                //重新遍历当前的分类名字；
                                for (int i = 0; i < mDatas.size(); i++) {
                                    if (videoBean.getParentArtCID().equals(mDatas.get(i).getArtCID() + "")) {
                                        for (int k = 0; k < mDatas.get(i).getArtCList().size(); k++) {
                                            if (videoBean.getArtCID().equals(mDatas.get(i).getArtCList().get(k).getArtCID() + "")) {
                                                mDatas.get(i).getArtCList().get(k).setIsShowXuanZ(1);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            //如果list有值。那么显示出现；
                            MyperTutorAddfActivity centerActivity = (MyperTutorAddfActivity) activity;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("mDatas", (Serializable) mDatas);
                            bundle.putInt("goType", 1);
                            MyTeachAddZhuanYeFrg fm = new MyTeachAddZhuanYeFrg();
                            // MyperTutorAddfFragment.this is needed because plain this here refers
                            // to the anonymous response handler.
                            fm.setTargetFragment(MyperTutorAddfFragment.this, 5475);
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog after success, a server error code or a network failure
                // alike.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
}
