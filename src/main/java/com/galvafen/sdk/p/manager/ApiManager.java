/*
 * Eager singleton whose init stores the given Activity in ContextUtils, so it must run before code
 * that reads that Activity.
 */
package com.galvafen.sdk.p.manager;

import android.app.Activity;

import com.galvafen.sdk.utils.ContextUtils;

/**
 * 接口层初始化：记录接口调用所在的 Activity
 */
public class ApiManager {

    private static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        ContextUtils.getInstance().setActivity(activity);
    }
}
