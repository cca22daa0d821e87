/*
 * Handles the exercise-list response for ExerciseFragment: a loading dialog spans onPrepare to
 * onFinish, a non-empty list replaces the adapter's data and redraws it, and a failure shows its
 * message as a toast.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.FragmentViewHelper;

import java.util.List;

class ExerciseListCallback extends SDKCallback<List<ExerciseEntity>> {
    final ExerciseFragment fragment;

    ExerciseListCallback(ExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ExerciseEntity> entities) {
        onListLoaded(entities);
    }

    @Override
    public void onPrepare() {
        LoadingDialogManager.getInstance().show(fragment.getActivity());
    }

    public void onListLoaded(List<ExerciseEntity> entities) {
        // A null or empty list shows the same empty view that onFail shows.
        if (entities != null && entities.size() != 0) {
            fragment.adapter.setData(entities);
            // Needed because setData itself does not notify the list.
            fragment.adapter.notifyDataSetInvalidated();
        } else {
            FragmentViewHelper.showEmptyView(fragment, 2, false);
        }
    }

    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
        FragmentViewHelper.showEmptyView(fragment, 2, false);
    }

    @Override
    public void onFinish() {
        LoadingDialogManager.getInstance().hide(fragment.getActivity());
    }
}
