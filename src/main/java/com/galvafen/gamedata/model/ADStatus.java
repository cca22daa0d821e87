/*
 * Ad event kinds, where Expose marks a successful load that comes before SHOW.
 */
package com.galvafen.gamedata.model;

/**
 * 广告事件：曝光（加载成功）、展示、点击、关闭
 */
public enum ADStatus {
    Expose, SHOW, CLICK, CLOSE
}
