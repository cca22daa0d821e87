/*
 * Sends HTTP requests through the base helper, adding two steps first. BaseRequestParam maps are
 * signed, and SDKCallback callbacks get onPrepare before an asynchronous request starts. Callers
 * share one lazily built instance.
 */
package com.galvafen.sdk.utils.http;

import com.galvafen.sdk.common.http.BaseHttpUtil;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.param.BaseRequestParam;
import okhttp3.Callback;

import java.util.Map;

public class HttpUtils extends BaseHttpUtil {

    private static HttpUtils mHttpUtil = null;

    /**
     * A single static field holds the instance, which is built on first use and then reused.
     */
    public static HttpUtils getInstance() {
        if (null == mHttpUtil) {
            mHttpUtil = new HttpUtils();
        }
        return mHttpUtil;
    }

    @Override
    public void httpPost(final String url, final Map params, final Callback callback) {
        // Signing happens before onPrepare, so code run from onPrepare already sees the signed
        // map.
        if (null != params && params instanceof BaseRequestParam){
            SignUtils.sign(params);
        }
        if(callback instanceof SDKCallback) {
            ((SDKCallback)callback).onPrepare();
        }
        // The base class receives the same map object that was signed.
        super.httpPost(url,params,callback);
    }

    @Override
    public void httpGet(final String url, final Map params, final Callback callback) {
        if (null != params && params instanceof BaseRequestParam){
            SignUtils.sign(params);
        }
        if(callback instanceof SDKCallback) {
            ((SDKCallback)callback).onPrepare();
        }
        super.httpGet(url,params,callback);
    }

    @Override
    public String httpSynGet(final String url, Map<String, Object> params) {
        // Null or untyped maps pass through unsigned. The result string comes straight from the
        // base class.
        if (null != params && params instanceof BaseRequestParam){
            SignUtils.sign(params);
        }
        return super.httpSynGet(url, params);
    }

    @Override
    public String httpSynPost(final String url,  Map params){
        if (null != params && params instanceof BaseRequestParam){
            SignUtils.sign(params);
        }
        return super.httpSynPost(url, params);
    }
}
