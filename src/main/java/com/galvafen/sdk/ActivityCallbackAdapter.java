/*
 * No-op IActivityCallback, so a listener can override just the lifecycle callbacks it needs. Every
 * method here has an empty body.
 */
package com.galvafen.sdk;

import android.content.Intent;

/**
 * IActivityCallback 的空实现，按需覆盖
 */
public class ActivityCallbackAdapter implements IActivityCallback {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }
}
