/*
 * Drives the real-name authentication screens as user 1001. The launcher form is checked field by
 * field, refuses to post when offline, and then posts to the local server with the channel. The
 * dialog hands checked fields and its close to a listener. The init template colours the form and
 * sets the dialog's width.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.by.fishgame.leqi6071.R;
import com.game.sdk.ServerTestCase;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.view.AuthDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthTest extends ServerTestCase {

	@Test
	public void theLauncherChecksTheFormThenPostsIt() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each click with the next field still empty must toast that field's prompt, so the
		// prompts come in name, ID card, phone order. A field is filled only after its prompt has
		// been checked.
		String[] toasts = {"请输入真实姓名", "请输入身份证号", "请输入手机号"};
		int[] fields = {R.id.user_name_et, R.id.sfz_et, R.id.user_phone_et};
		String[] values = {"张三", "110101199001011234", "13800138000"};
		for (int i = 0; i < fields.length; i++) {
			login.findViewById(R.id.submit_auth_btn).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			((TextView) login.findViewById(fields[i])).setText(values[i]);
		}

		ConnectivityManager connectivity = (ConnectivityManager) login
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored afterwards.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, submit stops at the offline toast before any request, so the
		// server records nothing for 1001.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login.findViewById(R.id.submit_auth_btn).performClick();
		assertEquals("网络不给力，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(server.auths.get("1001"));

		shadowOf(connectivity).setActiveNetworkInfo(network);
		login.findViewById(R.id.submit_auth_btn).performClick();
		// The request's progress dialog closes once the answer is handled, so waiting for it to
		// hide waits for the post to finish.
		Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		Map<String, String> posted = server.auths.get("1001");
		assertEquals(values[0], posted.get("name"));
		assertEquals(values[1], posted.get("card"));
		assertEquals(values[2], posted.get("mobile"));
		// The form has no channel field; the posted channel equals SpreadID 5.
		assertEquals("5", posted.get("channel"));
	}

	@Test
	public void theAuthDialogHandsOnCheckedFieldsAndItsClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> calls = new ArrayList<>();
		AuthDialog dialog = new AuthDialog(activity);
		dialog.setAuthListener(new AuthDialog.AuthListener() {
			@Override
			public void startAuth(String name, String idCard, String phone) {
				calls.add(name + "|" + idCard + "|" + phone);
			}

			@Override
			public void closeAuth() {
				calls.add("close");
			}
		});
		// A dialog's views exist only once it is shown, so show() comes before findViewById.
		dialog.show();
		((TextView) dialog.findViewById(R.id.user_name_et)).setText("李四");
		((TextView) dialog.findViewById(R.id.user_phone_et)).setText("13900139000");
		dialog.findViewById(R.id.submit_auth_btn).performClick();
		// The ID card is empty while name and phone are filled, so the check stops there and the
		// listener is never called.
		assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), calls);

		((TextView) dialog.findViewById(R.id.sfz_et)).setText(" 110101199001011234");
		// A leading space still passes the check, and the value reaches the listener exactly as
		// typed, space included.
		dialog.findViewById(R.id.submit_auth_btn).performClick();
		dialog.findViewById(R.id.iv_close).performClick();
		// The close icon reports through closeAuth, after the earlier submit.
		assertEquals(List.of("李四| 110101199001011234|13900139000", "close"), calls);
	}

	/**
	 * Reads the solid colour of a view's shape background; it throws when the background is not a
	 * GradientDrawable.
	 */
	private static int color(Activity activity, int id) {
		return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor()
				.getDefaultColor();
	}

	@Test
	public void theInitTemplateColoursTheFormAndSizesTheDialog() {
		// Template colours are hex without '#', and an opaque alpha FF is added, so 1E88E5 shows
		// as 0xFF1E88E5.
		GoagalInfo.inItInfo = new GoagalInfo.InItInfo();
		GoagalInfo.inItInfo.template = new GoagalInfo.Template();
		GoagalInfo.inItInfo.template.bgColor = "FFF3E0";
		GoagalInfo.inItInfo.template.headColor = "FFF3E0";
		GoagalInfo.inItInfo.template.btnColor = "1E88E5";
		try {
			Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			assertEquals(0xFFFFF3E0, color(login, R.id.bg_layout));
			// The title bar's shape colour is expected to read 0, transparent.
			assertEquals(0, color(login, R.id.common_title_layout));
			assertEquals(0xFF1E88E5, color(login, R.id.submit_auth_btn));

			AuthDialog dialog = new AuthDialog(login);
			dialog.show();
			// The dialog's width is 65 % of the screen width, truncated: a 1080 px screen gives
			// 702.
			assertEquals((int) (DimensionUtil.getWidth(login) * 0.65),
					dialog.getWindow().getAttributes().width);
		} finally {
			// GoagalInfo is static and shared by every test, so the template is cleared even when
			// an assertion fails.
			GoagalInfo.inItInfo = null;
		}
	}
}
