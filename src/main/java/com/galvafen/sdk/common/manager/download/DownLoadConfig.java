/*
 * Download job settings: the source URL, the target file path and an optional progress callback.
 */
package com.galvafen.sdk.common.manager.download;

import lombok.Data;

/**
 * 下载任务：地址、保存路径和进度回调
 */
@Data
public class DownLoadConfig {
    private String downloadUrl;
    private String savePath;
    private DownLoader.DownLoadCallback callback;
}
