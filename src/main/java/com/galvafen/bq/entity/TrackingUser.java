/*
 * Register or login report holding the account id and whether the action succeeded, both set
 * through the constructor.
 */
package com.galvafen.bq.entity;

import lombok.Data;

/**
 * 注册、登录回传
 */
@Data
public class TrackingUser {
    private String accountId;
    private boolean isSuccess;

    public TrackingUser(String accountId, boolean isSuccess) {
        this.accountId = accountId;
        this.isSuccess = isSuccess;
    }
}
