/*
 * Holds one lazily created HttpUtil shared by all callers, with every request method inherited
 * from BaseHttpUtil.
 */
package com.galvafen.sdk.common.http;

/**
 *
 *  Http 工具类
 */

public class HttpUtil extends BaseHttpUtil {


    private static HttpUtil mHttpUtil=null;

    public static HttpUtil getInstance(){
        if(mHttpUtil==null){
            mHttpUtil=new HttpUtil();
        }
        return mHttpUtil;

    }

}
