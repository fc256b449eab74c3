/*
 * Tests of the scanner screen through the shadow camera, with frames built from real QR codes;
 * only the first WiFi code may configure a network. startPreview reproduces surface creation and
 * the CAMERA grant, reading the private camera field by reflection, and showFrame turns text into
 * a frame fed to the preview callback.
 */
package com.norroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	private final MipcaActivityCapture activity = Robolectric.setupActivity(MipcaActivityCapture.class);

	/** Starts the preview as a phone would: the surface appears, CAMERA is asked for and granted. */
	private Camera startPreview() {
		// Calls every registered callback, the activity's included, as the system would when the
		// surface appears.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Without the grant, surfaceCreated only requests permission, so no camera is open yet.
		assertNull(ReflectionHelpers.getField(activity, "camera"));
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.CAMERA, asked[0]);
		shadowOf(activity.getApplication()).grantPermissions(asked);
		activity.onRequestPermissionsResult(0, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		return ReflectionHelpers.getField(activity, "camera");
	}

	/** Delivers one preview frame whose luminance plane shows the text as a QR code, or nothing. */
	private static void showFrame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Sized for a YUV 4:2:0 frame: width*height luminance bytes plus half that for chroma, so
		// 640x480 gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 255 is white, so a null text yields a blank frame with no code.
		Arrays.fill(frame, (byte) 255);
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					// Only the luminance plane is drawn; black modules become 0 and the rest stays
					// 255.
					frame[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
	}

	@Test
	public void wifiCodeConfiguresThatNetworkAndStopsScanning() throws Exception {
		Camera camera = startPreview();
		WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		showFrame(camera, null);
		// A QR code that is not WiFi must leave the scan running and configure nothing.
		showFrame(camera, "http://example.com/router");
		assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
		showFrame(camera, "WIFI:T:WPA;S:home;P:pass1234;;");
		// Arrives after the callback was detached, so it must be ignored: one network remains,
		// home, with its quoted password.
		showFrame(camera, "WIFI:T:WPA;S:other;P:pass5678;;");
		List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
		assertEquals(1, networks.size());
		assertEquals("\"home\"", networks.get(0).SSID);
		assertEquals("\"pass1234\"", networks.get(0).preSharedKey);
	}

	@Test
	public void manualOpensManualInputAndFinishes() {
		activity.findViewById(R.id.button_Manual).performClick();
		assertEquals(ManualInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
