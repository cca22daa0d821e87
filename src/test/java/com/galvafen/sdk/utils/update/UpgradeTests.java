package com.galvafen.sdk.utils.update;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

/** What the upgrade tests share. */
final class UpgradeTests {

    private UpgradeTests() {
    }

    /** The device's package installer, which takes APKs opened for viewing. */
    static void installPackageInstaller() throws Exception {
        // With checkActivities(true) from GameHost.start, an APK view intent fails unless some
        // activity matches content URIs of the package-archive type.
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("content");
        apk.addDataType("application/vnd.android.package-archive");
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Robolectric only adds an intent filter for an activity it already knows, so this call
        // must come first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(installer, apk);
    }
}
