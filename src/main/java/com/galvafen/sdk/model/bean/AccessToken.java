/*
 * Lombok bean that holds an openid and token pair.
 */
package com.galvafen.sdk.model.bean;

import lombok.Data;

/**
 * 登录令牌
 */
@Data
public class AccessToken {
    private String openid;
    private String token;
}
