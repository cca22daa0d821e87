/*
 * Shows the exercise list: loadData builds the adapter, sends a signed list request whose
 * ExerciseListCallback fills that adapter, and attaches the adapter to the list view. onDestroy
 * drops the adapter's event-bus registration. The back arrow pops the back stack, while the system
 * back key finishes the activity in landscape and pops in portrait.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.view.View;
import android.widget.ListView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class ExerciseFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(viewId = R.dimen.abc_control_corner_material)
    private ListView listView;
    @InjectView(viewId = R.id.imageViewLeft, clickable = true)
    private View backButton;
    ExerciseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_btn_switch_to_on_mtrl_00012;
    }

    @Override
    public void loadData() {
        // Assigned before the request goes out, because ExerciseListCallback writes its results
        // through fragment.adapter.
        adapter = new ExerciseAdapter(getActivity());
        requestExerciseList();
        listView.setAdapter(adapter);
    }

    private void requestExerciseList() {
        // Parameters go into a TreeMap, kept in key order, and are signed only after every field,
        // including time in whole seconds, is in.
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        params.put("package_id",  GalvaFenGameSDK.getInstance().getCurrFlag());
        params.put("time", System.currentTimeMillis() / 1000);
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.EXERCISE_LIST, params, new ExerciseListCallback(this));
    }

    @Override
    public void onDestroy() {
        // Removes the observer the adapter's constructor registered.
        adapter.unregisterObserver();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == ResourceIdResolver.getResourceId(R.id.imageViewLeft)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isLandscape()) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
        return true;
    }
}
