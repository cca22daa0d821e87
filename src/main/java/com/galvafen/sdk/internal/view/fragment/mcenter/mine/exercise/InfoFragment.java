/*
 * Detail page for one exercise entry. newInstance puts the entity into the fragment arguments;
 * loadData reads it back, posts a signed detail request carrying its config_id, and hands the
 * response to ExerciseRemindCallback. The back arrow, the OK view and the back key all pop the
 * back stack.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class InfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_ENTITY_KEY = "EXERCISE_ENTITY_KEY";
    @InjectView(viewId = R.id.imageViewLeft, clickable = true)
    private View backButton;
    @InjectView(viewId = R.dimen.abc_dialog_list_padding_bottom_no_buttons, clickable = true)
    TextView detailText;
    @InjectView(viewId = R.dimen.abc_control_padding_material, clickable = true)
    private TextView okView;

    @Override
    public int getLayoutId() {
        return 2131099661;
    }

    /**
     * Build this fragment only through here: loadData reads the entity from these arguments.
     */
    public static Fragment newInstance(ExerciseEntity entity) {
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ENTITY_KEY, entity);
        Fragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Lets detailText scroll its own content when it is longer than the view.
        detailText.setMovementMethod(new ScrollingMovementMethod());
        Bundle args = getArguments();
        // Cast back from the Serializable stored by newInstance.
        ExerciseEntity entity = (ExerciseEntity) args.getSerializable(ARG_ENTITY_KEY);
        // Keys are kept sorted in a TreeMap and signed after time, in whole seconds, and
        // package_id are added.
        Map<String, Object> params = new TreeMap<>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        params.put("config_id", entity.getConfigId());
        params.put("time", System.currentTimeMillis() / 1000);
        // package_id here comes from CoreInnerSDK, while the other fields come from GalvaFenGameSDK.
        params.put("package_id",  CoreInnerSDK.getInstance().getCurrFlag());
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.EXERCISE_INFO, params, new ExerciseRemindCallback(this));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The back arrow and the OK view both close the page.
        if (resId == ResourceIdResolver.getResourceId(R.id.imageViewLeft) || resId == ResourceIdResolver.getResourceId(R.dimen.abc_control_padding_material)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Unlike ExerciseFragment, back pops in either orientation and returns true.
        getFragmentManager().popBackStack();
        return true;
    }
}
