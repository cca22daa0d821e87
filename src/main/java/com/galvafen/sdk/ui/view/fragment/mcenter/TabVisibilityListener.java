/*
 * Back stack listener for the portrait controller. After each change it reads the top entry's name
 * and shows stackedView when that name matches a tab class, hiding it otherwise.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.support.v4.app.FragmentManager;
import android.view.View;

class TabVisibilityListener implements FragmentManager.OnBackStackChangedListener {
    final BackStackCenterTabController panel;

    TabVisibilityListener(BackStackCenterTabController panel) {
        this.panel = panel;
    }

    @Override
    public void onBackStackChanged() {
        // An empty back stack leaves the visibility as it was.
        if (panel.centerFragment.getChildFragmentManager().getBackStackEntryCount() < 1) {
            return;
        }
        FragmentManager.BackStackEntry tabEntry = panel.centerFragment.getChildFragmentManager().getBackStackEntryAt(panel.centerFragment.getChildFragmentManager().getBackStackEntryCount() - 1);
        String tabName = tabEntry.getName();

        // A top entry named after GiftFragment makes the view visible. An entry pushed by
        // addFragment for any other class hides it.
        for (Class cls : panel.tabClasses) {
            if (cls.getName().equals(tabName)) {
                panel.stackedView.setVisibility(View.VISIBLE);
                return;
            }
        }
        panel.stackedView.setVisibility(View.GONE);
    }
}
