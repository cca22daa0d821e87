/*
 * Registers by phone from the login screen and checks each way registration can be refused before
 * it succeeds. It rejects a short number, then sends a code to a full number and reads that code
 * back from the backend log. It then tries to register without accepting the agreement and with a
 * wrong code. Last, it registers with the right code and checks that the login token maps to the
 * phone number and that the SDK activity finishes.
 */
package com.galvafen.sdk.p.view.fragment.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** From the login screen: register by phone with the code the backend sent, which logs in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterByPhoneTest {

    @Test
    public void registerByPhoneWithTheSentCodeLogsIn() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        GalvaFenGameSDK.getInstance().login();
        Activity activity = host.openSdkActivity(202, 5000);
        // Only one click from the login view reaches the phone form, against two for the name
        // form.
        GameHost.top(activity).findViewById(R.id.notification_action_text_size).performClick();
        View screen = GameHost.top(activity);
        GameHost.screenshot(activity, "register_phone");

        EditText phone = screen.findViewById(R.id.compat_control_corner_material);
        Button codeButton = screen.findViewById(R.id.abc_dialog_title_divider_material);
        // Seven digits fail the length check, so the code button only shows a toast.
        phone.setText("1380013");
        codeButton.performClick();
        assertEquals("请输入11位电话号码！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        codeButton.performClick();
        // After a valid send, the button is disabled and its label becomes a countdown ending in
        // "s后重新发送". The wait covers the asynchronous send.
        assertTrue(GameHost.waitFor(() -> !codeButton.isEnabled() && codeButton.getText().toString().endsWith("s后重新发送"), 5000));
        String sms = host.backend.log.stream().filter(l -> l.startsWith("SMS to 13800138000")).findFirst().get();
        // The backend logs the SMS with the code as its last four characters, for example
        // "...1234" gives "1234".
        String code = sms.substring(sms.length() - 4);

        ((EditText) screen.findViewById(R.id.abc_text_size_headline_material)).setText("secret66");
        EditText codeInput = screen.findViewById(R.id.tooltip_vertical_padding);
        codeInput.setText(code);
        View register = screen.findViewById(R.id.notification_action_text_size);
        register.performClick();
        // The code and password are right, but the agreement has not been accepted, so this toast
        // appears first.
        assertEquals("请阅读并同意《用户服务协议》", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.abc_action_bar_icon_vertical_padding_material).performClick();
        // The wrong code is chosen so that it can never equal the sent one: "1111" if the real
        // code is "0000", otherwise "0000".
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        register.performClick();
        // Checking the code needs a backend round trip, so the toast is awaited rather than read
        // at once.
        assertTrue(GameHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        codeInput.setText(code);
        register.performClick();
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        String token = host.toGame.stream().filter(m -> m.startsWith("onSdkLoginResult|1|")).findFirst().get().split("\\|")[3];
        assertEquals("13800138000", host.backend.userOf(token));
        // A successful registration also finishes the SDK activity, which may take a moment.
        assertTrue(GameHost.waitFor(activity::isFinishing, 5000));
    }
}
