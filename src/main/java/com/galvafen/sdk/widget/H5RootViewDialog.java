package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.widget.PayConstants.PayWhatKeys;
import com.galvafen.sdk.widget.PayConstants.PayWhereKeys;

import java.util.Set;

public class H5RootViewDialog extends Dialog {
    private static final String TAG = "HTML5RootViewDialog";
    /**
     * Static and shared by every dialog in the process; H5WebViewClient sends it as the Referer
     * header and then replaces it with the URL being loaded.
     */
    public static String referer = "";

    private ImageButton backButton;
    private SafeWebView webView;
    private Activity activity;
    private ProgressDialog loadingDialog;
    private PayResultListener listener;
    private AlertDialog.Builder promptBuilder;

    /**
     * Always applies the platform fullscreen, no-title theme.
     */
    public H5RootViewDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    /**
     * Detaches the web view from its parent before destroying it. Any cleanup exception is caught
     * and printed, and super.dismiss runs in finally, so the dialog still closes. The web view is
     * destroyed afterwards, so this dialog cannot show the page again.
     */
    @Override
    public void dismiss() {
        try {
            if (webView != null) {
                ViewGroup vg = (ViewGroup) webView.getParent();
                if (vg != null) {
                    vg.removeView(webView);
                }
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.dismiss();
        }
    }

    /**
     * Once show has installed KeyBackListener, back key events are consumed before they reach this
     * method, so the dialog is not closed by the back key.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "onBackPressed");
    }

    /**
     * 处理URL
     */
    boolean handleUrl(String url) {
        LogUtils.d("filterURLByJS#" + url);
        boolean pass = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (PayConstants.SCHEME_GALVAFEN.equals(scheme)) {
            String authority = uri.getAuthority();
            if (PayConstants.AUTHORITY_PAY.equals(authority)) {
                Set<String> names = uri.getQueryParameterNames();
                // Missing parameters stay empty strings, which match no case in handleCallback.
                String what = "", where = "";
                for (String name : names) {
                    if (name.equals("what")) {
                        what = uri.getQueryParameter(name);
                    }
                    // getQueryParameter returns the first value, so a repeated what or where uses
                    // its first occurrence.
                    if (name.equals("where")) {
                        where = uri.getQueryParameter(name);
                    }
                }

                handleCallback(what, where);
            }
            pass = true;
        } else if (PayConstants.SCHEME_WEIXIN.equals(scheme) || PayConstants.SCHEME_ALIPAYS.equals(scheme)) {
            //说明是微信或支付宝原生支付,需要单独处理
            Intent intent = new Intent();
            // Needs activity to be set. If no installed app handles the scheme, startActivity
            // throws, and that exception propagates to the caller.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            pass = true;
        }
        return pass;
    }

    /**
     * {@link PayWhereKeys}处理JS回调,主要处理加载圈的显示与隐藏,支付结果的回调等等
     */
    private void handleCallback(String what, String where) {
        // Only WHERE_PAY callbacks act, and within them only the listed what keys do anything;
        // REFERER and unknown keys fall through silently. loadingDialog must already exist, which
        // show ensures through initLoading.
        switch (where) {
            case PayWhereKeys.WHERE_PAY:
                switch (what) {
                    case PayWhatKeys.LOADING_SHOW:
                        loadingDialog.show();
                        break;
                    case PayWhatKeys.LOADING_DISMISS:
                        loadingDialog.dismiss();
                        break;
                    case PayWhatKeys.REFERER:
                        break;
                    case PayWhatKeys.KEY_BACK:
                    // A back request from the page and an explicit cancel both ask the user to
                    // confirm rather than cancelling at once.
                    case PayWhatKeys.PAY_CANCEL:
                        showCancelPayDialog();
                        break;
                    case PayWhatKeys.PAY_SUCCESS:
                        dispatchResult(PayWhatKeys.PAY_SUCCESS, "支付成功");
                        break;
                    case PayWhatKeys.PAY_FAIL:
                        dispatchResult(PayWhatKeys.PAY_FAIL, "支付失败");
                        break;
                    case PayWhatKeys.PAY_WAIT:
                        dispatchResult(PayWhatKeys.PAY_WAIT, "支付结果等待中");
                        break;
                    case PayWhatKeys.ENABLE_BACK:
                        //。。js手动允许回退
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case PayWhatKeys.DISABLE_BACK:
                        //。。js手动禁止回退
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        backButton.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                Log.d(TAG, "Unknown page callback");
                break;
        }
    }

    /**
     * 分发支付结果
     */
    final void dispatchResult(String what, String msg) {
        // The listener is notified before dismiss, so it runs while the web view still exists.
        // Calling this without a listener throws instead of closing the dialog.
        if (null == listener) {
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }
        listener.onPayResult(what, msg);
        dismiss();
    }

    /**
     * Repeat calls while the dialog is visible do nothing. The spinner is created before the
     * window appears, so page callbacks arriving after show can use it.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            initLoading();
            super.show();
            setOnKeyListener(new KeyBackListener(this));
        }
    }

    /**
     * 初始化正在加载对话框
     */
    private void initLoading() {
        // Created lazily once and reused. It cannot be cancelled by the user, so only the
        // LOADING_DISMISS or DISABLE_BACK callbacks close it.
        if (null == loadingDialog) {
            loadingDialog = new ProgressDialog(activity);
            //设置进度条风格为环形
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("加载中请稍候...");

        }
    }

    /**
     * 显示取消支付对话框
     */
    final void showCancelPayDialog() {
        // The builder is made once and reused; each call shows a new alert from it. Confirming
        // dispatches PAY_CANCEL, and continuing only closes the alert. The prompt cannot be
        // cancelled with back or an outside touch.
        if (null == promptBuilder) {
            promptBuilder = new AlertDialog.Builder(activity);
            promptBuilder.setTitle("提示");
            promptBuilder.setMessage("您的订单尚未支付，是否取消支付");
            promptBuilder.setCancelable(false);
            promptBuilder.setPositiveButton("取消支付", new CancelPayConfirmListener(this));
            promptBuilder.setNegativeButton("继续支付", new ContinuePayDismissListener(this));
        }
        promptBuilder.show();

    }

    void setWebView(SafeWebView webView) {
        this.webView = webView;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    void setPayResultListener(PayResultListener listener) {
        this.listener = listener;
    }

    void setBackButton(ImageButton backButton) {
        this.backButton = backButton;
    }


    /**
     * Creates the dialog, inflates its layout and hands it the back button and web view in the
     * constructor; build then starts loading. Listener classes reach dialog and webView through
     * these package-private fields.
     */
    public static class H5RootViewBuilder {
        private Activity activity;
        private String url;

        H5RootViewDialog dialog;
        SafeWebView webView;
        private ImageButton backButton;

        private AlertDialog.Builder errorBuilder;

        private View contentView;

        public H5RootViewBuilder(Activity activity) {
            this.activity = activity;

            // The theme argument passed here has no effect because the dialog constructor fixes
            // its own theme.
            dialog = new H5RootViewDialog(this.activity, android.R.style.Theme_NoTitleBar_Fullscreen);
            dialog.setActivity(this.activity);
            // The layout and view ids are looked up by resource name at run time, so the host app
            // must contain these names.
            contentView = LayoutInflater.from(this.activity).inflate(
                    GalvaFenResourceUtils.getLayout(this.activity, "xy_h5_root_view"), null, false);

            backButton = (ImageButton) contentView.findViewById(GalvaFenResourceUtils.getId(this.activity, "xy_ic_nav_back"));
            webView = (SafeWebView) contentView.findViewById(GalvaFenResourceUtils.getId(this.activity, "xy_h5_web_view"));
            dialog.setWebView(webView);
            dialog.setBackButton(backButton);
            dialog.setContentView(contentView);
        }

        public H5RootViewBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public void setListener(PayResultListener listener) {
            this.dialog.setPayResultListener(listener);
        }

        /**
         * Wires the on-screen back button to the cancel prompt, loads the URL, enables JavaScript
         * and window opening, and installs H5WebViewClient so later navigations are routed through
         * handleUrl.
         */
        private void loadPage() {
            backButton.setOnClickListener(new NavBackClickListener(this));
            webView.loadUrl(url);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.initWebView(activity, false);
            webView.setWebViewClient(new H5WebViewClient(this));
        }

        /**
         * @return 是否为4.4.2、4.4.3或4.4.4
         */
        final boolean isKitKat() {
            // Exact string match on the release name, so 4.4.2, 4.4.3 and 4.4.4 give true, while
            // 4.4 and 4.4.1 give false.
            return "4.4.2".equals(Build.VERSION.RELEASE)
                    || "4.4.3".equals(Build.VERSION.RELEASE)
                    || "4.4.4".equals(Build.VERSION.RELEASE);
        }

        /**
         * Each call runs loadPage again on the same dialog, reloading the page and re-wiring the
         * listeners.
         */
        public H5RootViewDialog build() {
            loadPage();
            return dialog;
        }

        /**
         * 加载错误提示对话框
         */
        final void showLoadError(final String url) {
            // Built once. Its buttons' listeners, including the URL used by the retry button, are
            // bound on the first call, and later calls only show it again.
            if (null == errorBuilder) {
                errorBuilder = new AlertDialog.Builder(activity);
                errorBuilder.setTitle("错误提示");
                errorBuilder.setMessage("打开支付失败");
                errorBuilder.setCancelable(false);
                errorBuilder.setPositiveButton("取消支付", new ErrorCancelPayListener(this));
                errorBuilder.setNegativeButton("刷新页面", new RetryLoadListener(this, url));
            }
            errorBuilder.show();
        }

    }
}
