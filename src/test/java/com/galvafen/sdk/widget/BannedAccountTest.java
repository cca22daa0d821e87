package com.galvafen.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.http.HttpUtil;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** A banned account's login ends in a blocking notice; closing it ends the game. */
@RunWith(RobolectricTestRunner.class)
public class BannedAccountTest {

    @Test
    @SuppressWarnings("removal")
    public void aBannedAccountGetsTheNoticeAndClosingItEndsTheGame() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        // The account must exist and be banned before login() runs; it is made through the SDK's
        // HTTP client rather than its screens.
        Map<String, String> register = new HashMap<>();
        register.put("username", "cheater");
        register.put("password", MD5.md5("secret66"));
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.Register.REGISTER_BY_USERNAME, register);
        host.backend.ban("cheater");

        GalvaFenGameSDK.getInstance().login();
        Activity screen = host.openSdkActivity(202, 5000);
        ((EditText) screen.findViewById(R.id.abc_action_bar_default_padding_end_material)).setText("cheater");
        ((EditText) screen.findViewById(R.id.abc_text_size_headline_material)).setText("secret66");
        screen.findViewById(R.id.abc_text_size_button_material).performClick();
        assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog, 10000));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.prompt_msg)).getText().toString().contains("已被封禁"));

        // Closing must call System.exit(0); exitStatusOf stops the exit, so the test JVM keeps
        // running to assert the status.
        assertEquals(0, GameHost.exitStatusOf(() -> notice.findViewById(R.id.close).performClick()));
    }
}
