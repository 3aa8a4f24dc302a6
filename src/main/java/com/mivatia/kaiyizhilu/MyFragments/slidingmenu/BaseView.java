/*
 * Builds a view from a layout resource with no parent, then runs the subclass hooks, which find
 * children through findViewById and start activities through the stored context.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * BaseView是一个基类
 * 取决于它的子类最终将显示的内容
 */
public abstract class BaseView {
	//取决于它的子类最终将显示的内容
	private View view;
	
	//上下文
	protected Context mContext;
	
	public BaseView(Context context, int res){
		mContext = context ;
		// Inflated before the hooks, since findViewById in initView reads this view; the hooks run
		// inside this constructor, before subclass field initializers.
		view = View.inflate(context, res, null);
		//查找到View
		initView();
		//初始化View中的数据
		initData();
	}
	protected abstract void initData();

	protected abstract void initView();
	
	protected <T extends View> T findViewById(int id){
		return view.findViewById(id);
	}
	
	public View getView(){
		return view;
	}	
	
	public void startActivity(Intent intent){
		mContext.startActivity(intent);
	}
}
