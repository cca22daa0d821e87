/*
 * Runs web payments through the pay activity's WebView and the H5 dialog, then fetches each loaded
 * page itself with HttpUtil. It pulls the return link out of the HTML and hands that link to the
 * WebView's client, the same way a real tap would reach it. A web page answering unpaid leads to
 * the processing result page and 1000011. A second payment with the other button loads a page for
 * the second order. An extension with pm 1 opens the H5 dialog instead, whose return link sends
 * 1000010 and closes the dialog.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.widget.H5RootViewDialog;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * A web pay: the page of the order opens, its return address shows the result page, back in the
 * game with 1000011. The WeChat page finds its order too. An extension with pm 1 pays in the H5 pay dialog, whose page answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    @Test
    public void aWebPaymentEndsOnTheResultPageAndBackInTheGame() throws Exception {
        GameHost host = PayTests.loggedIn();
        Activity activity = PayTests.openWebPay(host, R.id.abc_dialog_fixed_height_minor);
        WebView page = GameHost.top(activity).findViewById(R.id.tt_video_cover_padding_vertical);
        String url = shadowOf(page).getLastLoadedUrl();
        // The web pay page is loaded from the backend's pay/page address with the order's query
        // string.
        assertTrue(url.startsWith(host.backend.httpBase() + "pay/page?"));
        String html = HttpUtil.getInstance().httpSynGet(url, new HashMap<>());
        // The return link is the text between the first href=" and the first ">; the + 6 skips the
        // six characters of href=".
        String returnUrl = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">"));
        assertTrue(returnUrl.endsWith("status=unpaid"));
        // Calling shouldOverrideUrlLoading stands in for the WebView following the link, so the
        // pay client sees the return address and shows the result page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, returnUrl);

        View result = GameHost.top(activity);
        // An unpaid status from the web page gives the processing text, not the failure text, and
        // closing it reports 1000011.
        assertEquals("交易正在处理中", ((TextView) result.findViewById(R.id.abc_text_size_menu_material)).getText().toString());
        result.findViewById(R.id.abc_action_bar_subtitle_bottom_margin_material).performClick();
        assertTrue(PayTests.resultReached(1000011));

        page = GameHost.top(PayTests.openWebPay(host, R.id.upsdk_margin_l)).findViewById(R.id.tt_video_cover_padding_vertical);
        html = HttpUtil.getInstance().httpSynGet(shadowOf(page).getLastLoadedUrl(), new HashMap<>());
        // The backend numbers orders in sequence, so this second payment's page points to the
        // second order.
        assertTrue(html.contains("?order_no=SDK00000002&status=unpaid"));

        // With pm 1, the url value is added to the backend base and loaded in the H5 dialog, not
        // in the pay activity, so the test waits before reading the latest dialog.
        GalvaFenGameSDK.getInstance().pay(PayTests.order("{\"pm\":1,\"url\":\"h5pay\"}"));
        host.settle(300, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof H5RootViewDialog && dialog.isShowing());
        WebView h5 = dialog.findViewById(R.id.xy_h5_web_view);
        assertEquals(host.backend.httpBase() + "h5pay", shadowOf(h5).getLastLoadedUrl());
        html = HttpUtil.getInstance().httpSynGet(shadowOf(h5).getLastLoadedUrl(), new HashMap<>());
        returnUrl = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">"));
        // Following the H5 page's return link reports 1000010 and dismisses the dialog.
        shadowOf(h5).getWebViewClient().shouldOverrideUrlLoading(h5, returnUrl);
        assertTrue(PayTests.resultReached(1000010));
        assertTrue(!dialog.isShowing());
    }
}
