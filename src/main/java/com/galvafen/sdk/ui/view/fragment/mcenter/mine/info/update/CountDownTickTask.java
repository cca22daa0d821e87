/*
 * Runnable that shows one countdown tick on the fragment's send-code button, keeping it pressed
 * and labelled with the whole seconds left.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update;

class CountDownTickTask implements Runnable{
    final SendCodeCountDown countDown;
    final long millisUntilFinished;
    CountDownTickTask(SendCodeCountDown countDown, long millisUntilFinished) {
        this.countDown = countDown;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        countDown.fragment.sendCodeButton.setPressed(true);
        // Integer division truncates, so 59999 ms shows 59.
        countDown.fragment.sendCodeButton.setText(String.format("%ds后重新发送", millisUntilFinished / 1000));
    }
}
