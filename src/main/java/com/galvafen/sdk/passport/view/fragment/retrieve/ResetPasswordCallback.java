/*
 * Handles the reply to the password reset that ResetPasswordFragment posts. A loading dialog
 * covers the request from onPrepare to onFinish, and a failure shows the server message in a short
 * toast. On success it shows a toast asking the user to log in again, saves the username and
 * password to UserSession, and then pops the whole back stack.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;

import com.alibaba.fastjson.JSONObject;

class ResetPasswordCallback extends SDKCallback<JSONObject> {

    final ResetPasswordFragment fragment;
    final String username;
    /**
     * Holds the MD5 hash made in ResetPasswordFragment, not the text the user typed.
     */
    final String password;

    ResetPasswordCallback(ResetPasswordFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject data) {
        handleResult(data);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void handleResult(JSONObject data) {
        Toast.makeText(fragment.getActivity(), "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();

        UserSession.getInstance().saveUserName(username);
        UserSession.getInstance().savePassword(password);

        // Popping inclusively with a null name clears every retrieval screen in one call.
        fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onFail(int code, String msg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
