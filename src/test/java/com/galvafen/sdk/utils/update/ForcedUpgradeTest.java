/*
 * Runs a forced upgrade at startup. The backend offers an upgrade before start, and the download
 * dialog appears with no cancel button. Confirming downloads the package to external storage,
 * fills the progress bar, shows the install button while the dialog stays open, and starts a
 * package-archive view intent. The backend then receives a report with path "mo.json" whose "nvn"
 * parameter is "1.1".
 */
package com.galvafen.sdk.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** A forced upgrade: the dialog downloads the package the backend offers, shows its progress and asks the system to install it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForcedUpgradeTest {

    @Test
    public void aForcedUpgradeDownloadsInTheDialogAndInstalls() throws Exception {
        GameHost host = new GameHost();
        // offerUpgrade must be set before start, because the upgrade check runs during startup.
        host.backend.offerUpgrade(true);
        // UpgradeTests.installPackageInstaller runs before start, ahead of any install request.
        UpgradeTests.installPackageInstaller();
        host.start();
        assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog, 30000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel button is gone, so the forced dialog cannot be dismissed that way.
        assertEquals(View.GONE, dialog.findViewById(R.id.xy_btn_cancel).getVisibility());
        GameHost.screenshot(dialog.getWindow().getDecorView(), "upgrade");

        dialog.findViewById(R.id.xy_btn_confirm).performClick();
        Button install = dialog.findViewById(R.id.xy_btn_install);
        assertTrue(GameHost.waitFor(() -> install.getVisibility() == View.VISIBLE, 10000));
        // The dialog is still open after the download, since a forced upgrade keeps it up.
        assertTrue(dialog.isShowing());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.xy_dialog_download_view_progressbar)).getProgress());

        Intent installing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installing.getAction());
        assertEquals("application/vnd.android.package-archive", installing.getType());
        // The install intent points at the file saved under galvafen/download, named game_2.apk.
        assertTrue(installing.getData().getPath().endsWith("/galvafen/download/game_2.apk"));
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "galvafen/download/game_2.apk");
        // The saved file is read back and compared as UTF-8 text.
        assertEquals("stand-in upgrade package, version 2", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // the update event reports the version offered
        assertTrue(GameHost.waitFor(() -> host.backend.reports.stream().anyMatch(r -> "mo.json".equals(r.get("path"))
                && "1.1".equals(((Map<?, ?>) r.get("params")).get("nvn"))), 15000));
    }
}
