/*
 * Runnable that, when run, shows a toast whose text comes from a string resource, using the
 * context and duration given at construction.
 */
package com.galvafen.sdk.common;

import android.content.Context;
import android.widget.Toast;

final class ResToastTask implements Runnable {
    final Context context;
    final int resId;
    final int duration;

    ResToastTask(Context context, int resId, int duration) {
        this.context = context;
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, resId, duration).show();
    }
}
