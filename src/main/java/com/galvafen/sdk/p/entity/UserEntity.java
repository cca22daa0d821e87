package com.galvafen.sdk.p.entity;

import java.util.List;

import lombok.Data;

/**
 * 登录用户（由 oauth/token 的 data 解析），userExtend 为 check_token 返回的账户信息
 */
@Data
public class UserEntity {
    private String sdkUserID;
    private String openid;
    private String token;
    private UserExtend userExtend;

    @Data
    public static class UserExtend {
        private String avatar;
        private String userName;
        private float balance;
        private int isBind;
        private int userType;
        private String authPhone;
        private String idCard;
        private int fcm;
        private List<WithdrawAccount> withdrawAccountList;
    }

    @Data
    public static class WithdrawAccount {
        private String id;
        private String account;
        private String trueName;
        private String idCard;
    }
}
