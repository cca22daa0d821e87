/*
 * Checks how the pay activity handles closing. An extension that is not JSON starts no pay
 * activity. A valid one shows the pay screen, and closing it, with its button or with back, pushes
 * a confirm fragment on top. Continuing or pressing back again pops that fragment and returns to
 * paying. Cancelling reports 1000012, finishes the activity and reports no pay failure.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Closing the pay page asks first: continue or back goes back to paying, cancel reports 1000012; bad extensions are refused. */
@RunWith(RobolectricTestRunner.class)
public class CancelPayTest {

    @Test
    public void closingThePayPageAsksAndCancelEndsThePayment() throws Exception {
        GameHost host = PayTests.loggedIn();
        GalvaFenGameSDK.getInstance().pay(PayTests.order("not json"));
        // An extension that is not JSON is refused before the pay activity starts, so none appears
        // within one second.
        assertNull(GameHost.startedSdkActivity(203, 1000));

        GalvaFenGameSDK.getInstance().pay(PayTests.order("{}"));
        Activity activity = host.openSdkActivity(203, 5000);
        View screen = GameHost.top(activity);
        screen.findViewById(R.id.xy_pay_cancel_button).performClick();
        View ask = GameHost.top(activity);
        // The continue button removes the confirm view and leaves the original pay screen on top.
        ask.findViewById(R.id.abc_button_padding_horizontal_material).performClick();
        assertEquals(screen, GameHost.top(activity));

        activity.onBackPressed();
        assertTrue(GameHost.top(activity) != screen);
        // Back pushes the confirm fragment, two fragments in all, and a second back pops it, one
        // left, so back does not close the payment.
        assertEquals(2, ((FragmentActivity) activity).getSupportFragmentManager().getFragments().size());
        activity.onBackPressed();
        assertEquals(screen, GameHost.top(activity));
        assertEquals(1, ((FragmentActivity) activity).getSupportFragmentManager().getFragments().size());

        activity.onBackPressed();
        // The cancel button of the confirm fragment reports 1000012 and finishes the activity, and
        // no 1000010 failure is logged.
        GameHost.top(activity).findViewById(R.id.abc_action_button_min_width_material).performClick();
        assertTrue(PayTests.resultReached(1000012));
        assertTrue(activity.isFinishing());
        assertFalse(ShadowLog.getLogsForTag("GalvaFenSDK").stream().anyMatch(l -> l.msg.contains("code:1000010;")));
    }
}
