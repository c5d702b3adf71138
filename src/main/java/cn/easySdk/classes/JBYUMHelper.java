/*
 * Starts the app's analytics through one lazily created helper. It reads the app key and message
 * secret from the manifest meta-data and passes them on with JBYSdkContents.bySpreadID as the
 * channel, so SpreadID must be loaded before DoInitApplication runs.
 */
package cn.easySdk.classes;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.callenia.umstatistics.UMStatistics;

/**
 * Starts the analytics with the app key and secret of the manifest's meta-data, on the SpreadID
 * channel.
 */
public class JBYUMHelper {

	private static JBYUMHelper mInstance;

	public static JBYUMHelper getInstance() {
		if (mInstance == null) {
			mInstance = new JBYUMHelper();
		}
		return mInstance;
	}

	public void DoInitApplication(Application app) {
		try {
			ApplicationInfo info = app.getPackageManager().getApplicationInfo(
					app.getPackageName(), PackageManager.GET_META_DATA);
			UMStatistics.getInstance().DoInitApplication(app,
					info.metaData.getString("UMENG_APPKEY"), JBYSdkContents.bySpreadID,
					info.metaData.getString("UMENG_MESSAGE_SECRET"));
		} catch (PackageManager.NameNotFoundException e) {
			// Failing to read the app's own package info stops init with an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
