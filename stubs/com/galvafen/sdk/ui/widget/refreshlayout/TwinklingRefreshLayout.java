/*
 * Stand-in for the TwinklingRefreshLayout library (lcodecorex tkrefreshlayout, repackaged into
 * the SDK and not served by any registry). It wraps one list: when load-more is enabled and the
 * list is scrolled to its last row, the bottom view shows and the listener's onLoadMore runs until
 * finishLoadmore() is called.
 */
package com.galvafen.sdk.ui.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private RefreshListenerAdapter listener;
    private View bottomView;
    private boolean enableLoadmore = true;
    private boolean loading;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                ((AbsListView) getChildAt(i)).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        // Only reaching the list's last row starts load-more here; the library
                        // starts it by pulling up, and this stub never calls onRefresh.
                        if (total > 0 && first + visible >= total) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void setBottomView(View view) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view;
        bottomView.setVisibility(GONE);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    void startLoadMore() {
        if (!enableLoadmore || loading || listener == null) {
            return;
        }
        loading = true;
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
        }
        listener.onLoadMore(this);
    }

    /** 结束加载更多 */
    public void finishLoadmore() {
        loading = false;
        if (bottomView != null) {
            bottomView.setVisibility(GONE);
        }
    }
}
