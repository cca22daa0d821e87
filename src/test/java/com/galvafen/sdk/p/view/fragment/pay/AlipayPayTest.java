/*
 * Pays the standard order from PayTests as a logged-in user with Alipay, which is already
 * selected. Alipay answers unpaid, so the result page shows the failure text and the backend holds
 * one order. Closing the result page sends the game code 1000010, logged as a pay failure, and
 * finishes the pay activity.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** A logged-in pay with Alipay: the order is created, Alipay answers unpaid, the game gets 1000010. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlipayPayTest {

    @Test
    public void anUnpaidAlipayPaymentEndsInPayFail() throws Exception {
        GameHost host = PayTests.loggedIn();
        GalvaFenGameSDK.getInstance().pay(PayTests.order("{}"));
        Activity activity = host.openSdkActivity(203, 5000);
        View screen = GameHost.top(activity);
        GameHost.screenshot(activity, "pay");
        // The order's price of 600 shows as ￥6.00.
        assertEquals("￥6.00", ((TextView) screen.findViewById(R.id.abc_text_size_menu_header_material)).getText().toString());
        assertTrue(screen.findViewById(R.id.xy_pay_alipay_btn).isSelected());

        // Paying creates the order on the backend and replaces the top view with the result page,
        // so the test waits for a different top view.
        screen.findViewById(R.id.abc_text_size_medium_material).performClick();
        assertTrue(GameHost.waitFor(() -> GameHost.top(activity) != screen, 10000));
        View result = GameHost.top(activity);
        assertEquals("交易处理失败", ((TextView) result.findViewById(R.id.abc_text_size_menu_material)).getText().toString());
        assertEquals(1, host.backend.orders().size());

        // This button on the result page hands 1000010 to the game's callback and finishes the
        // activity.
        result.findViewById(R.id.abc_action_bar_subtitle_bottom_margin_material).performClick();
        assertTrue(PayTests.resultReached(1000010));
        // the game's callback logs the outcome it was given
        assertTrue(ShadowLog.getLogsForTag("GalvaFenSDK").stream().anyMatch(l -> l.msg.contains("CODE_PAY_FAIL")));
        assertTrue(activity.isFinishing());
    }
}
