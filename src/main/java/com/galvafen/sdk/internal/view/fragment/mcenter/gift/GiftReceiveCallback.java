/*
 * Handles a claim made from a list row. On success the code is stored in the host activity's
 * intent, SuccessFragment is shown in the orientation-dependent container, the entity is marked
 * claimed and the rows are refreshed. A loading dialog covers the request, and a failure shows the
 * server's message.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;

class GiftReceiveCallback extends SDKCallback<JSONObject> {
    final GiftAdapter adapter;
    final GiftEntity entity;

    GiftReceiveCallback(GiftAdapter adapter, GiftEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(adapter.activityRef.get());
    }

    @Override
    public void onSuccess(JSONObject response) {
        onGiftReceived(response);
    }

    public void onGiftReceived(JSONObject response) {
        String code = response.getString("code");
        // Stored before SuccessFragment is shown, because that fragment reads the code from this
        // intent extra rather than from arguments.
        adapter.activityRef.get().getIntent().putExtra(SuccessFragment.EXTRA_GIFT_CODE, code);
        FragmentNavigator.getInstance().showFragment(SuccessFragment.class, adapter.getContainerId());
        // With status 1, the next bind draws this row's button as disabled and claimed.
        entity.setStatus(1);
        entity.setGiftCode(code);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg) {
        GalvaFenToast.showToastShort(adapter.activityRef.get(), msg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(adapter.activityRef.get());
    }
}
