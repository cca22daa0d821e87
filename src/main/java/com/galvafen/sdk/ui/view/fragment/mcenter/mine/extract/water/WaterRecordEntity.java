/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for the list holder and
 * for each Record.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import java.util.List;

import lombok.Data;

/**
 * 资金流水；changeType 2 为收入，createTime 为秒
 */
@Data
public class WaterRecordEntity {
    private List<Record> records;

    @Data
    public static class Record {
        private String changeDesc;
        private long createTime;
        private int changeType;
        private String balance;
    }
}
