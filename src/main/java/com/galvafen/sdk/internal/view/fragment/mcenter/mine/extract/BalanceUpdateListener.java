/*
 * Refreshes the income screen's balance text whenever a UserEntity event arrives, formatting the
 * balance in yuan with a ￥ prefix, exactly as InfoFragment.initView does for the first display.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract;

import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventListener;

class BalanceUpdateListener implements EventListener<UserEntity> {

    final InfoFragment fragment;

    BalanceUpdateListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(UserEntity o) {
        UserEntity.UserExtend userExtend = o.getUserExtend();
        fragment.balanceText.setText("￥" + DataFormatUtils.formatYuan(userExtend.getBalance()));
    }
}
