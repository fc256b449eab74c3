/*
 * Receives results the WeChat SDK sends back to this app and turns them into app actions. onCreate
 * and onNewIntent hand each incoming intent to an IWXAPI built with the app id, which calls back
 * onReq or onResp. onResp re-broadcasts a login result within this package, only logs a share
 * result, and finishes the activity in both cases.
 */
package com.norroza.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norroza.YXConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	private String tag = "WXEntryActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, YXConstants.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this newer launch rather than
		// the first one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()){
			case 1: // login (auth) response
			{
				Log.i(YXConstants.WX_TAG, "wxlogin return");
				Log.i(YXConstants.WX_TAG, ""+resp.errCode);
				Intent intent = new Intent();
				
				intent.putExtra("errCode", resp.errCode);
				// The cast relies on type 1 responses being SendAuth.Resp instances.
				String code =  ((SendAuth.Resp) resp).code;
				intent.putExtra("code", code);
				intent.setAction(YXConstants.WX_LOGIN_ACTION);
				// Restricting the broadcast to this package keeps the auth code away from other
				// apps' receivers.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
			
				finish();
				
				break;
			}
			
	        case 2: // share response
	        	int shareResultCode = resp.errCode;
	            // Only 0, -2 and -4 are logged; any other error code finishes silently.
	            if (shareResultCode == 0){
	            	Log.i(tag, "用户执行分享成功操作：->");
	            } else if (shareResultCode == -2){
	            	Log.i(tag, "用户执行分享取消操作：->");
	            } else if (shareResultCode == -4){
	            	Log.i(tag, "用户执行分享拒绝操作：->");
	            }
	            finish();
	            break;
			// Other response types leave the activity open.
			default:
                break;
		}
	}

}
