/*
 * Runs the account centre in a landscape configuration. It sets the SDK's landscape flag after
 * init and before a silent login, then opens the centre activity. It waits until the centre's
 * first fragment shows MineFragment and a fragment whose class name ends in "extract.InfoFragment"
 * as visible children at the same time.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.MineFragment;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** In a landscape game the centre shows my page beside the earnings page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class AccountCenterLandscapeTest {

    @Test
    public void aLandscapeCentreShowsMyPageBesideTheEarnings() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        // mustPut sets "key_isLandScape" in the SDK params once init has finished, so the centre
        // opened later reads it.
        CoreInnerSDK.getInstance().getSdkParams().mustPut("key_isLandScape", true);
        host.send("silenceLogin");
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        GalvaFenGameSDK.getInstance().showAccountCenter();
        Activity center = host.openSdkActivity(201, 5000);
        // The centre's pages are child fragments of the activity's first fragment.
        Fragment centerFragment = ((FragmentActivity) center).getSupportFragmentManager().getFragments().get(0);
        // Both pages must be visible together. The second is matched by class-name suffix, not by
        // an imported type.
        assertTrue(GameHost.waitFor(() -> centerFragment.getChildFragmentManager().getFragments().stream().filter(Fragment::isVisible)
                .anyMatch(f -> f instanceof MineFragment) && centerFragment.getChildFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).anyMatch(f -> f.getClass().getName().endsWith("extract.InfoFragment")), 5000));
        GameHost.screenshot(center, "account_center_landscape");
    }
}
