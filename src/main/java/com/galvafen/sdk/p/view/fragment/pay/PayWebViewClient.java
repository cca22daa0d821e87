/*
 * Routes page navigations inside the payment WebView of a WebPayFragment. Links with a WeChat or
 * Alipay app scheme are handed to an external activity through an ACTION_VIEW intent. A navigation
 * to one of the listed payment return URLs hides the fragment and adds a PayResultFragment in its
 * processing state. Every URL that is not an app link, including a return URL once the result page
 * is added, then reaches the final check, where the client either loads it itself or leaves it to
 * the WebView.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.support.ResourceIdResolver;

class PayWebViewClient extends WebViewClient {

    final WebPayFragment fragment;

    PayWebViewClient(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands payment app links to an external activity and shows the result page
     * when a payment return URL is reached.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the client handled the URL; the app-scheme branch
        // returns it whether or not the activity started.
        boolean result = true;
        LogUtils.d("shouldOverrideUrlLoading:" + url);
        if (url.startsWith("weixin://wap/pay")
                || url.startsWith("alipays:")
                || url.startsWith("alipay")) {
            // Any failure to start the activity, such as no installed app handling the scheme, is
            // swallowed, and the URL is still reported as handled.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                fragment.startActivity(intent);
                return result;
            } catch (Exception e) {
                return result;
            }
        } else if (!StringUtils.isEmpty(url)
                && ((url.startsWith("http://portal.sdk.gamehub.example/return") ||
                url.startsWith("https://portal.sdk.gamehub.example/return") ||
                url.startsWith("http://sdktest.gamehub.example/return") ||
                url.startsWith("https://paygateway.gamepay.example/return") ||
                url.startsWith("http://paygateway.gamepay.example/return") ||
                url.startsWith("http://sdk.gamehub.example/return") ||
                url.startsWith("https://sdk.gamehub.example/return"))
        )) {
            // The return page does not end the method: the result fragment is added over the
            // hidden payment fragment, and control falls through to load the URL below.
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.add(ResourceIdResolver.getResourceId(2131034237), PayResultFragment.newInstance(PayResultFragment.RESULT_PROCESSING));
            transaction.commitAllowingStateLoss();
        }

        // When isKitKat44 is true and the PAY_METHOD argument contains "wechat", false is returned
        // so the WebView loads the URL itself; in every other case the client loads it and returns
        // true.
        if (fragment.isKitKat44()
                && fragment.getArguments().getString("PAY_METHOD").indexOf("wechat") != -1) {
            result = false;
        } else {
            view.loadUrl(url);
        }
        return result;
    }
}
