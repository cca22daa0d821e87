/*
 * Receives login, logout and exit outcomes as JSON strings; registered via addUserListener.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

public interface IGalvaFenUserListener extends IBaseListener {
    void onLoginResult(String jsonString);

    void onLogoutResult(String jsonString);

    void onExit(String jsonString);
}
