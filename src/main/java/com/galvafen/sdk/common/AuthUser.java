/*
 * Groups the integer codes and string tags used for identity binding, plus two callback interfaces
 * for query and bind outcomes. Query codes start at 0x100001 and Status codes at 0x200001, so no
 * value in one group equals a value in another group or in the small Auth types.
 */
package com.galvafen.sdk.common;

public class AuthUser {

    public class Auth {
        public static final int AUTH_TYPE_PHONE = 1;
        public static final int AUTH_TYPE_ID = 2;
        public static final int AUTH_TYPE_PHONE_AND_ID = 3;
    }

    public class Query {
        public static final int QUERY_TYPE_PHONE = 1048577;
        public static final int QUERY_TYPE_ID = 1048578;
    }

    public class Status {
        public static final int AUTH_STATUS_NOT_BIND = 2097153;
        public static final int AUTH_STATUS_BIND = 2097154;

        public static final int AUTH_BIND_SUCCESS = 2097155;
        public static final int AUTH_BIND_FAIL = 2097156;
    }

    public class Source {
        public static final String SDK = "sdk";
        public static final String CP = "cp";
    }

    public interface IAuthQueryListener {
        void onQuery(int status, String auth_info);
    }

    public interface IAuthBindListener {
        void onBind(int status);
    }

}
