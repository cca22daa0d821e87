/*
 * Declares the operations the SDK exposes to a game: initialisation, account and payment actions,
 * real-name queries, channel and user lookups, and activity lifecycle hooks. CoreInnerSDK
 * implements it, mostly by delegating to its managers.
 */
package com.galvafen.sdk;

import android.app.Activity;
import android.content.Intent;

import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.GalvaFenGameConfig;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.bean.UserType;

public interface ICoreSDK {
    /**
     * In CoreInnerSDK, init throws NullPointerException when any argument is null.
     */
    void init(Activity activity, GalvaFenGameConfig config, IGalvaFenSDKCallBack listener);

    void login();

    void silenceLogin();

    void logout();

    void exit();

    void pay(PayParams payParams);

    void submitExtraData(UserExtraData userExtraData);

    void requestAvailableServer();

    boolean hasAccountCenter();

    void showAccountCenter();

    void userAuth(int authId, AuthUser.IAuthBindListener listener);

    void queryAuthPhone(AuthUser.IAuthQueryListener listener);

    void queryAuthID(AuthUser.IAuthQueryListener listener);

    void getUserAuth();

    /**
     * Channel and flag come from one setting; in CoreInnerSDK "1001_2" yields channel 1001 and
     * flag 2.
     */
    int getCurrChannel();

    int getCurrFlag();

    String getClientInfo();

    String getSdkUserId();

    String getSdkUserExt();

    String getOpenId();

    boolean showFloat();

    /**
     * 主管ID
     */
    String getMasterID();

    boolean isDebug();

    String getAppId();

    String getAppKey();

    boolean hasLogout();

    void showFloatMenu();

    void hideFloatMenu();

    UserType queryUserType();

    boolean hasSwitchLogin();

    @Deprecated
    GalvaFenSDKParams getSdkParams();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStart();

    void onStop();

    void onDestroy();

    void onRestart();

}
