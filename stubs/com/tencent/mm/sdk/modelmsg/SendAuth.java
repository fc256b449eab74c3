/** Stand-in for the WeChat SDK (not served by any registry): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	/** The answer to a sign-in request: type 1, with the auth code. */
	public static class Resp extends BaseResp {

		public String code;

		public Resp() {
			super(1);
		}
	}
}
