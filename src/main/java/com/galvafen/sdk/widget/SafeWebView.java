/*
 * Adds a setup step, initWebView, to a WebView. It removes three named JavaScript interfaces, sets
 * file access from its flag, turns password saving off and turns DOM storage on. Nothing in this
 * class calls it, so the settings stay at their WebView defaults until the owner calls
 * initWebView.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 安全的 WebView：移除系统注入的 JS 接口，不保存密码，按需允许访问本地文件
 */
public class SafeWebView extends WebView {

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWebView(Activity activity, boolean allowFileAccess) {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(allowFileAccess);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
    }
}
