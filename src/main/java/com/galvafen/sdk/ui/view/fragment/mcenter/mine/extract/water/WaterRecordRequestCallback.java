/*
 * Handles the response for one history page. Page 1 replaces the adapter contents and later pages
 * append. The list then refreshes, the footer stops, load-more is re-evaluated and the fragment's
 * page counter advances. On failure, page 1 shows the empty view, while later pages toast the
 * message and stop the footer.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.support.FragmentViewHelper;

class WaterRecordRequestCallback extends SDKCallback<WaterRecordEntity> {

    final WaterRecordFragment fragment;
    /**
     * The page this request asked for, fixed at construction, so the replace-or-append choice does
     * not depend on where fragment.page has moved since.
     */
    final int page;

    WaterRecordRequestCallback(WaterRecordFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(WaterRecordEntity record) {
        handleRecords(record);
    }

    public void handleRecords(WaterRecordEntity entity) {
        if (page == 1) {
            fragment.adapter.replaceRecords(entity.getRecords());
        } else {
            fragment.adapter.addRecords(entity.getRecords());
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.finishLoadmore();
        fragment.updateLoadMore();
        // This advances the fragment's counter, not this.page, e.g. after page 1 succeeds,
        // fragment.page becomes 2 for the next load-more.
        fragment.page++;
    }

    @Override
    public void onFail(int code, String msg) {
        if (page == 1) {
            FragmentViewHelper.showEmptyView(fragment, 0, false);
        } else {
            GalvaFenToast.showToastShort(fragment.getActivity(), msg);
            fragment.refreshLayout.finishLoadmore();
        }
    }
}
