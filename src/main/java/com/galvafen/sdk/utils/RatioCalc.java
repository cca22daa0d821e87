package com.galvafen.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.LogUtils;

/**
 * Project:包量使用
 */
public class RatioCalc {

    // Need to configure in the configuration file item name
    public static final String RegisterRatio = "RegisterRatio";
    public static final String PayRatio = "PayRatio";

    /**
     * Lazily created; the lock on Object.class is shared with any other code that locks that
     * class.
     */
    private static RatioCalc _INSTANCE;
    private String strWebPayUrl = "";
    private boolean bNeedSwitch = false;

    /**
     * Single Object
     */
    public synchronized static RatioCalc getInstance() {
        if (null == _INSTANCE) {
            synchronized (Object.class) {
                if (null == _INSTANCE) {
                    _INSTANCE = new RatioCalc();
                }
            }
        }
        return _INSTANCE;
    }

    /** Gets the volume forecast ratio of the registration channel */
    public String getRegRatio(String _key) {
        return getPropertiesValue(_key);
    }

    /** Gets the volume forecast ratio of the payment channel */
    public String getPayRatio(String _key) {
        return getPropertiesValue(_key);
    }

    /** Retrieves the corresponding propertyvalue */
    private String getPropertiesValue(String _key) {
        return CoreInnerSDK.getInstance().getSdkParams().getString(_key);
    }

    /**
     * @param strDiffPayConfig
     *            Need to switch third party webpay
     * @return Whether the third party webpay is being switched
     */
    public boolean needSwitch(String strDiffPayConfig) {
        try {
            // A null or empty config leaves the earlier result and URL unchanged.
            if (!"".equals(strDiffPayConfig) && null != strDiffPayConfig) {
                JSONObject jsonDiffPayConfig = JSON.parseObject(strDiffPayConfig);
                // Switching is enabled only when "pm" equals 1.
                bNeedSwitch = (jsonDiffPayConfig.containsKey("pm")
                        && 1 == jsonDiffPayConfig.getIntValue("pm"));
                // An empty "url" keeps the previously stored URL.
                if (jsonDiffPayConfig.containsKey("url")
                        && !"".equals(jsonDiffPayConfig.getString("url"))) {
                    strWebPayUrl = jsonDiffPayConfig.getString("url");
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // Any parse failure, such as a string that is not JSON, is rethrown as an argument
            // error.
            throw new IllegalArgumentException("Pay param [setExtension] format error! It's should be a json string, But now# “"
                    + strDiffPayConfig + "”");
        }
        return bNeedSwitch;
    }

    /** Gets the webpay path to switch to a third party */
    public String getWebPayUrl() {
        return strWebPayUrl;
    }

    /**
     * Determines whether data needs to be reported based on the reporting ratio and random number
     *
     * @param ratio
     *            Report ratio set parameters, 0 for no reports, 100 for all reports
     * @return
     */
    public boolean needReport(int ratio) {
        // Random values run from 1 to 100, so a ratio of 0 never reports, 100 always does, and 30
        // reports about 30% of the time.
        boolean flag = getRandom() <= ratio ? true : false;
        LogUtils.d("ratio：" + ratio + ", needReport：" + flag);
        return flag;
    }

    /** Get random number method */
    private int getRandom() {
        // Math.random gives [0,1); times 100 plus 1, then truncated, gives 1 to 100.
        int b1 = (int) (Math.random() * 100 + 1);// [1,100]
        LogUtils.d("random:" + b1);
        return b1;
    }

}
