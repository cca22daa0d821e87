/*
 * Runs the resend countdown for PhoneFragment's send-code button. Each tick posts a
 * PhoneTickRunnable with the remaining milliseconds, and the end posts a PhoneResetRunnable. Both
 * go through AndroidUiExecutorUtils instead of touching the button from the timer callback.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import android.os.CountDownTimer;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

class PhoneCodeTimer extends CountDownTimer {
    final PhoneFragment fragment;

    PhoneCodeTimer(PhoneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AndroidUiExecutorUtils.execute(new PhoneTickRunnable(this, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        AndroidUiExecutorUtils.execute(new PhoneResetRunnable(this));
    }
}
