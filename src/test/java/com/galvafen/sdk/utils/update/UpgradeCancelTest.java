package com.galvafen.sdk.utils.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A non-forced upgrade can be put off: the dialog closes and the game goes on. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCancelTest {

    @Test
    public void aNonForcedUpgradeCanBePutOff() throws Exception {
        GameHost host = new GameHost();
        host.backend.offerUpgrade(false);
        host.start();
        // Cancel exists only on a non-forced prompt, so the test depends on offerUpgrade(false).
        assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog, 30000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.xy_btn_cancel).performClick();
        // The dialog must close on the click itself; init then reaching the game and masterID
        // being answered show the game goes on.
        assertFalse(dialog.isShowing());
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 10000));
        host.send("masterID");
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onMasterIDResult|25"), 5000));
    }
}
