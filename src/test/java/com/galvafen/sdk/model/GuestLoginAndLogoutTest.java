/*
 * Runs one guest from start to finish against the GameHost: init, a guest login through the login
 * screen, the float menu and the centre it opens, a silent login again as the same guest, and
 * logout. The float ball is found as an ImageView child of the game's content view. All login
 * results are read from the messages the host records as sent to the game.
 */
package com.galvafen.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.ResultDispatcher;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guest button logs in as a guest, the float menu shows after login, logout ends it all. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginAndLogoutTest {

    /**
     * This returns the first ImageView among the direct children of content, or null if there is
     * none. The checks rely on null meaning no float ball is shown.
     */
    private static View floatBall(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void guestLoginThenFloatMenuThenLogout() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        // Asking for the float menu before any login must add nothing.
        GalvaFenGameSDK.getInstance().showFloatMenu();
        ViewGroup content = host.game.findViewById(android.R.id.content);
        assertNull(floatBall(content));

        GalvaFenGameSDK.getInstance().login();
        Activity screen = host.openSdkActivity(202, 5000);
        // This taps the guest button on the login screen.
        screen.findViewById(R.id.abc_edit_text_inset_top_material).performClick();
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        String openid = GalvaFenGameSDK.getInstance().getOpenId();
        // The login result message is split on '|', and field index 3 is looked up in the backend;
        // a guest's backend user begins with "g".
        assertTrue(host.backend.userOf(host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|1|")).findFirst().get().split("\\|")[3]).startsWith("g"));

        GalvaFenGameSDK.getInstance().showFloatMenu();
        floatBall(content).performClick();
        // A tap on the float ball must start the centre activity within three seconds.
        assertTrue(GameHost.startedSdkActivity(201, 3000) != null);

        // a saved guest logs in again as the same guest, with no screen
        GalvaFenGameSDK.getInstance().login();
        // Exactly two success messages with the first login's openid prove that the saved guest
        // came back as the same guest, and that no second screen took part.
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|1|" + openid)).count() == 2, 10000));

        GalvaFenGameSDK.getInstance().logout();
        // After logout the float ball is gone, the openid is null, the dispatcher is logged out,
        // and the backend gets a socket message containing 30200.
        host.settle(300, 3000);
        assertNull(floatBall(content));
        assertNull(GalvaFenGameSDK.getInstance().getOpenId());
        assertTrue(!ResultDispatcher.getInstance().isLoggedIn());
        assertTrue(GameHost.waitFor(() -> host.backend.socketMessages.stream().anyMatch(m -> m.contains("30200")), 5000));
    }
}
