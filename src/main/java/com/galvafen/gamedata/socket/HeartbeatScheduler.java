/*
 * A single shared scheduler sends a heartbeat through HeartbeatTask every 10 seconds, after a
 * first delay of 10 seconds. Calling start again replaces the running task, and stop cancels it.
 */
package com.galvafen.gamedata.socket;

import android.util.Log;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartbeatScheduler {
    private static final String LOG_TAG = "SocketClientMgr";

    private HeartbeatScheduler() {
        // The pool has one thread per processor, although only one heartbeat task is ever
        // scheduled at a time.
        executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
    }
    public static synchronized HeartbeatScheduler getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new HeartbeatScheduler();
                }
            }
        }
        return instance;
    }

    private ScheduledExecutorService executor;
    private ScheduledFuture<?> heartbeatTask;

    public void start() {
        if (executor != null) {
            // A task from an earlier start is cancelled first, so only one heartbeat runs.
            stop();
            heartbeatTask = executor.scheduleWithFixedDelay(new HeartbeatTask(this),
                INITIAL_DELAY, PERIOD, TimeUnit.SECONDS);
        }
    }

    public void stop() {
        // After the first cancel, later stop calls do nothing.
        if (heartbeatTask != null && !heartbeatTask.isCancelled()) {
            Log.d(LOG_TAG, "PulseJob stop");
            // With false, a heartbeat that is already being sent is allowed to finish.
            heartbeatTask.cancel(false);
        }
    }

    /**
     * Both values are in seconds. With fixed delay, the 10 seconds count from the end of one
     * heartbeat to the start of the next.
     */
    private static final long INITIAL_DELAY = 10;
    private static final long PERIOD = 10;

    private static HeartbeatScheduler instance;
}
