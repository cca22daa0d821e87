/*
 * Drives the SDK login screens under Robolectric, from startup through to registering by name. It
 * waits for the init callback, calls login, and clicks through two views to reach the name form.
 * From that form it opens the agreement page, checks the URL its WebView loaded, and goes back. It
 * then fills the name and passwords and checks that mismatched passwords only raise a toast.
 * Finally it confirms that the login message sent to the game carries a token the backend maps to
 * the new name.
 */
package com.galvafen.sdk.p.view.fragment.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** From the phone registration: the agreement page, then register by name, which logs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterByNameTest {

    @Test
    public void theAgreementOpensAndANameRegistrationLogsIn() throws Exception {
        GameHost host = new GameHost();
        host.start();
        // host.toGame collects the messages the SDK sends to the game, and nothing proceeds until
        // init reports success; the wait allows up to 30 seconds.
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        GalvaFenGameSDK.getInstance().login();
        Activity activity = host.openSdkActivity(202, 5000);
        // GameHost.top is read again after every click because each click replaces the top view;
        // these two clicks lead from the login view to the name form.
        GameHost.top(activity).findViewById(R.id.notification_action_text_size).performClick();
        GameHost.top(activity).findViewById(R.id.abc_action_bar_default_padding_start_material).performClick();
        View screen = GameHost.top(activity);
        GameHost.screenshot(activity, "register_name");

        screen.findViewById(R.id.hint_pressed_alpha_material_dark).performClick();
        View agreement = GameHost.top(activity);
        WebView page = agreement.findViewById(R.id.abc_action_bar_elevation_material);
        assertEquals("http://uc.gamepay.example/register/mobile_agreement.html", shadowOf(page).getLastLoadedUrl());
        agreement.findViewById(R.id.back).performClick();
        // Back must restore the very same view object, not a rebuilt one, so the fields typed into
        // below still belong to the form captured before the agreement opened.
        assertEquals(screen, GameHost.top(activity));

        ((EditText) screen.findViewById(R.id.abc_action_bar_default_padding_end_material)).setText("new_player");
        ((EditText) screen.findViewById(R.id.abc_text_size_headline_material)).setText("secret66");
        EditText confirm = screen.findViewById(R.id.abc_text_size_large_material);
        confirm.setText("secret67");
        // In the phone test, registering before this click raises the agreement toast, so it is
        // clicked here to leave the password mismatch as the only failing check.
        screen.findViewById(R.id.abc_action_bar_icon_vertical_padding_material).performClick();
        screen.findViewById(R.id.notification_action_text_size).performClick();
        // "secret66" and "secret67" differ, so register stops at the mismatch toast.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());

        confirm.setText("secret66");
        screen.findViewById(R.id.notification_action_text_size).performClick();
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        // Splitting on "|" needs the escape because split takes a regex; field index 3 of the
        // login message is read as the token.
        String token = host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|1|")).findFirst().get().split("\\|")[3];
        assertEquals("new_player", host.backend.userOf(token));
    }
}
