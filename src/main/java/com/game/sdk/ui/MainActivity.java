package com.game.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.game.sdk.ui.fragment.GamePackageResultFragment;
import com.game.sdk.ui.fragment.MessageDetailFragment;
import com.game.sdk.ui.fragment.MyMessageFragment;

/**
 * The user center: shows the page of the starting intent's "index", with the intent's extras as
 * the page's arguments.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so a recreated activity keeps its restored page.
		if (savedInstanceState == null) {
			changeFragment(getIntent().getIntExtra("index", 0));
		}
	}

	/**
	 * 13 my messages, 12 a gift's code; any other page (1 home, 11 gift list) is not in this
	 * program, so the user center closes.
	 */
	public void changeFragment(int index) {
		Fragment fragment;
		switch (index) {
			case 13:
				fragment = new MyMessageFragment();
				break;
			case 12:
				fragment = new GamePackageResultFragment();
				break;
			default:
				// No page is shown, and the activity closes.
				finish();
				return;
		}
		// getExtras() is null when the intent has none; an empty Bundle keeps getArguments()
		// non-null.
		Bundle extras = getIntent().getExtras();
		fragment.setArguments(extras != null ? extras : new Bundle());
		show(fragment);
	}

	/**
	 * The detail page gets only the id and content, not the starting intent's extras.
	 */
	public void messageDetailFragment(int msgId, String content) {
		Bundle bundle = new Bundle();
		bundle.putInt("msg_id", msgId);
		bundle.putString("message_content", content);
		Fragment fragment = new MessageDetailFragment();
		fragment.setArguments(bundle);
		show(fragment);
	}

	private void show(Fragment fragment) {
		// No back stack entry is added, so the system back key does not return to the previous
		// page.
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
