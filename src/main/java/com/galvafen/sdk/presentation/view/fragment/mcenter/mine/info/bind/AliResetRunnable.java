/*
 * Runs when the countdown ends and returns the captcha button to its idle state. It restores the
 * original label, clears the pressed look from each tick, and enables the button so another code
 * can be requested.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

class AliResetRunnable implements Runnable {
    final AliCodeTimer timer;

    AliResetRunnable(AliCodeTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.fragment.captchaButton.setText("获取验证码");
        timer.fragment.captchaButton.setPressed(false);
        timer.fragment.captchaButton.setEnabled(true);
        timer.fragment.captchaButton.setClickable(true);
    }
}
