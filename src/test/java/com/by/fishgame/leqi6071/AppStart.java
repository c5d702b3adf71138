package com.by.fishgame.leqi6071;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, no test: the SDK server stand-in comes up with stubs/sdk-server.json, then
 * the app runs under Robolectric (GameApplication, then the launcher activity) and what its
 * screen shows is printed. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Loaded before the activity is set up, so any request made at start gets an answer.
		new SdkServer().load("stubs/sdk-server.json");
		Application app = RuntimeEnvironment.getApplication();
		// Takes the manifest's launcher, so it follows whichever activity is declared there.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs create, start and resume, so the screen is laid out before printing.
		Activity launcher = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		System.out.println("== " + app.getClass().getSimpleName() + " started; the screen of "
				+ launcher.getClass().getSimpleName() + ":");
		print(launcher.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden or gone view is skipped along with its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is checked before its superclass TextView, so fields print their hint, not
		// their text.
		if (view instanceof EditText) {
			System.out.println("[ " + ((EditText) view).getHint() + " ]");
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
