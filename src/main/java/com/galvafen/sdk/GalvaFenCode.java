/*
 * Integer status codes the SDK reports for lifecycle, account, payment, update, server and
 * age-verification outcomes. The codes run from 100000 to 100009, then continue with seven-digit
 * values from 1000010. Among those, 1000014, 1000015 and 1000019 to 1000022 are not assigned.
 * Age-verification codes occupy 1000050 to 1000054.
 */
package com.galvafen.sdk;

/**
 * Holds only static int constants. A check that groups codes by numeric range must cover both the
 * six-digit and seven-digit runs, because payment results span 100009 and 1000010 to 1000012.
 */
public class GalvaFenCode {
    /**
     * Zero is reserved for an unknown error, so a code of 0 never means success.
     */
    public static final int CODE_UNKNOWN = 0;   //未知错误
    /**
     * The only negative code, outside every positive range used for other results.
     */
    public static final int CODE_EXIT = -1;   //游戏退出


    //Application 状态码
    /***********************************Application ************************************/

    /**
     * 初始化中
     */
    public static final int CODE_LOADING = 100000;
    /**
     * 初始化成功
     */
    public static final int CODE_INIT_SUCCESS = 100001;
    /**
     * 初始化失败
     */
    public static final int CODE_INIT_FAIL = 100002;
    /**
     * 用户登录成功
     */
    public static final int CODE_LOGIN_SUCCESS = 100003;
    /**
     * 用户登录失败
     */
    public static final int CODE_LOGIN_FAIL = 100004;
    /**
     * 用户登录取消
     */
    public static final int CODE_LOGIN_CANCEL = 100005;
    /**
     * 切换账号成功
     */
    public static final int CODE_SWITCH_LOGIN_SUCCESS = 100006;
    /**
     * 切换账号失败
     */
    public static final int CODE_SWITCH_LOGIN_FAIL = 100007;
    /**
     * 切换账号取消
     */
    public static final int CODE_SWITCH_LOGIN_CANCEL = 100008;
    /**
     * 充值成功
     */
    public static final int CODE_PAY_SUCCESS = 100009;
    /**
     * 充值失败
     */
    public static final int CODE_PAY_FAIL = 1000010;
    /**
     * 充值待处理
     */
    public static final int CODE_PAY_WAIT = 1000011;
    /**
     * 充值取消
     */
    public static final int CODE_PAY_CANCEL = 1000012;
    /**
     * 提交角色信息
     */
    public static final int CODE_SUBMIT_EXTRADATA = 1000013;
    /**
     * 注销登录
     */
    public static final int CODE_LOGINOUT  = 1000016;

    /**
     * 有更新
     */
    public static final int CODE_HAS_NEW_VERSION  = 1000017;

    /**
     * 无更新
     */
    public static final int CODE_NO_UPDATE  = 1000018;


    /**
     * 检查更新失败
     */
    public static final int CODE_CHECKVERSION_FAIL  = 1000023;

    /**
     * 登录服务成功
     */
    public static final int CODE_SERVER_SUCCESS  = 1000024;

    /**
     * 登录服务失败
     */
    public static final int CODE_SERVER_FAIL  = 1000025;

    /***********************************Application ************************************/

    //tips 404错误
    public static final int CODE_NOT_FOUND = 404;

    //用户五级认证
    /************************************ UserAuthentication ***************************/
    /**
     * 老用户
     */
    public static final int CODE_QUERY_AUTHENTICATION_EXISTENCE = 1000050;

    /**
     * 未成年
     */
    public static final int CODE_QUERY_AUTHENTICATION_JUVENILE = 1000051;
    /**
     * 青少年
     */
    public static final int CODE_QUERY_AUTHENTICATION_TEENAGERS = 1000052;
    /**
     * 青年
     */
    public static final int CODE_QUERY_AUTHENTICATION_YOUTH = 1000053;
    /**
     * 成人
     */
    public static final int CODE_QUERY_AUTHENTICATION_ADULTHOOD = 1000054;
    /***********************************UserAuthentication ***************************/
}
