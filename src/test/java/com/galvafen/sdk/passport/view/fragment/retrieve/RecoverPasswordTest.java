/*
 * Sets up two accounts straight through the backend HTTP API, then walks the forgot-password flow
 * for each. The "no_phone" account has no bound phone, so it is sent to a contact page whose chat
 * button starts an mqqwpa intent. The phone account goes through a masked-number verification, an
 * SMS code, and a new password, then lands back on the login view with the phone filled in. It
 * logs in with the new password. Codes are read by lastCode from the newest backend log entry, so
 * each call must come right after a code request.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Forgot password: no bound phone leads to customer service; a bound phone resets by SMS code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoverPasswordTest {

    /**
     * Takes the last four characters of the newest backend log entry. This holds only while that
     * entry is the SMS just sent, for example "...4821" gives "4821".
     */
    private static String lastCode(GameHost host) {
        // An empty log would make the index -1 and get would throw.
        String sms = host.backend.log.get(host.backend.log.size() - 1);
        return sms.substring(sms.length() - 4);
    }

    @Test
    public void anAccountWithAPhoneResetsItsPasswordAndOneWithoutGetsCustomerService() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        Map<String, String> params = new HashMap<>();
        params.put("username", "no_phone");
        // The password is sent MD5-hashed, as the SDK's own requests do.
        params.put("password", MD5.md5("secret66"));
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.Register.REGISTER_BY_USERNAME, params);
        // Clearing drops username and password. The mobile put next then stays in the map for both
        // the code request and the phone registration.
        params.clear();
        params.put("mobile", "13900139000");
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.Universal.GET_CAPTCHA, params);
        // The code is read after GET_CAPTCHA returns, while the SMS is still the newest log entry.
        params.put("code", lastCode(host));
        params.put("password", MD5.md5("old-secret"));
        HttpUtil.getInstance().httpSynPost(Constant.SDK.URL.Register.REGISTER_BY_PHONE, params);

        GalvaFenGameSDK.getInstance().login();
        Activity activity = host.openSdkActivity(202, 5000);
        View login = GameHost.top(activity);
        // This click opens the forgot-password view from the login view.
        login.findViewById(R.id.abc_dialog_padding_material).performClick();
        View forget = GameHost.top(activity);
        EditText account = forget.findViewById(R.id.abc_action_bar_default_padding_end_material);

        account.setText("no_phone");
        forget.findViewById(R.id.abc_text_size_display_3_material).performClick();
        // Looking the account up is a backend call, so the test waits for the top view to change
        // instead of reading it at once.
        assertTrue(GameHost.waitFor(() -> GameHost.top(activity) != forget, 5000));
        View contact = GameHost.top(activity);
        // The contact page names the account and says it has no bound phone ("未绑定手机").
        assertTrue(((TextView) contact.findViewById(R.id.abc_control_inset_material)).getText().toString().contains("no_phone未绑定手机"));
        IntentFilter qq = new IntentFilter(Intent.ACTION_VIEW);
        qq.addDataScheme("mqqwpa");
        qq.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName qqActivity = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        // The package manager gets an activity for the mqqwpa scheme so the chat intent resolves
        // and is recorded rather than failing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qqActivity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qqActivity, qq);
        contact.findViewById(R.id.abc_button_inset_vertical_material).performClick();
        // The chat intent opens the mqqwpa URI with the service number built in.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", shadowOf(activity).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.galvafen_back).performClick();
        // Back returns to the same login view object, not to the forgot view.
        assertEquals(login, GameHost.top(activity));

        login.findViewById(R.id.abc_dialog_padding_material).performClick();
        // A fresh forget view is read, since the first one was replaced when the contact page
        // opened.
        View forgetAgain = GameHost.top(activity);
        ((EditText) forgetAgain.findViewById(R.id.abc_action_bar_default_padding_end_material)).setText("13900139000");
        forgetAgain.findViewById(R.id.abc_text_size_display_3_material).performClick();
        assertTrue(GameHost.waitFor(() -> GameHost.top(activity) != forgetAgain, 5000));
        View verify = GameHost.top(activity);
        GameHost.screenshot(activity, "verify_phone");
        // The bound number is shown masked, keeping the first three and last four digits:
        // "13900139000" becomes "139****9000".
        assertEquals("139****9000", ((TextView) verify.findViewById(R.id.compat_control_corner_material)).getText().toString());
        Button send = verify.findViewById(R.id.abc_dialog_title_divider_material);
        send.performClick();
        assertTrue(GameHost.waitFor(() -> send.getText().toString().endsWith("s后重新发送"), 5000));
        ((EditText) verify.findViewById(R.id.tooltip_vertical_padding)).setText(lastCode(host));
        verify.findViewById(R.id.abc_text_size_display_3_material).performClick();
        assertTrue(GameHost.waitFor(() -> GameHost.top(activity) != verify, 5000));

        View reset = GameHost.top(activity);
        ((EditText) reset.findViewById(R.id.abc_text_size_headline_material)).setText("new-secret");
        ((EditText) reset.findViewById(R.id.abc_text_size_large_material)).setText("new-secret");
        reset.findViewById(R.id.galvafen_rl_nab_button_done).performClick();
        // After the reset succeeds, a toast asks the user to log in again and the flow returns to
        // the original login view.
        assertTrue(GameHost.waitFor(() -> "密码重置成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(login, GameHost.top(activity));
        EditText name = login.findViewById(R.id.abc_action_bar_default_padding_end_material);
        // The login name field is filled with the account that was reset.
        assertEquals("13900139000", name.getText().toString());

        ((EditText) login.findViewById(R.id.abc_text_size_headline_material)).setText("new-secret");
        // A login success message for the game proves that the new password works.
        login.findViewById(R.id.abc_text_size_button_material).performClick();
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
    }
}
