/*
 * Applies one countdown tick to PhoneFragment's send-code button. It keeps the button pressed and
 * shows the whole seconds left before a resend is allowed.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

class PhoneTickRunnable implements Runnable {
    final PhoneCodeTimer timer;
    final long millisUntilFinished;

    PhoneTickRunnable(PhoneCodeTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        timer.fragment.sendCodeButton.setPressed(true);
        // Integer division drops the fraction, so 30900 ms shows as 30.
        timer.fragment.sendCodeButton.setText(String.format("%ds后重新发送", millisUntilFinished / 1000));
    }
}
