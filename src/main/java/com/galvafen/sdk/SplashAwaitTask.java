/*
 * Blocks on the splash activity's readyLatch and then calls postUiTask. An interrupt is printed,
 * and postUiTask still runs.
 */
package com.galvafen.sdk;

class SplashAwaitTask implements Runnable {
    final GalvaFenSplashActivity activity;

    SplashAwaitTask(GalvaFenSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.readyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.postUiTask();
    }
}
