/*
 * Counts down the wait before another code can be requested. Each tick posts a TickRunnable and
 * the end posts a FinishRunnable through AndroidUiExecutorUtils, and both update PhoneFragment's
 * captchaButton.
 */
package com.galvafen.sdk.p.view.fragment.register;

import android.os.CountDownTimer;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

class CaptchaCountDownTimer extends CountDownTimer {

    final PhoneFragment fragment;

    /**
     * PhoneFragment creates it with 60000 ms in total and a 1000 ms interval.
     */
    CaptchaCountDownTimer(PhoneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        AndroidUiExecutorUtils.execute(new TickRunnable(this,millisUntilFinished));
    }

    @Override
    public void onFinish() {
        AndroidUiExecutorUtils.execute(new FinishRunnable(this));
    }
}
