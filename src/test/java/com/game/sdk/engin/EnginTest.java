/*
 * Tests the request engines against the local server. Gift codes are handed out one at a time
 * until none is left. An answer that is not JSON fails with a fixed message. Sending an action
 * returns the unread count. A server that cannot be reached gives null or onFailure. Callback
 * calls answer asynchronously, so Answer keeps the one result until the test polls for it.
 */
package com.game.sdk.engin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.game.sdk.ServerTestCase;
import com.game.sdk.domain.MyMessageList;
import com.game.sdk.domain.ReceiveGamePackageInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.constans.ServerConfig;
import com.game.sdk.net.entry.Response;
import com.game.sdk.net.listeners.Callback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

public class EnginTest extends ServerTestCase {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Records the one answer that a callback gets. */
	static class Answer<T> implements Callback<T> {
		/**
		 * Holds either a ResultInfo or a Response, so the caller's cast shows which path ran. It
		 * is atomic because the callback may run on another thread.
		 */
		final AtomicReference<Object> got = new AtomicReference<>();

		@Override
		public void onSuccess(ResultInfo<T> resultInfo) {
			got.set(resultInfo);
		}

		@Override
		public void onFailure(Response response) {
			got.set(response);
		}

		Object await() throws InterruptedException {
			// Fails the test if no answer arrives within ServerTestCase.await's limit.
			ServerTestCase.await(() -> got.get() != null);
			return got.get();
		}
	}

	private ResultInfo<ReceiveGamePackageInfo> receive(String giftId) throws Exception {
		Answer<ReceiveGamePackageInfo> answer = new Answer<>();
		ReceiveGamePackageEngin.getImpl(context).receiveGamePk(giftId, "1001", answer);
		// If a failure Response arrives instead, this cast throws ClassCastException and fails the
		// test.
		return (ResultInfo<ReceiveGamePackageInfo>) answer.await();
	}

	@Test
	public void giftCodesAreHandedOutInTurnUntilNoneIsLeft() throws Exception {
		// g1's codes come out in stored order. The third request finds none left and gets code 0
		// with the server's refusal message, and an unknown gift also gets 0.
		assertEquals("CODE-A1", receive("g1").data.code);
		assertEquals("CODE-A2", receive("g1").data.code);
		ResultInfo<ReceiveGamePackageInfo> none = receive("g1");
		assertEquals(0, none.code);
		assertEquals("礼包不存在或已领完", none.message);
		assertEquals(0, receive("unknown").code);
	}

	@Test
	public void anAnswerThatIsNotJsonFailsWithTheServiceMessage() throws Exception {
		Answer<ReceiveGamePackageInfo> answer = new Answer<>();
		// The anonymous subclass points the engine at the server root, whose answer is not JSON,
		// so the callback gets a failure Response carrying the fixed user-facing text.
		new ReceiveGamePackageEngin(context) {
			@Override
			public String getUrl() {
				return ServerConfig.BASE_URL + "/";
			}
		}.receiveGamePk("g1", "1001", answer);
		assertEquals("服务器错误，请联系客服", ((Response) answer.await()).body);
	}

	@Test
	public void sendActionReturnsTheUnreadCount() {
		// messages 3, 6, 9 and 12 of the 12 are read
		assertEquals(8, new SendActionEngin(context, "1001", "login").run().data.unreadNum);
		// User 1002 has no messages, so the count is 0.
		assertEquals(0, new SendActionEngin(context, "1002", "pay").run().data.unreadNum);
	}

	@Test
	public void aServerThatIsDownGivesNullOrOnFailure() throws Exception {
		// Normally nothing listens on port 1 here, so each request fails at once.
		String down = "http://127.0.0.1:1/";
		// The blocking run() gives null on failure rather than throwing.
		assertNull(new SendActionEngin(context, "1001", "login") {
			@Override
			public String getUrl() {
				return down;
			}
		}.run());
		Answer<MyMessageList> answer = new Answer<>();
		new MyMessageEngin(context) {
			@Override
			public String getUrl() {
				return down;
			}
		}.getMessageList("1001", 1, null, answer);
		// The failure reaches the callback as a bare Response, not a ResultInfo.
		assertEquals(Response.class, answer.await().getClass());
	}
}
