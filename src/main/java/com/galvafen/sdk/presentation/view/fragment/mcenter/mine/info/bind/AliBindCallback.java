/*
 * Handles the answer to adding a withdrawal account. On success it appends the returned account to
 * the session user's list and notifies listeners. It then shows AliInfoFragment in the same
 * container as the calling fragment and shows a toast. A loading dialog covers the request from
 * onPrepare to onFinish, and a failure shows the server's message.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.AliInfoFragment;

import java.util.ArrayList;
import java.util.List;

class AliBindCallback extends SDKCallback<UserEntity.WithdrawAccount> {
    final AliFragment fragment;

    AliBindCallback(AliFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserEntity.WithdrawAccount o) {
        addWithdrawAccount(o);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void addWithdrawAccount(UserEntity.WithdrawAccount entity) {
        UserEntity.UserExtend extend = UserSession.getInstance().getUserExtend();
        // A user with no accounts yet has a null list, so a new list holding just this entry is
        // set. Otherwise the entry is appended to the existing list in place, with no duplicate
        // check.
        if ( extend.getWithdrawAccountList() == null) {
            List<UserEntity.WithdrawAccount> withdrawAccountList = new ArrayList<>();
            withdrawAccountList.add(entity);
            extend.setWithdrawAccountList(withdrawAccountList);
        } else {
            extend.getWithdrawAccountList().add(entity);
        }
        UserSession.getInstance().notifyUserChanged();
        // fragment.containerId keeps the info screen in the same container the bind screen used.
        FragmentNavigator.getInstance().showFragment(AliInfoFragment.class, fragment.containerId);
        GalvaFenToast.showToastShort(fragment.getActivity(), "绑定成功！");
    }

    @Override
    public void onFail(int i, String s) {
        GalvaFenToast.showToastShort(fragment.getActivity(), s);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }


}
