/*
 * Holds server-style switches as int flags, together with payment options, support data and
 * upgrade info, in a mutable bean. defaultSetting builds a fully filled instance from fixed
 * values. The nested Support, PayType and Upgrade classes are plain beans that it composes. A
 * VariableSetting made with new has every int at 0 and every object field null until its setters
 * run.
 */
package com.galvafen.sdk.model.bean;

import java.util.ArrayList;

public class VariableSetting {

    /**
     * 是否进行实名认证
     * 默认值：0
     */
    private int checkRealName;
    /**
     * Like the other int switches here, it is 0 unless set; defaultSetting also leaves it at 0.
     */
    private int um;
    private int checkGuest;
    private int guest;
    /**
     * 防沉迷
     * 默认值：0
     */
    private int antiAddiction;
    private int rechargeRealName;
    private int pm;

    //额外属性
    private ArrayList<PayType> payType;
    /**
     * Null on a bare instance, so read it only after defaultSetting or setSupport.
     */
    private Support support;
    private Upgrade upgrade;

    public int getCheckRealName() {
        return checkRealName;
    }

    public void setCheckRealName(int checkRealName) {
        this.checkRealName = checkRealName;
    }

    public int getUm() {
        return um;
    }

    public void setUm(int um) {
        this.um = um;
    }

    public int getCheckGuest() {
        return checkGuest;
    }

    public void setCheckGuest(int checkGuest) {
        this.checkGuest = checkGuest;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public int getAntiAddiction() {
        return antiAddiction;
    }

    public void setAntiAddiction(int antiAddiction) {
        this.antiAddiction = antiAddiction;
    }

    public int getRechargeRealName() {
        return rechargeRealName;
    }

    public void setRechargeRealName(int rechargeRealName) {
        this.rechargeRealName = rechargeRealName;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * setting.
     */
    public ArrayList<PayType> getPayType() {
        return payType;
    }

    public void setPayType(ArrayList<PayType> payType) {
        this.payType = payType;
    }

    public Support getSupport() {
        return support;
    }

    public void setSupport(Support support) {
        this.support = support;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * 默认配置
     */
    public static VariableSetting defaultSetting() {
        // Each call builds new objects, so a caller can change the result without changing later
        // defaults.
        VariableSetting result = new VariableSetting();

        // The order of the add calls below fixes the list order: index 0 is alipay_app, 1 is
        // ebank_h5, 2 is wechat_h5.
        ArrayList<PayType> payTypes = new ArrayList<>();
        PayType type = new PayType();
        type.setName("支付宝支付");
        type.setIcon("alipay");
        type.setValue("alipay_app");
        PayType type1 = new PayType();
        type1.setName("网银支付");
        type1.setIcon("ebank");
        type1.setValue("ebank_h5");
        PayType type2 = new PayType();
        type2.setName("微信支付");
        type2.setIcon("wechat");
        type2.setValue("wechat_h5");
        payTypes.add(type);
        payTypes.add(type1);
        payTypes.add(type2);
        result.setPayType(payTypes);

        // Support flags are set as ints: installed 0, enableLinkStats 1, testDevice 0.
        Support support = new Support();
        support.setLinkStatsUrl("wss://ws.sdk.example/wss/notify");
        support.setLinkStatsAdditionUrl("https://ws.sdk.example/wss/online/additional");
        support.setInstalled(0);
        support.setEnableLinkStats(1);
        support.setCustomerChatUrl("http://support.example/chat?_type=wpa&qidian=true");
        support.setTestDevice(0);
        support.setCustomerChatQQ("800000000");
        result.setSupport(support);

        // Only guest and rechargeRealName are turned on (1). checkRealName and antiAddiction stay
        // 0, matching the defaults noted on their fields.
        result.setGuest(1);
        result.setCheckRealName(0);
        result.setUm(0);
        result.setCheckGuest(0);
        result.setAntiAddiction(0);
        result.setRechargeRealName(1);
        result.setPm(0);
        // Upgrade is set to null on purpose, so any caller of getUpgrade on the default must
        // handle null.
        result.setUpgrade(null);
        return result;
    }

    /**
     * Support data nested in VariableSetting; it combines two link-stats URLs, customer-chat
     * details and int flags that defaultSetting sets to 0 or 1.
     */
    public static class Support {
        private String linkStatsUrl;
        private int installed;
        private int enableLinkStats;
        private String customerChatUrl;
        private String linkStatsAdditionUrl;
        private int testDevice;
        private String customerChatQQ;

        public String getLinkStatsUrl() {
            return linkStatsUrl;
        }

        public void setLinkStatsUrl(String linkStatsUrl) {
            this.linkStatsUrl = linkStatsUrl;
        }

        public int getInstalled() {
            return installed;
        }

        public void setInstalled(int installed) {
            this.installed = installed;
        }

        public int getEnableLinkStats() {
            return enableLinkStats;
        }

        public void setEnableLinkStats(int enableLinkStats) {
            this.enableLinkStats = enableLinkStats;
        }

        public String getCustomerChatUrl() {
            return customerChatUrl;
        }

        public void setCustomerChatUrl(String customerChatUrl) {
            this.customerChatUrl = customerChatUrl;
        }

        public String getLinkStatsAdditionUrl() {
            return linkStatsAdditionUrl;
        }

        public void setLinkStatsAdditionUrl(String linkStatsAdditionUrl) {
            this.linkStatsAdditionUrl = linkStatsAdditionUrl;
        }

        public int getTestDevice() {
            return testDevice;
        }

        public void setTestDevice(int testDevice) {
            this.testDevice = testDevice;
        }

        public String getCustomerChatQQ() {
            return customerChatQQ;
        }

        public void setCustomerChatQQ(String customerChatQQ) {
            this.customerChatQQ = customerChatQQ;
        }
    }

    /**
     * One payment option: name is readable text, icon and value are short keys. For example,
     * defaultSetting pairs icon wechat with value wechat_h5.
     */
    public static class PayType {
        private String name;
        private String icon;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Upgrade info; versionCode is an int and isForce an int flag. It is present only when set
     * through setUpgrade, because defaultSetting leaves it null.
     */
    public static class Upgrade {
        private String versionName;
        private int versionCode;
        private int isForce;
        private String desc;
        private String download;

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }
}
