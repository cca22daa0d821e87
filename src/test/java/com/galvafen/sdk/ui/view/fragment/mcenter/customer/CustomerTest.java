/*
 * Drives the customer-service pages of the account centre. The chat button starts a browser intent
 * for the backend's chat URL once an http handler is registered. The VIP form rejects a short
 * phone number, then an empty second field. With both filled it shows a tip quoting that field,
 * and back returns to the same service page. A second tap on the VIP entry then goes straight to
 * the tip, so the request is asked for only once.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priravex.cwct.CenterPages;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customer service: the chat opens in QQ, or in the browser without QQ; VIP service is asked for once, then its tip shows. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    @Test
    public void customerServiceChatsAndVipServiceIsAskedForOnce() throws Exception {
        GameHost host = new GameHost();
        // CenterPages.openCentre gives the centre activity ready for tab clicks; host is used
        // afterwards only for backend data.
        Activity center = CenterPages.openCentre(host);
        center.findViewById(R.id.customer).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof CustomerFragment, 3000));
        // The service page is kept by reference so the later checks can compare it by identity.
        View page = CenterPages.shown(center);

        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        // Without a registered http activity, the chat intent would not resolve to a recorded
        // start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        page.findViewById(R.id.abc_text_size_display_4_material).performClick();
        // The chat URL is the backend base address followed by "chat".
        assertEquals(host.backend.httpBase() + "chat", shadowOf(center).getNextStartedActivity().getDataString());

        page.findViewById(R.id.vip_customer).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof PerfectVipFragment, 5000));
        View form = CenterPages.shown(center);
        EditText phone = form.findViewById(R.id.compat_control_corner_material);
        // Four digits fail the 11-digit phone check, so submit only shows a toast.
        phone.setText("1234");
        form.findViewById(R.id.abc_text_size_subtitle_material_toolbar).performClick();
        assertEquals("请输入11位电话号码！", ShadowToast.getTextOfLatestToast());
        // A valid phone passes, and the empty second field fails next.
        phone.setText("13100131000");
        form.findViewById(R.id.abc_text_size_subtitle_material_toolbar).performClick();
        assertEquals("QQ号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.hint_alpha_material_light)).setText("10001");
        form.findViewById(R.id.abc_text_size_subtitle_material_toolbar).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof VipTipFragment, 5000));
        View tip = CenterPages.shown(center);
        // The tip repeats the number typed into the form: "10001".
        assertEquals("您的专属客服将通过QQ 10001 与您联系", ((TextView) tip.findViewById(R.id.tip_msg)).getText().toString());
        tip.findViewById(R.id.notification_right_side_padding_top).performClick();
        // Closing the tip must bring back the very same service page view.
        assertTrue(GameHost.waitFor(() -> CenterPages.shown(center) == page, 3000));

        // VIP service has already been requested, so the entry skips the form and shows the tip.
        page.findViewById(R.id.vip_customer).performClick();
        assertTrue(GameHost.waitFor(() -> CenterPages.shownFragment(center) instanceof VipTipFragment, 5000));
    }
}
