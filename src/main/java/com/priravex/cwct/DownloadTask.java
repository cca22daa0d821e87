/*
 * Downloads a list of files in parallel, one new thread per file, checking each one's MD5 while it
 * streams to disk. startTask takes up to threadMaxNum entries off the front of the shared list.
 * Each attempt ends in the synchronized downloadComplete, which retries the same file or counts it
 * and starts the next queued entry. When the queue is empty and every file is counted, it saves
 * the manifest and reports code 4. A file that runs out of retries sets updateFailed, and after
 * that every later completion is ignored.
 */
package com.priravex.cwct;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTask {
    private List<FileInfo> fileList;

    /**
     * Default only; the constructor always overwrites it.
     */
    private int threadMaxNum = 5;

    /**
     * Fixed at construction, because fileList shrinks as entries are taken for download.
     */
    private int totalCount;
    private int completeCount;
    private String cacheDir = "";

    /**
     * Stops startTask from launching a second batch; cleared once every file is counted.
     */
    private boolean bStarted = false;

    /**
     * Once set, downloadComplete does nothing, so threads still running stop chaining new
     * downloads or retries.
     */
    private boolean updateFailed;

    /**
     * Maps each file name to 0 (not yet counted) or 1 (counted), so a file adds to completeCount
     * once.
     */
    private Map<String,Integer> filesStatus = new HashMap<String, Integer>();

    /**
     * The list is kept by reference and emptied in place as downloads start.
     */
    public DownloadTask(List<FileInfo> fileList,int threadMaxNum,String dir) {
        this.fileList = fileList;
        this.threadMaxNum = threadMaxNum;
        this.totalCount = fileList.size();
        this.cacheDir = dir;
        this.completeCount = 0;
        updateFailed = false;
        bStarted = false;

        int count = fileList.size();
        for (int i = 0;i < count;++i){
            filesStatus.put(fileList.get(i).fileName,0);
        }

    }

    /**
     * Returns lowercase hex, two characters per byte, for example {0x0A, 0xFF} becomes "0aff";
     * null or empty input returns null.
     */
    public static String bytesToHexString(byte[] bytes) {
        String str = null;
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                int v = bytes[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    // Pads a one-digit value, so 0x0A gives "0a" and not "a".
                    sb.append(0);
                }
                sb.append(hv);
            }
            str = sb.toString();

        }
        return str;
    }

    /**
     * Takes the directory as filePath minus the trailing fileName, then checks the resolved target
     * lies strictly inside it. Example: name "../x", path "/cache/../x": the base resolves to
     * "/cache/", the target to "/x", so the method returns false.
     */
    private static boolean isWithinDir(FileInfo fileInfo) {
        String path = fileInfo.filePath;
        String name = fileInfo.fileName;
        if (path == null || name == null || !path.endsWith(name)) {
            return false;
        }
        try {
            String basePath = new File(path.substring(0, path.length() - name.length())).getCanonicalPath();
            // The trailing separator keeps "/cache" from matching "/cache2/a".
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            String targetPath = new File(path).getCanonicalPath();
            // The length check rejects a target that resolves to the directory itself.
            return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
        } catch (IOException e) {
            return false;
        }
    }

    private void download(final FileInfo     fileInfo) {
        Log.w("NativeHotUpdate","开始下载: " + fileInfo.url);
        Runnable downloadRun = new Runnable() {

            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                HttpURLConnection connection =  null;
                boolean ok = false;
                try {
                    // A rejected path goes through the catch, so it counts as a failed download
                    // and is retried.
                    if (!isWithinDir(fileInfo)) {
                        throw new IOException("invalid file path: " + fileInfo.filePath);
                    }

                    URL url = new URL(fileInfo.url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 leaves ok false without an exception, which also
                    // leads to a retry.
                    int code = connection.getResponseCode();
                    if (code == 200) {
                        File file = new File(fileInfo.filePath);
                        File parent = new File(file.getParent());
                        if(!parent.exists()){
                            parent.mkdirs();
                        }
                        file.createNewFile();

                        inputStream = connection.getInputStream();
                        // Opening with append false overwrites any leftover content from an
                        // earlier attempt.
                        fileOutputStream = new FileOutputStream(file, false);
                        byte[] buffer = new byte[1024 * 4];
                        int len = 0;
                        // The hash is updated with the same bytes that are written, so it covers
                        // the stored content without rereading the file.
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        while ((len = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                            digest.update(buffer, 0, len);
                        }

                        fileOutputStream.flush();

                        String realMd5 = bytesToHexString(digest.digest());
                        Log.w("NativeHotUpdate","下载" + fileInfo.filePath + "完成,md5: " + realMd5);

                        // A plain string comparison, so the expected md5 must be lowercase hex to
                        // match.
                        if (realMd5.equals(fileInfo.md5)){
                            ok = true;
                        }else {
                            Log.w("NativeHotUpdate", "md5校验失败;file: " + fileInfo.filePath);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivity.reportCatchedException("download file except, fileName = "+fileInfo.filePath+", |"+e.toString());
                } finally {
                    // A failure while closing is reported but does not change ok.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MainActivity.reportCatchedException("[close]download file except, fileName = "+fileInfo.filePath+", |"+e.toString());
                    }
                }

                // Runs after the finally block, so each attempt reports exactly once, whatever the
                // outcome.
                downloadComplete(ok ,fileInfo);
            }
        };
        new Thread(downloadRun).start();
    }

    /**
     * Synchronized because completions arrive from every download thread and all of them touch the
     * counters, the map and the shared list.
     */
    public synchronized void downloadComplete(boolean success,FileInfo fileInfo) {
        if (!updateFailed) {
            File file = new File(fileInfo.filePath);
            if (!success) {
                if (file.exists() && isWithinDir(fileInfo)) {
                    DemoUtils.getInstance().deleteFile(fileInfo.filePath);
                }
                // The counter starts at 0 and fails at 5, so a file gets one first attempt plus
                // five retries before the whole update fails.
                if (fileInfo.downloadFailTime >= 5){
                    Log.w("NativeHotUpdate", "downloadFailTime: " + fileInfo.downloadFailTime);
                    DemoUtils.getInstance().getContext().hotUpdateCb(3,completeCount,totalCount);
                    updateFailed = true;
                }else {
                    fileInfo.downloadFailTime++;
                    download(fileInfo);
                }
            } else {
                // The download succeeded but the file is missing, which uses its own retry
                // counter.
                if (!file.exists()) {
                    Log.w("NativeHotUpdate", "file save failed: fileName:" + fileInfo.filePath);
                    MainActivity.reportCatchedException("file save failed: fileName:" + fileInfo.filePath);
                    if (fileInfo.saveFailTime >= 5){
                        DemoUtils.getInstance().getContext().hotUpdateCb(6,completeCount,totalCount);
                        updateFailed = true;
                    }else {
                        fileInfo.saveFailTime++;
                        download(fileInfo);
                    }
                }else {
                    // Unboxes the stored status; a name already marked 1 is not counted again.
                    if (filesStatus.get(fileInfo.fileName) == 0){
                        filesStatus.remove(fileInfo.fileName);
                        filesStatus.put(fileInfo.fileName,1);
                        completeCount += 1;
                        DemoUtils.getInstance().getContext().hotUpdateCb(2,completeCount,totalCount);
                        // Starts the next queued file to replace the one that just finished.
                        if (fileList.size() > 0) {
                            FileInfo info = fileList.get(0);
                            fileList.remove(0);
                            download(info);
                        } else {
                            // Equal only after the last file is counted, not when the queue first
                            // empties.
                            if (completeCount == totalCount) {
                                DemoUtils.getInstance().getContext().saveMainfest();
                                DemoUtils.getInstance().getContext().hotUpdateCb(4,completeCount,totalCount);
                                bStarted = false;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Reports starting progress, then starts min(threadMaxNum, queued) downloads; for example, 3
     * files with threadMaxNum 5 start 3 threads.
     */
    public synchronized void startTask() {
        if (!bStarted) {
            bStarted = true;
            DemoUtils.getInstance().getContext().hotUpdateCb(2,0,fileList.size());
            int realMaxNum = threadMaxNum;
            for (int i = 0; i < realMaxNum; ++i) {
                if (fileList.size() > 0) {
                    FileInfo info = fileList.get(0);
                    fileList.remove(0);
                    download(info);
                }
            }
        }
    }
}
