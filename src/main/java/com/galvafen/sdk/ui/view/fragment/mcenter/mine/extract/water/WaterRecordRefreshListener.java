/*
 * Passes the layout's load-more gesture to the fragment; only onLoadMore is overridden here.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import com.galvafen.sdk.ui.widget.refreshlayout.RefreshListenerAdapter;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;

class WaterRecordRefreshListener extends RefreshListenerAdapter {

    final WaterRecordFragment fragment;

    WaterRecordRefreshListener(WaterRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // page was already advanced by the last successful load, so this asks for the first page
        // not yet shown.
        fragment.loadPage(fragment.page);
    }
}
