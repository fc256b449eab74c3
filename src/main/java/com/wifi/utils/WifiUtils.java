/*
 * Adds a WPA-PSK network through WifiManager, switching WiFi on first if it is off, enables it and
 * reconnects, or toasts failMsg when adding or enabling fails.
 */
package com.wifi.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.Toast;

/**
 * Joins a WPA router through Android's WifiManager.
 */
public class WifiUtils {

	public static void connectWifi(String ssid, String pwd, String failMsg, Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects a plain-text SSID and passphrase wrapped in double quotes, so
		// home becomes "home".
		config.SSID = "\"" + ssid + "\"";
		config.preSharedKey = "\"" + pwd + "\"";
		config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		int netId = wifiManager.addNetwork(config);
		if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
			Toast.makeText(context, failMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		wifiManager.reconnect();
	}
}
