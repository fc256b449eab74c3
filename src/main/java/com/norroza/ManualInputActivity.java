/*
 * Collects a network SSID and password from two text fields and passes them, with a failure
 * message and this activity, to WifiUtils.connectWifi. The back button only finishes this screen.
 * The scan button opens MipcaActivityCapture and then finishes this screen, so leaving the scanner
 * does not return here. The submit handler checks the SSID first and then the password, and shows
 * a short toast for the first one that is empty.
 */
package com.norroza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wifi.utils.WifiUtils;

public class ManualInputActivity extends Activity {

	private EditText txtSSID;
	private EditText txtPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual);
		Button button_back2 = (Button) findViewById(R.id.button_back2);
		button_back2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ManualInputActivity.this.finish();

			}
		});
		
		Button button_scan = (Button) findViewById(R.id.button_scan);
		button_scan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ManualInputActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
				// Finishing right after startActivity takes this screen off the back stack.
				ManualInputActivity.this.finish();
			}
		});
		
		txtSSID = (EditText) findViewById(R.id.txtSSID);
		txtPwd= (EditText) findViewById(R.id.txtPWD);
		Button btnSubmit = (Button) findViewById(R.id.btn_submit_manual);
		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// Whitespace-only input trims to empty and counts as missing.
				String ssid = txtSSID.getText().toString().trim();
				// The password is read only after the SSID passes, so an empty SSID is reported
				// even when both fields are empty.
				if(ssid!=null && !"".equals(ssid)){
					String pwd = txtPwd.getText().toString().trim();
					if(pwd!=null && !"".equals(pwd)){
						// Both values are trimmed, so leading or trailing spaces in a real SSID or
						// password are lost before connecting.
						WifiUtils.connectWifi(ssid, pwd, "连接失败，请检查路由器是否打开及输入是否正确",ManualInputActivity.this);
					}else{
						Toast.makeText(ManualInputActivity.this, "请输入路由器的密码", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(ManualInputActivity.this, "请输入路由器的SSID", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}

}
