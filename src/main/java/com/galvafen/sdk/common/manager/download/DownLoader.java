/*
 * Runs on a worker thread and streams the URL into a .tmp file next to the target, renaming it
 * into place only once the download completes, so the target path appears only after a full
 * download. Callback events go through AndroidUiExecutorUtils in this order: onStart with the
 * content length, onProgress after each chunk, then onSuccess or onFail. While paused is true, the
 * loop sleeps in 200 ms steps before writing the next chunk.
 */
package com.galvafen.sdk.common.manager.download;

import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.IOUtils;
import com.galvafen.sdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件到保存路径；回调都在主线程执行。暂停时等待恢复后继续
 */
public class DownLoader implements Runnable {

    private final DownLoadConfig config;
    /**
     * Declared volatile so that a pause flag set from another thread is seen by the download loop.
     */
    private volatile boolean paused;

    DownLoader(DownLoadConfig config) {
        this.config = config;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void run() {
        InputStream in = null;
        FileOutputStream out = null;
        File target = new File(config.getSavePath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getDownloadUrl()).openConnection();
            // This is -1 when the server sends no length, and in that case progress stays at 0.
            final long size = connection.getContentLengthLong();
            callback(new Runnable() {
                @Override
                public void run() {
                    config.getCallback().onStart(size);
                }
            });
            target.getParentFile().mkdirs();
            File temp = new File(target.getPath() + ".tmp");
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long loaded = 0;
            long start = System.currentTimeMillis();
            int read;
            while ((read = in.read(buffer)) != -1) {
                while (paused) {
                    Thread.sleep(200);
                }
                out.write(buffer, 0, read);
                loaded += read;
                final float load = size > 0 ? (float) loaded / size : 0;
                // Gives bytes per second since the start: 524288 bytes after 2000 ms gives 262144.
                // The max call prevents a division by zero in the first millisecond, and time
                // spent paused is included.
                final long speed = loaded * 1000 / Math.max(1, System.currentTimeMillis() - start);
                callback(new Runnable() {
                    @Override
                    public void run() {
                        config.getCallback().onProgress(load, speed);
                    }
                });
            }
            IOUtils.close(out);
            // If the rename fails, the temp file is left in place and onFail is reported.
            if (!temp.renameTo(target)) {
                throw new IllegalStateException("rename fail: " + target);
            }
            callback(new Runnable() {
                @Override
                public void run() {
                    config.getCallback().onSuccess(config.getSavePath());
                }
            });
        } catch (Exception e) {
            LogUtils.e("download fail: " + config.getDownloadUrl(), e);
            callback(new Runnable() {
                @Override
                public void run() {
                    config.getCallback().onFail();
                }
            });
        } finally {
            IOUtils.close(in, out);
        }
    }

    private void callback(Runnable runnable) {
        // When no callback is set, events are dropped instead of posted.
        if (config.getCallback() != null) {
            AndroidUiExecutorUtils.execute(runnable);
        }
    }

    public interface DownLoadCallback {
        void onStart(long size);

        void onStop();

        void onSuccess(String path);

        void onFail();

        void onProgress(float load, long speed);
    }
}
