/*
 * App id and key for setting up data reporting, with Lombok accessors.
 */
package com.galvafen.gamedata.model;

import lombok.Data;

/**
 * 数据上报的初始化参数
 */
@Data
public class ConfigParams {
    private String appId;
    private String appKey;
}
