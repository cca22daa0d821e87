/*
 * Runs the resend countdown for AliFragment's captcha button. Each tick posts an AliTickRunnable
 * with the remaining milliseconds, and the end posts an AliResetRunnable. Both go through
 * AndroidUiExecutorUtils, so the button is updated through that executor and not directly from the
 * timer callback.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

import android.os.CountDownTimer;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

class AliCodeTimer extends CountDownTimer {
    final AliFragment fragment;


    AliCodeTimer(AliFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AndroidUiExecutorUtils.execute(new AliTickRunnable(this, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        AndroidUiExecutorUtils.execute(new AliResetRunnable(this));
    }
}
