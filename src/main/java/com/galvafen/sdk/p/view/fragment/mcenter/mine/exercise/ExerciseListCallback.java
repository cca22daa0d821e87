/*
 * Handles the exercise list response. A non-null page goes to the fragment's listPresenter, which
 * is cast to ExercisePageLoader, so the fragment must use that type. Success and failure both end
 * the refresh layout's load-more state.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise.ExerciseEntity;

import java.util.List;

/**
 * Hands each loaded page to the fragment's page loader and ends the load-more state.
 */
class ExerciseListCallback extends SDKCallback<List<ExerciseEntity>> {
    final ExerciseListFragment fragment;

    ExerciseListCallback(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ExerciseEntity> entities) {
        // A null list leaves the adapter untouched, but load-more is still ended below.
        if (entities != null) {
            ((ExercisePageLoader) fragment.listPresenter).onPageLoaded(entities);
        }
        fragment.refreshLayout.finishLoadmore();
    }

    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
        fragment.refreshLayout.finishLoadmore();
    }
}
