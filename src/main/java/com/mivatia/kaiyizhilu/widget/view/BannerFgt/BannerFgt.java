/*
 * Shows a looping image banner in a ViewPager with one indicator dot per item, captions for the
 * current item, and tap navigation. The arguments supply the item list and a BanType, which
 * decides which caption views show and where a tap leads. Every page change runs
 * updateIndexDotState, whether it comes from a swipe or from the Handler that advances one item
 * every mChangeTime ms. That method maps the pager's very large item index back to a list index
 * with a modulo. Touch events pause the Handler on press and restart it on release or cancel, and
 * a short horizontal movement on release counts as a tap and calls GoToACtivity.
 */
package com.mivatia.kaiyizhilu.widget.view.BannerFgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreHmoeActivity;
import com.mivatia.kaiyizhilu.MyActivities.CultiTrainActivity.CultiTrainHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.FamouRostHomeActivity.FamouRostHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.HotInforHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowleHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.GameHuodongActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.PropagandaActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeBean;
import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeTwoBean;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment registers itself as both the page-change listener and the touch listener of
 * vp_banner in initView.
 */
public class BannerFgt extends Fragment implements ViewPager.OnPageChangeListener , View.OnTouchListener {


    private ViewPager vp_banner;
    private View view;

    private LinearLayout ban_poh_one_ll;
    private TextView ban_home_tv_desc;
    private TextView ban_home_two_text;
    private TextView hot_item_textvie;

    private LinearLayout linear_dot;

    /**
     * This is the what-code of the only message mHandler handles, and removing messages with this
     * code cancels the pending auto-advance.
     */
    private final int MSG_CHANG_POS = 101;
    private ArrayList<String> mListone = new ArrayList<>();
    private ArrayList<String> mListtwo = new ArrayList<>();
    private ArrayList<ImgUrlsHomeBean> mList = new ArrayList<>();

    /**
     * Set from the "BanType" argument, default 1. Mode 1 shows ban_poh_one_ll, 2 hides every
     * caption view, 3 shows both caption text views and makes taps open news details, and 4 shows
     * only hot_item_textvie.
     */
    private int  BanType = 1;

    /**
     * Delay in milliseconds between automatic advances, and also before the first advance after
     * start or after a touch is released.
     */
    private long mChangeTime = 3000;
    /**
     * Assigned only true in this class, so auto-advance starts for every BanType.
     */
    private boolean islunbo  = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the container argument plays no part in its
        // layout parameters.
        view = UiUtils.inflateXml(getActivity(), R.layout.item_viewpager);
        initView();
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 停止轮询：视图重建时会重新开启
        mHandler.removeMessages(MSG_CHANG_POS);
    }

    private void initView() {
        vp_banner      = (ViewPager) view.findViewById(R.id.vp);
        linear_dot     = (LinearLayout) view.findViewById(R.id.ll_point);
        ban_poh_one_ll = (LinearLayout) view.findViewById(R.id.ban_poh_one_ll);
        ban_home_tv_desc = (TextView) view.findViewById(R.id.ban_home_tv_desc);
        ban_home_two_text = (TextView) view.findViewById(R.id.ban_home_two_text);
        hot_item_textvie = (TextView) view.findViewById(R.id.hot_item_textvie);

        // The arguments must be set and must hold an ArrayList of ImgUrlsHomeBean under "mList".
        // The adapter, the dots, the captions and the tap handling all index into this list.
        mList = (ArrayList<ImgUrlsHomeBean>) getArguments().getSerializable("mList");
        BanType =  getArguments().getInt("BanType",1);

        BannerVpAdapter mVpAdapter = new BannerVpAdapter(getActivity(), mList);
        vp_banner.setAdapter(mVpAdapter);

        // Order matters here. The dots must exist and the pager must sit on its start item before
        // updateIndexDotState reads the current item and enables a dot.
        initVpIndexDot();
        updateIndexDotState();
        // The listeners are attached after setCurrentItem, so the first dot and caption state
        // comes from the explicit call above rather than from onPageSelected.
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setOnTouchListener(this);


        // A BanType outside 1 to 4 leaves the other views at their layout defaults; only this view
        // is forced hidden.
        hot_item_textvie.setVisibility(View.GONE);
        // This runs after the first updateIndexDotState; later page changes only show captions
        // there when BanType is not 1, 2 or 4.
        switch (BanType){
            case  1:
                ban_poh_one_ll.setVisibility(View.VISIBLE);
                ban_home_tv_desc.setVisibility(View.GONE);
                ban_home_two_text.setVisibility(View.GONE);

                break;
            case  2:
                ban_poh_one_ll.setVisibility(View.GONE);
                ban_home_tv_desc.setVisibility(View.GONE);
                ban_home_two_text.setVisibility(View.GONE);

                break;
            case  3:
                islunbo = true;
                ban_poh_one_ll.setVisibility(View.GONE);
                ban_home_tv_desc.setVisibility(View.VISIBLE);
                ban_home_two_text.setVisibility(View.VISIBLE);

                break;
            case  4:
                ban_poh_one_ll.setVisibility(View.GONE);
                ban_home_tv_desc.setVisibility(View.GONE);
                ban_home_two_text.setVisibility(View.GONE);

                hot_item_textvie.setVisibility(View.VISIBLE);

                break;

        }



        // 开启轮询
        if(islunbo == true){
            // One message is queued here. handleMessage re-queues it after each advance, so the
            // loop keeps a single pending message.
            if (null != mHandler) {
                mHandler.sendEmptyMessageDelayed(MSG_CHANG_POS, mChangeTime);
            }
        }

    }

    /**
     * Adds one 20×20 px dot per list item, with a 10 px left gap on every dot but the first. It
     * then moves the pager to a start item in the middle of the int range, so the user can also
     * swipe backwards from the start.
     */
    private void initVpIndexDot() {



        for (int x = 0; x < mList.size(); x++) {
            // 每个指示点使用独立的布局参数，避免共享对象导致第一个点也带左边距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,20);
            View view = new View(getActivity());
            view.setBackground(UiUtils.getDrawable(R.drawable.point_bg));
            if (x != 0) {
                lp.leftMargin = 10;
            }
            view.setLayoutParams(lp);

            linear_dot.addView(view);
        }

        // The start item is rounded down to a multiple of the list size so that it maps to index
        // 0. Since 1073741823 % 3 is 0, three items start at 1073741823; since 1073741823 % 4 is
        // 3, four items start at 1073741820. With an empty list, pos stays 0 and no dot is added.
        int middlePos = Integer.MAX_VALUE / 2;
        int pos = 0;
        if (mList != null && mList.size() > 0) {
            pos = middlePos % mList.size();
        }
        vp_banner.setCurrentItem(middlePos - pos);
    }

    /**
     * Refreshes the dots and captions for the current item. It is called once from initView and
     * then from every onPageSelected.
     */
    private void updateIndexDotState() {
        int position = 0;

        if (mList != null && mList.size() > 0) {
            // Example with 3 items: current item 1073741824 gives 1073741824 % 3 = 1, so the
            // second dot is enabled and item 1's titles are shown. An empty list keeps position 0
            // and skips every caption lookup.
            position = vp_banner.getCurrentItem() % mList.size();
        }

        for (int x = 0; x < linear_dot.getChildCount(); x++) {
            View item = linear_dot.getChildAt(x);
            // Exactly one dot is enabled, the one whose index equals position, and all the others
            // are disabled.
            item.setEnabled(position == x);
        }


        if (mListone == null || mListtwo == null) {

            mListone  = new ArrayList<>();
            mListtwo  = new ArrayList<>();


            for (int x = 0; x < 3; x++) {

                switch (x){
                    case 0:
                        mListone.add("第六届艺术长沙将启幕，抢先看葛姆雷何多...");
                        mListtwo.add("所呈现数量之众在一般艺术博览会中实属罕见，今日我们来抢...");
                        break;
                    case 1:
                        mListone.add("首届中国民族声乐男高音艺术论坛将开启 上千名音乐才俊汇聚蓉城");
                        mListtwo.add("首届中国民族声乐男高音艺术论坛暨中国优秀民族男高音惠民音乐会新闻发布会在成都东郊记忆举行。届时,中国民族男高音声乐.");
                        break;
                    case 2:
                        mListone.add("英国利物浦表演艺术学院联合时刻音乐及悦曲国际艺术首次来华招生");
                        mListtwo.add("王林及匈牙利歌唱家、钢琴家和在校音乐专业学生表演了近一个半小时以春天为主题的中外曲目,为在场观众带来了高雅的音乐艺术");
                        break;
                }


            }
        }




        // Captions are hidden when the item has no title; they are shown only if BanType is not 1, 2 or 4.
        if(ban_home_tv_desc != null){
            // position is already reduced to a valid index, so get(position) is in range whenever
            // the list is non-empty.
            if(mList.size()>0 && mList.get(position).getNewsTitle() != null){
                if(BanType != 1 && BanType != 2 && BanType != 4) ban_home_tv_desc.setVisibility(View.VISIBLE);
                ban_home_tv_desc.setText(mList.get(position).getNewsTitle());
            }else{
                ban_home_tv_desc.setVisibility(View.GONE);
            }
        }

        if(ban_home_two_text != null){
            if(mList.size()> 0 && mList.get(position).getSubTitle() != null){
                if(BanType != 1 && BanType != 2 && BanType != 4) ban_home_two_text.setVisibility(View.VISIBLE);
                try {
                    // The subtitle is parsed as HTML so that tags in it render as styled text.
                    String  content =  mList.get(position).getSubTitle();
                    CharSequence charSequence;
                    // API 24 and later take a flags argument; older releases offer only the
                    // single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        charSequence = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        charSequence = Html.fromHtml(content);  }
                    ban_home_two_text.setText(charSequence);
                } catch (Exception e) {
                    // If parsing throws, the raw subtitle string is shown instead, tags included.
                    ban_home_two_text.setText(mList.get(position).getSubTitle());
                }
            }else{
                ban_home_two_text.setVisibility(View.GONE);
            }

        }

        // Unlike the two caption views, this view is neither hidden nor cleared when the title is
        // null, so it keeps the previous item's text.
        if(hot_item_textvie != null){
            if(mList.size()>0 && mList.get(position).getNewsTitle() != null){

                hot_item_textvie.setText(mList.get(position).getNewsTitle());
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for both user swipes and Handler advances, which keeps the dots and captions in
        // step with the pager.
        updateIndexDotState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The press coordinates are saved on ACTION_DOWN and read by the later MOVE and UP events of
     * the same gesture; xUp is the release x.
     */
    float xDown, xUp ,yDown;

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getX();
                yDown = event.getY();

                // 停止轮询
                mHandler.removeMessages(MSG_CHANG_POS);
                break;
            case MotionEvent.ACTION_MOVE:
                // The long-press test runs only until it first succeeds within a gesture. Once
                // set, the flag holds until UP or CANCEL.
                if (!isLongClickModule) {
                    isLongClickModule = isLongPressed(xDown, yDown, event.getX(), event.getY(),
                            event.getDownTime(), event.getEventTime(), 300);
                }

                if (isLongClickModule){
                    if (!isLongClicking) {
                        isLongClicking = true;

                        Log.e("now","长按事件");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The long-press flags are reset here, but the tap test below still runs on
                // release.
                if (isLongClickModule){
                    isLongClickModule = false;
                    isLongClicking = false;
                }
                // 执行单击事件
                xUp = event.getX();
                // ACTION_UP and ACTION_CANCEL both restart auto-advance.
                Log.v("OnTouchListener" ,"Up");

                // More than 20 px of horizontal travel counts as a swipe; anything within 20 px
                // counts as a click. Vertical movement is not checked.
                if(xUp - xDown>20 || xUp - xDown< -20){

                }else{
                    // Reached when the release x is within 20 px of the press x. For example, a
                    // press at 100 and a release at 115 differ by 15, so it is a tap; a release at
                    // 130 differs by 30, so it is treated as a swipe and nothing is opened.
                    int viewWidth = v.getWidth();

                    // The view is split into thirds by xDown, but all three branches call
                    // GoToACtivity and only the log tag differs. With a width of 900, an xDown of
                    // exactly 300 fails both tests and falls to the last branch.
                    if(xDown < viewWidth/3){
                        GoToACtivity();
                        Log.e("now","靠左点击");
                    }else if(xDown > viewWidth/3 && xDown < viewWidth*2/3){
                        GoToACtivity();
                        Log.e("now","中间点击");
                    }else{
                        GoToACtivity();
                        Log.e("now","靠右点击");
                    }

                }
                // 重新开启自动轮询
                if(islunbo == true){
                    // The DOWN handler already removed the pending message, so this queues the
                    // only one.
                    if (null != mHandler) {
                        mHandler.sendEmptyMessageDelayed(MSG_CHANG_POS, mChangeTime);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isLongClickModule = false;
                isLongClicking = false;
                // 重新开启自动轮询
                if(islunbo == true){
                    // Removing first keeps a single pending message; two pending messages would
                    // advance the banner twice per interval.
                    mHandler.removeMessages(MSG_CHANG_POS);
                    mHandler.sendEmptyMessageDelayed(MSG_CHANG_POS, mChangeTime);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still handles it and
        // swipes keep working.
        return false;
    }

    /**
     * Opens the destination for the current item. BanType 3 opens PopuInforActivity with the
     * item's NewsID. Otherwise a non-empty H5Url opens PropagandaActivity, and failing that, the
     * item's AppUrl JSON names a type code that selects a broadcast or an activity.
     */
    private void GoToACtivity() {

        // 避免快速重复点击
        if (KeyboardUtil.isFastDoubleClick()) {
            // A rapid repeat tap is dropped before any other work is done.
            return ;
        }
        // 切换界面

        if(mList != null && mList.size()>0){

            // Uses the same modulo mapping as updateIndexDotState, so the tap targets the item
            // whose dot is enabled.
            int position = vp_banner.getCurrentItem() % mList.size();
            ImgUrlsHomeBean mImgUrlsHomeBean = mList.get(position);
            Bundle bundle = new Bundle();
            if (BanType!=3){

                if(!StringUtil.isEmpty(mImgUrlsHomeBean.getH5Url())){
                    Intent propagandaIntent = new Intent(getActivity(), PropagandaActivity.class);
                    bundle.putString("H5Url",mImgUrlsHomeBean.getH5Url());
                    propagandaIntent.putExtras(bundle);
                    startActivity(propagandaIntent);
                }else{

                    // The stored art-class JSON is parsed into a list of AssistFunctionBean on
                    // every tap. Only the LLZS, MJJT and ZPSX branches pass it on, under "mDatas".
                    String response             = TokenSpUtil.getArtClass(getActivity());

                    Type listType                = new TypeToken<List<AssistFunctionBean>>(){}.getType();
                    List<AssistFunctionBean> mDatas = new Gson().fromJson(response.toString(), listType);

                    // AppUrl is itself a JSON string. Gson returns null for null input, and the
                    // check below then skips every branch, so the tap does nothing.
                    ImgUrlsHomeTwoBean  AppUrl = new Gson().fromJson(mImgUrlsHomeBean.getAppUrl(), ImgUrlsHomeTwoBean.class);

                    if(AppUrl != null){
                        String type = AppUrl.getType();
                        // The type tests are separate ifs, but each compares against a different
                        // literal, so at most one branch runs and an unknown type does nothing.
                        // These first five send broadcasts by action name instead of starting an
                        // activity.
                        if(type.equals("SY")){
                            Intent intent = new Intent();
                            intent.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver");
                            getActivity().sendBroadcast(intent);
                        }
                        if(type.equals("JC")){
                            Intent intent = new Intent();
                            intent.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver04");
                            getActivity().sendBroadcast(intent);
                        }
                        if(type.equals("YSPZB")){
                            Intent intent = new Intent();
                            intent.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver02");
                            getActivity().sendBroadcast(intent);
                        }

                        if(type.equals("FX")){
                            Intent intent = new Intent();
                            intent.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver03");
                            getActivity().sendBroadcast(intent);
                        }
                        if(type.equals("DPHD")){
                            Intent intent = new Intent();
                            intent.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver01");
                            getActivity().sendBroadcast(intent);
                        }
                        if(type.equals("BSHD")){
                            Intent propagandaIntent = new Intent(getActivity(), GameHuodongActivity.class);
                            startActivity(propagandaIntent);
                        }
                        if(type.equals("RMZX")){
                            Intent propagandaIntent = new Intent(getActivity(), HotInforHomeActivity.class);
                            startActivity(propagandaIntent);
                        }
                        // The detail codes also read the id field from AppUrl. JC_DETAILS passes
                        // it as "id" with gotype 1, and LS_JJ passes it as "MebID" with gotype 0.
                        if(type.equals("JC_DETAILS")){
                            String ID = AppUrl.getId();
                            Intent intentTeacher = new Intent(getActivity(), CurriDeailHomeActivity.class);

                            bundle.putInt("gotype",1);
                            bundle.putString("id",ID);
                            intentTeacher.putExtras(bundle);
                            startActivity(intentTeacher);
                        }
                        if(type.equals("LS_JJ")){
                            String ID = AppUrl.getId();
                            Intent intentTeacher = new Intent(getActivity(), TeacherHomeActivity.class);
                            bundle.putString("MebID",ID);
                            bundle.putInt("gotype",0);
                            intentTeacher.putExtras(bundle);
                            getActivity().startActivity(intentTeacher);

                        }
                        if(type.equals("LLZS")){
                            Intent propagandaIntent = new Intent(getActivity(), TheorKnowleHomeActivity.class);

                            bundle.putSerializable("mDatas", (Serializable) mDatas);
                            propagandaIntent.putExtras(bundle);
                            startActivity(propagandaIntent);
                        }

                        if(type.equals("KJPX")){

                            Intent propagandaIntent = new Intent(getActivity(), CultiTrainHomeActivity.class);
                            startActivity(propagandaIntent);
                        }
                        if(type.equals("MJJT")){
                            Intent propagandaIntent = new Intent(getActivity(), FamouRostHomeActivity.class);

                            bundle.putSerializable("mDatas", (Serializable) mDatas);
                            propagandaIntent.putExtras(bundle);
                            startActivity(propagandaIntent);
                        }
                        if(type.equals("ZPSX")){
                            Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreHmoeActivity.class);

                            bundle.putSerializable("mDatas", (Serializable) mDatas);
                            propagandaIntent.putExtras(bundle);
                            startActivity(propagandaIntent);
                        }

                    }


                }

            }else{
                // News mode passes gotype 4 and the item's NewsID, without consulting H5Url or
                // AppUrl.
                Intent intent = new Intent(getActivity(), PopuInforActivity.class);
                bundle.putInt("gotype",4);
                bundle.putString("NewsID", mImgUrlsHomeBean.getNewsID());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }


    }

    /**
     * 记录是否已经在长按中
     */
    boolean isLongClickModule = false;
    /**
     * Set once a held press qualifies as a long press, so the log in onTouch fires once per
     * gesture instead of on every MOVE event.
     */
    boolean isLongClicking = false;

    /**
     * 长按判断：按下点与当前点的偏移都不超过 10，且按下时长达到 longPressTime 时认为是长按
     */
    private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastDownTime, long thisEventTime, long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        // Example with the 300 ms threshold: a press at (100, 50) and a move event at (105, 52)
        // 350 ms later give offsets of 5 and 2, so it is a long press. A move to (115, 50) fails
        // on x whatever the time.
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }

        return false;
    }

     /**
      * The no-argument Handler binds to the Looper of the thread that creates the fragment, so its
      * messages run on that thread and may touch the views.
      */
     private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANG_POS:
                    // Each tick moves one item forward and triggers onPageSelected; the index only
                    // grows, so the pager never wraps back to a lower item.
                    vp_banner.setCurrentItem(vp_banner.getCurrentItem() + 1);
                    // Re-queuing here keeps the loop going until onDestroyView or a touch press
                    // removes the message.
                    mHandler.sendEmptyMessageDelayed(MSG_CHANG_POS, mChangeTime);
                    break;
            }
        }
    };


}
