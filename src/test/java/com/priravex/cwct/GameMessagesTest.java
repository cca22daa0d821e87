package com.priravex.cwct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Vibrator;

import com.galvafen.sdk.common.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What MainActivity answers the game's script without a login. */
@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {

    /**
     * Searches the whole list from the newest, so an older answer with the same prefix is returned
     * when no new one came; prefix "" matches anything.
     */
    private String answer(GameHost host, String message, String prefix) {
        host.send(message);
        host.settle(300, 5000);
        for (int i = host.toGame.size() - 1; i >= 0; i--) {
            if (host.toGame.get(i).startsWith(prefix)) {
                return host.toGame.get(i);
            }
        }
        return null;
    }

    @Test
    public void theGameGetsItsAnswers() throws Exception {
        GameHost host = new GameHost();
        MainActivity game = host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));

        assertEquals("onMasterIDResult|25", answer(host, "masterID", "onMasterIDResult|"));
        assertEquals("onGameChannelIDResult|1000", answer(host, "gameChannelID", "onGameChannelIDResult|"));
        // The push token must already have been sent during startup; otherwise get() throws.
        String pushed = host.toGame.stream().filter(m -> m.startsWith("onPushToken|")).findFirst().get();
        assertEquals(pushed, answer(host, "pushToken", "onPushToken|") );
        // The prefix is 12 characters, so the message is 52 long for a 40-character token.
        assertEquals(pushed.length(), "onPushToken|".length() + 40);

        answer(host, "vibrator|300", "");
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // Order matters: with no QQ activity registered the implicit intent fails and the answer
        // is 0; after registering, it is 1.
        assertEquals("onJoinQQGroupResult|0", answer(host, "joinQQGroup|k123", "onJoinQQGroupResult|"));
        IntentFilter qq = new IntentFilter(Intent.ACTION_VIEW);
        qq.addDataScheme("mqqopensdkapi");
        qq.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName qqActivity = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qqActivity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qqActivity, qq);
        assertEquals("onJoinQQGroupResult|1", answer(host, "joinQQGroup|k123", "onJoinQQGroupResult|"));
        Uri opened = shadowOf(game).getNextStartedActivity().getData();
        // The key arrives URL-encoded: "&k=k123" becomes %26k%3Dk123.
        assertTrue(opened.toString().endsWith("%26k%3Dk123"));

        assertEquals("Get message: hello", answer(host, "hello", "Get message: "));

        // Sent on the UI thread, as the error callback would be.
        host.game.runOnUiThread(() -> org.egret.egretnativeandroid.EgretNativeAndroid.current.callNative("@onJSError", "ReferenceError: x"));
        assertTrue(GameHost.waitFor(() -> ShadowLog.getLogsForTag("CrashReport").stream()
                .anyMatch(l -> l.msg.contains("onJSError:ReferenceError: x")), 5000));

        // a channel entry without its package part gives package id 1
        DeviceUtils.App.AssetPropConfig.get(game).put("galvafen_channel", "1001");
        assertEquals(1, DeviceUtils.App.AssetPropConfig.PACKAGE_ID(game));
    }
}
