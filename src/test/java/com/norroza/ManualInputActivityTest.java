/*
 * Tests of the manual WiFi entry screen: valid input switches WiFi on and stores the quoted,
 * trimmed SSID and password, blank fields only toast, a refused network toasts the failure text,
 * and the scan button hands over to the scanner.
 */
package com.norroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualInputActivityTest {

	/**
	 * JUnit builds a new test instance per test method, so each test gets its own activity.
	 */
	private final ManualInputActivity activity = Robolectric.setupActivity(ManualInputActivity.class);
	private final WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

	private void submit(String ssid, String pwd) {
		((EditText) activity.findViewById(R.id.txtSSID)).setText(ssid);
		((EditText) activity.findViewById(R.id.txtPWD)).setText(pwd);
		activity.findViewById(R.id.btn_submit_manual).performClick();
	}

	@Test
	public void submitTurnsWifiOnAndConfiguresTheNetwork() {
		wifiManager.setWifiEnabled(false);
		// Surrounding spaces are expected to be trimmed: "  myRouter " ends up stored as myRouter
		// in quotes.
		submit("  myRouter ", "secret1");
		assertTrue(wifiManager.isWifiEnabled());
		WifiConfiguration config = wifiManager.getConfiguredNetworks().get(0);
		assertEquals("\"myRouter\"", config.SSID);
		assertEquals("\"secret1\"", config.preSharedKey);
		assertTrue(shadowOf(wifiManager).isNetworkEnabled(config.networkId));
	}

	@Test
	public void emptyFieldsToastAndAddNothing() {
		// A field holding only a space counts as empty.
		submit(" ", "secret1");
		assertEquals("请输入路由器的SSID", ShadowToast.getTextOfLatestToast());
		submit("myrouter", " ");
		assertEquals("请输入路由器的密码", ShadowToast.getTextOfLatestToast());
		assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
	}

	@Test
	public void refusedNetworkToastsFailure() {
		// Makes addNetwork fail, so WifiUtils shows the failure text it was given.
		shadowOf(wifiManager).setAddNetworkFailure();
		submit("myrouter", "secret1");
		assertEquals("连接失败，请检查路由器是否打开及输入是否正确", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanOpensScannerAndFinishes() {
		activity.findViewById(R.id.button_scan).performClick();
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
