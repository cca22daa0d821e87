/*
 * Account center panel with three tab views plus logout, back and exit buttons. onCreateView
 * attaches the FragmentNavigator singleton to the child fragment manager, picks a tab controller
 * by orientation, marks the info tab, and posts a token check whose callback stores user extension
 * data in UserSession. Tab clicks go to the controller, back presses go to the visible child page,
 * and onDestroy resets the navigator and releases the controller.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.p.SdkFacade;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;

/**
 * 主控面板
 */
public class AccountCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in initTabs; onDestroy calls release on it, so initTabs must have run.
     */
    private CenterTabController tabController;
    @InjectView(viewId = R.dimen.abc_text_size_caption_material, clickable = true)
    private View infoTab;
    @InjectView(viewId = R.dimen.abc_disabled_alpha_material_dark, clickable = true)
    private View giftTab;
    @InjectView(viewId = 2131034134, clickable = true)
    private View customerTab;
    @InjectView(viewId = R.dimen.abc_panel_menu_list_width, clickable = true)
    private View logoutButton;
    @InjectView(viewId = R.dimen.abc_progress_bar_height_material, clickable = true)
    private View backButton;
    @InjectView(viewId = 2131034210, clickable = true)
    private View exitButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super inflates the layout and fills the injected fields, which initTabs reads, so it has
        // to run first.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initTabs(root);
        return root;
    }

    public void initTabs(View root) {
        // FragmentNavigator的生命周期同 AccountCenterFragment
        FragmentNavigator.getInstance().attach(getChildFragmentManager(), isLandscape());
        // Landscape uses SimpleCenterTabController. Portrait uses BackStackCenterTabController,
        // which needs root to find its own view.
        if (isLandscape()) {
            tabController = new SimpleCenterTabController(this);
        } else {
            tabController = new BackStackCenterTabController(this, root);
        }

        infoTab.setSelected(true);
        verifyToken();
    }

    @Override
    public int getLayoutId() {
        return 2131099651;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logout hides the float menu before finishing.
        if (ResourceIdResolver.getResourceId(R.dimen.abc_panel_menu_list_width) == id) {
            SdkFacade.getInstance().hideFloatMenu();
            getActivity().finish();
        } else if (ResourceIdResolver.getResourceId(R.dimen.abc_progress_bar_height_material) == id) {
            getActivity().finish();
        } else if (ResourceIdResolver.getResourceId(2131034210) == id) {
            // The activity is finished first, then relogin is requested.
            getActivity().finish();
            SdkFacade.getInstance().relogin();
        } else {
            // Any clicked view other than the three buttons is treated as a tab.
            tabController.onTabClick(v);
        }

        // Runs after every branch, including the finishing ones. Clicking giftTab, for example,
        // clears info and customer, then marks gift selected.
        infoTab.setSelected(false);
        giftTab.setSelected(false);
        customerTab.setSelected(false);
        v.setSelected(true);
    }

    /**
     * 检测TOKEN有效性
     */
    public void verifyToken() {
        final String token = UserSession.getInstance().getSessionKey();
        Map params = new CommonRequestParam();
        params.put("token", token);
        // UserExtendCallback stores the response in UserSession.
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.CHECK_TOKEN, params, new UserExtendCallback(this));
    }

    /**
     * 返回键交给当前显示的子页面
     */
    @Override
    public boolean onBackPressed() {
        Fragment shown = null;
        // Keeps the last visible fragment in list order. The method returns false when none is
        // visible or when it is not a BaseFragment.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                shown = page;
            }
        }
        return shown instanceof BaseFragment && ((BaseFragment) shown).onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Clears the cache and drops the singleton, so the next getInstance returns a new
        // navigator that must be attached again.
        FragmentNavigator.getInstance().reset();
        tabController.release();
        super.onDestroy();
    }
}
