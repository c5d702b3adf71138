/*
 * Shows the current user's messages in a list that loads further pages as the user scrolls to the
 * bottom, and lets messages be opened or deleted. loadMessageData asks MyMessageEngin for page
 * currentPage and turns the outcome into a code from 1 to 4 for the handler. The handler then
 * appends items or switches the footer between its loading, no-more and no-data views.
 * onScrollStateChanged advances currentPage and starts the spinner; a failure rolls the page back,
 * and a successful delete resets to page one and reloads. initVars, initViews and initData must
 * run in that order, since each uses fields the previous one sets.
 */
package com.game.sdk.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.adapter.MyMessageAdapter;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.MessageInfo;
import com.game.sdk.domain.MyMessageList;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.MessageDeleteEngin;
import com.game.sdk.engin.MyMessageEngin;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.game.sdk.ui.fragment
 * @ClassName: MyMessageFragment
 * @ClassDescription:我的消息列表
 */
public class MyMessageFragment extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener,MyMessageAdapter.DeleteMessageListener{


    private MainActivity  mainActivity;

    private MyMessageEngin myMessageEngin;

    private String gameId;

    private ListView listView;

    /**
     * Starts as the empty list given to the adapter; each non-empty response replaces it with that
     * page's items, which the handler passes to adapter.addNewList.
     */
    List<MessageInfo> myMessageList;

    private ImageView backIv;

    private TextView titleTv;
    private MyMessageAdapter adapter;

    private LinearLayout loadMoreLayout,noMoreLayout;
    private View loadMoreView;

    private ImageView loadMoreIcon;
    private TextView noMoreTv;

    /**
     * Set on every scroll event to the position of the last visible row.
     */
    private  int lastItem;

    private ImageView noDataIv;

    /**
     * One-based page number for the next request; the scroll, failure and delete paths all change
     * it.
     */
    private int currentPage = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //正常逻辑加载
                    // Hiding the loading row also re-enables the scroll trigger, which fires only
                    // when both footer rows are gone.
                    loadMoreLayout.setVisibility(View.GONE);
                    stopAnimation();
                    adapter.addNewList(myMessageList);
                    adapter.notifyDataSetChanged();
                    break;
                case 2://第一页请求数据为空
                    loadMoreLayout.setVisibility(View.GONE);
                    noMoreLayout.setVisibility(View.VISIBLE);

                    // An empty adapter means nothing is shown at all, so the footer drops the
                    // divider and background and shows the no-data image instead of the "no more"
                    // text.
                    if(adapter.getCount() == 0){
                        listView.setDividerHeight(DimensionUtil.dip2px(mainActivity, 0));
                        noMoreLayout.setBackgroundColor(0);
                        noMoreTv.setVisibility(View.GONE);
                        noDataIv.setVisibility(View.VISIBLE);
                    }else{
                        noDataIv.setVisibility(View.GONE);
                        noMoreTv.setVisibility(View.VISIBLE);
                        noMoreTv.setText(findStringByResId("no_more_text"));
                        noMoreTv.setPadding(0,DimensionUtil.dip2px(mainActivity, 8),
                                0,DimensionUtil.dip2px(mainActivity, 8));
                    }

                    stopAnimation();
                    break;

                case 3://底部加载的时候
                    loadMoreLayout.setVisibility(View.GONE);
                    // A later page came back empty. The visible no-more row stops
                    // onScrollStateChanged from requesting again until a delete hides it.
                    noMoreLayout.setVisibility(View.VISIBLE);
                    break;

                case 4://加载失败，下次滑到底部再加载这一页
                    loadMoreLayout.setVisibility(View.GONE);
                    stopAnimation();
                    // Example: page 3 fails, so currentPage goes back to 2, and the next scroll to
                    // the bottom increments it to 3 and retries. Math.max keeps a failed first
                    // page at 1.
                    currentPage = Math.max(1, currentPage - 1);
                    break;
            }
        }

    };


    @Override
    public void initVars() {
        super.initVars();

        mainActivity = (MainActivity) getActivity();

        // getArguments() is dereferenced without a check; when "gameId" is absent, gameId stays
        // null and is passed as is to each list request.
        if(getArguments().getString("gameId") != null){
            gameId = getArguments().getString("gameId");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // init footer view
        loadMoreView = mainActivity.getLayoutInflater().inflate(MResource.getIdByName(mainActivity, "layout", "list_view_footer"), null);
        // The footer rows are looked up inside the inflated footer view, not in the fragment
        // layout.
        loadMoreLayout = (LinearLayout) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "load_more_layout"));
        noMoreLayout = (LinearLayout) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_more_layout"));
        loadMoreIcon = (ImageView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "loading_icon"));

        noMoreTv = (TextView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_more_tv"));

        noDataIv = (ImageView) loadMoreView.findViewById(MResource.getIdByName(mainActivity, "id", "no_data_iv"));

        backIv = findImageViewByString("back_iv");
        titleTv = findTextViewByString("title_tv");
        titleTv.setText(findStringByResId("fy_sdk_my_message"));
        listView = (ListView) findViewByString("my_message_list");

        // The footer counts in ListView.getCount(), and onScrollStateChanged relies on that to
        // detect that the bottom is visible.
        listView.addFooterView(loadMoreView);

        // An empty user id stands in when no user is logged in; the list and delete requests below
        // use the same fallback.
        myMessageEngin = new MyMessageEngin(mainActivity,GoagalInfo.userInfo!=null ? GoagalInfo.userInfo.userId :"");

        backIv.setOnClickListener(this);

        listView.setOnScrollListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<MessageInfo> myMessageList = adapter.getMessageList();

                // The position is checked against the adapter's list because a click on the footer
                // row has a position equal to the list size.
                if(myMessageList != null && myMessageList.size() > position){
                    if(myMessageList.get(position) != null){
                        // Marks the item read in the adapter's own list before the detail screen
                        // opens with its id and content.
                        myMessageList.get(position).setIsRead(1);

                        int msgId = myMessageList.get(position).getId();
                        String msgContent = myMessageList.get(position).getContent();

                        mainActivity.messageDetailFragment(msgId,msgContent);
                    }
                }

            }

        });

    }


    @Override
    public void initData() {
        super.initData();


        // A new list and adapter are built here, and loading starts from whatever currentPage
        // holds, which is 1 on a new fragment.
        myMessageList = new ArrayList<MessageInfo>();
        adapter = new MyMessageAdapter(mainActivity,myMessageList);
        listView.setAdapter(adapter);
        adapter.setDeleteMessageListener(this);
        loadMessageData();

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mainActivity);
    }

    public void initTheme() {

    }


    @Override
    public void onClick(View v) {

        if(v.getId() == findIdByString("back_iv")){
            // Asks the activity to switch fragments using code 1.
            mainActivity.changeFragment(1);
        }
    }



    //加载消息数据
    public void loadMessageData(){

        myMessageEngin.getMessageList(GoagalInfo.userInfo!=null ? GoagalInfo.userInfo.userId :"",currentPage,gameId,new Callback<MyMessageList>(){


            @Override
            public void onSuccess(ResultInfo<MyMessageList> r) {
                //数据加载
                if(r.data.list != null && r.data.list.size() > 0){
                    // A null or empty list counts as no data and falls to the else branch.
                    myMessageList = r.data.list;
                    //加载下一页
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }else{

                    //第一页请求没有数据
                    Message msg = new Message();
                    // An empty first page gives code 2: there is no data at all, or nothing is
                    // left after a delete. An empty later page gives code 3.
                    msg.what = currentPage == 1 ? 2 : 3;
                    handler.sendMessage(msg);

                }
            }

            @Override
            public void onFailure(Response response) {
                // Any failure, on any page, goes to code 4, which undoes the page increment.
                handler.sendEmptyMessage(4);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mainActivity);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: ten messages plus the footer give getCount() 11, so the trigger needs
            // position 10, the footer row, to be visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if(noMoreLayout.getVisibility() == View.GONE && loadMoreLayout.getVisibility() == View.GONE){  //没有显示最后一条且不在加载中的情况才回去加载

                    // With fewer than ten items in the adapter, no further page is requested.
                    if(adapter.getCount() >= 10){
                        loadMoreLayout.setVisibility(View.VISIBLE);
                        startAnimation();

                        // The increment happens before the request, so the request asks for the
                        // next page, and a failure has to decrement it again.
                        currentPage = currentPage + 1;
                        loadMessageData();
                    }
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;

    }


    public Animation rotaAnimation(){

        // Makes one full turn around the icon's centre, at pivot 0.5 of its own width and height.
        RotateAnimation mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // Each turn takes 1.5 seconds at constant speed and restarts without end until
        // stopAnimation clears it.
        mRotateAnimation.setDuration(1500L);
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mRotateAnimation.setStartOffset(0L);
        mRotateAnimation.setRepeatMode(RotateAnimation.RESTART);

        return mRotateAnimation;
    }

    public void startAnimation(){
        if(loadMoreIcon != null){
            loadMoreIcon.startAnimation(rotaAnimation());
        }
    }

    public void stopAnimation(){
        if(loadMoreIcon != null){
            loadMoreIcon.clearAnimation();
        }
    }

    @Override
    public void deleteMessage(int pos, int id) {
        // The id is sent as a string. After the task finishes, the list is reloaded from page 1
        // rather than edited at pos.
        new DeleteMsgTask(pos,id+"").execute();
    }


    /**
     * 删除消息
     *
     */
    private class DeleteMsgTask extends AsyncTask<String, Integer, ResultInfo<String>> {

        int pos;
        String msgId;

        public DeleteMsgTask(int pos,String msgId){
            this.pos = pos;
            this.msgId = msgId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultInfo<String> doInBackground(String... params) {

            MessageDeleteEngin engin = new MessageDeleteEngin(mainActivity,msgId,GoagalInfo.userInfo!=null ? GoagalInfo.userInfo.userId :"");
            return engin.run();
        }

        @Override
        protected void onPostExecute(ResultInfo<String> s) {
            super.onPostExecute(s);
            // On success the list is rebuilt from page 1. Hiding the no-more row re-enables scroll
            // loading, and clearing the adapter lets an empty first page show the no-data image.
            // Otherwise the server's message is shown, and a null result shows nothing.
            if(s != null && s.code == 1){
                Util.toast(mainActivity,"已删除");
                currentPage = 1;
                noMoreLayout.setVisibility(View.GONE);
                adapter.clearList();
                loadMessageData();
            }else if(s != null){
                Util.toast(mainActivity,s.message);
            }
        }
    }

    @Override
    public String getLayoutId() {
        return "fysdk_my_message_fragment";
    }


}
