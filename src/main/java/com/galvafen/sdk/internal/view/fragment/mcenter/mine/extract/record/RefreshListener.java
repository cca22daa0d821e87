package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import com.galvafen.sdk.ui.widget.refreshlayout.RefreshListenerAdapter;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;

/**
 * Pulling to refresh reloads page 1; loading more loads the page held in fragment.page, which
 * after a success is the next page.
 */
class RefreshListener extends RefreshListenerAdapter {

    final WithdrawalRecordFragment fragment;

    RefreshListener(WithdrawalRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.page = 1;
        fragment.loadPage(fragment.page);
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        fragment.loadPage(fragment.page);
    }
}
