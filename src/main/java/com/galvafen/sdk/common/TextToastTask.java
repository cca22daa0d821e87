package com.galvafen.sdk.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Runnable that shows a text toast when run. It must run on a thread with a Looper, which is why
 * GalvaFenToast submits it through AndroidUiExecutorUtils.
 */
final class TextToastTask implements Runnable {
    final Context context;
    final String text;
    final int duration;

    TextToastTask(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, duration).show();
    }
}
