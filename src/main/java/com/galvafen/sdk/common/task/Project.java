/*
 * Task that groups other tasks and finishes once every member has finished. The constructor hangs
 * a listener on each member that decrements a shared counter. start() resets that counter to the
 * member count and starts only the members with no unfinished predecessor. The other members are
 * started by their predecessors' finish(). Builder.after places the most recently added task
 * behind another task.
 */
package com.galvafen.sdk.common.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一组任务：没有前置任务的同时启动，全部完成后本项目完成
 */
public class Project extends Task {

    private final List<Task> tasks;
    private final AtomicInteger remaining = new AtomicInteger();

    private Project(List<Task> tasks) {
        super("Project");
        this.tasks = tasks;
        for (Task task : tasks) {
            task.finishListeners.add(new Runnable() {
                @Override
                public void run() {
                    if (remaining.decrementAndGet() == 0) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void run() {
    }

    @Override
    void start() {
        // Reset before any member starts, because a member on a worker thread may finish and
        // decrement the counter right away.
        remaining.set(tasks.size());
        if (tasks.isEmpty()) {
            finish();
            return;
        }
        for (Task task : tasks) {
            if (task.pending.get() == 0) {
                task.start();
            }
        }
    }

    public static class Builder {
        private final List<Task> tasks = new ArrayList<>();
        private Task last;

        public Builder add(Task task) {
            tasks.add(task);
            last = task;
            return this;
        }

        /** 最后添加的任务在 task 完成后才启动 */
        public Builder after(Task task) {
            task.successors.add(last);
            last.pending.incrementAndGet();
            return this;
        }

        public Project create() {
            return new Project(tasks);
        }
    }
}
