/*
 * Runs the second step of a teacher application: the user picks an ID photo from the camera or the
 * gallery, the photo is uploaded to Qiniu cloud storage, and then the whole application is
 * submitted. The Bundle supplies homeBeans and goType. Tapping the photo area opens a bottom
 * dialog, and its rows route back into onClick, which checks a permission and starts a camera or
 * gallery activity. onActivityResult sets the shared file field and calls requestQiniuToken, which
 * fetches an upload token and hands off to updatePicToQiniu. On success, the configured URL prefix
 * plus the returned key becomes pothstring and the bean's passport photo. The submit button then
 * requires pothstring, serializes homeBeans with Gson and posts it.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.base.ConfigManager;
import com.mivatia.kaiyizhilu.beans.MyAddTeachHomeBeans;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddTeachTwoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MyAddTeachTwoFragment.class.getSimpleName();

    @InjectView(R.id.shili_add_two_lay)
    private LinearLayout shili_add_two_lay;

    @InjectView(R.id.look_shili_text)
    private TextView look_shili_text;

    @InjectView(R.id.back_more)
    private ImageView back_more;

    /**
     * Rows of the upload-mode dialog; they are looked up again and rebound each time
     * initHeadPicSet inflates a new dialog.
     */
    private RelativeLayout mRl_takePhoto, mRl_fromPhone, mRl_pic_set_cancle;
    /**
     * The most recently shown picker dialog. The picker cases in onClick cancel it, so they rely
     * on initHeadPicSet having run first.
     */
    private Dialog dialog;

    /**
     * Application data received through the Bundle. It is filled with the photo URL and fixed
     * fields before being sent as JSON.
     */
    private MyAddTeachHomeBeans homeBeans;

    @InjectView(R.id.add_teach_ittwo_lay)
    private LinearLayout add_teach_ittwo_lay;

    @InjectView(R.id.add_teach_zhengjianz)
    private LinearLayout add_teach_zhengjianz;

    @InjectView(R.id.add_teach_item_lay)
    private LinearLayout add_teach_item_lay;

    @InjectView(R.id.add_teach_item_img)
    private ImageView add_teach_item_img;

    /**
     * PHOTO_GRAPH and PHOTO_ZOOM are the request codes given to startActivityForResult and matched
     * in onActivityResult. NONE is compared with resultCode, where 0 equals
     * Activity.RESULT_CANCELED.
     */
    private static final int NONE = 0;
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 缩放
    private static final int PHOTO_RESOULT = 3;// 结果
    private final static String IMAGE_UNSPECIFIED = "image/*";

    Dialog loadingDialog;//加载中，请稍候
    Activity activity;
    App app;
    /**
     * Image to upload, shared by both pick paths. It is set to the camera output path before
     * capture, or to the resolved gallery path, and updatePicToQiniu reads it.
     */
    private File file;

    /**
     * Full URL of the uploaded ID photo. An empty value means no photo yet, and that blocks
     * submission.
     */
    public String pothstring = "";

    /**
     * Screen width in pixels, used to size the picker dialog.
     */
    private int width;

    @InjectView(R.id.add_teach_gothree_btn)
    private Button add_teach_gothree_btn;
    /**
     * A value of 1 means the screen is reopened with a photo already in homeBeans, so that photo
     * is shown instead of the empty placeholder.
     */
    private int goType = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.frag_add_teach_twofr;
    }

    View view;

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        this.view = view;
        activity = getActivity();
        app = (App) activity.getApplication();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        // Fragment arguments take priority, with the host activity's intent extras as the
        // fallback. One of the two must supply homeBeans, because the bean is read without a null
        // check.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        homeBeans = (MyAddTeachHomeBeans) bundle.getSerializable("homeBeans");
        goType = bundle.getInt("goType", 0);
        // goType 1 prefills pothstring from the bean. That satisfies the submit check without a
        // new upload, and it swaps the placeholder layout for the image layout.
        if (goType == 1) {
            pothstring = homeBeans.getPassportPhoto();
            ImageUILUtils.displayImage(pothstring, add_teach_item_img);
            homeBeans.setPassportPhoto(pothstring);
            add_teach_item_lay.setVisibility(View.VISIBLE);
            add_teach_ittwo_lay.setVisibility(View.GONE);
        }
        setONCLICk();
        initChuShi();
    }

    @SuppressWarnings("deprecation")
    private void initChuShi() {
        // The HTML underline makes the label look like a link to the example overlay.
        look_shili_text.setText(Html.fromHtml("<u>查看示例</u>"));
    }

    private void setONCLICk() {
        shili_add_two_lay.setOnClickListener(this);
        look_shili_text.setOnClickListener(this);
        add_teach_zhengjianz.setOnClickListener(this);
        add_teach_item_lay.setOnClickListener(this);
        add_teach_gothree_btn.setOnClickListener(this);
        back_more.setOnClickListener(this);
    }

    /**
     * 申请成为老师
     */
    private void CO_ApplicationTeacherAdd() {
        // The loading dialog is shown first. It is hidden on the no-network return here and in the
        // request's onFinish.
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            return;
        }
        if (app.isUserLogin()) {
            // Fixed values set before sending: the initial fee is 100.0, the state is 10, and both
            // the member ID and the application ID take the logged-in member's ID. Gson then
            // serializes the whole bean into the JSON string that is posted.
            homeBeans.setInitialFee(100.0);
            homeBeans.setMebID(app.getLoginUser().getMebID());
            homeBeans.set_BOState(10);
            homeBeans.setApplicationID(app.getLoginUser().getMebID());
            Gson gson = new Gson();
            String str = gson.toJson(homeBeans);

            ApiService.getInstance();
            ApiService.service.CO_ApplicationTeacherAdd(str, new ApiResponHandler() {
                @Override
                public void onData(JSONObject response) throws JSONException {
                    int code = response.getInt("code");
                    // Code 0 means the server accepted the application, so the user is told to
                    // wait for review and the host activity closes. Any other code shows the
                    // server's msg text.
                    if (code == 0) {
                        ToastUtils.showToastShort(activity, "您申请信息已提交，请等待审核通过");
                        activity.finish();
                    } else {
                        String msg = response.getString("msg");
                        if (msg != null) {
                            ToastUtils.showToastLong(activity, msg);
                        }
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
                    ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                }
            });
        } else {
            // With no logged-in user the request is not sent; the user is warned and sent to the
            // login screen.
            ToastUtils.showWarmBottomToast(activity, "用户信息已过期", 0);
            goLoginAct(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the fragment's own views and the rows of the picker dialog,
        // told apart by view id.
        switch (v.getId()) {
            case R.id.shili_add_two_lay:
                // Tapping the example overlay hides it, and the underlined text shows it again.
                shili_add_two_lay.setVisibility(View.GONE);
                break;
            case R.id.look_shili_text://查看示例
                shili_add_two_lay.setVisibility(View.VISIBLE);
                break;
            // The empty placeholder and the shown photo open the same picker, so an uploaded photo
            // can be replaced.
            case R.id.add_teach_zhengjianz:
                initHeadPicSet();
                break;
            case R.id.add_teach_item_lay:
                initHeadPicSet();
                break;
            case R.id.add_teach_gothree_btn:
                // Submission is blocked until an upload, or the goType 1 prefill, has set
                // pothstring.
                if (StringUtil.isEmpty(pothstring)) {
                    ToastUtils.showToastShort(activity, "请上传证件照");
                    return;
                }
                CO_ApplicationTeacherAdd();
                break;
            case R.id.back_more://返回
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.rl_pic_set_cancle://头像弹框：取消
                dialog.cancel();
                break;
            case R.id.rl_takephoto://头像弹框：拍照
                // The picker closes before the permission check. The capture target is a new
                // timestamp-named file in the external storage root, so successive captures get
                // distinct names.
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 下面这句指定调用相机拍照后的照片存储的路径
                            file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "_temp.jpg");
                            // EXTRA_OUTPUT makes the camera write the image into file. That is why
                            // the PHOTO_GRAPH branch of onActivityResult checks file rather than
                            // the returned data.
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
            case R.id.tl_from_phone://头像弹框：从手机相册中选择
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onAgreePermission() {
                        // Picks from the external images collection. The chosen item's Uri comes
                        // back in data and is resolved under PHOTO_ZOOM in onActivityResult.
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        startActivityForResult(intent1, PHOTO_ZOOM);
                    }

                    @Override
                    public void onDeniedPermission() {

                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    // 证件照/////////////////////////////////////////////
    // 选择头像上传方式
    private void initHeadPicSet() {
        // Each call inflates a fresh layout and replaces the dialog field. Its rows use this
        // fragment as their listener, so their clicks arrive in onClick.
        View contentView01 = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_head_pic_set, null);
        // The width uses integer arithmetic; for example, a 1080-pixel screen gives 1080 * 10 / 11
        // = 981 pixels.
        showDialog(contentView01, width * 10 / 11);

        // The dialog is pinned to the bottom of the window after showDialog has shown it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        mRl_takePhoto = (RelativeLayout) contentView01
                .findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01
                .findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView01
                .findViewById(R.id.rl_pic_set_cancle);
        ((TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title))
                .setText("请选择您的上传方式");
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    // 动态设置dialog 的宽度
    private void showDialog(View contentView, int widths) {
        // The dialog gets a fixed width and a content-wrapping height, and a touch outside it
        // cancels it.
        dialog = new Dialog(getActivity(), com.mivatia.kaiyizhilu.R.style.NormalDialog2);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                widths, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
    }

    //上传图片到七牛
    private void requestQiniuToken() {
        // loadingDialog stays up across both the token request and the upload. It is dismissed on
        // no network, a token error, a request failure, or either outcome of the upload.
        loadingDialog = DialogUtil.loadingDialog(getActivity());
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            return;
        }

        ApiService2.getInstance();
        ApiService2.service.getQiNiuToken(new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // A "success" status carries the token, which is passed on together with the
                // configured prefix used to build the final image URL.
                if (response.getString("status").equals("success")) {
                    String qiniuToken = response.optString("token");
                    updatePicToQiniu(qiniuToken, ConfigManager.getInstance().getConfig().getQiniuFileUrl());
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showWarmBottomToast(getActivity(), "请求七牛签名错误，请重试", 150);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void updatePicToQiniu(final String qiniuToken, final String UrlPrefix) {
        // Upload settings: 256 KB chunks, files over 512 KB sent in chunks, timeouts of 10 and 60,
        // no resume recorder, and a single upload host taken from the app config.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder(null)
                .zone(new FixedZone(new String[]{ConfigManager.getInstance().getConfig().getQiniuUpHost()})) // 上传地址见config.properties
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The key is null, so the stored name is not chosen here; it is read back from the
        // response's key field on completion.
        String key = null;
        String token = qiniuToken;
        uploadManager.put(file, key, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            Log.e("now", "response:" + response.toString());
                            // The URL is the prefix plus the returned key; for example, prefix
                            // "p/" and key "k" give "p/k". The value goes into pothstring, the
                            // image view and the bean.
                            String backcllkey = response.optString("key");
                            pothstring = UrlPrefix + backcllkey;
                            ImageUILUtils.displayImage(pothstring, add_teach_item_img);
                            homeBeans.setPassportPhoto(pothstring);
                            // The same layout swap as the goType 1 prefill, now showing the
                            // uploaded photo.
                            add_teach_item_lay.setVisibility(View.VISIBLE);
                            add_teach_ittwo_lay.setVisibility(View.GONE);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // On a failed upload the ResponseInfo text is shown as the error.
                            ToastUtils.showWarmBottomToast(MyAddTeachTwoFragment.this.getActivity(), info.toString(), 150);
                        }

                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                // The toast is shown on every progress report from the upload.
                                Log.i("qiniu", key + ": " + percent);
                                ToastUtils.showToastShort(activity, "上传中，请稍候");
                            }
                        }, null)
        );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result ends handling here, for both request codes.
        if (resultCode == NONE)
            return;

        // 拍照
        if (requestCode == PHOTO_GRAPH) {
            // The camera result is checked before the null-data return, because its image is in
            // file and the camera may return no data.
            if (file != null && file.getPath() != null) {
                //已选好图片，开始上传
                //获取七牛图片上传token
                requestQiniuToken();
            } else {
                ToastUtils.showToastShort(activity, "拍摄照片失败，请重新拍照");
            }
        }
        // The gallery branch needs data for the picked Uri.
        if (data == null)
            return;

        // 读取相册图片
        if (requestCode == PHOTO_ZOOM) {
            // The gallery result is turned into a file-system path so the same upload code as the
            // camera branch can read it. A provider that gives no path leaves no file.
            String path = getPath(data.getData());
            file = path == null ? null : new File(path);

            if (file != null && file.getPath() != null) {
                //已选好图片，开始上传
                //获取七牛图片上传token
                requestQiniuToken();
            } else {
                ToastUtils.showToastShort(activity, "选取照片失败，请重新选择");
            }
        }
    }

    //读取sd卡图片路径
    private String getPath(Uri uri) {
        // Asks the provider for the DATA column of the given Uri and returns its value from the
        // first row, which serves as a file-system path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Decodes the Uri into a bitmap, writes it into file as JPEG at quality 50, then starts the
     * same token-and-upload path. file must already point at a writable location.
     */
    public void startPhotoZoom(Uri uri) {
        Bitmap photo = decodeUriAsBitmap(uri);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            FileOutputStream iStream = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
            bos.close();
            iStream.close();

            if (file != null && file.getPath() != null) {
                //已选好图片，开始上传
                //获取七牛图片上传token
                requestQiniuToken();
            } else {
                ToastUtils.showToastShort(activity, "拍摄照片失败，请重新拍摄");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the Uri cannot be opened. decodeStream can also yield null for data it
     * cannot decode, and startPhotoZoom uses the result without checking it.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(this.getActivity().getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
}
