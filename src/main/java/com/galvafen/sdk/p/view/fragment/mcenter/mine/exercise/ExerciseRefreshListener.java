/*
 * Used as the refresh layout's listener; only load-more is handled here.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.ui.widget.refreshlayout.RefreshListenerAdapter;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;

/**
 * Load-more asks for the page after the one last requested.
 */
class ExerciseRefreshListener extends RefreshListenerAdapter {

    final ExerciseListFragment fragment;

    ExerciseRefreshListener(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // The next page is counted from the last requested page, not the last loaded one, so after
        // a failed page 2 another load-more asks for page 3.
        fragment.listPresenter.loadPage(fragment.listPresenter.getPage() + 1);
    }
}
