/*
 * Adapts GalvaFenUserAdapter to the SdkFacade singleton, and each override forwards to one facade
 * call. Eight overrides run the super method first and then the facade. submitExtraData,
 * authentication, queryAuthentication and the two auth methods call only the facade. The
 * constructor initializes the facade once per instance.
 */
package com.galvafen.sdk.p;

import android.app.Activity;

import com.bun.miitmdid.core.JLibrary;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.model.GalvaFenUserAdapter;

public class DefaultUserModel extends GalvaFenUserAdapter {

    public DefaultUserModel(Activity context) {
        // A failure in JLibrary.InitEntry is only printed, so construction goes on and the facade
        // is still initialized.
        try {
            JLibrary.InitEntry(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes the params held by the CoreInnerSDK singleton.
        SdkFacade.getInstance().init(CoreInnerSDK.getInstance().getSdkParams());
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        SdkFacade.getInstance().submitExtraData(data);
    }

    @Override
    public void login() {
        super.login();
        SdkFacade.getInstance().showLogin();
    }

    @Override
    public void silenceLogin() {
        super.silenceLogin();
        // Silent login maps to showLoginPage, while login uses showLogin.
        SdkFacade.getInstance().showLoginPage();
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        SdkFacade.getInstance().relogin();
    }

    @Override
    public void logout() {
        super.logout();
        SdkFacade.getInstance().logout();

    }

    @Override
    public void exit() {
        super.exit();
        // Exit maps to the facade's openAccountCenter.
        SdkFacade.getInstance().openAccountCenter();
    }

    @Override
    public void authentication() {
        SdkFacade.getInstance().enterGame();
    }

    @Override
    public void queryAuthentication() {
        SdkFacade.getInstance().startAntiAddictionCheck();
    }

    @Override
    public boolean showAccountCenter() {
        // The super result is dropped; the returned value comes only from enterPlatform.
        super.showAccountCenter();
        return SdkFacade.getInstance().enterPlatform();
    }

    @Override
    public void showFloatMenu() {
        super.showFloatMenu();
        SdkFacade.getInstance().showFloatMenu();
    }

    @Override
    public void hideFloatMenu() {
        super.hideFloatMenu();
        SdkFacade.getInstance().hideFloatMenu();
    }

    @Override
    public void queryUserAuthStatus(int type, AuthUser.IAuthQueryListener listener) {
        // type and listener pass through unchanged; the result arrives through the listener, not a
        // return value.
        SdkFacade.getInstance().queryAuthInfo(type,listener);
    }

    @Override
    public void userAuth(int type, AuthUser.IAuthBindListener listener) {
        SdkFacade.getInstance().bindAccount(type,listener);
    }
}
