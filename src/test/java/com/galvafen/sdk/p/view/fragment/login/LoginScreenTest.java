/*
 * Registers an account straight through HttpUtil with an MD5-hashed password, then calls login()
 * and uses the login screen. A password that is too short is refused locally, and a wrong one is
 * refused by the server while the screen stays open. The right one sends a success result and
 * closes the screen. A second login() then uses the saved account and shows no screen.
 */
package com.galvafen.sdk.p.view.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.p.view.activity.GalvaFenMainActivity;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** login() with no saved user opens the login screen; a name and password typed there log in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreenTest {

    @Test
    public void theLoginScreenRefusesBadInputAndWrongPasswordsAndLogsIn() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        Map<String, String> register = new HashMap<>();
        register.put("username", "player_one");
        register.put("password", MD5.md5("secret66"));
        // The account is created before login() so that the backend has a user to check the typed
        // password against.
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.Register.REGISTER_BY_USERNAME, register);

        GalvaFenGameSDK.getInstance().login();
        Activity screen = host.openSdkActivity(202, 5000);
        assertTrue(screen instanceof GalvaFenMainActivity);
        EditText name = screen.findViewById(R.id.abc_action_bar_default_padding_end_material);
        EditText password = screen.findViewById(R.id.abc_text_size_headline_material);
        GameHost.screenshot(screen, "login");

        name.setText("player_one");
        // "123" has three characters, under the six-to-sixteen range, so the length toast shows at
        // once with no request.
        password.setText("123");
        screen.findViewById(R.id.abc_text_size_button_material).performClick();
        assertEquals("请输入长度6-16位的密码！", ShadowToast.getTextOfLatestToast());

        // "wrong-pw" has eight characters, so it passes the length check and reaches the backend,
        // which answers with the wrong-credentials toast; the screen must stay open.
        password.setText("wrong-pw");
        screen.findViewById(R.id.abc_text_size_button_material).performClick();
        assertTrue(GameHost.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(screen.isFinishing());

        password.setText("secret66");
        screen.findViewById(R.id.abc_text_size_button_material).performClick();
        // A success result whose third field begins with "o" must arrive, and then the screen must
        // finish.
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|o")), 10000));
        assertTrue(GameHost.waitFor(screen::isFinishing, 5000));
        String[] result = host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|1|")).findFirst().get().split("\\|");
        // Field index 3 of the first success message maps, in the backend, to the account that was
        // registered.
        assertEquals(host.backend.userOf(result[3]), "player_one");

        // the saved account logs in again with no screen
        GalvaFenGameSDK.getInstance().login();
        // The second login() must add one more success message, two in all, and start no login
        // screen within 500 ms.
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|1|")).count() == 2, 10000));
        assertEquals(null, GameHost.startedSdkActivity(202, 500));
    }
}
