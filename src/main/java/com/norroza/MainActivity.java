/*
 * Shows the main layout and wires its scan button to start the QR scanner screen,
 * MipcaActivityCapture; nothing else is set up here.
 */
package com.norroza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Main screen, opened after the splash; its button opens the scanner.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.button_scan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// MainActivity does not finish here, so leaving the scanner returns to this
				// screen.
				startActivity(new Intent(MainActivity.this, MipcaActivityCapture.class));
			}
		});
	}
}
