package com.galvafen.bq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.plugin.ConversionTrackingPlugin;
import com.galvafen.sdk.common.Constant;
import com.priravex.cwct.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BQ: a payment pushed over the websocket reaches the tracking plugin and is acknowledged; bad calls are refused in debug. */
@RunWith(RobolectricTestRunner.class)
public class BqTrackingTest {

    @Test
    public void aPushedPaymentIsTrackedAndAcknowledged() throws Exception {
        GameHost host = new GameHost();
        host.start();
        assertTrue(GameHost.waitFor(() -> host.toGame.contains("onSdkInitResult|1"), 30000));
        assertTrue(GameHost.waitFor(() -> ConversionTrackingPlugin.received.stream().anyMatch(r -> r.startsWith("init:")), 10000));
        assertTrue(GameHost.waitFor(host.backend::hasSocketClient, 5000));

        host.backend.push("{\"type\":2,\"route\":\"bq\",\"msg_id\":\"m1\",\"data\":{\"messageType\":\"login\",\"data\":{\"accountId\":\"u42\"}}}");
        host.backend.push("{\"type\":2,\"route\":\"bq\",\"msg_id\":\"m2\",\"data\":{\"messageType\":\"payment\",\"data\":"
                + "{\"orderId\":\"SDK00000001\",\"amount\":600,\"count\":1,\"productId\":\"gem_60\",\"productName\":\"60钻石\"}}}");
        host.backend.push("{\"type\":1}");
        assertTrue(GameHost.waitFor(() -> ConversionTrackingPlugin.received.contains("pay:SDK00000001:600:60钻石"), 5000));
        assertTrue(ConversionTrackingPlugin.received.contains("login:u42"));
        assertTrue(GameHost.waitFor(() -> host.backend.socketMessages.stream().map(JSON::parseObject).anyMatch(m -> m.getIntValue("type") == 9
                && "m2".equals(m.getString("msg_id")) && "u42".equals(m.getJSONObject("to").getString("user_id"))), 5000));

        Constant.isDebug = true;
        TrackingOrder order = new TrackingOrder();
        order.setTransactionId("ORDER1");
        order.setCurrencyAmount(600);
        order.setExtension("");
        GalvaFenBQSDK.getInstance().setTrackingOrder(order);
        order.setTransactionId("SDK00000002");
        GalvaFenBQSDK.getInstance().setTrackingOrder(order);
        assertEquals(1, ConversionTrackingPlugin.received.stream().filter(r -> r.startsWith("order:")).count());
        assertTrue(ConversionTrackingPlugin.received.contains("order:SDK00000002:600"));
    }
}
