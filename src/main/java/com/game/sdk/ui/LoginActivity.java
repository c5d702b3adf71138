/*
 * Opens the real-name authentication page as the launcher's whole content.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.game.sdk.ui.fragment.UserAuthFragment;

/**
 * The launcher: shows the real-name authentication page.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity already has the page restored, so the page is added only on a fresh
		// start.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(android.R.id.content, new UserAuthFragment()).commit();
		}
	}
}
