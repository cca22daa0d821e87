/*
 * Handles socket events for the client. It starts the heartbeat on connect and stops it on
 * disconnect, and reports connect and send failures as errors through GalvaFenGameData.
 */
package com.galvafen.gamedata.socket;

import com.galvafen.gamedata.GalvaFenGameData;
import com.galvafen.sdk.common.socket.SimpleListener;
import com.galvafen.sdk.common.socket.response.ErrorResponse;
import com.galvafen.sdk.common.utils.LogUtils;

import java.nio.ByteBuffer;

class GameSocketListener extends SimpleListener {
    final GameSocketClient client;
    GameSocketListener(GameSocketClient client) {
        this.client = client;
    }

    @Override
    public void onConnected() {
        LogUtils.i("socket gamedata onConnected");
        HeartbeatScheduler.getInstance().start();
    }

    @Override
    public void onConnectFailed(Throwable throwable) {
        // The literal "null" keeps the error text readable when no throwable is given.
        String reason = "null";
        if (throwable != null) {
            reason = throwable.toString();
        }
        LogUtils.i("socket gamedata onConnectFailed#" + reason);
        GalvaFenGameData.getInstance().addError("onConnectFailed#" + reason);
    }

    @Override
    public void onDisconnect() {
        HeartbeatScheduler.getInstance().stop();
    }

    /**
     * Text messages from the server are ignored.
     */
    @Override
    public <T> void onMessage(String message, T context) {

    }

    @Override
    public <T> void onMessage(ByteBuffer bytes, T context) {
        LogUtils.d("socket gamedata onMessage(ByteBuffer, T):" + bytes);
    }

    @Override
    public void onSendDataError(ErrorResponse errorReponse) {
        LogUtils.i("socket gamedata onSendDataError:" + errorReponse.toString());
        GalvaFenGameData.getInstance().addError("onSendDataError#" + errorReponse.toString());
        // The response is released only after both toString calls have used it.
        errorReponse.release();
    }
}
