/*
 * Exercises the account centre from before login through switching account. Before login,
 * showAccountCenter starts the 202 activity that login also opens. After a silent login it opens
 * 201, whose MineFragment shows a name beginning with "g". Tab clicks, back presses and the info
 * page are checked through shownPage. The switch button finishes the centre, reopens 202 and
 * clears the open ID.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.internal.view.fragment.mcenter.gift.GiftFragment;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.MineFragment;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.InfoFragment;
import com.galvafen.sdk.ui.view.fragment.mcenter.customer.CustomerFragment;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The account centre opens for a logged-in user with their data, moves between its tabs and back from a page, and switches account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCenterTest {

    /**
     * Scans the child fragments of the centre's first fragment and returns the last visible one,
     * or null if none is visible. When two are visible, the later one in the list wins.
     */
    static Fragment shownPage(Activity center) {
        Fragment centerFragment = ((FragmentActivity) center).getSupportFragmentManager().getFragments().get(0);
        Fragment shown = null;
        for (Fragment page : centerFragment.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                shown = page;
            }
        }
        return shown;
    }

    @Test
    public void theCentreShowsTheUserAndItsTabs() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        GalvaFenGameSDK.getInstance().showAccountCenter();
        // Without a login, the centre is not opened; the login activity is started instead.
        assertNotNull(GameHost.startedSdkActivity(202, 3000));

        host.send("silenceLogin");
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        GalvaFenGameSDK.getInstance().showAccountCenter();
        Activity center = host.openSdkActivity(201, 5000);
        // The page type and the name text are checked together, since the user data arrives after
        // the page appears.
        assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof MineFragment
                && ((TextView) shownPage(center).getView().findViewById(R.id.tooltip_horizontal_padding)).getText().toString().startsWith("g"), 5000));
        GameHost.screenshot(center, "account_center_portrait");

        center.findViewById(R.id.abc_disabled_alpha_material_dark).performClick();
        assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof GiftFragment, 3000));
        // The tab's own view is marked selected while its page shows.
        assertTrue(center.findViewById(R.id.abc_disabled_alpha_material_dark).isSelected());
        // back from a tab, then the same tab again: it shows once more
        center.onBackPressed();
        assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof MineFragment, 3000));
        center.findViewById(R.id.abc_disabled_alpha_material_dark).performClick();
        assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof GiftFragment, 3000));
        center.findViewById(R.id.customer).performClick();
        assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof CustomerFragment, 3000));
        center.findViewById(R.id.abc_text_size_caption_material).performClick();
        assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof MineFragment, 3000));
        // Opening the info page and going back twice checks that repeating the pair neither leaves
        // the wrong page nor finishes the activity.
        for (int i = 0; i < 2; i++) {
            center.findViewById(R.id.abc_action_bar_default_height_material).performClick();
            assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof InfoFragment, 3000));
            center.onBackPressed();
            assertTrue(GameHost.waitFor(() -> shownPage(center) instanceof MineFragment, 3000));
            assertFalse(center.isFinishing());
        }

        center.findViewById(R.id.switch_account).performClick();
        // Switching account finishes the centre at once, starts the 202 activity and leaves no
        // open ID.
        assertTrue(center.isFinishing());
        assertNotNull(GameHost.startedSdkActivity(202, 3000));
        assertEquals(null, GalvaFenGameSDK.getInstance().getOpenId());
    }
}
