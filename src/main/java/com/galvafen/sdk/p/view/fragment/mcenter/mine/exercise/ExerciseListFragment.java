/*
 * Shows a paged, pull-to-refresh list of exercises and lets the user join one. initData creates a
 * page loader and an adapter shared by that loader and the ListView, attaches a loading footer and
 * the refresh listener, and then requests page 1. The request callback, the item listener and the
 * refresh listener are helper objects that each hold a reference back to this fragment. Joining is
 * allowed only when the bound-status check passes, and it posts the role and activity to the join
 * endpoint.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise.ExerciseAdapter;
import com.galvafen.sdk.model.UserManager;
import com.galvafen.sdk.p.view.BindStatus;
import com.galvafen.sdk.p.widget.list.PageLoader;
import com.galvafen.sdk.ui.widget.refreshlayout.Footer.LoadingView;
import com.galvafen.sdk.ui.widget.refreshlayout.RefreshListenerAdapter;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;
import com.galvafen.sdk.utils.http.HttpUtils;

public class ExerciseListFragment extends BaseFragment {

    @InjectView(R.drawable.tt_ad_logo_small_rectangle)
    private ListView listView;

    @InjectView(R.drawable.tt_right_arrow)
    TwinklingRefreshLayout refreshLayout;

    PageLoader listPresenter;

    private RefreshListenerAdapter refreshListener = new ExerciseRefreshListener(this);

    @Override
    public int getLayoutId() {
        return R.id.chronometer;
    }

    /**
     * The type travels in the arguments bundle under "ExerciseType", so it survives re-creation of
     * the fragment by the system.
     */
    public static Fragment newInstance(int exerciseType) {
        ExerciseListFragment fragment = new ExerciseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ExerciseType", exerciseType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {

        // Field initializers run at construction, so itemListener and refreshListener already
        // exist here even though itemListener is declared below this method.
        listPresenter = new ExercisePageLoader(this);

        ExerciseAdapter adapter = new ExerciseAdapter(getActivity(), itemListener);

        // The loader and the ListView get the same adapter instance, so pages the loader fills
        // appear in the list.
        listPresenter.setAdapter(adapter);

        listView.setAdapter(adapter);
        LoadingView loadView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadView);

        refreshLayout.setOnRefreshListener(refreshListener);

        // Pages are numbered from 1.
        listPresenter.loadPage(1);
    }

    SDKCallback requestCallback = new ExerciseListCallback(this);

    private OnExerciseItemListener itemListener = new ExerciseItemClickListener(this);


    /**
     * The request sends activity_id both as "type" and as "activity_id".
     */
    final void joinExercise(final int activity_id, final int receive_type) {
        // 需要先绑定手机号和身份证
        if(!BindStatus.isBound(2, 1)){
            GalvaFenToast.showToastShort(getActivity(), "请绑定手机号和身份证后重试！");
            // No request is sent, so no join callback runs.
            return;
        }

        CommonRequestParam params = new CommonRequestParam();
        params.put("role_id", UserManager.getInstance().getRoleId());
        params.put("type", activity_id);
        params.put("activity_id", activity_id);
        params.put("receive_type", receive_type);

        // JoinExerciseCallback receives this fragment and handles the server's reply.
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.EXERCISE_JOIN, params, new JoinExerciseCallback(this));
    }

}
