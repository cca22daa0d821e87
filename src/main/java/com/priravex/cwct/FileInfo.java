/*
 * Holds one file's source URL, expected MD5, target path and separate retry counters.
 */
package com.priravex.cwct;

public class FileInfo {
    public String url;
    public String filePath;
    public String md5;
    public int downloadFailTime;
    public int saveFailTime;

    public String fileName;


    public FileInfo(String url,String md5,String dir,String fileName1) {
        // Joined without a separator, so dir must end with one.
        filePath = dir + fileName1;
        this.url = url;
        this.md5 = md5;
        downloadFailTime = 0;
        saveFailTime = 0;
        fileName = fileName1;
    }
}
