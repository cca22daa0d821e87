/*
 * Redraws the owning MineFragment by running its loadData again on each event delivered to it; the
 * payload is ignored.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine;

import com.galvafen.sdk.session.EventListener;

class UserInfoObserver implements EventListener {
    final MineFragment fragment;

    UserInfoObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object entity) {
        fragment.loadData();
    }
}
