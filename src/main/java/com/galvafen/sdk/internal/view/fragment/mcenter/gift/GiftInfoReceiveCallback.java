/*
 * Handles the claim response from the detail screen. A loading dialog is shown from onPrepare
 * until onFinish. On success the code and status 1 are stored on the entity, the fragment redraws,
 * and the entity is posted so GiftDataObserver refreshes the list. On failure the server's message
 * is shown as a toast.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.LoadingDialogManager;

class GiftInfoReceiveCallback extends SDKCallback<JSONObject> {
    final GiftInfoFragment fragment;
    final GiftEntity entity;

    GiftInfoReceiveCallback(GiftInfoFragment fragment, GiftEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(JSONObject response) {
        onGiftReceived(response);
    }

    public void onGiftReceived(JSONObject response) {
        // The code is read from the response's "code" field.
        String code = response.getString("code");
        entity.setGiftCode(code);
        entity.setStatus(1);
        // Redraws with the updated status, which shows the code and switches the button to copy.
        fragment.initViews();
        // The post comes after the entity is updated, so the list is redrawn with the new status.
        EventBus.getInstance().post(GiftEntity.class, entity);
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
