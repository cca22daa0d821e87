/*
 * Set as the intro page's WebChromeClient, so the text of a JavaScript alert goes to a short toast
 * on the fragment's activity.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galvafen.sdk.common.GalvaFenToast;

/**
 * Shows the introduction page's alerts as toasts.
 */
class IntroduceChromeClient extends WebChromeClient {
    final IntroduceFragment fragment;

    IntroduceChromeClient(IntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
        // confirm lets the page's alert call return, and returning true keeps WebView from showing
        // its own dialog.
        result.confirm();
        return true;
    }
}
