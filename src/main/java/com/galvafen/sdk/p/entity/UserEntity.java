/*
 * Lombok beans for the signed-in user and the nested account data: balances, bind state,
 * withdrawal accounts and withdrawal amount tiers. Of these types, only UserExtend.WdGear is
 * Serializable, so only it can be passed directly in a Bundle.
 */
package com.galvafen.sdk.p.entity;

import java.io.Serializable;
import java.util.ArrayList;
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
        /**
         * BindStatus treats a non-empty authPhone as phone bound and a non-empty idCard as ID card
         * bound.
         */
        private String authPhone;
        private String idCard;
        private int fcm;
        private List<WithdrawAccount> withdrawAccountList;
        private float normalBalance;
        private float flashBalance;
        /** 资金到期前剩余的秒数 */
        private long expireIn;
        private boolean bindWx;
        private ArrayList<WdGear> normalWdGear;
        private ArrayList<WdGear> flashWdGear;

        /** 提现档位（金额，元） */
        @Data
        public static class WdGear implements Serializable {
            private float amount;
        }
    }

    @Data
    public static class WithdrawAccount {
        private String id;
        private String account;
        private String trueName;
        private String idCard;
    }
}
