package com.galvafen.sdk.common.bean;

/**
 * APK 安装状态
 */
public class InstallStatus {
    /** 默认（无变化） */
    public static final int DEFAULT = 0;
    /** 首次安装 */
    public static final int NEW = 1;
    /** 覆盖安装（换包） */
    public static final int COVER = 2;
    /** 升级 */
    public static final int UPGRADE = 3;
}
