package com.galvafen.sdk.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Without the storage permission an upgrade first sends the player to the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeWithoutStorageTest {

    @Test
    public void withoutStorageTheUpgradeLeadsToTheSettings() throws Exception {
        GameHost host = new GameHost();
        host.backend.offerUpgrade(false);
        // Both storage permissions are refused; every other permission the splash asks for is
        // granted.
        host.start(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30000));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新提示", shadowOf(ask).getTitle().toString());
        // The settings activity is registered after the prompt shows and before the click: start()
        // turns on checkActivities, so without a taker the details intent fails.
        IntentFilter details = new IntentFilter("android.settings.APPLICATION_DETAILS_SETTINGS");
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        ComponentName settingsApp = new ComponentName("com.android.settings", "com.android.settings.AppInfo");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settingsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(settingsApp, details);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data is this app's own package URI, so the settings open on its details page.
        assertEquals("package:com.priravex.cwct.galvafen", settings.getDataString());
    }
}
