/*
 * Reloads the withdrawal record list from page 1 on any event it receives, ignoring the event's
 * value.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import com.galvafen.sdk.session.EventListener;

class ReloadListener implements EventListener {

    final WithdrawalRecordFragment fragment;

    ReloadListener(WithdrawalRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(Object o) {
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }
}
