/*
 * Shows and edits the logged-in user's profile screen: avatar, nickname, phone, bank details, ID
 * card and real name, all read from the App's cached login user. Text fields are changed in child
 * fragments opened through the host activity, and the screen reloads from the cached user when
 * they return RESULT_OK. An avatar change runs in steps: camera or gallery, then the system crop
 * activity, then a PNG file on external storage, then a Qiniu upload token request, then the
 * upload itself. The returned key is finally saved through ModifyMember. The file, pothstring and
 * loadingDialog fields carry state between these asynchronous steps, so they must be set in that
 * order.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.PersonalData;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PersonalData.PersonalDataActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.base.ConfigManager;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row in the profile layout and for the three buttons inside
 * the avatar-source dialog, so one onClick switch routes all of them.
 */
public class PersonalDataFragment extends BaseFragment implements View.OnClickListener {
	private static final String Tag = PersonalDataFragment.class.getSimpleName();
	/**
	 * A result code of 0 equals Activity.RESULT_CANCELED, so onActivityResult uses this value to
	 * drop cancelled camera, gallery or crop results.
	 */
	private static final int NONE = 0;
	private static final int PHOTO_GRAPH = 1;// 拍照
	private static final int PHOTO_ZOOM = 2; // 缩放
	private static final int PHOTO_RESOULT = 3;// 结果
	private static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * These are request codes passed to setTargetFragment, so a child fragment's result can be
	 * matched in onActivityResult.
	 */
	public static final int ADD_NAME = 5473;
	public static final int ADD_NTEL = 5474;
	View view;
	private RelativeLayout mRl_takePhoto, mRl_fromPhone,
			mRl_pic_set_cancle;
	private RadioButton mCb_female_check, mCb_male_check;

	@InjectView(R.id.back_more)
	private ImageView back_more;
	@InjectView(R.id.user_img_poto_lay)
	private LinearLayout user_img_poto_lay;
	@InjectView(R.id.user_img_poto_img)
	private RectangleImageView user_img_poto_img;
	@InjectView(R.id.user_text_sex_lay)
	private LinearLayout user_text_sex_lay;
	@InjectView(R.id.user_name_layou)
	private LinearLayout user_name_layou;
	@InjectView(R.id.user_layou_telephone)
	private LinearLayout user_layou_telephone;

	@InjectView(R.id.user_text_birthday_lay)
	private LinearLayout user_text_birthday_lay;

	@InjectView(R.id.user_birthday_more_lay)
	private LinearLayout user_birthday_more_lay;
	@InjectView(R.id.user_birthday_text)
	private TextView user_birthday_text;
	
	@InjectView(R.id.user_text_telephone)
	private TextView user_text_telephone;
	@InjectView(R.id.user_text_name_edt)
	private EditText user_text_name_edt;
	@InjectView(R.id.user_name_text)
	private TextView user_name_text;
	@InjectView(R.id.user_telsss_text)
	private TextView user_telsss_text;
	
	@InjectView(R.id.user_bankbran_text)
	private TextView user_bankbran_text;
	@InjectView(R.id.user_bankbran_layou)
	private LinearLayout user_bankbran_layou;
	
	@InjectView(R.id.user_bankcard_text)
	private TextView user_bankcard_text;
	@InjectView(R.id.user_bankcard_layou)
	private LinearLayout user_bankcard_layou;
	
	@InjectView(R.id.user_banktel_text)
	private TextView user_banktel_text;
	@InjectView(R.id.user_banktel_layou)
	private LinearLayout user_banktel_layou;
	
	@InjectView(R.id.user_realname_layou)
	private LinearLayout user_realname_layou;
	@InjectView(R.id.user_realname_text)
	private TextView user_realname_text;
	
	@InjectView(R.id.user_idcard_text)
	private TextView user_idcard_text;
	@InjectView(R.id.user_idcard_layou)
	private LinearLayout user_idcard_layou;
	
	Dialog loadingDialog;

	Activity activity;
	App app;
	/**
	 * Holds the display width in pixels, read once in onInitView and later used to size the
	 * avatar-source dialog.
	 */
	private int width;// 屏幕宽度

	/**
	 * Holds the avatar URL; titlebar fills it from the cached user, updatePicToQiniu replaces it
	 * with the new upload URL, and SaveUserInfo sends it to the server.
	 */
	public String pothstring = "";
	public String NickName = "";
	private String telephone = "";
	boolean addbir = false;
	boolean addbirtwo = false;

	private Dialog dialog;

	@Override
	protected int onViewRes(Bundle bundle) {
		return R.layout.fragment_user_data_center;
	}

	@Override
	protected void onInitView(View view, Bundle b) {
		super.onInitView(view, b);
		this.view = view;
		activity = getActivity();
		// The App instance is the source of the login user that titlebar, SaveUserInfo and
		// goUseradd all read.
		app = (App) activity.getApplication();

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);

		width = wm.getDefaultDisplay().getWidth();// 屏幕宽度
		Bundle bl = getArguments();
		if (null == bl) {
			bl = getActivity().getIntent().getExtras();
		}
		// Falls back to 0 when the launching Intent has no userCentype extra.
		userCentype = getActivity().getIntent().getIntExtra("userCentype", 0);
		
		titlebar();
		user_text_birthday_lay.setOnClickListener(this);
		user_img_poto_lay.setOnClickListener(this);
		user_text_sex_lay.setOnClickListener(this);
		user_name_layou.setOnClickListener(this);
		back_more.setOnClickListener(this);
		user_layou_telephone.setOnClickListener(this);
		user_bankbran_layou.setOnClickListener(this);
		user_bankcard_layou.setOnClickListener(this);
		user_banktel_layou.setOnClickListener(this);
		user_idcard_layou.setOnClickListener(this);
		user_realname_layou.setOnClickListener(this);
	}

	int userCentype;
	private User user;

	/**
	 * Copies the cached login user into the view and into the pothstring, NickName and telephone
	 * fields that SaveUserInfo later submits. It returns early when nobody is logged in, leaving
	 * those fields as they were. It runs again after a child fragment returns RESULT_OK, so the
	 * screen shows values that child saved.
	 */
	private void titlebar() {
		user = app.getLoginUser();
		if (null == user) {
			return;
		}
		pothstring = user.getHeadImage();
		NickName = user.getMebName();
		telephone = user.getTel();
		// Skips the image request when no head image URL is stored, so the placeholder in the
		// layout stays visible.
		if (!StringUtil.isEmpty(pothstring)) {
			ImageLoader.getInstance().displayImage(pothstring,
					user_img_poto_img);
		}
		user_telsss_text.setText(user.getTel());
		if (!StringUtil.isEmpty(NickName)) {
			user_name_text.setText(NickName);
		}
		user_bankbran_text.setText(user.getBankBranch());
		user_bankcard_text.setText(user.getBankCardNumber());
		user_banktel_text.setText(user.getBankTel());
		user_idcard_text.setText(user.getIDCard());
		user_realname_text.setText(user.getRealName());

	}
	
	/**
	 * Sends the current pothstring, member ID, NickName and telephone to ModifyMember. With Type
	 * 2, the avatar flow's loading dialog, opened in requestQiniuToken, is reused instead of
	 * creating a second one. Its onFinish callback then dismisses that one dialog for the whole
	 * upload.
	 */
	private void SaveUserInfo(final int Type,final String Text) {
		if (Type !=2) {
			loadingDialog=DialogUtil.loadingDialog(getActivity());
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			if(loadingDialog !=null){
				loadingDialog.dismiss();
			};
			ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
			return;
		}
		ApiService.getInstance();
		ApiService.service.ModifyMember( pothstring,  user.getMebID(),  NickName,  telephone, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				// A code of 0 means success: only the head image is written back to the cached
				// user, which is then persisted with TokenSpUtil so the new avatar survives a
				// restart.
				if (code==0) {
					User user = app.getLoginUser();
					user.setHeadImage(pothstring);
					app.setLoginUser(user);
					TokenSpUtil.saveUser(activity, user);
					ToastUtils.showToastShort(activity, "修改成功！");
					ImageLoader.getInstance().displayImage(pothstring, user_img_poto_img);
				
				}else {
					String msg = response.getString("msg");
					if (null!=msg) {
						ToastUtils.showToastLong(activity, msg);
					}	
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(loadingDialog !=null){
					loadingDialog.dismiss();
				};
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_more:
			activity.finish();
			break;

		case R.id.rl_pic_set_cancle:
			dialog.cancel();
			break;
		// Camera capture needs WRITE_EXTERNAL_STORAGE because the photo is written to a file in
		// the external storage root, not returned inline.
		case R.id.rl_takephoto:

			dialog.cancel();
			checkPermisson(new PermissionHelper.OnPermissionListener() {
				@Override
				public void onAgreePermission() {
					// 判断存储卡是否可以用，可用进行存储
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// 下面这句指定调用相机拍照后的照片存储的路径
						file = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ System.currentTimeMillis() + "_temp.jpg");
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
						startActivityForResult(intent, PHOTO_GRAPH);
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

		// The gallery pick returns a content Uri in the result Intent, which onActivityResult
		// passes straight to the crop step under PHOTO_ZOOM.
		case R.id.tl_from_phone:
			dialog.cancel();
			checkPermisson(new PermissionHelper.OnPermissionListener() {
				public void onAgreePermission() {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					startActivityForResult(intent, PHOTO_ZOOM);
				}

				@Override
				public void onDeniedPermission() {
				}
			}, Manifest.permission.READ_EXTERNAL_STORAGE);
			break;
			
		case R.id.user_text_birthday_lay:
			String bir = user_birthday_text.getText().toString();
			if (StringUtil.isEmpty(bir)) {
				
			}
			break;
			
		// Each text row opens the same editor fragment with a type code: 1 nickname, 2 bank
		// branch, 3 bank card, 4 bank phone, 5 ID card, 6 real name.
		case R.id.user_bankbran_layou:
			goUseradd(2);
			break;
		case R.id.user_bankcard_layou:
			goUseradd(3);
			break;
		case R.id.user_banktel_layou:
			goUseradd(4);
			break;
		case R.id.user_idcard_layou:
			goUseradd(5);
			break;
		case R.id.user_realname_layou:
			goUseradd(6);
			break;
		case R.id.user_img_poto_lay:// 头像
			initHeadPicSet();
			break;
		case R.id.user_name_layou:// 昵称
			goUseradd(1);
			break;
 
		case R.id.user_layou_telephone://上传手机号码
		    final PersonalDataActivity centerActivity12 = (PersonalDataActivity) activity;	
			Bundle bl = new Bundle();
			// Bundles the login user's share URL under the key telephone and opens
			// UserAddTelephoFragment with request code ADD_NTEL.
			bl.putString("telephone", app.getLoginUser().getShareUrl());
			final UserAddTelephoFragment fmpkpk = new UserAddTelephoFragment();
			fmpkpk.setTargetFragment(this, ADD_NTEL);
			fmpkpk.setArguments(bl);
			centerActivity12.showFragment(fmpkpk);
			break;
			
		default:
			break;
		}
	}

	
	
	/**
	 * Sends the user to login first when there is no session; otherwise it shows
	 * UserAddNameFragment inside the host activity. The cast assumes this fragment is hosted by
	 * PersonalDataActivity.
	 */
	private void goUseradd(int type){
		if (!app.isUserLogin()) {
			goLoginAct(activity);
			return;
		}
		final PersonalDataActivity centerActivity = (PersonalDataActivity) activity;	
		Bundle bl = new Bundle();
		final UserAddNameFragment fm = new UserAddNameFragment();
		bl.putInt("type",type);
		fm.setTargetFragment(this, ADD_NAME);
		fm.setArguments(bl);
		centerActivity.showFragment(fm);
	}
	
	
	
	/**
	 * 上传头像的选择
	 */
	private void initHeadPicSet() {
		View contentView01 = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_head_pic_set, null);
		// Integer arithmetic: on a 1080-pixel screen, 1080*10 = 10800, and 10800/11 = 981 pixels,
		// leaving a small margin at each side.
		int dialogWidth = (int) (width*10/11);
		showDialog(contentView01, dialogWidth);
		// Set after show(), so the dialog's window exists; this docks the picker sheet at the
		// bottom of the screen.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		mRl_takePhoto = (RelativeLayout) contentView01
				.findViewById(R.id.rl_takephoto);
		mRl_fromPhone = (RelativeLayout) contentView01
				.findViewById(R.id.tl_from_phone);
		mRl_pic_set_cancle = (RelativeLayout) contentView01
				.findViewById(R.id.rl_pic_set_cancle);
		TextView contentTextView = (TextView) contentView01
				.findViewById(R.id.dialog_head_pic_set_title);
		contentTextView.setText("请选择您的上传方式");
		mRl_takePhoto.setOnClickListener(this);
		mRl_fromPhone.setOnClickListener(this);
		mRl_pic_set_cancle.setOnClickListener(this);

	}

	/**
	 * Replaces the dialog field each time, so onClick and onActivityResult always cancel the most
	 * recently shown picker.
	 */
	private void showDialog(View contentView, int width) {

		dialog = new Dialog(getActivity(), R.style.NormalDialog2);
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any cancelled step stops the chain here, before file or data is touched.
		if (resultCode == NONE)
			return;
		// 拍照
		if (requestCode == PHOTO_GRAPH) {
			// This branch comes before the null check on data because a camera given EXTRA_OUTPUT
			// can return no data Intent.
			startPhotoZoom(Uri.fromFile(file));
		}

		if (data == null)
			return;

		// 读取相册缩放图片
		if (requestCode == PHOTO_ZOOM) {
			startPhotoZoom(data.getData());
		}
		// 处理结果
		if (requestCode == PHOTO_RESOULT) {
			dialog.cancel();
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				String path = Environment.getExternalStorageDirectory()
						.toString();
				File f = new File(path);

				File files[] = f.listFiles();

				// Clears every earlier _temp.jpg in the storage root, including the camera
				// capture, before writing a fresh file for the upload.
				for (File fileDel : files) {
					if (fileDel != null && fileDel.toString().endsWith("_temp.jpg")) {
						fileDel.delete();
					}
				}
				
				file = new File(Environment.getExternalStorageDirectory()+ "/"+ System.currentTimeMillis() + "_temp.jpg");
				FileOutputStream iStream;
				try {
					iStream = new FileOutputStream(file);
					// The cropped 80x80 bitmap is written as PNG at full quality into file, which
					// updatePicToQiniu uploads.
					photo.compress(Bitmap.CompressFormat.PNG, 100, iStream);
					iStream.close();
					
					if (file != null && file.getPath()!=null) {
						
						requestQiniuToken();
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastUtils.showToastShort(activity, "头像保存失败，请重试");
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.showToastShort(activity, "头像保存失败，请重试");
				}
 			}
		}
		
		
		// Only results from the text editor fragments reach this branch; the keyboard is hidden,
		// and on RESULT_OK the screen reloads from the updated cached user.
		if (requestCode == ADD_NAME) {
			KeyboardUtil.hintKbTwo(activity);
			if (resultCode == Activity.RESULT_OK) {	
				titlebar();
			}
		}
	}

	private File file;
	
	/*
	 * 获取七牛token
	 */
	private void requestQiniuToken() {
		loadingDialog=DialogUtil.loadingDialog(getActivity());
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			if(loadingDialog != null){
				loadingDialog.dismiss();
			};
			ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
			return;
		}
		ApiService2.getInstance();
		ApiService2.service.getQiNiuToken(new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				// Only a status of success continues the chain; the token and the configured file
				// URL prefix are handed on to the upload.
				if (response.getString("status").equals("success")) {
					String qiniuToken = response.optString("token");
					updatePicToQiniu(qiniuToken,ConfigManager.getInstance().getConfig().getQiniuFileUrl());
				} else {
					if(loadingDialog != null){
						loadingDialog.dismiss();
					}
					ToastUtils.showWarmBottomToast(getActivity(), "请求七牛签名错误，请重试", 150);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				if(loadingDialog != null){
					loadingDialog.dismiss();
				};
			}
		});
	}

	/**
	 * 上传图片到七牛云
	 * 
	 * @param qiniuToken
	 * @param UrlPrefix
	 */
	private void updatePicToQiniu(String qiniuToken, final String UrlPrefix) {
		// Sizes in bytes: 256*1024 = 262144 per chunk, and files over 512*1024 = 524288 bytes are
		// uploaded in chunks. The FixedZone pins uploads to the single host from the app
		// configuration.
		Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小。
				.putThreshhold(512 * 1024) // 启用分片上传阀值。
				.connectTimeout(10) // 链接超时。
				.responseTimeout(60) // 服务器响应超时。
				.recorder(null) // recorder分片上传时，已上传片记录器。
				.zone(new FixedZone(new String[]{ConfigManager.getInstance().getConfig().getQiniuUpHost()})) // 上传地址见config.properties
				.build();
		UploadManager uploadManager = new UploadManager(config);
		// A null key is passed, so the key used for the URL is read from the upload response
		// instead.
		String key = null;
		String token = qiniuToken;
		uploadManager.put(file, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (info.isOK()) {
					Log.e("now", "response:" + response.toString());
					String backcllkey = response.optString("key");
					// The public avatar URL is prefix plus key; for example, prefix P/ and key abc
					// give P/abc, which SaveUserInfo then stores.
					pothstring = UrlPrefix + backcllkey;
					SaveUserInfo(2, pothstring);
				} else {
					if(loadingDialog !=null){
						loadingDialog.dismiss();
					}
					// On upload failure, the raw ResponseInfo text is shown to the user, and the
					// chain stops without calling ModifyMember.
					ToastUtils.showWarmBottomToast(getActivity(),info.toString(),150);
				}
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				Log.i("qiniu", key + ": " + percent);
			}
		}, null));
	}

	/**
	 * Starts the system crop activity with a 1:1 aspect ratio and an 80x80 output, asking for the
	 * bitmap inline; the result returns under PHOTO_RESOULT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_RESOULT);

	}
}
