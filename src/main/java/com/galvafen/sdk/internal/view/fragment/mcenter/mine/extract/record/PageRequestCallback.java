/*
 * Applies one page of withdrawal records to WithdrawalRecordFragment. Page 1 replaces the list and
 * later pages append to it. After that the refresh footer is closed, the load-more switch is
 * recomputed, and fragment.page is advanced to the next page.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.support.FragmentViewHelper;

class PageRequestCallback extends SDKCallback<WithdrawalRecordEntity> {

    final WithdrawalRecordFragment fragment;

    /**
     * The page this request asked for, fixed at creation, so the reply is handled as that page
     * even if fragment.page changes in the meantime.
     */
    final int page;

    PageRequestCallback(WithdrawalRecordFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(WithdrawalRecordEntity result) {
        handleRecords(result);
    }

    //处理记录
    public void handleRecords(WithdrawalRecordEntity recordEntity) {

        if (page == 1) {
            fragment.adapter.setRecords(recordEntity.getRecords());
        } else {
            fragment.adapter.addRecords(recordEntity.getRecords());
        }
        fragment.adapter.notifyDataSetChanged();

        fragment.refreshLayout.finishLoadmore();
        // Runs before the increment, so updateLoadMore compares against the page that was just
        // loaded.
        fragment.updateLoadMore();
        fragment.page++;

    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // A failure on the first page changes the action bar background; later pages show a toast.
        // Either ends the refresh.
        if (page == 1) {
            FragmentViewHelper.showEmptyView(fragment, 0, false);
            fragment.refreshLayout.finishLoadmore();
        } else {
            // fragment.page is not advanced on failure, so the next load-more asks for the same
            // page again.
            GalvaFenToast.showToastShort(fragment.getActivity(), errorMsg);
            fragment.refreshLayout.finishLoadmore();
        }
    }
}
