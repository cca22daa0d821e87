/*
 * Shows the remaining seconds on the code button for one countdown tick and keeps the button
 * pressed.
 */
package com.galvafen.sdk.p.view.fragment.register;

class TickRunnable implements Runnable {

    final CaptchaCountDownTimer timer;
    final long millisUntilFinished;

    TickRunnable(CaptchaCountDownTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        timer.fragment.captchaButton.setPressed(true);
        // Integer division drops the remainder, so 59400 ms left shows "59s后重新发送".
        timer.fragment.captchaButton.setText(String.format("%ds后重新发送", millisUntilFinished / 1000));
    }
}
