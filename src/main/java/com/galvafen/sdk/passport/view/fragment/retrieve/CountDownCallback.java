/*
 * A CountDownTimer driving VerifyPhoneNumberFragment's send-code button. Each tick shows the whole
 * seconds left and keeps the pressed look; finishing restores the text, look and clickability.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.os.CountDownTimer;

/**
 * 验证码倒计时：按钮显示剩余秒数，结束后恢复可点击
 */
class CountDownCallback extends CountDownTimer {
    final VerifyPhoneNumberFragment fragment;

    CountDownCallback(VerifyPhoneNumberFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.sendCodeButton.setPressed(true);
        // Integer division truncates: 59,800 ms left shows as 59.
        fragment.sendCodeButton.setText(String.format("%ds后重新发送", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        fragment.sendCodeButton.setText("获取验证码");
        fragment.sendCodeButton.setPressed(false);
        fragment.sendCodeButton.setEnabled(true);
        fragment.sendCodeButton.setClickable(true);
    }
}
