/*
 * Receives the CHECK_TOKEN response posted by AccountCenterFragment.verifyToken. On success it
 * stores the UserExtend in UserSession and announces a user change. onFail is not overridden here.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.UserSession;

class UserExtendCallback extends SDKCallback<UserEntity.UserExtend> {
    final AccountCenterFragment centerFragment;

    UserExtendCallback(AccountCenterFragment accountCenterFragment) {
        centerFragment = accountCenterFragment;
    }

    @Override
    public void onSuccess(UserEntity.UserExtend obj) {
        saveUserExtend(obj);
    }

    public void saveUserExtend(UserEntity.UserExtend data) {
        // Null data stores nothing and sends no notification.
        if (data != null) {
            UserSession.getInstance().setUserExtend(data);
            // Sent after the setter so listeners read the new value.
            UserSession.getInstance().notifyUserChanged();
        }
    }
}
