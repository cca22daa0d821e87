/*
 * Lombok bean for a list of withdrawal records; amount is kept as text, and createTime must be
 * multiplied by 1000 for millisecond formatting.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import java.util.List;

import lombok.Data;

/**
 * 提现记录；state 0 待审核，1 通过，2 拒绝，3 转账成功，4 转账失败，createTime 为秒
 */
@Data
public class WithdrawalRecordEntity {
    private List<Record> records;

    @Data
    public static class Record {
        private String withdrawDescribe;
        private long createTime;
        private String amount;
        private int state;
    }
}
