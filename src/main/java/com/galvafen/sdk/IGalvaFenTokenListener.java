/*
 * Notified by setUserInfo with the raw user-info string, even when empty.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

public interface IGalvaFenTokenListener extends IBaseListener {
    /**
     * 获取到Token
     */
    void onTokenCallback(String userInfo);

}
