/*
 * Builds and signs the exercise list request for one page, then applies the response to the
 * adapter. PageLoader.loadPage stores the page before request runs, and onPageLoaded reads it back
 * through getPage to decide between replace and append. The HTTP result goes to
 * fragment.requestCallback; ExerciseListCallback is what calls onPageLoaded.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise.ExerciseAdapter;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise.ExerciseEntity;
import com.galvafen.sdk.p.widget.list.PageLoader;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Requests one page of the fragment's exercise type; the first page replaces the list and later
 * pages append to it.
 */
class ExercisePageLoader extends PageLoader<ExerciseAdapter> {

    final ExerciseListFragment fragment;

    ExercisePageLoader(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void request(int page) {
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        params.put("package_id", GalvaFenGameSDK.getInstance().getCurrFlag());
        // The fragment needs an arguments bundle; Bundle.getInt gives 0 when the ExerciseType key
        // is absent.
        params.put("type", fragment.getArguments().getInt("ExerciseType"));
        params.put("page", page);
        params.put("time", System.currentTimeMillis() / 1000);
        // Signing must come after every field is put, because the sign covers the map's entries as
        // they are at this point.
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.EXERCISE_LIST, params, fragment.requestCallback);
    }

    void onPageLoaded(List<ExerciseEntity> entities) {
        // getPage is the page most recently passed to loadPage: loadPage(1) replaces the list,
        // while loadPage(2) appends to it.
        if (getPage() == 1) {
            adapter.setData(entities);
        } else {
            adapter.appendData(entities);
        }
        adapter.notifyDataSetChanged();
    }
}
