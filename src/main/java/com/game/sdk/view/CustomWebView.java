package com.game.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that shows a message's HTML content.
 */
public class CustomWebView extends WebView {

	public CustomWebView(Context context, AttributeSet attrs) {
		// This two-argument constructor is the one used when the view is inflated from XML.
		super(context, attrs);
	}
}
