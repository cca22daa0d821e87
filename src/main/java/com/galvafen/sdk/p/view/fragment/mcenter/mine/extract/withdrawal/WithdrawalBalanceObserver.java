package com.galvafen.sdk.p.view.fragment.mcenter.mine.extract.withdrawal;

import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventListener;

/**
 * Shows the balances again when the user's data changes, once the fragment's views exist.
 */
class WithdrawalBalanceObserver implements EventListener<UserEntity> {

    final WithdrawalKindFragment fragment;

    WithdrawalBalanceObserver(WithdrawalKindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(UserEntity user) {
        // getView is null before the view is created and after it is destroyed. The refresh is
        // skipped then.
        if (fragment.getView() != null) {
            fragment.initData();
        }
    }
}
