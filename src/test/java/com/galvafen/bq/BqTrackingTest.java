/*
 * Follows BQ conversion tracking from SDK init through a guest login, a web payment and direct
 * setTrackingOrder calls. Results are read from the strings ConversionTrackingPlugin.received
 * collects and from the socket messages the test backend got. Each wait depends on the one before
 * it: the plugin's init entry and a socket client must exist before silenceLogin, the login before
 * the pay page opens, and the order before its payment is answered. The last block turns on
 * Constant.isDebug and checks which orders setTrackingOrder passes to the plugin.
 */
package com.galvafen.bq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.plugin.ConversionTrackingPlugin;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.HttpUtil;
import com.galvafen.sdk.p.view.fragment.pay.PayTests;
import com.priravex.cwct.GameHost;
import com.priravex.cwct.galvafen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** BQ: the backend's pushes for a new guest's register and login, an order and its payment reach the tracking plugin and are acknowledged; bad calls are refused in debug. */
@RunWith(RobolectricTestRunner.class)
public class BqTrackingTest {

    @Test
    public void registerLoginOrderAndPaymentAreTrackedAndAcknowledged() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        assertTrue(GameHost.waitFor(() -> ConversionTrackingPlugin.received.stream().anyMatch(r -> r.startsWith("init:")), 10000));
        // Login waits for the socket client so that the backend has a connection to push register
        // and login through.
        assertTrue(GameHost.waitFor(host.backend::hasSocketClient, 5000));
        host.send("silenceLogin");
        assertTrue(GameHost.waitFor(() -> host.toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        String uid = GalvaFenGameSDK.getInstance().getSdkUserId();
        assertTrue(GameHost.waitFor(() -> ConversionTrackingPlugin.received.contains("login:" + uid), 5000));
        // A new guest is registered before logging in, so register must come earlier than login in
        // received.
        assertTrue(ConversionTrackingPlugin.received.indexOf("register:" + uid) < ConversionTrackingPlugin.received.indexOf("login:" + uid));

        // openWebPay opens the pay activity for the test order; the plugin must then receive that
        // order with its number and amount 600.
        Activity activity = PayTests.openWebPay(host, R.id.abc_dialog_fixed_height_minor);
        assertTrue(GameHost.waitFor(() -> ConversionTrackingPlugin.received.contains("order:SDK00000001:600"), 5000));
        // setPayAnswer sets what the backend answers for the payment; the pay page's last loaded
        // URL is then requested through HttpUtil, so the backend sees the request without the
        // WebView loading it.
        host.backend.setPayAnswer("WHAT_PAY_SUCCESS");
        WebView page = GameHost.top(activity).findViewById(R.id.tt_video_cover_padding_vertical);
        HttpUtil.getInstance().httpSynGet(shadowOf(page).getLastLoadedUrl(), new HashMap<>());
        assertTrue(GameHost.waitFor(() -> ConversionTrackingPlugin.received.contains("pay:SDK00000001:600:60钻石"), 5000));
        // Exactly four type 9 socket messages addressed to this uid are expected, one per push:
        // register, login, order and pay.
        assertTrue(GameHost.waitFor(() -> host.backend.socketMessages.stream().map(JSON::parseObject).filter(m -> m.getIntValue("type") == 9
                && uid.equals(m.getJSONObject("to").getString("user_id"))).count() == 4, 5000));

        // In debug mode setTrackingOrder checks each order: ORDER1 must not reach the plugin,
        // while SDK00000002 must. The same order object is reused with only its id changed.
        Constant.isDebug = true;
        TrackingOrder order = new TrackingOrder();
        order.setTransactionId("ORDER1");
        order.setCurrencyAmount(600);
        order.setExtension("");
        GalvaFenBQSDK.getInstance().setTrackingOrder(order);
        order.setTransactionId("SDK00000002");
        GalvaFenBQSDK.getInstance().setTrackingOrder(order);
        assertFalse(ConversionTrackingPlugin.received.contains("order:ORDER1:600"));
        assertTrue(ConversionTrackingPlugin.received.contains("order:SDK00000002:600"));
    }
}
