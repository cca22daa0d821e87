/*
 * Puts the float-menu display onto the UI thread once login succeeds, by calling
 * CoreInnerSDK.showFloatMenu.
 */
package com.galvafen.sdk.model;

import com.galvafen.sdk.CoreInnerSDK;

class ShowFloatMenuTask implements Runnable {

    /**
     * Kept from the task that posted this one; run does not read it.
     */
    final LoginTokenTask loginTask;

    ShowFloatMenuTask(LoginTokenTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        CoreInnerSDK.getInstance().showFloatMenu();
    }
}
