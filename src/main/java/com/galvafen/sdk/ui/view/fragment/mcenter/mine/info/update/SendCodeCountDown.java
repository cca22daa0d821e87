/*
 * A CountDownTimer for VerifyPhoneFragment that does no UI work itself. Each tick and the finish
 * are wrapped in tasks run through AndroidUiExecutorUtils.execute.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update;

import android.os.CountDownTimer;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;

class SendCodeCountDown extends CountDownTimer {
    final VerifyPhoneFragment fragment;

    SendCodeCountDown(VerifyPhoneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The task receives this timer and the tick's remaining milliseconds.
        AndroidUiExecutorUtils.execute(new CountDownTickTask(this, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        AndroidUiExecutorUtils.execute(new ResetSendCodeTask(this));
    }
}
