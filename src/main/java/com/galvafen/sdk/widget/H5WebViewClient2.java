package com.galvafen.sdk.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.common.utils.LogUtils;

/**
 * FloatWidgetManager 的网页回调：链接交给 shouldOverrideUrl，页面加载失败时弹出错误提示（galvafen://pay 回调除外）
 */
class H5WebViewClient2 extends WebViewClient {

    final FloatWidgetManager dialog;

    H5WebViewClient2(FloatWidgetManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true keeps the WebView from loading the URL itself.
        return dialog.shouldOverrideUrl(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtils.d(failingUrl);
        if (!failingUrl.contains("galvafen://pay")) {
            dialog.showErrorDialog(failingUrl);
        }
    }
}
