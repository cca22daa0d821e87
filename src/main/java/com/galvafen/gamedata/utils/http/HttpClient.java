/*
 * Posts a map as a JSON body through one shared OkHttpClient and returns the response text
 * synchronously, or null when a call fails.
 */
package com.galvafen.gamedata.utils.http;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.common.utils.LogUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以 JSON 提交数据的同步请求，失败时返回 null
 */
public class HttpClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final HttpClient instance = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Blocks until the response arrives, so it belongs off the main thread. fastjson serialises
     * the map into the body.
     */
    public String request(String url, Map body) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body))).build();
        // try-with-resources closes the response so its connection is released. A non-2xx status
        // still returns its body text; only an exception is logged and yields null.
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            LogUtils.e("request fail: " + url, e);
            return null;
        }
    }
}
