/*
 * Tests of the sign-in callback screen: intents carry the extras read by the API from
 * WXAPIFactory, an auth response is rebroadcast only to this package with its error code and auth
 * code, other responses are not broadcast, and each callback finishes the activity, including one
 * delivered later through onNewIntent.
 */
package com.norroza.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norroza.YXConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Type 1 becomes a SendAuth.Resp holding code, any other non-zero type a plain BaseResp, and
	 * type 0 is not handled.
	 */
	private static Intent callback(int type, int errCode, String code) {
		return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("type", type).putExtra("errCode", errCode).putExtra("code", code);
	}

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	@Test
	public void authResponseIsBroadcastToThisAppAndFinishes() {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, callback(1, 0, "c0de")).setup().get();
		Intent sent = broadcasts().get(0);
		assertEquals(YXConstants.WX_LOGIN_ACTION, sent.getAction());
		// The broadcast is expected to be limited to this app's package.
		assertEquals("com.norroza", sent.getPackage());
		assertEquals(0, sent.getIntExtra("errCode", -1));
		assertEquals("c0de", sent.getStringExtra("code"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareResponseFinishesAndNextCallbackArrivesThroughOnNewIntent() {
		ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, callback(2, -2, null)).setup();
		assertTrue(broadcasts().isEmpty());
		assertTrue(controller.get().isFinishing());
		// Redelivers a type 1 callback to the same activity, so onNewIntent must handle it too.
		controller.newIntent(callback(1, -4, "again"));
		assertEquals(-4, broadcasts().get(0).getIntExtra("errCode", 0));
		assertEquals("again", broadcasts().get(0).getStringExtra("code"));
		assertTrue(controller.get().isFinishing());
	}
}
