/*
 * Receives the game SDK's callbacks. Init results, and login results that succeed, are passed
 * through DemoUtils to MainActivity, which caches them and sends them to the script. Real-name
 * checks, payment, logout and server-list callbacks are only logged or ignored, and an exit
 * callback ends the process.
 */
package com.priravex.cwct;

import com.galvafen.sdk.IGalvaFenSDKCallBack;
import com.galvafen.sdk.common.utils.LogUtils;

public class SDKCallBackHandler implements IGalvaFenSDKCallBack {
	
	
	@Override
	public void onInitResult(int iResult, String sMsg) {
		DemoUtils.getInstance().printInterfaceResult(iResult, "onInitResult#" + sMsg);
		// Relies on MainActivity having stored itself in DemoUtils before it started the SDK.
		DemoUtils.getInstance().getContext().onSdkInitResult(iResult);
	}
	
	@Override
	public void onUserAuthResult(int iAuthResult) {
		LogUtils.d("实名查询结果：" + iAuthResult);
	}
	
	@Override
	public void onPayResult(int iPayResult, String sMsg) {
		String sResult = "";
		// A pay code not listed here leaves sResult empty in the log line.
		switch (iPayResult) {
		case CODE_PAY_SUCCESS:
			sResult = "CODE_PAY_SUCCESS";
			break;
		
		case CODE_PAY_FAIL:
			sResult = "CODE_PAY_FAIL";
			break;
		
		case CODE_PAY_WAIT:
			sResult = "CODE_PAY_WAIT";
			break;
		
		case CODE_PAY_CANCEL:
			sResult = "CODE_PAY_CANCEL";
			break;

		default:
			break;
		}

		String sTemp = "接口请求状态>>" + sResult + " || 接口请求返回信息>>" + sMsg;
		LogUtils.d(sTemp);

	}
	
	@Override
	public void onServerListResult(int iResult, String strServerList, String sMsg) {
	
	}
	
	@Override
	public void onExitResult(int iExitResult) {
		// System.exit(0) terminates the whole process at once instead of finishing the activity.
		System.exit(0);
	}

	@Override
	public void onLogoutResult(int iResult, String sMsg) {
		DemoUtils.getInstance().printInterfaceResult(iResult, "onLogoutResult#" + sMsg);
	}
	
	@Override
	public void onLoginResult(int iCode, String sResponseMessage, String sUniqueUserId, String sAuthToken,
			boolean bSwitchAccount) {
		// the auth token is not written to the log
		DemoUtils.getInstance().printInterfaceResult(iCode,
				"onLoginResult--> responseMessage#" + sResponseMessage + " ,sUniqueUserId#" + sUniqueUserId + ",sAuthToken#" + (sAuthToken == null ? null : "***") + ",bSwitchAccount#" + bSwitchAccount);

		// Only successful logins are forwarded. After a failure MainActivity's loginResult keeps
		// its previous value, which is -1 if no login has succeeded yet.
		if(iCode == STATUS_SUCCESS){
			DemoUtils.getInstance().getContext().onSdkLoginResult(iCode,sUniqueUserId,sAuthToken);
		}
	}
	
	
}
