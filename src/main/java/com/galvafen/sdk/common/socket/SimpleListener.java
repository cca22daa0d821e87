/*
 * Abstract no-op SocketListener, so a listener overrides only the events it needs. All six methods
 * here have empty bodies.
 */
package com.galvafen.sdk.common.socket;

import com.galvafen.sdk.common.socket.response.ErrorResponse;

import java.nio.ByteBuffer;

/**
 * SocketListener 的空实现，按需覆盖
 */
public abstract class SimpleListener implements SocketListener {
    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectFailed(Throwable e) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
    }

    @Override
    public <T> void onMessage(String message, T data) {
    }

    @Override
    public <T> void onMessage(ByteBuffer bytes, T data) {
    }
}
