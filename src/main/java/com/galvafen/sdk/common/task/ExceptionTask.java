/*
 * Task whose run() catches every Throwable from IgnoreExceptionRun and logs it, so that
 * Task.execute still reaches finish() and dependents start.
 */
package com.galvafen.sdk.common.task;

import com.galvafen.sdk.common.utils.LogUtils;

/**
 * 忽略异常的任务：出错只记录日志，后续任务照常启动
 */
public abstract class ExceptionTask extends Task {

    public ExceptionTask(String name) {
        super(name);
    }

    public ExceptionTask(String name, boolean inUiThread) {
        super(name, inUiThread);
    }

    @Override
    public final void run() {
        try {
            IgnoreExceptionRun();
        } catch (Throwable e) {
            LogUtils.e("task " + getName() + " failed", e);
        }
    }

    public abstract void IgnoreExceptionRun();
}
