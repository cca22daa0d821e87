/*
 * Runnable that ends the countdown by restoring the send-code button's original label, unpressed
 * look and enabled, clickable state, undoing what startCountDown set.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update;

class ResetSendCodeTask implements Runnable{

    final SendCodeCountDown countDown;
    ResetSendCodeTask(SendCodeCountDown countDown) {
        this.countDown = countDown;
    }

    @Override
    public void run() {
        countDown.fragment.sendCodeButton.setText("获取验证码");
        countDown.fragment.sendCodeButton.setPressed(false);

        countDown.fragment.sendCodeButton.setEnabled(true);
        countDown.fragment.sendCodeButton.setClickable(true);
    }
}
