/*
 * Callbacks that a WebSocketManager calls on each added listener for connection changes, failed
 * sends and incoming text or binary frames.
 */
package com.galvafen.sdk.common.socket;

import com.galvafen.sdk.common.socket.response.ErrorResponse;

import java.nio.ByteBuffer;

/**
 * WebSocket 事件监听
 */
public interface SocketListener {
    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    <T> void onMessage(String message, T data);

    <T> void onMessage(ByteBuffer bytes, T data);
}
