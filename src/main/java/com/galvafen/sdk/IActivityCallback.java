/*
 * Mirrors host activity lifecycle events; CoreInnerSDK forwards each to every registered
 * implementation in registration order.
 */
package com.galvafen.sdk;

import android.content.Intent;

import com.galvafen.sdk.common.IBaseListener;

public interface IActivityCallback extends IBaseListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    
    void onPause();
    
    void onResume();
    
    void onNewIntent(Intent intent);
    
    void onStart();
    
    void onStop();
    
    void onDestroy();

    void onRestart();
}
