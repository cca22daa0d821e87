/*
 * On each user-change event, re-runs the fragment's init so the account and balance text reflect
 * the session's current user extension.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.withdrawal;

import com.galvafen.sdk.session.EventListener;

class WithdrawalUserListener implements EventListener {

    final WithdrawalFragment fragment;

    WithdrawalUserListener(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object user) {
        fragment.init();
    }
}
