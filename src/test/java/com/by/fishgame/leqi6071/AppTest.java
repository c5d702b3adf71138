/*
 * Checks under Robolectric three things. The app's start fills the SDK settings from its config
 * and starts analytics. Each analytics call reaches the service with its values. The file provider
 * serves the app's files through content URIs. Analytics calls are checked through the log lines
 * recorded under each call's tag, compared as whole ordered lists.
 */
package com.by.fishgame.leqi6071;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import cn.easySdk.classes.JBYSdkContents;

import com.callenia.umstatistics.UMStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Keeps only each entry's message text, in log order, so whole call sequences can be compared
	 * with one assertEquals.
	 */
	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void startLoadsTheConfigThenStartsAnalyticsOnItsChannel() {
		assertEquals(GameApplication.class, RuntimeEnvironment.getApplication().getClass());
		assertEquals("1", JBYSdkContents.byControlVersion);
		assertEquals("5", JBYSdkContents.bySpreadID);
		assertEquals("2", JBYSdkContents.byServerId);
		assertEquals("3", JBYSdkContents.byLoginType);
		assertEquals("4", JBYSdkContents.byLogoType);
		// Order matters: logging is turned on before init, and process events only after it.
		assertEquals(List.of("setLogEnabled true", "init leqi6071-appkey APP5 1 leqi6071-secret",
				"setProcessEvent true"), logs("UMConfigure"));
	}

	@Test
	public void eachAnalyticsCallReachesTheServiceWithItsValues() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Setting up the activity may log calls of its own, so the log is cleared and only the
		// calls below are compared.
		ShadowLog.clear();
		UMStatistics um = UMStatistics.getInstance();
		um.onEvent(activity, "pay", "shop");
		// A map value reaches the log in its toString form, {level=7}.
		um.onEventObject(activity, "level_up", Collections.singletonMap("level", 7));
		um.umOnProfileSignIn("1001");
		um.umOnProfileSignOff();
		um.umOnKillProcess(activity);
		um.onPause(activity);
		um.onResume(activity);
		um.umSetPlayerLevel(12);
		assertEquals(List.of("onEvent pay shop", "onEventObject level_up {level=7}",
				"onProfileSignIn 1001", "onProfileSignOff", "onKillProcess Activity",
				"onPause Activity", "onResume Activity", "setPlayerLevel 12"),
				logs("MobclickAgent"));
	}

	@Test
	public void theFileProviderServesTheAppsFiles() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "photo.txt");
		try (FileWriter out = new FileWriter(file)) {
			out.write("saved");
		}
		// The authority must match the app's declared provider, and the file must lie under a path
		// that provider shares, or getUriForFile fails.
		Uri uri = FileProvider.getUriForFile(app, "com.by.fishgame.leqi6071.fileprovider", file);
		assertEquals("content", uri.getScheme());
		// Reading the file back through the resolver shows the URI leads to the same file.
		try (InputStream in = app.getContentResolver().openInputStream(uri)) {
			assertEquals("saved", new String(in.readAllBytes()));
		}
	}
}
