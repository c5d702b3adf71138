/*
 * Tests the user center as user 1001, whose 12 messages load in pages of 10. It covers a load-more
 * footer and a no-more footer, retrying a page that failed, the empty state, deleting with a
 * reload, opening a message and marking it read, and the gift code page with copying. The list's
 * adapter sits inside a header/footer wrapper, so rows() unwraps it. A scroll is simulated by
 * selecting the last row and then reporting the stop to the fragment, which asks for the next
 * page.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.by.fishgame.leqi6071.R;
import com.game.sdk.ServerTestCase;
import com.game.sdk.adapter.MyMessageAdapter;
import com.game.sdk.ui.fragment.MyMessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends ServerTestCase {

	private MainActivity activity;

	/**
	 * Each call builds a fresh activity and keeps it for the helpers below, so a test can open
	 * pages more than once.
	 */
	private MainActivity open(int index, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		activity = Robolectric.buildActivity(MainActivity.class, intent.putExtra("index", index))
				.setup().get();
		return activity;
	}

	private ListView list() {
		return activity.findViewById(R.id.my_message_list);
	}

	private MyMessageAdapter rows() {
		// The unwrapped message adapter counts only message rows, not the footer.
		return (MyMessageAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
	}

	/** Opens my messages and waits for its first page. */
	private void openMessages() throws Exception {
		open(13, new Intent().putExtra("gameId", "g1"));
		// The first page loads asynchronously, so rows appear only after the server answers.
		await(() -> rows().getCount() > 0);
	}

	private View row(int position) {
		// Builds a fresh row view from the adapter instead of reading the list's children, so rows
		// that are off screen can be checked too.
		return rows().getView(position, null, list());
	}

	private void scrollToEnd() {
		ListView list = list();
		// Idling the main looper lets the list lay out at its end before the stop is reported.
		list.setSelection(list.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		scrollStops();
	}

	/**
	 * No real gesture happens here, so the stopped scroll is reported to the fragment directly.
	 */
	private void scrollStops() {
		((MyMessageFragment) activity.getFragmentManager().findFragmentById(android.R.id.content))
				.onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Reads user 1001's stored message at that index from the server, to check changes such as
	 * isRead.
	 */
	private JSONObject serverMessage(int index) {
		return server.messages.get("1001").getJSONObject(index);
	}

	@Test
	public void messagesShowPageByPageThenNoMore() throws Exception {
		openMessages();
		// The first page shows 10 of the 12 messages.
		assertEquals(10, rows().getCount());
		View first = row(0);
		assertEquals("消息1", text(first, R.id.tv_message_title));
		assertEquals("第1条消息的内容", text(first, R.id.tv_message_content).trim());
		// Only the shape of the yyyy-MM-dd HH:mm text is matched, since the shown time depends on
		// the time zone.
		assertTrue(text(first, R.id.tv_message_date).matches("2023-11-1\\d \\d\\d:\\d\\d"));
		// The dot shows on unread rows and is INVISIBLE, keeping its space, on read ones; row 2 is
		// message 3, which is read.
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_num_point).getVisibility());
		assertEquals(View.INVISIBLE, row(2).findViewById(R.id.iv_num_point).getVisibility());

		scrollToEnd();
		// The second page adds the last 2 rows, 10 + 2 = 12. A further scroll finds nothing more,
		// shows the no-more footer and leaves the count unchanged.
		await(() -> rows().getCount() == 12);
		assertEquals("消息12", text(row(11), R.id.tv_message_title));
		scrollToEnd();
		await(() -> activity.findViewById(R.id.no_more_layout).getVisibility() == View.VISIBLE);
		assertEquals(12, rows().getCount());
	}

	@Test
	public void aPageThatFailsOrIsPendingIsAskedForAgainOnlyOnTheNextScroll() throws Exception {
		openMessages();
		JSONArray messages = server.messages.get("1001");
		// Replacing message 11 with a plain string makes the second page fail to parse, so the
		// load-more footer hides and no rows are added.
		Object eleventh = messages.set(10, "not a message");
		scrollToEnd();
		await(() -> activity.findViewById(R.id.load_more_layout).getVisibility() == View.GONE);
		// Once message 11 is restored, the next scroll loads the page again. The scrollStops call
		// right after checks that a stop while a request is still pending does not ask a second
		// time.
		messages.set(10, eleventh);
		scrollToEnd();
		scrollStops();
		await(() -> rows().getCount() == 12);
		// Waiting a little longer and idling again lets any extra request finish before checking
		// that row 10 is message 11 and that the no-more footer stays hidden.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("消息11", text(row(10), R.id.tv_message_title));
		assertEquals(View.GONE, activity.findViewById(R.id.no_more_layout).getVisibility());
	}

	@Test
	public void aUserWithoutMessagesSeesNoData() throws Exception {
		// User 1002 has no messages: the empty image shows and the no-more text stays hidden.
		signIn("1002");
		open(13, new Intent());
		await(() -> activity.findViewById(R.id.no_data_iv).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.no_more_tv).getVisibility());
	}

	@Test
	public void deleteRemovesTheMessageAndReloadsOrToastsTheRefusal() throws Exception {
		JSONArray messages = server.messages.get("1001");
		// Only messages 1 and 2 are kept, so a single page holds them all.
		messages.subList(2, messages.size()).clear();
		openMessages();
		// Deleting the first row toasts success and reloads, leaving only message 2, both on
		// screen and in the store.
		row(0).findViewById(R.id.tv_message_delete).performClick();
		await(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> rows().getCount() == 1);
		assertEquals("消息2", text(row(0), R.id.tv_message_title));
		assertEquals(1, messages.size());

		// With the store emptied, deleting the shown message is refused with the server's
		// not-found toast.
		messages.clear();
		row(0).findViewById(R.id.tv_message_delete).performClick();
		await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));

		// A store holding only an entry with id 2 lets the delete succeed, and the reload then
		// finds nothing, so the empty image shows.
		server.messages.put("1001", new JSONArray());
		server.messages.get("1001").add(new JSONObject().fluentPut("id", 2));
		row(0).findViewById(R.id.tv_message_delete).performClick();
		await(() -> activity.findViewById(R.id.no_data_iv).getVisibility() == View.VISIBLE);

		// After a reset, both pages are loaded and the no-more footer shows. Deleting one row then
		// reloads from the first page only, showing 10, and the next scroll loads the rest, 11 in
		// all.
		server.load("stubs/sdk-server.json");
		openMessages();
		scrollToEnd();
		await(() -> rows().getCount() == 12);
		scrollToEnd();
		await(() -> activity.findViewById(R.id.no_more_layout).getVisibility() == View.VISIBLE);
		row(0).findViewById(R.id.tv_message_delete).performClick();
		await(() -> rows().getCount() == 10);
		scrollToEnd();
		await(() -> rows().getCount() == 11);
	}

	@Test
	public void aTappedRowOpensItsContentAndIsMarkedRead() throws Exception {
		openMessages();
		scrollToEnd();
		await(() -> rows().getCount() == 12);
		// A click on the footer at position 12, past the 12 rows, must do nothing; the following
		// click opens row 10, which is message 11.
		list().performItemClick(activity.findViewById(R.id.no_more_layout), 12, 12);
		list().performItemClick(row(10), 10, 10);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The detail page's WebView gets the message's HTML, and the server marks message 11 read.
		assertEquals("消息详情", text(activity.getWindow().getDecorView(), R.id.title_tv));
		WebView content = activity.findViewById(R.id.message_detail);
		assertTrue(shadowOf(content).getLastLoadData().data.contains("第11条消息"));
		await(() -> serverMessage(10).getIntValue("isRead") == 1);

		// Back returns to a list reloaded from its first page, so 10 rows show again.
		activity.findViewById(R.id.back_iv).performClick();
		await(() -> activity.findViewById(R.id.my_message_list) != null && rows().getCount() == 10);
	}

	@Test
	public void aGiftCodeShowsAndCopies() throws Exception {
		// Each extra shows in its field, with the code after a prefix. Copying puts the bare code
		// on the clipboard, and back closes the activity.
		open(12, new Intent().putExtra("gp_code", "CODE-A1").putExtra("gp_content", "金币x100")
				.putExtra("change_note", "登录游戏后使用").putExtra("gp_use_date", "2026-12-31"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View page = activity.getWindow().getDecorView();
		assertEquals("礼包详情", text(page, R.id.title_tv));
		assertEquals("金币x100", text(page, R.id.tv_gp_content));
		assertEquals("登录游戏后使用", text(page, R.id.tv_gp_use_desc));
		assertEquals("2026-12-31", text(page, R.id.tv_gp_use_date));
		assertEquals("兑换码：CODE-A1", text(page, R.id.tv_gp_code));
		page.findViewById(R.id.layout_code_copy).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("CODE-A1", clipboard.getPrimaryClip().getItemAt(0).getText());
		page.findViewById(R.id.back_iv).performClick();
		assertTrue(activity.isFinishing());

		// A blank code, a single space, is refused with the copy-failed toast.
		open(12, new Intent().putExtra("gp_code", " "));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		activity.findViewById(R.id.layout_code_copy).performClick();
		assertEquals("复制失败", ShadowToast.getTextOfLatestToast());
	}
}
