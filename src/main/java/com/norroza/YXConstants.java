/*
 * Holds static string constants shared by the app: IDs and a key under QQ, WX and WB prefixes, an
 * OAuth2 redirect address and scope list, two intent action names and four short tag strings.
 */
package com.norroza;

public class YXConstants {
	public final static String QQ_APP_ID		= "YOUR_QQ_APP_ID";
	public final static String WX_APP_ID 		= "YOUR_WX_APP_ID";
	public final static String WB_APP_KEY		= "YOUR_WB_APP_KEY";
	public final static String WB_DIRECT_URL	= "https://api.weibo.com/oauth2/default.html";
	/**
	 * Concatenation yields one comma-separated string of eight scope names with no spaces.
	 */
	public final static String WB_SCOPE			= "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
	
	/**
	 * As intent actions, these match only a filter or receiver that declares the identical string.
	 */
	public final static String WX_PAY_ACTION = "com.youxianlvxing.uxtravel.Intent.ACTION_Pay_WXAPP";
	public final static String WX_LOGIN_ACTION = "com.youxianlvxing.uxtravel.Intent.ACTION_Login_WXAPP";

	public final static String QQ_TAG = "QQCALL";
	public final static String WX_TAG = "WXCALL";
	public final static String WB_TAG 		= "WBCALL";
	public final static String ALI_TAG = "ALICALL";
	
}
