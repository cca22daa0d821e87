/*
 * Reads the session's UserExtend. Unknown type codes map to null and fail, so isBound(1, 3) is
 * false, while isBound() with no types is true.
 */
package com.galvafen.sdk.p.view;

import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.UserSession;

/**
 * 当前用户的绑定状态：1 身份证，2 手机号
 */
public class BindStatus {

    /** 给出的各项都已绑定时返回 true */
    public static boolean isBound(int... types) {
        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
        for (int type : types) {
            String value = type == 2 ? userExtend.getAuthPhone() : type == 1 ? userExtend.getIdCard() : null;
            if (StringUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
