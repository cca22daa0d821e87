package com.priravex.cwct;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.InfoFragment;
import com.priravex.cwct.galvafen.R;

/** What the account-centre tests share: a logged-in guest's centre and its pages. */
public final class CenterPages {

    private CenterPages() {
    }

    /** A logged-in guest's account centre. */
    public static Activity openCentre(GameHost host) throws Exception {
        host.startLoggedIn();
        GalvaFenGameSDK.getInstance().showAccountCenter();
        Activity center = host.openSdkActivity(201, 5000);
        assertTrue(GameHost.waitFor(() -> shown(center) != null, 5000));
        return center;
    }

    /** The account info page of a logged-in guest's centre. */
    public static Activity openInfo(GameHost host) throws Exception {
        Activity center = openCentre(host);
        shown(center).findViewById(R.id.abc_action_bar_default_height_material).performClick();
        assertTrue(GameHost.waitFor(() -> shownFragment(center) instanceof InfoFragment, 5000));
        return center;
    }

    /** The view of the page shown last in the centre. */
    public static View shown(Activity center) {
        Fragment page = shownFragment(center);
        return page == null ? null : page.getView();
    }

    public static Fragment shownFragment(Activity center) {
        // The centre's own fragment is taken as the first in the activity's manager; its pages
        // live in its child manager.
        Fragment centerFragment = ((FragmentActivity) center).getSupportFragmentManager().getFragments().get(0);
        Fragment shown = null;
        // The loop does not stop at a match, so the last visible page wins; null when none is
        // visible yet.
        for (Fragment page : centerFragment.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                shown = page;
            }
        }
        return shown;
    }

    /** Opens a page from the current one and waits for it. */
    public static View open(Activity center, int viewId) {
        View from = shown(center);
        from.findViewById(viewId).performClick();
        // Waits for a page view other than the one clicked from; an assertion fails after 5 s
        // otherwise.
        assertTrue(GameHost.waitFor(() -> shown(center) != from, 5000));
        return shown(center);
    }

    public static String lastCode(GameHost host) {
        // The code is the last four characters of the backend's newest log entry; an empty log
        // throws.
        String sms = host.backend.log.get(host.backend.log.size() - 1);
        return sms.substring(sms.length() - 4);
    }
}
