/*
 * Lets the signed-in user edit one text field of their profile, picked by the integer argument
 * "type" (1 to 6), and save it to the server. onInitView reads the App's login user and chooses
 * the title, hint and starting text for that type. SearchWather filters typing for that type and
 * shows or hides the clear control. On save, onClick validates the text and calls SaveUserInfo
 * with all seven profile values, only the chosen one replaced. A successful response updates the
 * stored user, reports the text to the target fragment and pops the back stack; onInitView,
 * onClick and SearchWather all read type, so it is set first in onInitView.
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
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAddNameFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * A new dialog is created on each save and shared with the response callbacks, which dismiss
	 * it in onFinish.
	 */
	Dialog loadingDialog ;

	@InjectView(R.id.save_add_name_lay)
	private Button save_add_name_lay;

	@InjectView(R.id.add_nameback_more)
	private ImageView add_nameback_more;

	@InjectView(R.id.user_text_name_edt)
    private EditText user_text_name_edt;

	@InjectView(R.id.addnumei_beiz)
	private TextView addnumei_beiz;
	
	@InjectView(R.id.title_ttext)
	private TextView title_ttext;

	@InjectView(R.id.del_null_name)
	private LinearLayout del_null_name;

	App app;
	private User user;
	/**
	 * Holds the starting text on load and the submitted text on save; the success callback sends
	 * it back to the target fragment under the key "NickName".
	 */
	public String NickName = "";
	/**
	 * Chooses which profile field is edited; 0, the default when the argument lacks "type",
	 * matches no case, so the layout title stays and saving sends nothing.
	 */
	int type = 0;

	private int width;

	Activity activity;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.user_add_name_fragment;
	}

	@Override
	protected void onInitView(View rootView, Bundle savedInstanceState) {
		super.onInitView(rootView, savedInstanceState);

 		activity = getActivity();
		app = (App) activity.getApplication();
		WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);  
	    width = wm.getDefaultDisplay().getWidth();  

 	    // getArguments() must be non-null here because getInt is called on it directly.
 	    type = getArguments().getInt("type", 0);

		if(!app.isUserLogin()){
			goLoginAct(activity);
		}
		user = app.getLoginUser();

		// Example: type 3 sets the bank-card title and hint and starts from getBankCardNumber();
		// type 1 keeps the layout's title and instead makes addnumei_beiz visible.
		switch (type) {
		case 1:
			NickName = user.getMebName();
			addnumei_beiz.setVisibility(View.VISIBLE);
			break;
		case 2:
			title_ttext.setText("修改银行开户行");
			user_text_name_edt.setHint("请设置银行开户行");
			NickName = user.getBankBranch();
			break;
		case 3:
			title_ttext.setText("修改银行卡号");
			user_text_name_edt.setHint("请设置银行卡号");
			NickName = user.getBankCardNumber();
			break;
		case 4:
			title_ttext.setText("修改银行预留电话");
			user_text_name_edt.setHint("请设置银行预留电话");
			NickName = user.getBankTel();
			break;
		case 5:
			title_ttext.setText("修改身份证");
			user_text_name_edt.setHint("请设置身份证");
			NickName = user.getIDCard();
			break;
		case 6:
			title_ttext.setText("修改真名");
			user_text_name_edt.setHint("请设置真名");
			NickName = user.getRealName();
			break;
		default:
			break;
		}

		// When StringUtil.isEmpty reports the stored value empty, the field is left blank rather
		// than filled with it.
		if(StringUtil.isEmpty(NickName)){
	    	user_text_name_edt.setText("");
		}else{
			user_text_name_edt.setText(NickName);
		}

		// Sets the clear control's starting state; afterwards SearchWather keeps it in step with
		// the text.
		if(StringUtil.isEmpty(user_text_name_edt.getText().toString())){
			del_null_name.setVisibility(View.GONE);
		}else {
			del_null_name.setVisibility(View.VISIBLE);
		}

		user_text_name_edt.addTextChangedListener(new SearchWather(user_text_name_edt));

		del_null_name.setOnClickListener(this);
		add_nameback_more.setOnClickListener(this);
		save_add_name_lay.setOnClickListener(this);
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

					// NickName takes the current text before validation, so a rejected attempt
					// still changes the field's value.
					NickName = user_text_name_edt.getText().toString();
					KeyboardUtil.hintKbTwo(activity);

					// All seven values start from the stored user so the request resends the
					// untouched fields unchanged; each case below overwrites only its own one.
					String MebName = user.getMebName();
					String Tel = user.getTel();
					String BankBranch = user.getBankBranch();
					String BankCardNumber = user.getBankCardNumber();
					String BankTel = user.getBankTel();
					String IDCard = user.getIDCard();
					String RealName = user.getRealName();

					switch (type) {
					case 1:

						// Type 1 needs non-empty text whose StringUtil.getChineseLength is at
						// least 4; otherwise a toast is shown and no request is sent.
						if(StringUtil.isEmpty(NickName)){
							ToastUtils.showToastShort(activity, "请填写昵称");
							return;
						}else if(StringUtil.getChineseLength(NickName) < 4){

							ToastUtils.showWarmBottomToast(getActivity(), "昵称至少2个字", 150);
							return;
						}
						MebName = NickName;
						SaveUserInfo(MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName);
						break;
					case 2:

						if(StringUtil.isEmpty(NickName)){
							ToastUtils.showToastShort(activity, "请填写银行开户行");
							return;
						}
						BankBranch = NickName;
						SaveUserInfo(MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName);
						break;
					case 3:

						if(StringUtil.isEmpty(NickName)){
							ToastUtils.showToastShort(activity, "请填写银行卡号");
							return;
						}
						BankCardNumber = NickName;
						SaveUserInfo(MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName);
						break;
					case 4:

						if(StringUtil.isEmpty(NickName)){
							ToastUtils.showToastShort(activity, "请填写银行预留电话");
							return;
						}
						BankTel = NickName;
						SaveUserInfo(MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName);
						break;
					case 5:

						if(StringUtil.isEmpty(NickName)){
							ToastUtils.showToastShort(activity, "请填写身份证号");
							return;
						}
						IDCard = NickName;
						SaveUserInfo(MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName);
						break;
					case 6:

						if(StringUtil.isEmpty(NickName)){
							ToastUtils.showToastShort(activity, "请填写真名");
							return;
						}
						RealName = NickName;
						SaveUserInfo(MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName);
						break;
					default:
						break;
					}
					
					break;
				}
				default:
					break;
	    }
	}

	/**
	 * The parameters are final so the anonymous handler can write exactly the values it sent back
	 * into the login user after success.
	 */
	private void SaveUserInfo(final String MebName,final String Tel,final String BankBranch,final String BankCardNumber,
			final String BankTel,final String IDCard,final String RealName) {

		// The dialog is shown before the network check, so the offline branch has to dismiss it
		// itself; in every other case onFinish does.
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
		ApiService.getInstance().service.ModifyMember(HeadImage, user.getMebID(),
				MebName,Tel,BankBranch,BankCardNumber,BankTel,IDCard,RealName, new ApiResponHandler() {
			
			@Override
			public void onData(JSONObject jsonData) throws JSONException {

				// Code 0 means success; any other code shows the server's "msg" text when it is
				// non-null.
				int code = jsonData.getInt("code");
				if(code == 0){

					// This local user shadows the field and is the App's current login user; six
					// fields are set from the sent values, and Tel, which this screen never
					// changes, is left alone.
					User user = app.getLoginUser();
					user.setMebName(MebName);
					user.setBankBranch(BankBranch);
					user.setBankCardNumber(BankCardNumber);
					user.setBankTel(BankTel);
					user.setIDCard(IDCard);
					user.setRealName(RealName);

					app.setLoginUser(user);
					// The user is stored through TokenSpUtil as well as set on App.
					TokenSpUtil.saveUser(activity, user);
	           		ToastUtils.showToastShort(activity,"修改成功！");

					Intent data = new Intent();
					data.putExtra("NickName", NickName);
					// getTargetFragment() is used without a check, so the screen that opened this
					// one must have set a target; the result carries request code 5473.
					getTargetFragment().onActivityResult(5473, Activity.RESULT_OK, data);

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

    /**
     * Filters the edited text according to type, remembering the text from before each change so
     * that an over-long entry can be rolled back.
     */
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

			// Keeps the text as it was before this change, as the rollback value for
			// onTextChanged.
			ordString = prestr.toString();
		}

		@Override
		public void onTextChanged(CharSequence poststr, int start, int before, int count) {
			// Reads the whole current text from the view instead of poststr.
			String editable = editText.getText().toString();
			String str = editable;
			
			switch (type) {
			case 1:
				// For types 1 and 6, filtered text measuring more than 14 by getChineseLength is
				// replaced with the text from before the change, and the method returns before the
				// clear control is updated; otherwise the filtered text replaces the input only
				// when filtering changed it.
				str = StringUtil.stringFilter(editable.toString());
				if(StringUtil.getChineseLength(str) > 14){
					if(!ordString.equals(str)){
						str = ordString;
						// setText re-enters this watcher; the equality checks call setText only
						// when the text would differ, so the nested call can end without another
						// change.
						editText.setText(str);
						// Puts the caret after the last character of the replaced text.
						editText.setSelection(str.length());
					}
				    return;
				}else if(!editable.equals(str)){
					editText.setText(str);
					editText.setSelection(str.length());
				}
				break;
			// Types 3 and 4 use StringUtil.stringnumFil and type 5 uses stringnumIDCFil; type 2
			// and any other type keep the text unfiltered.
			case 3:
			case 4:
				str = StringUtil.stringnumFil(editable.toString());
				if(!editable.equals(str)){
					editText.setText(str);
					editText.setSelection(str.length());
				}
				break;
			case 5:
				str = StringUtil.stringnumIDCFil(editable.toString());
				if(!editable.equals(str)){
					editText.setText(str);
					editText.setSelection(str.length());
				}
				break;
			case 6:
				str = StringUtil.stringFilter(editable.toString());
				if(StringUtil.getChineseLength(str) > 14){
					if(!ordString.equals(str)){
						str = ordString;
						editText.setText(str);
						editText.setSelection(str.length());
					}
				    return;
				}else if(!editable.equals(str)){
					editText.setText(str);
					editText.setSelection(str.length());
				}
				break;
			default:
				 break;
			}

			// The clear control is shown only when the resulting text is non-empty.
			boolean iss = StringUtil.isEmpty(str);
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
