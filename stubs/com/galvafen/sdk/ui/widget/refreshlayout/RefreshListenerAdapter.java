/*
 * Stand-in for the TwinklingRefreshLayout library (lcodecorex tkrefreshlayout, repackaged into
 * the SDK and not served by any registry): the listener of pull-down refresh and pull-up load-more.
 */
package com.galvafen.sdk.ui.widget.refreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
