/*
 * Lets the signed-in user enter a new mobile number and save it to the server. onInitView reads
 * the "telephone" value from the fragment arguments, or from the activity's intent extras when
 * there are none, and wires up the buttons and SearchWather, which only shows or hides the clear
 * control. On save, onClick requires non-empty text that passes StringUtil.isMobileNumber.
 * SaveUserInfo then sends the number together with the stored head image and name. Success sets
 * and persists the login user's Tel, returns the number to the target fragment and pops the back
 * stack.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.PersonalData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddTelephoFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * A new dialog is created on each save; the offline branch or the handler's onFinish dismisses
	 * it.
	 */
	Dialog loadingDialog ;

	@InjectView(R.id.save_add_name_lay)
	private Button save_add_name_lay;

	@InjectView(R.id.add_nameback_more)
	private ImageView add_nameback_more;
	
	@InjectView(R.id.user_text_name_edt)
    private EditText user_text_name_edt;

	@InjectView(R.id.del_null_name)
	private LinearLayout del_null_name;

	@InjectView(R.id.wode_erwei_img)
	private ImageView wode_erwei_img;

	App app;
	private User user;
	/**
	 * Starts as the passed value and is overwritten with the typed text on save; both the request
	 * and the success handler read this field.
	 */
	public String telephone = "";

 	private int width;

	Activity activity;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.user_add_telepho_fragment;
	}

	@Override
	protected void onInitView(View rootView, Bundle savedInstanceState) {
		super.onInitView(rootView, savedInstanceState);

 		activity = getActivity();
		app = (App) activity.getApplication();
		user = app.getLoginUser();
		WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);  
	    width = wm.getDefaultDisplay().getWidth();

		// Falls back to the hosting activity's intent extras when no arguments were set; one of
		// the two must exist, because getString is called on the result.
		Bundle bundl = getArguments();
	    if(bundl == null){
	   	 bundl= activity.getIntent().getExtras();
	    }

	    telephone = bundl.getString("telephone");
	    // A non-empty passed value is handed to ImageUILUtils.displayImage as the source for
	    // wode_erwei_img; the edit text is not prefilled.
	    if(!StringUtil.isEmpty(telephone)){
			ImageUILUtils.displayImage(telephone, wode_erwei_img);
		}

		add_nameback_more.setOnClickListener(this);
		save_add_name_lay.setOnClickListener(this);
		del_null_name.setOnClickListener(this);
		user_text_name_edt.addTextChangedListener(new SearchWather(user_text_name_edt));
 	}

	@Override
	public void onClick(View paramView) {
		 
	    switch (paramView.getId()) {
				case R.id.add_nameback_more: {
					getActivity().getSupportFragmentManager().popBackStack();
					break;
				}
				
				case R.id.del_null_name:
					user_text_name_edt.setText("");
					break;
					
				case R.id.save_add_name_lay:{
					// The checks run in order: empty text gets one toast, and other text failing
					// StringUtil.isMobileNumber gets the 11-digit toast; neither sends a request.
					telephone = user_text_name_edt.getText().toString();
					if(telephone.length()  == 0) {
						ToastUtils.showWarmBottomToast(activity, "请输入手机号", 0);
						return;
					}

					if (!StringUtil.isMobileNumber(telephone)) {
						ToastUtils.showWarmBottomToast(activity, "请输入正确的11位手机号", 0);
						return;
					}

					KeyboardUtil.hintKbTwo(activity);
					SaveUserInfo(1,telephone);
					break;
				}
				default:
					break;
	    }
	}

	private void SaveUserInfo(final int Type,final String Text) {

		// The dialog is shown before the network check, so the offline branch has to dismiss it
		// itself.
		loadingDialog = DialogUtil.loadingDialog(getActivity());

        if(!NetworkUtil.isNetworkAvailable(getActivity())){
        	if(loadingDialog != null){
        		loadingDialog.dismiss();
        	}

    		ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
            return;
  	    }
        // If StringUtil.isEmpty reports the head image empty, "" is sent in its place.
        String HeadImage = "";
        if (!StringUtil.isEmpty(user.getHeadImage())){
        	HeadImage = user.getHeadImage();
		}

		// Sends the stored MebName together with the field telephone, which holds the newly entered
		// number.
		ApiService.getInstance().service.ModifyMember(HeadImage, user.getMebID(),
				user.getMebName(),telephone, new ApiResponHandler() {
			
			@Override
			public void onData(JSONObject jsonData) throws JSONException {
				
				// Only code 0 updates the user; other codes show the server's msg when it is
				// non-null.
				int code = jsonData.getInt("code");
				if(code == 0){

					 User user = app.getLoginUser();
					 // Only Tel changes on the App's login user, which is then set on App and
					 // stored through TokenSpUtil.
					 user.setTel(telephone);

					 app.setLoginUser(user);
					 TokenSpUtil.saveUser(activity, user);
					 ToastUtils.showToastShort(activity,"修改成功！");

					Intent data = new Intent();
					data.putExtra("telephone", telephone);
					// Delivered straight to getTargetFragment() with request code 5474, so the
					// opener must have set itself as target.
					getTargetFragment().onActivityResult(5474, Activity.RESULT_OK, data);

					getActivity().getSupportFragmentManager().popBackStack();
				}else{

					String msg = jsonData.getString("msg");

					if(msg != null)
						ToastUtils.showToastLong(activity,msg);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				super.onFailure(arg0, arg1, arg2, arg3);
        		ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
			} 
		});
	}

    class SearchWather implements TextWatcher{

    	private EditText editText;
		private String ordString = "";

    	public SearchWather(EditText editText) {
            this.editText = editText;
        }
    	
		@Override
		public void afterTextChanged(Editable poststr) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence prestr, int start, int count, int after) {
			ordString = prestr.toString();
		}

		@Override
		public void onTextChanged(CharSequence poststr, int start, int before, int count) {

			String editable = editText.getText().toString();
			String str = editText.getText().toString();

			str = StringUtil.stringFilter(editable.toString());

			// Visibility follows the unfiltered text: empty hides the clear control, anything else
			// shows it, and the input itself is never rewritten here.
			boolean iss = StringUtil.isEmpty(editable);
			if(iss){
				del_null_name.setVisibility(View.GONE);
			}else {
				del_null_name.setVisibility(View.VISIBLE);
			}
		}
    }


	/**
	 * hintKbTwo is called with the activity captured in onInitView, both here and in onDestroy.
	 */
	@Override
	public void onStop() {
		super.onStop();

		KeyboardUtil.hintKbTwo(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		KeyboardUtil.hintKbTwo(activity);
	}
}
