/*
 * Displays one message's HTML body in a web view and, when a positive message id was passed,
 * reports that message as read in the background. The content and id come from the arguments
 * bundle in initViews. initViews runs before initData, so the read request sees the id stored
 * there.
 */
package com.game.sdk.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.engin.ReadMessageEngin;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.MResource;
import com.game.sdk.view.CustomWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * @Package: com.game.sdk.ui.fragment
 * @ClassName: MessageDetailFragment
 * @ClassDescription:我的消息详情
 */
public class MessageDetailFragment extends BaseFragment implements View.OnClickListener {

	private MainActivity  mainActivity;

	private CustomWebView webview;

	private ImageView backIv;

	private TextView titleTv;

	private String messageContent;

	/**
	 * Stays 0 when the argument is absent, and initData treats 0 as no id.
	 */
	private int msgId;

	@Override
	public void initViews() {
		super.initViews();

		mainActivity = (MainActivity) getActivity();

		backIv = findImageViewByString("back_iv");
		titleTv = findTextViewByString("title_tv");
		titleTv.setText(findStringByResId("fy_sdk_my_message_detail"));

		Bundle bundle = getArguments();
		if(bundle != null){
			messageContent = bundle.getString("message_content");
			msgId = bundle.getInt("msg_id", 0);
		}
		// The web view is looked up by resource name in the fragment's root view.
		webview = (CustomWebView) mView
				.findViewById(MResource.getIdByName(
						mainActivity, "id",
						"message_detail"));

		// The body is rendered from the string argument as HTML rather than fetched from a URL.
		webview.loadData(messageContent, "text/html; charset=UTF-8", null);


		backIv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();


		// Only positive ids start the request; a missing id (0) does nothing.
		if(msgId > 0){
			new ReadMessageTask(msgId).execute();
		}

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
			// Asks the activity to switch fragments using code 13.
			mainActivity.changeFragment(13);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mainActivity);
	}

	@Override
	public String getLayoutId() {
		return "fysdk_message_detail";
	}


	/**
	 * 标记消息已读
	 *
	 */
	private class ReadMessageTask extends AsyncTask<String, Integer, ResultInfo<String>> {

		int msgId;

		public ReadMessageTask(int msgId){
			this.msgId = msgId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultInfo<String> doInBackground(String... params) {

			ReadMessageEngin engin = new ReadMessageEngin(mainActivity,msgId);
			return engin.run();
		}

		@Override
		protected void onPostExecute(ResultInfo<String> s) {
			super.onPostExecute(s);
			// Code 1 counts as success. A null result or any other code is only logged, and the
			// screen is left as it is either way.
			if(s != null && s.code == 1){

				Logger.msg("标记已读 success--->");
			}else{
				Logger.msg("标记已读 fail--->");
			}
		}
	}


}
