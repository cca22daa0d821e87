/*
 * Bridges push messages from the shared websocket manager into the tracking plugin. init stores
 * the plugin and registers one listener. Each incoming JSON message is routed by its nested
 * messageType to one of four handlers, which build tracking entities and hand them to the plugin.
 * After a handled event, the listener sends back an acknowledgement carrying the message's msg_id
 * and route. The account id from the latest register or login is kept in mUid and reused as
 * user_id in every later acknowledgement. The single shared instance is created eagerly when the
 * class loads.
 */
package com.galvafen.bq.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.bq.entity.TrackingOrder;
import com.galvafen.bq.entity.TrackingPay;
import com.galvafen.bq.entity.TrackingUser;
import com.galvafen.sdk.common.socket.SimpleListener;
import com.galvafen.sdk.common.socket.SocketClientManager;
import com.galvafen.sdk.common.socket.SocketListener;
import com.galvafen.sdk.common.socket.util.LogUtil;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;

public class SocketHolder {
    /**
     * Set by init; until then the listener drops every message.
     */
    private IBQPlugin mBqPlugin;
    /**
     * Account id from the most recent register or login event; null before either arrives.
     */
    private String mUid;

    private static SocketHolder instance = new SocketHolder();

    public static SocketHolder get(){
        return instance;
    }

    SocketHolder() {
    }

    /**
     * Must run before messages are expected, because the listener ignores everything while
     * mBqPlugin is null.
     */
    public void init(IBQPlugin bqPlugin){
        this.mBqPlugin = bqPlugin;
        SocketClientManager.get().getWsManager().addListener(socketListener);
    }

    private SocketListener socketListener = new SimpleListener() {
        @Override
        public <T> void onMessage(String message, T data) {
            if(StringUtils.isEmpty(message)) return;
            if(mBqPlugin==null)return;
            try{
                JSONObject messageObj = JSON.parseObject(message);
                // Messages with type 1 are skipped without an acknowledgement; a message with no
                // type key passes on.
                if(messageObj.containsKey("type")&&messageObj.getIntValue("type")==1){
                    return;
                }
                String route = messageObj.getString("route");
                String mesageId = messageObj.getString("msg_id");
                // The payload is nested twice: data.messageType picks the handler and data.data
                // holds its fields. A missing data object makes the next call throw, and the catch
                // below logs it.
                JSONObject eventDataObj = messageObj.getJSONObject("data");
                String eventType = eventDataObj.getString("messageType");
                JSONObject dataObj = eventDataObj.getJSONObject("data");
                LogUtil.d("galvafen_socket","bq_event->eventType:"+eventType+"  event_data:"+dataObj.toJSONString());

                switch (eventType) {
                    case "register":
                        eventRegister(dataObj);
                        break;
                    case "login":
                        eventLogin(dataObj);
                        break;
                    case "create_order":
                        eventCreateOrder(dataObj);
                        break;
                    case "payment":
                        eventPay(dataObj);
                        break;
                    // Unknown event types return here, so only the four handled types are ever
                    // acknowledged; a null messageType throws in the switch and is caught.
                    default:
                        return;
                }
                // Built only after the handler returns, so a handler or plugin exception means no
                // acknowledgement is sent.
                String ack = getAck(mesageId,route);
                SocketClientManager.get().send(ack);
            }catch (Exception e){
                LogUtils.e(e);
            }
        }
    };

    public void eventRegister(JSONObject dataObj){
        // mUid is updated before the plugin call, so the acknowledgement for this same message
        // already carries the new id.
        mUid = dataObj.getString("accountId");
        TrackingUser trackingUser = new TrackingUser(mUid,true);
        mBqPlugin.setTrackingRegister(trackingUser);
    }
    public void eventLogin(JSONObject dataObj){
        mUid = dataObj.getString("accountId");
        TrackingUser trackingUser = new TrackingUser(mUid,true);
        mBqPlugin.setTrackingLogin(trackingUser);
    }
    public void eventCreateOrder(JSONObject dataObj){
        TrackingOrder trackingOrder = new TrackingOrder();
        trackingOrder.setTransactionId(dataObj.getString("orderId"));
        // fastjson's getIntValue gives 0 when the key is absent.
        trackingOrder.setCurrencyAmount(dataObj.getIntValue("amount"));
        // A missing extension is stored as an empty string rather than null.
        trackingOrder.setExtension(dataObj.getString("extension")==null?"":dataObj.getString("extension"));
        mBqPlugin.setTrackingOrder(trackingOrder);
    }
    public void eventPay(JSONObject dataObj){
        TrackingPay trackingPay = new TrackingPay();
        trackingPay.setCurrencyAmount(dataObj.getIntValue("amount"));
        trackingPay.setProductCount(dataObj.getIntValue("count"));
        trackingPay.setProductId(dataObj.getString("productId"));
        trackingPay.setProductName(dataObj.getString("productName"));
        trackingPay.setTransactionId(dataObj.getString("orderId"));
        trackingPay.setContentType("PAY");
        // Without the key, the TrackingPay keeps whatever default its own field has.
        if(dataObj.containsKey("enableCallback")){
            trackingPay.setEnableCallback(dataObj.getIntValue("enableCallback"));
        }
        mBqPlugin.setTrackingPay(trackingPay);
    }

    /**
     * Produces, for example, {"type":9,"msg_id":"m1","to":{"route":"r","user_id":"u7"}} for
     * messageId m1, route r and mUid u7.
     */
    public String getAck(String messageId,String route){
        JSONObject ackObj = new JSONObject();
        ackObj.put("type",9);
        ackObj.put("msg_id",messageId);
        JSONObject toObj = new JSONObject();
        toObj.put("route",route);
        toObj.put("user_id",mUid);
        ackObj.put("to",toObj);
        return ackObj.toJSONString();
    }

}
