package com.galvafen.sdk.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

class H5WebViewClient extends WebViewClient {

    final H5RootViewDialog.H5RootViewBuilder builder;

    H5WebViewClient(H5RootViewDialog.H5RootViewBuilder builder) {
        this.builder = builder;
    }

    /**
     * Returns true, meaning the host handled the load, unless the URL was not handled and the
     * device is a matching KitKat release. Example: a first https page sends Referer "" and
     * referer becomes that URL, and the next page sends it. An exception is printed and still
     * yields true, so that navigation is dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean flag = true;

        try {
            boolean handled = this.builder.dialog.handleUrl(url);
            if (!handled) {
                LogUtils.d("HTML5RootViewDialog isKitKat :" + this.builder.isKitKat());
                if (!this.builder.isKitKat()) {
                    LogUtils.d("HTML5RootViewDialog referer :" + H5RootViewDialog.referer);
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", H5RootViewDialog.referer);
                    H5RootViewDialog.referer = url;
                    webView.loadUrl(url, extraHeaders);
                } else {
                    flag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtils.d(failingUrl);
        if (!failingUrl.contains("galvafen://pay")) {
            webView.removeAllViews();
            this.builder.showLoadError(failingUrl);
        }

    }

    /**
     * The default WebViewClient handling cancels the load, so pages with SSL errors do not open;
     * any exception is only printed.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            Log.d("onReceivedSslError", "onReceivedSslError#" + view.getUrl());
            super.onReceivedSslError(view, handler, error);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
