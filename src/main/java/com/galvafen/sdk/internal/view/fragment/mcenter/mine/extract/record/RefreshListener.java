package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import com.galvafen.sdk.ui.widget.refreshlayout.RefreshListenerAdapter;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;

/**
 * Loads the page held in fragment.page, which after a success is the next page.
 */
class RefreshListener extends RefreshListenerAdapter {

    final WithdrawalRecordFragment fragment;

    RefreshListener(WithdrawalRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        fragment.loadPage(fragment.page);
    }
}
