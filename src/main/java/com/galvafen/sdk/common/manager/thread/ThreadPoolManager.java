/*
 * Lazily created singleton around a four-thread scheduled pool. onDestroy shuts the pool down and
 * clears the instance, so the next getInstance call builds a fresh pool.
 */
package com.galvafen.sdk.common.manager.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * SDK 后台线程池
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(4);

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void executeRunnable(Runnable runnable) {
        executor.execute(runnable);
    }

    public void scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        // The delay is measured from the end of one run to the start of the next. An exception
        // thrown by the task cancels all later runs.
        executor.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    public void onDestroy() {
        executor.shutdownNow();
        synchronized (ThreadPoolManager.class) {
            instance = null;
        }
    }
}
