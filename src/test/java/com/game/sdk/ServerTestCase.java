package com.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.UserInfo;
import com.game.sdk.server.SdkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Tests against the SDK server stand-in, its store loaded anew from stubs/sdk-server.json, as
 * user 1001 (12 messages).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected static SdkServer server;

	@Before
	public void loadServer() throws Exception {
		// One server for the whole run; load resets its store before every test, so tests never
		// see each other's changes.
		if (server == null) {
			server = new SdkServer();
		}
		server.load("stubs/sdk-server.json");
		// Every test starts signed in as 1001.
		signIn("1001");
	}

	protected static void signIn(String userId) {
		GoagalInfo.userInfo = new UserInfo();
		GoagalInfo.userInfo.userId = userId;
	}

	/** Runs the main looper until done holds, for 10 s at most. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of 10 ms make the 10 s limit. Idling the main looper runs work posted from
		// okhttp's thread.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if done never held.
		assertTrue(done.getAsBoolean());
	}
}
