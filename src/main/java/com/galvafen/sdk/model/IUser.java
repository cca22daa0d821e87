/*
 * Contract for user-login components, which UserManager wraps. It covers login variants, account
 * center and float menu control, submitting role data, logout and exit, and real-name
 * authorization calls made through listeners.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;

public interface IUser extends IBaseModel{

	public void login();

	public void silenceLogin();

	public void loginCustom(String param);

	public void switchLogin();

	public boolean showAccountCenter();

	public void showFloatMenu();

	public void hideFloatMenu();

	public void submitExtraData(UserExtraData userExtraData);

	public void logout();

	public void exit();

	public void userAuth(int authType, AuthUser.IAuthBindListener listener);

	public void queryUserAuthStatus(int queryType, AuthUser.IAuthQueryListener listener);

	public void authentication();

	public void queryAuthentication();

	@Override
	public boolean isSupportMethod(String methodName);

}
