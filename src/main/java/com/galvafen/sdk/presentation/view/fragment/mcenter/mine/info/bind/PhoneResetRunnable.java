/*
 * Runs when the countdown ends and returns the send-code button to idle. It restores the original
 * label, clears the pressed look from each tick, and enables the button so another code can be
 * requested.
 */
package com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind;

class PhoneResetRunnable implements Runnable {
    final PhoneCodeTimer timer;

    PhoneResetRunnable(PhoneCodeTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.fragment.sendCodeButton.setText("获取验证码");
        timer.fragment.sendCodeButton.setPressed(false);
        timer.fragment.sendCodeButton.setEnabled(true);
        timer.fragment.sendCodeButton.setClickable(true);
    }
}
