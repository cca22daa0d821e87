/*
 * Landscape tab controller. The constructor shows InfoFragment in one container and MineFragment
 * in another, both cached, and tab clicks show InfoFragment, GiftFragment or CustomerFragment in
 * the first container. Because AccountCenterFragment attaches the navigator with keepMineVisible
 * true in landscape, MineFragment stays visible while the tabs swap.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.ui.view.fragment.mcenter.customer.CustomerFragment;
import com.galvafen.sdk.internal.view.fragment.mcenter.gift.GiftFragment;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.MineFragment;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.InfoFragment;

public class SimpleCenterTabController implements CenterTabController {
    final AccountCenterFragment centerFragment;

    public SimpleCenterTabController(AccountCenterFragment centerFragment) {
        this.centerFragment = centerFragment;
        // Two separate transactions, each pushing its own back stack entry.
        FragmentNavigator.getInstance().showCachedFragment(InfoFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material), true);
        FragmentNavigator.getInstance().showCachedFragment(MineFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav), true);
    }

    @Override
    public void onTabClick(View v) {
        int id = v.getId();
        if (ResourceIdResolver.getResourceId(R.dimen.abc_text_size_caption_material) == id) {
            // Here the info tab maps to InfoFragment, whereas the portrait controller maps it to
            // MineFragment.
            FragmentNavigator.getInstance().showCachedFragment(InfoFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material), true);
        } else if (ResourceIdResolver.getResourceId(R.dimen.abc_disabled_alpha_material_dark) == id) {
            FragmentNavigator.getInstance().showCachedFragment(GiftFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material), true);
        } else if (ResourceIdResolver.getResourceId(2131034134) == id) {
            FragmentNavigator.getInstance().showCachedFragment(CustomerFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material), true);
        }
    }

    @Override
    public void release() {
    }
}
