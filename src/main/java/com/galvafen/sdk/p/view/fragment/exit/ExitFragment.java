/*
 * Exit confirmation screen with two click-injected views: one finishes the hosting activity, the
 * other reports CODE_EXIT with "exit success!" through CoreInnerSDK.onResult.
 */
package com.galvafen.sdk.p.view.fragment.exit;

import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;

public class ExitFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(viewId = R.dimen.abc_action_button_min_height_material, clickable = true)
    private View cancelButton;
    @InjectView(viewId = R.dimen.notification_right_side_padding_top, clickable = true)
    private View confirmButton;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_search_api_material;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicked ids are compared against the resolved form of the same key used in each
        // @InjectView, so each branch matches the view bound to that field.
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_height_material)) {
            // 关闭
            getActivity().finish();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.notification_right_side_padding_top)) {
            // This branch only reports the result; it does not finish the activity.
            CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_EXIT, "exit success!");
        }
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        // Back is enabled in portrait only.
        return !isLandscape();
    }
}
