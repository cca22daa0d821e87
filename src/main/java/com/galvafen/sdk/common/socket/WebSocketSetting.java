/*
 * Lombok @Data bean read by WebSocketManager, where a reconnectFrequency of 0 or less disables
 * reconnecting.
 */
package com.galvafen.sdk.common.socket;

import java.util.Map;

import lombok.Data;

/**
 * WebSocket 连接配置，超时和重连间隔单位为毫秒
 */
@Data
public class WebSocketSetting {
    private String connectUrl;
    private int connectTimeout;
    private int reconnectFrequency;
    private boolean reconnectWithNetworkChanged;
    private Map<String, String> httpHeaders;
}
