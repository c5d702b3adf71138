/*
 * Reads the bundled byconfig.json when the process starts and copies five of its string values
 * into static fields of JBYSdkContents. It then starts JBYUMHelper with this Application, after
 * those fields are set.
 */
package com.by.fishgame.leqi6071;

import android.app.Application;

import cn.easySdk.classes.JBYSdkContents;
import cn.easySdk.classes.JBYUMHelper;
import cn.easySdk.classes.util.DesUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GameApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		String json = DesUtils.getJson("byconfig.json", this);
		// A missing key makes get() return null and getAsString() throw, so the file must hold
		// ControlVersion, SpreadID, ServerID, LoginType and LogoType.
		JsonObject byConfig = (JsonObject) new JsonParser().parse(json);
		JBYSdkContents.byControlVersion = byConfig.get("ControlVersion").getAsString();
		JBYSdkContents.bySpreadID = byConfig.get("SpreadID").getAsString();
		JBYSdkContents.byServerId = byConfig.get("ServerID").getAsString();
		JBYSdkContents.byLoginType = byConfig.get("LoginType").getAsString();
		JBYSdkContents.byLogoType = byConfig.get("LogoType").getAsString();
		// Comes last, so the static config fields already hold their values when this runs.
		JBYUMHelper.getInstance().DoInitApplication(this);
	}
}
