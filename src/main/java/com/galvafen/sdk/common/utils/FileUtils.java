package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for files under a per-app "galvafen" root; every method reports failure by return
 * value rather than by throwing, except createFile.
 */
public class FileUtils {

    private static final String DIR_NAME = "galvafen";
    public static final String PATH_CRASH = "Crash";
    public static final String PATH_CONFIG = "config";
    public static final String PATH_DOWNLOAD = "download";
    public static final String PATH_LOG = "log";
    public static final String SUFFIX = ".cr";

    /**
     * 写内容至文件
     *
     * @param content        内容
     * @param strFilePath    目标文件
     * @param isAppendToFile 是否用append方式写入文件
     * @return 成功标识
     */
    public static boolean writeStrTOFile(String content,
            String strFilePath, boolean isAppendToFile) {
        // Returns false on any failure, including a null path or content.
        try (BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(
                            strFilePath, isAppendToFile)))) {
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 读文件内容
     *
     * @param strFilePath 目标文件
     * @return 文件内容
     */
    public static String fileReadToStr(String strFilePath) {
        // Opening a missing file creates it empty first, so a missing path yields "" rather than
        // null; null is returned only when creating or reading fails.
        try (BufferedReader reader = new BufferedReader(new FileReader(FileUtils.createFile(strFilePath)))) {
            StringBuilder sb = new StringBuilder();
            String strLine = null;
            // Line terminators are dropped, so "a\nb" comes back as "ab".
            while ((strLine = reader.readLine()) != null) {
                sb.append(strLine);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取文件夹下所有文件列表
     *
     * @param fileDir 文件夹路径
     * @return 所有文件
     */
    public static List<File> getAllFiles(String fileDir) {
        List<File> files = new ArrayList<>();

        File dir = new File(fileDir);
        // A missing directory yields an empty, modifiable list; an existing one yields a
        // fixed-size list that cannot be added to.
        if (!dir.exists()) {
            return files;
        }
        // listFiles returns null when the path is a plain file or cannot be read.
        File[] listed = dir.listFiles();
        return listed == null ? files : Arrays.asList(listed);
    }

    /**
     * 获取根目录
     *
     * @param mContext context
     * @return path
     */
    private static String getBasePath(Context mContext) {
        // Candidates are tried in order, and the first one that exists or can be created wins; the
        // app's internal files directory is the last resort and is returned without any check.
        String pathBase = null;

        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            pathBase = file.getAbsolutePath() + File.separator + DIR_NAME;
        }
        boolean avail = isAvailable(pathBase);

        if (!avail) {
            file = Environment.getExternalStoragePublicDirectory("");
            if (file != null) {
                pathBase = file.getAbsolutePath() + File.separator + DIR_NAME;
            }
            avail = isAvailable(pathBase);
        }
        if (!avail) {
            // The "" argument asks for the app-specific external files root itself, not a
            // subdirectory.
            file = mContext.getExternalFilesDir("");
            if (file != null) {
                pathBase =
                        file.getAbsolutePath() + File.separator + DIR_NAME;
            }
            avail = isAvailable(pathBase);
        }
        if (!avail) {
            file = Environment.getDownloadCacheDirectory();
            if (file != null) {
                pathBase =
                        file.getAbsolutePath() + File.separator + DIR_NAME;
            }
            avail = isAvailable(pathBase);
        }
        if (!avail) {
            pathBase =
                    mContext.getFilesDir().getAbsolutePath() + File.separator
                            + DIR_NAME;
        }
        return pathBase;
    }

    /**
     * Side effect: a path that does not exist yet is created here, so a true result always means
     * the directory is now on disk.
     */
    private static boolean isAvailable(String path) {
        boolean avail;
        if (StringUtils.isEmpty(path)) {
            avail = false;
        } else if (isExits(path)) {
            avail = true;
        } else {
            File file = new File(path);
            avail = file.mkdirs();
        }
        return avail;
    }

    /**
     * @param mContext context
     * @param filename 子目录名
     * @return 根目录下的子目录路径，不存在则创建
     */
    public static String getSecurityPath(Context mContext, String filename) {
        // The mkdirs result is ignored, so the returned path may not exist.
        String path = getBasePath(mContext) + File.separator + filename;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 创建文件
     *
     * @param strFilePath 文件路径
     * @return 文件
     * @throws Exception 异常
     */
    public static File createFile(String strFilePath) throws Exception {

        // When the parent directory is missing, createNewFile throws IOException to the caller.
        File file = new File(strFilePath);

        if (!file.exists()) {
            file.createNewFile();
        }

        return file;
    }

    /**
     * 获取下载存储路径
     *
     * @param mContext context
     * @return 下载存储路径
     */
    public static String getDownloadDir(Context mContext) {
        // Same as getSecurityPath with PATH_DOWNLOAD; a failed mkdirs is not reported.
        String strDownloadDir =
                getBasePath(mContext) + File.separator + PATH_DOWNLOAD;
        File file = new File(strDownloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return strDownloadDir;
    }

    /**
     * 过滤url并获取fileName
     *
     * @param strUrl url
     * @return 文件名
     */
    public static String filterUrlGetFileName(String strUrl) {
        // Returns everything after the last '/', query string included; a URL without '/' comes
        // back whole, and "a/b/" gives "".
        return strUrl.substring(strUrl.lastIndexOf("/") + 1);
    }

    /**
     * 是否存在文件
     *
     * @param strFilePath 文件路径
     * @return 是否存在
     */
    public static boolean isExits(String strFilePath) {
        if (StringUtils.isEmpty(strFilePath)) {
            return false;
        }
        File file = new File(strFilePath);
        return file.exists();
    }

}
