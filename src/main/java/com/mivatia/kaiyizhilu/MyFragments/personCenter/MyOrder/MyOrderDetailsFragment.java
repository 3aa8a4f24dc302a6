/*
 * Shows read-only details of one order taken from the arguments or the host activity's extras: a
 * status line chosen by gotype, the order code, the title, the amount and the creation time. The
 * views are filled in onFragmentCreated, while onInitView only wires the back image to finish the
 * host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyOrder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyOrderOneBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;

public class MyOrderDetailsFragment  extends BaseFragment implements View.OnClickListener{
    public static final String TAG = MyOrderDetailsFragment.class.getSimpleName();
    private Activity activity;
    App app;

    private int gotype = 0;
    MyOrderOneBean orderOneBean;


    @InjectView(R.id.deta_zhuangtai_text)
    private TextView deta_zhuangtai_text;

    @InjectView(R.id.din_dan_text_biha)
    private TextView din_dan_text_biha;

    @InjectView(R.id.my_orde_name_text)
    private TextView my_orde_name_text;
    @InjectView(R.id.my_orde_jiage_text)
    private TextView my_orde_jiage_text;
    @InjectView(R.id.my_orde_shijian_text)
    private TextView my_orde_shijian_text;

    @InjectView(R.id.bacn_more_img)
    private ImageView bacn_more_img;



    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_order_detail_frag;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        bacn_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }

        // gotype 1 shows 未完成; any other value, including a missing key, shows 已完成.
        gotype = bundle.getInt("gotype", 0);   //来源
        // When the bean is absent, the code, name, price and time views keep their layout text.
        orderOneBean = (MyOrderOneBean)bundle.getSerializable("orderOneBean");  //内容
        if(gotype == 1){              //未完成
            deta_zhuangtai_text.setText("未完成");
        }else{
            deta_zhuangtai_text.setText("已完成");
        }

        if(orderOneBean != null){
            din_dan_text_biha.setText(orderOneBean.getSOCode());
            my_orde_name_text.setText(orderOneBean.getTitle());
            // The string concatenation hands setText text whatever numeric type getMoney returns,
            // so the amount is never read as a resource id.
            my_orde_jiage_text.setText(""+orderOneBean.getMoney());

            // A non-empty creation time is converted with DateTimeUtil.UTCStringtODefaultString,
            // and an empty one blanks the field. Any exception thrown here is caught, leaving the
            // time view as it was.
            try{     //时间呈现
                if(!StringUtil.isEmpty(orderOneBean.get_CreateTime())){
                    String time = DateTimeUtil.UTCStringtODefaultString(orderOneBean.get_CreateTime());
                    my_orde_shijian_text.setText(time);
                }else{
                    my_orde_shijian_text.setText("");
                }
            }catch (Exception e){}
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
