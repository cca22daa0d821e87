/*
 * Receives the gift list response, with a loading dialog shown from onPrepare until onFinish. A
 * null or empty list shows the empty view, using mode 2 in landscape and 0 otherwise. A non-empty
 * list is appended to the adapter, which is then refreshed. On failure the server's message is
 * shown as a toast.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.FragmentViewHelper;

import java.util.List;

class GiftListCallback extends SDKCallback<List<GiftEntity>> {
    final GiftFragment fragment;

    GiftListCallback(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(List<GiftEntity> response) {
        onGiftListLoaded(response);
    }

    public void onGiftListLoaded(List<GiftEntity> gifts) {
        // Both null and empty lists leave the adapter unchanged.
        if (gifts == null || gifts.size() == 0) {
            FragmentViewHelper.showEmptyView(fragment, fragment.isLandscape() ? 2 : 0, false);
            return;
        }
        // Appends rather than replaces, so a second successful load adds the same gifts twice.
        fragment.adapter.addGifts(gifts);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), msg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
