/*
 * Portrait tab controller that shows every tab in one container through FragmentNavigator, each as
 * a cached fragment pushed onto the child back stack. The constructor opens MineFragment and
 * registers a TabVisibilityListener on the child fragment manager, and release removes it. The
 * listener reads tabClasses and stackedView to show stackedView only while a tab is on top of the
 * back stack.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.ui.view.fragment.mcenter.customer.CustomerFragment;
import com.galvafen.sdk.internal.view.fragment.mcenter.gift.GiftFragment;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.MineFragment;

import java.util.Arrays;
import java.util.List;

public class BackStackCenterTabController implements CenterTabController {
    private FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * Package-private so TabVisibilityListener can read them. Matching works because
     * showCachedFragment names each back stack entry with the class name.
     */
    List<Class> tabClasses;
    View stackedView;
    final AccountCenterFragment centerFragment;

    public BackStackCenterTabController(AccountCenterFragment centerFragment, View root) {
        this.centerFragment = centerFragment;

        tabClasses = Arrays.asList(new Class[]{GiftFragment.class, MineFragment.class, CustomerFragment.class});
        backStackListener = new TabVisibilityListener(this);

        // Looked up in root rather than injected.
        stackedView = root.findViewById(ResourceIdResolver.getResourceId(R.dimen.abc_list_item_padding_horizontal_material));

        // Opens the page for the initially selected info tab. The commit is scheduled, not run at
        // once, so the listener registered next still observes it.
        FragmentNavigator.getInstance().showCachedFragment(MineFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav), true);
        centerFragment.getChildFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onTabClick(View v) {
        int id = v.getId();
        // In this controller the info tab shows MineFragment, and every tab uses the same
        // container.
        if (ResourceIdResolver.getResourceId(R.dimen.abc_text_size_caption_material) == id) {
            FragmentNavigator.getInstance().showCachedFragment(MineFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav), true);
        } else if (ResourceIdResolver.getResourceId(R.dimen.abc_disabled_alpha_material_dark) == id) {
            FragmentNavigator.getInstance().showCachedFragment(GiftFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav), true);
        } else if (ResourceIdResolver.getResourceId(2131034134) == id) {
            FragmentNavigator.getInstance().showCachedFragment(CustomerFragment.class, ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav), true);
        }
    }

    @Override
    public void release() {
        // Must be called with the same listener instance added in the constructor.
        centerFragment.getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }
}
