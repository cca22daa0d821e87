/*
 * Unit of startup work that runs on a shared cached thread pool or, when inUiThread is set, is
 * posted to the main looper. execute() runs the body and then finish(). finish() first calls the
 * finish listeners and then starts each successor whose pending count drops to zero. pending
 * counts unfinished predecessors and is raised by Project.Builder.after.
 */
package com.galvafen.sdk.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 启动任务：在主线程或后台线程执行，执行完成后启动依赖它的任务
 */
public abstract class Task {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler sUiHandler;

    private final String name;
    private final boolean inUiThread;
    final List<Task> successors = new ArrayList<>();
    final List<Runnable> finishListeners = new ArrayList<>();
    final AtomicInteger pending = new AtomicInteger();

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean inUiThread) {
        this.name = name;
        this.inUiThread = inUiThread;
    }

    public abstract void run();

    public String getName() {
        return name;
    }

    void start() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                execute();
            }
        };
        if (inUiThread) {
            uiHandler().post(runnable);
        } else {
            EXECUTOR.execute(runnable);
        }
    }

    void execute() {
        run();
        finish();
    }

    void finish() {
        for (Runnable listener : finishListeners) {
            listener.run();
        }
        for (Task successor : successors) {
            // decrementAndGet makes the start happen once: if two predecessors finish on different
            // threads, only the one that takes pending from 1 to 0 starts the successor.
            if (successor.pending.decrementAndGet() == 0) {
                successor.start();
            }
        }
    }

    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }
}
