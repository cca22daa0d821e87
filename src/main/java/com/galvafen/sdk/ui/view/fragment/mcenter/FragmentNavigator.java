/*
 * Process-wide singleton that swaps the account center's child fragments. attach stores a weak
 * reference to a FragmentManager and the keepMineVisible flag. Each show or add hides every
 * visible fragment, except MineFragment when the flag is set, adds or re-shows the target in the
 * given container, and pushes one back stack entry named after its class. Cacheable fragments are
 * kept by class so repeated shows reuse one instance, and reset drops the cache, the manager and
 * the singleton.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.MineFragment;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * AccountCenterFragment的子Fragment切换器
 */
public class FragmentNavigator {
    /**
     * Set back to null by reset.
     */
    private static FragmentNavigator instance = null;

    public static FragmentNavigator getInstance() {
        if (instance == null) {
            synchronized (FragmentNavigator.class) {
                if (instance == null) {
                    instance = new FragmentNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Null after reset, and its get may return null once the manager is collected. The resulting
     * exception is caught and logged, so nothing is shown.
     */
    private WeakReference<FragmentManager> fragmentManagerRef;
    /**
     * At most one cached instance per class.
     */
    private LinkedHashMap<Class, Fragment> fragmentCache = new LinkedHashMap<>();
    /**
     * When true, MineFragment stays visible beside whichever fragment is shown.
     */
    private boolean keepMineVisible;

    public void attach(FragmentManager fragmentManager, boolean keepMineVisible) {
        fragmentManagerRef = new WeakReference<>(fragmentManager);
        this.keepMineVisible = keepMineVisible;
    }

    public void showFragment(Class fragmentClass, @IdRes int containerId) {
        // Never caches, so each call creates a new instance.
        showCachedFragment(fragmentClass, containerId, false);
    }

    public void showCachedFragment(Class fragmentClass, @IdRes int containerId, boolean cacheable) {
        try {
            FragmentManager fragmentManager = fragmentManagerRef.get();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragmentCache.get(fragmentClass);

            if ((fragmentManager.getFragments() != null) && (fragmentManager.getFragments().size() > 0)) {
                List<Fragment> fragments = fragmentManager.getFragments();
                // Every visible fragment is hidden, including the target if it is already showing.
                // The show later in the same transaction makes it visible again.
                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment f = fragments.get(i);
                    if ((f != null) && f.isVisible()) {
                        if (keepMineVisible && (f instanceof MineFragment)) {
                            continue;
                        }
                        ft.hide(f);
                    }
                }
            }

            if (fragment == null) {
                // Needs an accessible no-argument constructor; a failure lands in the catch below.
                fragment = (Fragment) fragmentClass.newInstance();
                ft.add(containerId, fragment);
                // Non-cacheable fragments are added but never found again by class.
                if (cacheable) {
                    fragmentCache.put(fragmentClass, fragment);
                }
            } else if (!fragment.isAdded()) {
                // a back press popped the transaction that added the cached fragment
                ft.add(containerId, fragment);
            }

            ft.show(fragment);
            // Every call pushes an entry, even for the tab already shown. Initial Mine, then Gift,
            // then Gift again leaves three entries, and each back press pops one.
            ft.addToBackStack(fragmentClass.getName());
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure, such as an unattached manager or instantiation error, is logged and the
            // transaction is abandoned.
            LogUtils.e(e);
        }
    }

    public void addFragment(Fragment fragment, @IdRes int containerId) {
        // A null fragment is ignored. Fragments added here are never cached.
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = fragmentManagerRef.get();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                if ((fragmentManager.getFragments() != null) && (fragmentManager.getFragments().size() > 0)) {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for (int i = fragments.size() - 1; i >= 0; i--) {
                        Fragment f = fragments.get(i);
                        if (f != null && f.isVisible()) {
                            if (keepMineVisible && (f instanceof MineFragment)) {
                                continue;
                            }
                            ft.hide(f);
                        }
                    }
                }
                ft.add(containerId, fragment);
                ft.addToBackStack(fragment.getClass().getName());
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    public void reset() {
        fragmentCache.clear();
        fragmentManagerRef = null;
        // Callers must attach again before showing anything.
        instance = null;
    }
}
