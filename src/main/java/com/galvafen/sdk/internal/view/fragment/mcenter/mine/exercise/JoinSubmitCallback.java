/*
 * Handles the reply to a join request for an exercise, with a loading dialog shown for the length
 * of the request. On success the fragment's entity is changed, posted to EventBus under
 * ExerciseEntity so listeners can refresh, and the join screen is popped off the back stack. On
 * failure only a toast with the message appears.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.LoadingDialogManager;

class JoinSubmitCallback extends SDKCallback {

    final JoinExerciseFragment fragment;

    JoinSubmitCallback(JoinExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    @Override
    public void onSuccess(Object result) {
        // Both fields are set before the post so that listeners receive the changed entity.
        fragment.entity.setEnable(0);
        fragment.entity.setState(1);

        //通知刷新
        EventBus.getInstance().post(ExerciseEntity.class, fragment.entity);

        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        GalvaFenToast.showToastShort(fragment.getActivity(), errorMsg);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
