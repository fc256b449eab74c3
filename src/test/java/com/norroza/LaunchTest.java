/*
 * Start-up tests: a first launch shows the four-page guide whose last page leads to the main
 * screen, a later launch shows a splash image and then the main screen unaided, and the main
 * screen's button opens the scanner. The first two cases are told apart by the version stored
 * under "MyVersion" in the "MyInfo" preferences.
 */
package com.norroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsGuideWhoseLastButtonOpensMain() {
		// From N on, world-readable or world-writeable preferences throw SecurityException.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// A first launch is expected to record version 1.0, which is what marks later launches.
		assertEquals("1.0", splash.getSharedPreferences("MyInfo", 0).getString("MyVersion", null));
		RelativeLayout container = (RelativeLayout) splash.findViewById(R.id.splashContainer);
		// The container's first child is expected to be the pager and its second the row of dots.
		ViewPager vp = (ViewPager) container.getChildAt(0);
		LinearLayout dots = (LinearLayout) container.getChildAt(1);
		assertEquals(4, vp.getAdapter().getCount());
		assertFocusedDot(dots, 0);
		vp.setCurrentItem(3);
		// Idling the main looper runs the pending page-change work so the dots reflect page 3.
		shadowOf(Looper.getMainLooper()).idle();
		assertFocusedDot(dots, 3);

		Button start = null;
		// The start button is taken as the second child of the RelativeLayout page among the
		// pager's attached children.
		for (int i = 0; i < vp.getChildCount(); i++) {
			if (vp.getChildAt(i) instanceof RelativeLayout) {
				start = (Button) ((RelativeLayout) vp.getChildAt(i)).getChildAt(1);
			}
		}
		assertEquals("开始体验", start.getText().toString());
		start.performClick();
		// The click is expected to change the button text, start MainActivity and finish the
		// splash.
		assertEquals("正在进入，请您稍后... ...", start.getText().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Checks all four dots by the drawable resource each background was created from: focused at
	 * the given index, unfocused elsewhere.
	 */
	private static void assertFocusedDot(LinearLayout dots, int focused) {
		assertEquals(4, dots.getChildCount());
		for (int i = 0; i < 4; i++) {
			int res = i == focused ? R.drawable.viewpage_point_focused : R.drawable.viewpage_point_unfocused;
			assertEquals(res, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void laterLaunchShowsSplashImageThenMain() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("MyInfo", 0).edit().putString("MyVersion", "1.0").commit();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		RelativeLayout container = (RelativeLayout) splash.findViewById(R.id.splashContainer);
		assertTrue(((ImageView) container.getChildAt(0)).getDrawable() != null);
		// Polls up to 50 times at 100 ms, about five seconds of real time, running queued
		// main-thread work after each sleep until the splash finishes.
		for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenButtonOpensScanner() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button_scan).performClick();
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
