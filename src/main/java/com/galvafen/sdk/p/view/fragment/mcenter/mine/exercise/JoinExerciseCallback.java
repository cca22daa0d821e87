package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

/**
 * After a successful join the list reloads from the first page, so the joined exercise shows its
 * new state.
 */
class JoinExerciseCallback extends SDKCallback {
    final ExerciseListFragment fragment;

    JoinExerciseCallback(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // Page 1 makes onPageLoaded replace the rows rather than append, so pages loaded after the
        // first are dropped.
        fragment.listPresenter.loadPage(1);
    }

    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
