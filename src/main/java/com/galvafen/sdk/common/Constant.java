/*
 * Holds the SDK's endpoint URLs, fixed data keys and flags. The static block at the end picks one
 * set of five base domains from hostDebug, and every domain-based URL in the nested classes is
 * that base plus a fixed path. Each nested class is initialized lazily on its first access.
 * Reading a Constant field from its initializer forces Constant's own static block to run first,
 * so those URLs see the chosen domains rather than null.
 */
package com.galvafen.sdk.common;

/**
 * Common constant
 */
public class Constant {
    public static final String API_VERSION = "1.6";
    public static final String SDK_VERSION = "2.1.0";
    public static boolean isDebug = false;
    /**
     * hostDebug is read only once, when the static block runs. Setting it later changes neither
     * the domains nor any URL already built.
     */
    public static boolean hostDebug = false;
    /**
     * The five Domain fields stay null until the static block assigns them. Each value ends with a
     * slash, so paths are appended without one. Being non-final, they can be reassigned, but URLs
     * already built keep the old prefix.
     */
    public static String DomainGalvaFen;
    public static String DomainUniSDK;
    public static String DomainCDN;
    public static String DomainGateway;
    public static String DomainSdkImg;

    public static final class SDK {
        /**
         * These URL strings are computed once, when this class is first touched. The non-final
         * ones may be overwritten at run time; the final ones in the nested classes below cannot.
         */
        public static final class URL {
            /**
             * 初始化配置
             */
            public static String CONFIG_INIT = DomainUniSDK + "config/init";
            /**
             * 绑定帐号
             */
            public static String ACCOUNT_BIND = DomainGateway + "api/game-server/bind";
            /**
             * 用户登录
             */
            public static String ACCOUNT_LOGIN = DomainGateway + "api/game-server/login";
            /**
             * 试玩登录
             */
            public static String ACCOUNT_GUEST_LOGIN = DomainGateway + "api/game-server/auto_register";
            /**
             * 获取手机验证码
             */
            public static String SEND_PHONE_CODE = DomainGateway + "api/game-server/send";
            /**
             * 验证手机验证码，绑定手机号
             */
            public static String BIND_PHONE = DomainGateway + "api/game-server/save";
            /**
             * 请求下单
             */
            public static String CREATE_PAY_ORDER = DomainGateway + "api/game-server/create_order";
            /**
             * 更新防沉迷信息
             */
            public static String ADDICTION = DomainGateway + "api/game-server/update_addiction";
            /**
             * 获取支付订单号
             */
            public static String T_ORDER = DomainUniSDK + "pay/getOrderID";
            /**
             * 获取UniSDK中心账号token
             */
            public static String T_OAUTH_TOKEN = DomainUniSDK + "oauth/token";
            /**
             * token校验
             */
            public static String CHECK_TOKEN = DomainGateway + "api/game-server/check_token";
            /**
             * 获取服务器入口
             */
            public static String SEVERS_ENTRY = DomainCDN + "server/all";
            /**
             * 验证用户帐号是否存在
             */
            public static String VERIFY_ACCOUNT = "http://apisdk.altdomain.example/user/verifyAccount";

            /**
             * Each nested class here is a separate class, so its final URLs are built on its own
             * first access, independently of the enclosing URL class.
             */
            public static class ChangePhone {
                /**
                 * 发送短信验证码至已绑定的手机号码，用于修改绑定操作.
                 */
                public static final String SEND_SMS_TO_BIND_PHONE = DomainGateway + "api/game-server/send_old_mobile_rebind_code";

                /**
                 * 解除绑定手机号
                 */
                public static final String UNBIND_PHONE = DomainGateway + "api/game-server/verify_old_mobile_rebind_code";
            }

            public static class Register {
                /**
                 * 手机注册
                 */
                public static final String REGISTER_BY_PHONE = DomainGateway + "api/game-server/mobile_register";
                /**
                 * 用户名注册
                 */
                public static final String REGISTER_BY_USERNAME = DomainGateway + "api/game-server/register";
            }

            /**
             * 账号中心网页相关
             */
            public static class AccountCenter {
                public static final String GIFT_LIST = DomainGateway + "api/sdk-web/sdk/gift/list";
                public static final String GIFT_RECEIVE = DomainGateway + "api/sdk-web/sdk/gift/get";
                public static final String EXERCISE_LIST = DomainGateway + "api/sdk-web/sdk/award/list";
                public static final String EXERCISE_ROLE_INFO = DomainGateway + "api/sdk-web/sdk/award/roles";
                public static final String EXERCISE_JOIN = DomainGateway + "api/sdk-web/sdk/award/join";
                public static final String EXERCISE_INFO = DomainGateway + "api/sdk-web/sdk/award/remind";
                public static final String EXERCISE_INTRODUCE = DomainGateway + "api/sdk-web/sdk/award/introduce";
                public static final String BIND_ALI_ACCOUNT_GET_CAPTCHA = DomainGateway + "api/sdk-web/sdk/account/send_code";
                public static final String BIND_ALI_ACCOUNT_BIND = DomainGateway + "api/sdk-web/sdk/account/bind_alipay";
                public static final String WITHDRAW = DomainGateway + "api/sdk-web/sdk/account/withdraw";
                public static final String WATER_RECORD = DomainGateway + "api/sdk-web/sdk/account/record";
                /**
                 * Unlike its neighbours, this path has no sdk segment after api/sdk-web.
                 */
                public static final String WITHDRAWAL_RECORD = DomainGateway + "api/sdk-web/account/draw_record";
                public static final String VIP_CUSTOMER_QUERY = DomainGateway + "api/sdk-web/sdk/customer/vip/query";
                public static final String VIP_CUSTOMER_PERFECT = DomainGateway + "api/sdk-web/sdk/customer/vip/add";
                public static final String BIND_WX = DomainGateway + "api/sdk-web/sdk/account/bind_wx";
            }

            public static class PasswordFind {
                public static final String QUERY_ACCOUNT_STATUS = DomainGateway + "api/game-server/get_bind_mobile";
                public static final String SEND_SMS_BY_ACCOUNT = DomainGateway + "api/game-server/send_password_reset_code";
                public static final String VALID_BIND_PHONE = DomainGateway + "api/game-server/verify_reset_code";
                public static final String RESET_PASSWORD = DomainGateway + "api/game-server/mobile_password_reset";
            }

            public static class Universal {
                public static final String GET_CAPTCHA = DomainGateway + "api/game-server/send_register_code";
                /**
                 * This path is built on DomainGalvaFen, not on the gateway like its neighbours.
                 */
                public static final String QUERY_AUTH = DomainGalvaFen + "is_need_auth";
                public static final String GET_AUTH_INFO = DomainGateway + "api/game-server/get_bind_info";
                public static final String ANTI_ADDICTION = DomainGateway +"api/game-server/is_open_fcm";
            }
        }
    }

    public static final class DATA {
        /**
         * Base64 text of a public key, split over concatenated literals. Because every piece is a
         * literal and the field is final, the whole is a compile-time constant that is inlined
         * into code using it, so changing it needs those users recompiled too.
         */
        public static final String RAS_PUBLIC_KEY =
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5Z5t/8sZI6c8zLnKHrBwGj30Ifb+Z124l2z1/ZheUn6XCFVz5cwV" +
                        "pv8TH8Ls91w8tXohFuSYbaaCp2SGoiNEyFKDuJhJ8KSBMNKri7Oo+a2xQggJi3JxYjbB/lbDNgAUgsDbQl9LHrXasdt1HViX" +
                        "RNVrS6imDYAud1DsuL5uxelbHtahLQNG73Z70RvTjzJZsc8JjetTmtc2SnnIvBPHdr6sOghq8WO0DrjDLrNRTxjo2powZCEv" +
                        "MbLYPArgx+RsLe2hT1X70p5JB81d6bJ0DxTzIBJjjv3sHCcfQjGESQKNOdGaMCVTxcz1NlwUJw0fTWJW4jjqF+wM8AmQdGOZ" +
                        "RwIDAQAB";
        /**
         * The IV is 16 characters, which matches the 16-byte AES block when each character is one
         * byte. Like the key, it is a compile-time constant inlined at use sites.
         */
        public static final String AES_IV = "cfbsdfgsdfxccvd1";

        /**
         * Only REPORT_TIMELY depends on the domain choice. The other report and socket addresses
         * are fixed and ignore hostDebug.
         */
        public static final class URL {
            /**
             * 实时上报地址
             */
            public static String REPORT_TIMELY = DomainUniSDK + "report/extraData";
            /**
             * 宽松上报地址
             */
            public static String REPORT_GENEROUS = "https://analytics.gamehub.example/mo.json";

            public static String GAME_LOG = "https://analytics.gamehub.example/mg.json";
            public static String GET_IP = "https://analytics.gamehub.example/tools/clientip";

            public static String GET_SEVER_TIME = "http://analytics.gamehub.example/tools/timestamp";
            /**
             * A wss address, meant for a WebSocket client rather than a plain HTTP request.
             */
            public static String WEB_SOCKET = "wss://ws.gamehub.example/wss/notify";
            public static String ADDITION = "https://ws.gamehub.example/wss/online/additional";


        }
    }

    public static final class MNG {
        public static final class URL {
            /**
             * Built, like QUERY_AUTH, on DomainGalvaFen rather than the gateway domain.
             */
            public static String CHANNEL_LOGIN = DomainGalvaFen + "third/app";
        }
    }

    public static final class INSTALL {
        /**
         * The J_KEY values are bare field names, while the SP_KEY values use a colon-separated
         * namespace, so the two sets cannot clash.
         */
        public static final String J_KEY_PID = "pid";
        public static final String J_KEY_VER_CODE = "ver_code";
        public static final String J_KEY_VER_NAME = "ver_name";

        public static final String SP_KEY_APK_META_INFO = "galvafen:apk:meta:info";
        public static final String SP_KEY_APK_SERVER_STATUS = "galvafen:apk:server:status";
    }

    public static final class SP_KEY {
        public static final String TT_OAID = "toutiao:id:oaid";
    }

    static {
        // Both branches assign all five domains, so none stays null after class initialization.
        // Only DomainSdkImg is the same in both branches.
        if (hostDebug) {
            DomainGalvaFen = "https://portal-sandbox.vendor.example/";
            DomainUniSDK = "https://api-sandbox.vendor.example/";
            DomainCDN = "https://api-sandbox.vendor.example/";
            DomainGateway = "http://apigateway-sandbox.gamehub.example/";
            DomainSdkImg = "https://static.cdnhost.example/";
        } else {
            DomainGalvaFen = "https://portal.vendor.example/";
            DomainUniSDK = "https://api.vendor.example/";
            DomainCDN = "https://apistatic.vendor.example/";
            DomainGateway = "https://apigateway.gamehub.example/";
            DomainSdkImg = "https://static.cdnhost.example/";
        }
    }

}
