package com.game.sdk.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog showing a message while a request runs.
 */
public class CustomDialog extends ProgressDialog {

	public CustomDialog(Context context, String message) {
		super(context);
		setMessage(message);
		// Back cannot dismiss it, so it closes only through dismiss.
		setCancelable(false);
	}

	public void showDialog() {
		show();
	}
}
