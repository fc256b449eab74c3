/*
 * Reads QR codes from the live camera preview and joins the WiFi network a code describes. Setup
 * is driven by the preview surface: surfaceCreated stores the holder and either opens the camera
 * or asks for CAMERA, and a grant in onRequestPermissionsResult opens it then. Each preview frame
 * goes through onPreviewFrame to the QR reader. The first WiFi code detaches the frame callback
 * and hands its SSID and password to WifiUtils.connectWifi. onPause stops and releases the camera.
 */
package com.norroza;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wifi.utils.WifiUtils;

import java.io.IOException;

/**
 * Scans the router's WiFi QR code from the camera preview and connects to that network.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Set only while the preview surface exists; openCamera needs it, so a permission grant after
	 * the surface is gone opens nothing.
	 */
	private SurfaceHolder holder;
	private Camera camera;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MipcaActivityCapture.this.finish();
			}
		});
		findViewById(R.id.button_Manual).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MipcaActivityCapture.this, ManualInputActivity.class));
				// Finishing replaces the scanner with the manual screen, so going back from there
				// skips it.
				MipcaActivityCapture.this.finish();
			}
		});
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && holder != null) {
			openCamera();
		}
	}

	private void openCamera() {
		try {
			// Opens the first back-facing camera; the callback is set before startPreview so the
			// first frame already reaches onPreviewFrame.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Detaching the callback first keeps frames from reaching onPreviewFrame during
			// teardown; nulling camera makes a later pause skip the release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// No crop: the whole width by height frame is read, and only its first width*height bytes,
		// the luminance plane, serve as the grey image.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			ParsedResult result = ResultParser.parseResult(reader.decode(new BinaryBitmap(new HybridBinarizer(source))));
			// Only a WiFi code ends the scan; any other code leaves the preview scanning.
			if (result instanceof WifiParsedResult) {
				// With the callback cleared, later frames, even a second WiFi code, are ignored,
				// so connectWifi runs once per opened preview.
				camera.setPreviewCallback(null);
				WifiParsedResult wifi = (WifiParsedResult) result;
				WifiUtils.connectWifi(wifi.getSsid(), wifi.getPassword(), "连接失败，请检查路由器是否打开及输入是否正确", this);
			}
		} catch (ReaderException e) {
			// No code in this frame: keep scanning.
		}
	}
}
