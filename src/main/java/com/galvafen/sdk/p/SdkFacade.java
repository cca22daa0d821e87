/*
 * Central entry point for SDK operations. init weakly stores the context activity, reads the
 * orientation, sets up the managers and registers the token listener, then reports
 * CODE_INIT_SUCCESS. Most UI calls start GalvaFenMainActivity from that activity with a
 * MAIN_ACTION_MAKE code: 201 platform, 202 login, 203 pay, 204 game, 207 account center. Login is
 * checked two ways: isLoggedIn tests the SDK user id, while showLogin and enterPlatform use
 * UserSession. activityRef is set only in init, so init must come first.
 */
package com.galvafen.sdk.p;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.IGalvaFenTokenListener;
import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.common.AuthUser;
import com.galvafen.sdk.common.autosize.AutoSize;
import com.galvafen.sdk.common.bean.UserExtraData;
import com.galvafen.sdk.common.picasso.Picasso;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.p.manager.ApiManager;
import com.galvafen.sdk.p.manager.ApplicationManager;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.internal.verify.AntiAddictionChecker;
import com.galvafen.sdk.internal.verify.AuthManager;
import com.galvafen.sdk.p.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.p.view.fragment.login.LoginRequests;
import com.galvafen.sdk.p.widget.DiscountFloatView;
import com.galvafen.sdk.p.widget.FloatMenuManager;
import com.galvafen.sdk.p.widget.GameRewardNotice;
import com.galvafen.sdk.proxy.GameDataProxy;

import java.lang.ref.WeakReference;

public class SdkFacade {
	private static SdkFacade instance = null;
	/**
	 * Held weakly so the facade does not keep the activity from being garbage collected.
	 */
	private WeakReference<Activity> activityRef;
	private boolean landscape;

	private SdkFacade() {
	}

	public static SdkFacade getInstance() {
		if (instance == null) {
			instance = new SdkFacade();
		}
		return instance;
	}

	void init(GalvaFenSDKParams galvaFenSDKParams) {
		// 初始化资源
		activityRef = new WeakReference<>(CoreInnerSDK.getInstance().getContext());
		// Orientation must be read before AutoSize.init picks design sizes. Landscape gives 812 by
		// 375 with 685; portrait gives 375 by 812 with 375.
		readLandscape(galvaFenSDKParams);
		initSdk();
		ApplicationManager.getInstance().init(CoreInnerSDK.getInstance().getApplication());
		UserSession.getInstance().init(CoreInnerSDK.getInstance().getApplication());
		AutoSize.getInstance().init(CoreInnerSDK.getInstance().getApplication(), landscape ? 812.0F :375.0F, landscape ? 375.0F : 812.0F,
  	    landscape?685.0F:375.0F , landscape);
		Picasso.mContext= CoreInnerSDK.getInstance().getApplication();
	}

	private void readLandscape(GalvaFenSDKParams galvaFenSDKParams) {
		landscape = galvaFenSDKParams.getBoolean("key_isLandScape");
	}

	private void initSdk() {
		LogUtils.i("init galvafen sdk");
		// 初始化接口
		ApiManager.getInstance().init(CoreInnerSDK.getInstance().getContext());
		// 初始化用户信息
		CoreInnerSDK.getInstance().addListener(IGalvaFenTokenListener.class, new UserTokenListener(this));
		GameDataProxy.getInstance().addTag(1150,true);
		CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_INIT_SUCCESS, "init success!");
	}

	public void showLogin() {
		UserType type = UserSession.getInstance().getUserType();
		// GUEST logs in as a guest and NORMAL logs in with the saved name and password. Any other
		// type opens the login screen with code 202.
		if (type == UserType.GUEST) {
			// 游客模式登录
			LoginRequests.loginAsGuest(activityRef.get());
		} else if (type == UserType.NORMAL) {
			// 自动登录
			LoginRequests.loginWithPassword(activityRef.get(), UserSession.getInstance().getSavedUserName(), UserSession.getInstance().getPassword());
		}else{
			Intent i = new Intent(activityRef.get(), GalvaFenMainActivity.class);
			i.putExtra("MAIN_ACTION_MAKE", 202);
			activityRef.get().startActivity(i);
		}
	}

	/**
	 * Despite the name, this runs a guest login rather than opening the login activity.
	 */
	public void showLoginPage() {
		// 弹出登录界面
		LoginRequests.loginAsGuest(activityRef.get());
	}

	public void logout() {
		// 清除登录状态
		if (UserSession.getInstance().getUserType() != UserType.NORMAL) {
			UserSession.getInstance().saveUserName("");
		}
		// The user type is reset to -1 and the password cleared, so a later showLogin cannot
		// repeat the automatic login.
		UserSession.getInstance().setUserType(-1);
		UserSession.getInstance().savePassword("");
		CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_LOGINOUT, "logout success!");
	}

	public void pay(PayParams payParams) {
		// Without an SDK user id, payment is skipped and no result code is reported.
		if (!isLoggedIn()) {
			return;
		}

		Intent i = new Intent(activityRef.get(), GalvaFenMainActivity.class);
		i.putExtra("XY_PAY_PARAM", payParams);
		i.putExtra("MAIN_ACTION_MAKE", 203);
		activityRef.get().startActivity(i);
	}

	public void openAccountCenter() {
		// 弹出账户中心界面
		Intent i = new Intent(activityRef.get(), GalvaFenMainActivity.class);
		i.putExtra("MAIN_ACTION_MAKE", 207);
		activityRef.get().startActivity(i);
	}

	public void submitExtraData(UserExtraData extraData) {
		LogUtils.i("用户数据上报，功能暂不支持");
		// Only data type 1 is acted on. Its role level is converted with a default of 0 before the
		// discount view and reward notice are shown.
		if (extraData.getDataType() == 1) {
			int level = DataFormatUtils.obj2Basis(extraData.getRoleLevel(), 0).intValue();
			DiscountFloatView.get().init(CoreInnerSDK.getInstance().getContext());
			GameRewardNotice.getInstance().show(CoreInnerSDK.getInstance().getContext(), level);
		}
	}

	public boolean enterPlatform() {
		if (!UserSession.getInstance().isLoggedIn()) {
			showLogin();
		} else {
			Intent i = new Intent(activityRef.get(), GalvaFenMainActivity.class);
			i.putExtra("MAIN_ACTION_MAKE", 201);
			activityRef.get().startActivity(i);
		}
		// The return value is true on every path.
		return true;
	}


	public void showFloatMenu() {
		Log.i("FloatView", "showFloatMenu");
		if (!isLoggedIn()) {
			return;
		}
		FloatMenuManager.getInstance().show(activityRef.get());
	}

	public void hideFloatMenu() {
		Log.i("FloatView", "hideFloatMenu");
		// Hiding needs no login check, unlike showFloatMenu.
		FloatMenuManager.getInstance().hide();
	}

	/**
	 * AntiAddictionCallback calls this when the age scope allows entry, and it does nothing
	 * without an SDK user id.
	 */
	public void enterGame() {
		if (!isLoggedIn()) {
			return;
		}

		Intent i = new Intent(activityRef.get(), GalvaFenMainActivity.class);
		i.putExtra("MAIN_ACTION_MAKE", 204);
		activityRef.get().startActivity(i);
	}

	public void startAntiAddictionCheck() {
		AntiAddictionChecker.getInstance().queryAntiAddiction();
	}

	private boolean isLoggedIn() {
		if (CoreInnerSDK.getInstance().getSdkUserId() == null) {
			LogUtils.i("请先登录！");
			return false;
		}

		return true;
	}

	public void relogin() {
		// logout runs first, so showLogin reads the user type that logout just set.
		logout();
		showLogin();
	}

	protected void bindAccount(int bindType,AuthUser.IAuthBindListener bindListener){
		// The binding UI starts from the activity stored at init.
		AuthManager.getInstance().bindAuth(activityRef.get(),bindType,bindListener);
	}

	protected void queryAuthInfo(int queryType,AuthUser.IAuthQueryListener checkListener){
		AuthManager.getInstance().queryAuthInfo(queryType,checkListener);
	}



}
