/*
 * Process-wide holder that starts each download on the shared thread pool. It forwards pause and
 * resume only to the most recent download, so an earlier one that is still running no longer
 * receives them.
 */
package com.galvafen.sdk.common.manager.download;

import android.content.Context;

import com.galvafen.sdk.common.manager.thread.ThreadPoolManager;

/**
 * 文件下载管理：Activity 暂停时下载暂停，恢复时继续
 */
public class FileDownLoadManager {

    private static FileDownLoadManager instance;
    private Context context;
    private DownLoader current;

    public static synchronized FileDownLoadManager getInstance() {
        if (instance == null) {
            instance = new FileDownLoadManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void startDownload(DownLoadConfig config) {
        current = new DownLoader(config);
        ThreadPoolManager.getInstance().executeRunnable(current);
    }

    /**
     * Pausing before any download has started does nothing.
     */
    public void onPause() {
        if (current != null) {
            current.setPaused(true);
        }
    }

    public void onResume() {
        if (current != null) {
            current.setPaused(false);
        }
    }
}
