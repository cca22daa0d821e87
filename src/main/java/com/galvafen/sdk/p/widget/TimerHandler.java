/*
 * Runs on the main looper and reschedules itself once a second, decrementing the view's
 * downTimeSeconds before redrawing. The first message must be sent from outside this class.
 */
package com.galvafen.sdk.p.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 每秒减一并重绘，到 0 时通知 timerListener
 */
class TimerHandler extends Handler {
    final DownTimerTextView view;

    TimerHandler(DownTimerTextView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // The decrement comes first: starting at 3, messages show 2, 1 and 0, and the third one
        // calls onExpired.
        view.downTimeSeconds--;
        view.updateTimeText();
        view.requestLayout();
        view.invalidate();
        if (view.downTimeSeconds > 0) {
            sendEmptyMessageDelayed(0, 1000);
        } else if (view.timerListener != null) {
            view.timerListener.onExpired(view.getTag());
        }
    }
}
