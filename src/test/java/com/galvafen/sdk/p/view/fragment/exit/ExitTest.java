/*
 * Calls exit() twice on a started host. The first time, the continue button closes only the dialog
 * activity and leaves the game running. The second time, the leave button ends the process, and
 * GameHost.exitStatusOf catches its exit status.
 */
package com.galvafen.sdk.p.view.fragment.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** exit() asks first: going on closes the dialog, leaving ends the game's process. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

    @Test
    @SuppressWarnings("removal")
    public void exitAsksAndLeavingEndsTheProcess() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        GalvaFenGameSDK.getInstance().exit();
        Activity dialog = host.openSdkActivity(207, 5000);
        GameHost.screenshot(dialog, "exit");
        // The continue button finishes the dialog activity, while the game activity is not
        // finishing.
        dialog.findViewById(R.id.abc_action_button_min_height_material).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(host.game.isFinishing());

        GalvaFenGameSDK.getInstance().exit();
        Activity again = host.openSdkActivity(207, 5000);
        // exitStatusOf runs the click and returns the status that the process exit reports; 0 is
        // expected.
        assertEquals(0, GameHost.exitStatusOf(() -> again.findViewById(R.id.notification_right_side_padding_top).performClick()));
    }
}
