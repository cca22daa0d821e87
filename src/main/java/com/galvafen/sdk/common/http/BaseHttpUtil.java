/*
 * Wraps one shared OkHttpClient that has 15-second connect and read timeouts. httpGet and httpPost
 * enqueue the call and report to the caller's Callback, while httpSynGet and httpSynPost block and
 * return the body text. GET puts params in the query string and POST sends them as a form body;
 * both skip entries whose value is null and accept a null map.
 */
package com.galvafen.sdk.common.http;

import com.galvafen.sdk.common.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http 基础工具：GET 参数拼接在地址上，POST 以表单提交（空值不发送）；同步请求失败时返回 null
 */
public class BaseHttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * OkHttp runs the Callback on its own worker thread, not on the main thread.
     */
    public void httpPost(String url, Map params, Callback callback) {
        CLIENT.newCall(postRequest(url, params)).enqueue(callback);
    }

    public void httpGet(String url, Map params, Callback callback) {
        CLIENT.newCall(getRequest(url, params)).enqueue(callback);
    }

    public String httpSynGet(String url, Map<String, Object> params) {
        return execute(getRequest(url, params));
    }

    public String httpSynPost(String url, Map params) {
        return execute(postRequest(url, params));
    }

    /**
     * Blocking call. A non-2xx status still returns its body; only an exception is logged and
     * gives null. The response is closed on every path.
     */
    private String execute(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            LogUtils.e("http request fail: " + request.url(), e);
            return null;
        }
    }

    private Request getRequest(String url, Map<?, ?> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Keys and values are converted with String.valueOf and percent-encoded by the
                    // builder, so {a=1, b=null} produces ?a=1.
                    builder.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private Request postRequest(String url, Map<?, ?> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // The same rule gives a form body of a=1 for {a=1, b=null}, since null entries
                    // are left out.
                    body.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
