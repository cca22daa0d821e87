/*
 * After a logged-in start, asks userAuth to bind a phone and drives the bind screen. The steps
 * are: enter a number, request a code, read the code from the backend log, submit it, then expect
 * one AUTH_BIND_SUCCESS and a finishing activity. A second userAuth call for the now bound phone
 * must answer without opening the screen again.
 */
package com.galvafen.sdk.internal.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.AuthUser;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** userAuth for the phone: the bind screen binds it with the SMS code, the listener hears of it; bound, it answers at once. */
@RunWith(RobolectricTestRunner.class)
public class UserAuthPhoneTest {

    @Test
    public void bindingThePhoneEndsInOnBindAndABoundPhoneAnswersAtOnce() throws Exception {
        GameHost host = new GameHost();
        host.startLoggedIn();
        // Login leaves an action 204 activity started, so the bind screen is looked up by its own
        // code 206.
        assertTrue(GameHost.startedSdkActivity(204, 5000) != null);

        List<Integer> binds = new ArrayList<>();
        GalvaFenGameSDK.getInstance().userAuth(AuthUser.Auth.AUTH_TYPE_PHONE, binds::add);
        Activity activity = host.openSdkActivity(206, 5000);
        assertEquals(206, activity.getIntent().getIntExtra("MAIN_ACTION_MAKE", 0));
        View screen = GameHost.top(activity);
        ((EditText) screen.findViewById(R.id.compat_control_corner_material)).setText("13700137000");
        screen.findViewById(R.id.abc_dialog_title_divider_material).performClick();
        assertTrue(GameHost.waitFor(() -> !host.backend.log.isEmpty(), 5000));
        // The first backend log entry is the SMS request; its last four characters are entered as
        // the code.
        String sms = host.backend.log.get(0);
        ((EditText) screen.findViewById(R.id.tooltip_vertical_padding)).setText(sms.substring(sms.length() - 4));
        screen.findViewById(R.id.abc_button_inset_horizontal_material).performClick();
        assertTrue(GameHost.waitFor(() -> binds.size() == 1, 5000));
        assertEquals(AuthUser.Status.AUTH_BIND_SUCCESS, (int) binds.get(0));
        assertTrue(activity.isFinishing());

        GalvaFenGameSDK.getInstance().userAuth(AuthUser.Auth.AUTH_TYPE_PHONE, binds::add);
        assertTrue(GameHost.waitFor(() -> binds.size() == 2, 5000));
        // startedSdkActivity gives null when no activity with code 206 started within 300 ms, so
        // the bound phone was answered without the screen.
        assertEquals(null, GameHost.startedSdkActivity(206, 300));
    }
}
