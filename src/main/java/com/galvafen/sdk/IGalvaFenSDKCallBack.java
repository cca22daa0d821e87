package com.galvafen.sdk;

/**
 * SDK的所有的回调方法
 */
public interface IGalvaFenSDKCallBack {
    /**
     * The anti-addiction result codes form the range 1000050–1000054, with 1000054 meaning adult.
     * CoreInnerSDK sends it when verification is skipped.
     */
    int CODE_ANT_ADDICTION_EXISTENCE = 1000050;
    //未成年
    int CODE_ANT_ADDICTION_JUVENILE = 1000051;
    //青少年
    int CODE_ANT_ADDICTION_TEENAGERS = 1000052;
    //青年
    int CODE_ANT_ADDICTION_YOUTH = 1000053;
    //成年
    int CODE_ANT_ADDICTION_ADULTHOOD= 1000054;

    //支付失败
    int CODE_PAY_FAIL = 1000010;
    //支付等待
    int CODE_PAY_WAIT = 1000011;

    /**
     * Pay codes are 1000010–1000012, but success is 100009, which has one digit fewer, so it does
     * not share their range.
     */
    int CODE_PAY_CANCEL = 1000012;
    //支付成功
    int CODE_PAY_SUCCESS = 100009;

    /**GalvaFen Action Result*/
    int STATUS_SUCCESS = 1;
    /**
     * STATUS_SUCCESS and STATUS_FAIL are generic action results, checked by onServerResult.
     */
    int STATUS_FAIL    = 0;
    /**
     * SDK初始化回调结果
     *
     * @param code 初始化结果码
     * @param msg  错误信息
     */
    void onInitResult(int code, String msg);

    /**
     * 退出游戏通知
     */
    void onExitResult(int code);

    /**
     * 角色登录通知
     */
    void onLoginResult(int code, String userId, String token, String extra, boolean isNewUser);

    /**
     * 角色切换帐号登出通知
     */
    void onLogoutResult(int code, String msg);

    /**
     * 支付结果通知
     *
     * @param code GalvaFenSDKCallBack.CODE_PAY_SUCCESS、
     *             GalvaFenSDKCallBack.CODE_PAY_FAIL、
     *             GalvaFenSDKCallBack.CODE_PAY_WAIT
     */
    void onPayResult(int code, String msg);


    /**
     * 服务器列表回调结果
     *
     * @param code       结果码
     * @param msg        信息
     * @param strRetJson 服务器返回的JSON
     */
    void onServerListResult(int code, String msg, String strRetJson);

    /**
     * 身份验证通知
     */
    void onUserAuthResult(int code);

}
