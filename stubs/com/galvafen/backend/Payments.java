/*
 * Part of the SDK backend stand-in (see SdkBackend): pay orders and the pay pages. An order is
 * recorded unpaid; its web pay page and the H5 pay page answer unpaid unless a test sets
 * another answer with SdkBackend.setPayAnswer. Creating an order and its turning paid are pushed
 * to the client as BQ events.
 */
package com.galvafen.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class Payments {

    /** The address a pay page returns to when the payment ended; the client recognises it. */
    static final String RETURN_URL = "http://sdk.gamehub.example/return";

    private final SdkBackend backend;
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** What the pay pages answer: WHAT_PAY_FAIL (unpaid), WHAT_PAY_SUCCESS, WHAT_PAY_WAIT or WHAT_PAY_CANCEL. */
    volatile String answer = "WHAT_PAY_FAIL";

    Payments(SdkBackend backend) {
        this.backend = backend;
    }

    void install(Map<String, SdkBackend.Api> apis, Map<String, SdkBackend.Api> raw) {
        apis.put("api/game-server/create_order", p -> {
            backend.accounts.byUid(p);
            if (p.getOrDefault("payment_type", "").isEmpty()) {
                throw new SdkBackend.ApiError(2001, "请选择支付方式");
            }
            String orderNo = String.format("SDK%08d", nextOrder.getAndIncrement());
            Map<String, String> order = new ConcurrentHashMap<>(p);
            order.put("order_no", orderNo);
            order.put("status", "unpaid");
            orders.put(orderNo, order);
            JSONObject param = new JSONObject();
            param.put("order_no", orderNo);
            param.put("money", p.get("money"));
            param.put("subject", p.get("product_name"));
            JSONObject data = new JSONObject();
            data.put("param", param);
            // A WeChat pay address is complete, as the client loads it as it is given
            String url = backend.httpBase() + "pay/page";
            data.put("url", p.get("payment_type").contains("wechat") ? url + "?order_no=" + orderNo : url);
            JSONObject event = new JSONObject();
            event.put("orderId", orderNo);
            event.put("amount", p.get("money"));
            event.put("extension", p.get("extension"));
            backend.pushBq("create_order", event);
            data.put("method", "GET");
            return data;
        });
        raw.put("pay/page", p -> {
            Map<String, String> order = orders.get(p.getOrDefault("order_no", ""));
            if (order == null) {
                return "<html><body>订单不存在</body></html>";
            }
            String status = "WHAT_PAY_SUCCESS".equals(answer) ? "paid" : "unpaid";
            if (!status.equals(order.put("status", status)) && "paid".equals(status)) {
                JSONObject event = new JSONObject();
                event.put("orderId", order.get("order_no"));
                event.put("amount", order.get("money"));
                event.put("count", 1);
                event.put("productId", order.get("product_id"));
                event.put("productName", order.get("product_name"));
                backend.pushBq("payment", event);
            }
            return "<html><body><p>" + order.get("product_name") + "</p><a id=\"return\" href=\"" + RETURN_URL
                    + "?order_no=" + order.get("order_no") + "&status=" + status + "\">完成</a></body></html>";
        });
        raw.put("h5pay", p -> "<html><body><a id=\"return\" href=\"galvafen://pay?what=" + answer
                + "&where=WHERE_PAY\">完成</a></body></html>");
    }
}
