/*
 * Receives a result code and message; registered through addSDKListener.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.common.IBaseListener;

public interface IGalvaFenSDKListener extends IBaseListener{

    void onResult(int code, String msg);
    
}
