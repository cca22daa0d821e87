/*
 * Restores the code button after the countdown ends: default text, not pressed, and enabled and
 * clickable again, undoing what PhoneFragment.startCountdown set.
 */
package com.galvafen.sdk.p.view.fragment.register;

class FinishRunnable implements Runnable {

    final CaptchaCountDownTimer timer;

    FinishRunnable(CaptchaCountDownTimer timer) {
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
