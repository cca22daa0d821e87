/*
 * Handles the server's answer to binding a username and password to the current user. onPrepare
 * shows the loading dialog and onFinish hides it. On success, bindAccount marks the stored user
 * type as normal, updates the session's user name and password, and tells listeners the user
 * changed. It then shows a toast and leaves the bind screen. On failure only the server's message
 * is shown. The password comes from the caller, not from the response.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;
import com.galvafen.sdk.model.bean.UserType;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;

class AccountBindCallback extends SDKCallback<JSONObject> {
    final AccountFragment fragment;
    final String password;

    AccountBindCallback(AccountFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject o) {
        bindAccount(o);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void bindAccount(JSONObject data) {
        // If the response has no "username" key, an empty string is stored in both the extend and
        // the session instead of null.
        String username = "";
        if (data.containsKey("username")) {
            username = data.getString("username");
        }
        GalvaFenSharedPUtils.putString(CoreInnerSDK.getInstance().getContext(), UserType.SP_KEY, UserType.NORMAL.name());
        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
        userExtend.setIsBind(1);
        userExtend.setUserName(username);
        UserSession.getInstance().saveUserName(username);
        // Only the MD5 digest of the constructor's password is saved, never the plain text.
        UserSession.getInstance().savePassword(MD5.md5(password));
        // This runs after the bind flag, name and password are set, so listeners see the whole new
        // state.
        UserSession.getInstance().notifyUserChanged();
        GalvaFenToast.showToastLong(CoreInnerSDK.getInstance().getContext(), "绑定成功!");
        // the user may have left the bind screen before the answer came
        if (fragment.isAdded()) {
            fragment.getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onFail(int i, String s) {
        GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), s);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
