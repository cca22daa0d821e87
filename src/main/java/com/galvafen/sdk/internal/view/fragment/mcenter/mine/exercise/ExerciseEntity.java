/*
 * Serializable Lombok bean; expireAt is in seconds, so multiply it by 1000 before passing it to
 * formatTimeStamp, which takes milliseconds.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.exercise;

import java.io.Serializable;

import lombok.Data;

/**
 * 活动；expireAt 为截止时间（秒）
 */
@Data
public class ExerciseEntity implements Serializable {
    private String id;
    private String configId;
    private String iconPath;
    private String name;
    private String gameName;
    private String serverName;
    private String roleName;
    private int enable;
    private int state;
    private long expireAt;
}
