/*
 * Applies one countdown tick to AliFragment's captcha button. It keeps the button pressed and
 * shows the remaining whole seconds before a resend is allowed.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

class AliTickRunnable implements Runnable {
    final AliCodeTimer timer;
    final long millisUntilFinished;

    AliTickRunnable(AliCodeTimer timer, long millisUntilFinished) {
        this.timer = timer;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        timer.fragment.captchaButton.setPressed(true);
        // Integer division drops the fraction, so 59400 ms shows as 59.
        timer.fragment.captchaButton.setText(String.format("%ds后重新发送", millisUntilFinished / 1000));
    }
}
