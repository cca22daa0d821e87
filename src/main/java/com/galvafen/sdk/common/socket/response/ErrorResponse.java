/*
 * Holds the description and text of a failed send for SocketListener.onSendDataError; after
 * release() clears both fields, toString prints null for each.
 */
package com.galvafen.sdk.common.socket.response;

/**
 * 发送失败的数据和原因
 */
public class ErrorResponse {
    private String description;
    private String requestData;

    public ErrorResponse(String description, String requestData) {
        this.description = description;
        this.requestData = requestData;
    }

    public void release() {
        description = null;
        requestData = null;
    }

    @Override
    public String toString() {
        return "ErrorResponse{description=" + description + ", requestData=" + requestData + "}";
    }
}
