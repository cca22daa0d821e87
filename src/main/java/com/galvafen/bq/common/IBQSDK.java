/*
 * Tracking entry point that adds one init call taking the activity and the server JSON config.
 */
package com.galvafen.bq.common;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface IBQSDK extends IBQProfession {
    void init(Activity activity, JSONObject serverConfig);
}
