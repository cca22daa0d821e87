/*
 * Singleton queue of startup tasks; start() dispatches each queued task and then empties the
 * queue.
 */
package com.galvafen.sdk.common.task;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动任务管理：start() 启动此前添加、尚未启动的项目
 */
public class AlphaManager {

    private static AlphaManager instance;
    private final List<Task> projects = new ArrayList<>();

    public static synchronized AlphaManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlphaManager();
        }
        return instance;
    }

    public synchronized void addProject(Task project) {
        projects.add(project);
    }

    public synchronized void start() {
        for (Task project : projects) {
            // Task.start() only hands the task to a pool thread or the main handler, so this loop
            // returns without waiting for any task to run.
            project.start();
        }
        projects.clear();
    }
}
