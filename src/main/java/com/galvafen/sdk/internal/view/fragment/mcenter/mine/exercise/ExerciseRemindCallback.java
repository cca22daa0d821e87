/*
 * Fills an exercise screen's detail text from the result of a request. While the request runs, a
 * shared loading dialog is shown against the fragment's activity. On success the "remind" string
 * goes into the fragment's detailText; on failure the server's message appears as a short toast.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;

class ExerciseRemindCallback extends SDKCallback<JSONObject> {

    final InfoFragment fragment;

    ExerciseRemindCallback(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        showRemind(result);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    //显示提醒
    public void showRemind(JSONObject jsonObject) {
        fragment.detailText.setText(jsonObject.getString("remind"));
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // The superclass failure handling runs before the toast.
        super.onFail(errorCode, errorMsg);
        GalvaFenToast.showToastShort(fragment.getActivity(), errorMsg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
