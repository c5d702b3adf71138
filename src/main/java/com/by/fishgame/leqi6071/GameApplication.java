package com.by.fishgame.leqi6071;

import android.app.Application;

import cn.easySdk.classes.JBYSdkContents;
import cn.easySdk.classes.JBYUMHelper;
import cn.easySdk.classes.util.DesUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Copies the bundled config into the static fields of JBYSdkContents before the SDK helper is
 * initialised, so the helper sees these values.
 */
public class GameApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		String json = DesUtils.getJson("byconfig.json", this);
		JsonParser jsonParser = new JsonParser();
		JsonObject bYConfigM = (JsonObject) jsonParser.parse(json);
		// A missing key makes get() return null and getAsString() throw, stopping application
		// start.
		String controlVersion = bYConfigM.get("ControlVersion").getAsString();
		String spreadID = bYConfigM.get("SpreadID").getAsString();
		String serverId = bYConfigM.get("ServerID").getAsString();
		String loginType = bYConfigM.get("LoginType").getAsString();
		String logoType = bYConfigM.get("LogoType").getAsString();
		JBYSdkContents.byControlVersion = controlVersion;
		JBYSdkContents.bySpreadID = spreadID;
		JBYSdkContents.byServerId = serverId;
		JBYSdkContents.byLoginType=loginType;
		JBYSdkContents.byLogoType=logoType;
		// Runs after all five static fields are set.
		JBYUMHelper.getInstance().DoInitApplication(this);
	}
}
