/*
 * Shows a full-screen popup holding a web view that runs a payment page, and turns links the page
 * opens into native actions. A single shared instance is used: callers set the activity, url and
 * listener, then call init, which measures the display, inflates the layout, starts loading the
 * url and builds the loading dialog, and then call show. Links with the galvafen scheme carry the
 * page's commands in their what and where query parameters and lead to dialogs or a listener
 * callback. weixin and alipays links are handed to other apps. The pressBack flag gates dismiss,
 * so the popup closes only through notifyListener or dismissIfShowing.
 */
package com.galvafen.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

public class FloatWidgetManager extends PopupWindow {
    private static final String TAG = "HTML5RootView";
    private View rootView;
    private int screenWidth;
    private int screenHeight;
    private AlertDialog.Builder payCancelDialog;
    private AlertDialog.Builder errorDialog;
    private ProgressDialog loadingDialog;
    private PayResultListener listener;
    private String url;
    private Activity activity;
    SafeWebView webView;
    private ImageButton backButton;
    /**
     * While true, dismiss does nothing; it is cleared just before a close that is meant to happen
     * and set back to true by setupWindow.
     */
    boolean pressBack = true;

    /**
     * Created eagerly and reused, so fields from an earlier payment stay until they are
     * overwritten.
     */
    private static FloatWidgetManager INSTANCE = new FloatWidgetManager();

    private FloatWidgetManager() {

    }

    public static FloatWidgetManager getInstance() {
        return INSTANCE;
    }

    /**
     * activity must already be set, since measureScreen and the view inflation use it. Each call
     * inflates a new layout and web view, replacing the one a real dismiss destroyed.
     */
    FloatWidgetManager init(){
        measureScreen();
        setupWindow();
        initLoadingDialog();
        return INSTANCE;
    }

    private void initViews(){
        rootView = LayoutInflater.from(activity).inflate(GalvaFenResourceUtils.getLayout(activity, "xy_h5_root_view"), null, false);
        backButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_ic_nav_back"));
        webView = (SafeWebView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_h5_web_view"));
        setupWebView();
    }

    private void setupWindow(){
        // Sized to the whole display as read by measureScreen, which must run first.
        setWidth(screenWidth);
        setHeight(screenHeight);
        initViews();
        setContentView(rootView);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(false);
        // Focusable so the popup takes key input, including the back key.
        setFocusable(true);
        pressBack = true;
    }

    void show(){
        if(webView == null){
            throw new NullPointerException("the fucking webview object is null , what happen!");
        }
        // Anchored to the activity's decor view at 0,0 so it covers the window; a second call
        // while showing does nothing.
        if(!isShowing()){
            showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss#bPressBackCode-->" + pressBack);
        // Any dismiss while pressBack is true is ignored, including ones the PopupWindow makes
        // itself. A real close destroys the web view, so init must run before the next show.
        if(!pressBack){
            super.dismiss();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private void measureScreen(){
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    /**
     * Returns true when the url was handled here and the web view must not load it. Every galvafen
     * link counts as handled, but only the pay authority dispatches a callback. weixin and alipays
     * links open through ACTION_VIEW.
     */
    final boolean shouldOverrideUrl(String url){
        LogUtils.d("filterURLByJS#" + url);
        boolean bHandledByJS = false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if("galvafen".equals(scheme)){
            if("pay".equals(uri.getAuthority())){
                String what = "";
                String where = "";
                // A parameter left out stays an empty string, which matches no case below.
                for (String param : uri.getQueryParameterNames()) {
                    if(param.equals("what")){
                        what = uri.getQueryParameter(param);
                    }
                    if(param.equals("where")){
                        where = uri.getQueryParameter(param);
                    }
                }
                handlePageCallback(what, where);
            }
            bHandledByJS = true;
        }else if("weixin".equals(scheme) || "alipays".equals(scheme)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // the pay app is not installed
                showErrorDialog(url);
            }
            bHandledByJS = true;
        }
        return bHandledByJS;
    }

    private void handlePageCallback(String what, String where){
        // Only where equal to WHERE_PAY is acted on; an unknown what under it is ignored without a
        // log.
        switch (where){
            case "WHERE_PAY":
                switch (what){
                    case "WHAT_LOADING_SHOW":
                        // Showing and hiding the spinner is driven entirely by the page.
                        loadingDialog.show();
                        break;
                    case "WHAT_LOADING_DISMISS":
                        loadingDialog.dismiss();
                        break;
                    case "WHAT_PAY_CANCEL":
                        showPayCancelDialog();
                        break;
                    case "WHAT_PAY_SUCCESS":
                        // The three result cases report to the listener through notifyListener,
                        // which also closes the popup.
                        notifyListener("WHAT_PAY_SUCCESS", "支付成功");
                        break;
                    case "WHAT_PAY_FAIL":
                        notifyListener("WHAT_PAY_FAIL", "支付失败");
                        break;
                    case "WHAT_PAY_WAIT":
                        notifyListener("WHAT_PAY_WAIT", "支付结果等待中");
                        break;
                    // The page's back key asks for confirmation the same way a cancel does.
                    case "WHAT_KEY_BACK":
                        showPayCancelDialog();
                        break;
                    case "WHAT_ENABLE_BACK":
                        backButton.setVisibility(View.VISIBLE);
                        break;
                    case "WHAT_DISABLE_BACK":
                        backButton.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                Log.d(TAG, "Unknown page callback");
                break;
        }
    }

    final void notifyListener(String result, String message) {
        // The listener must be set before any result arrives.
        if(listener == null){
            throw new NullPointerException("onH5RootViewListener is null , please setOnH5RootViewListener before show popup window");
        }
        listener.onPayResult(result, message);
        // pressBack is cleared first; otherwise the dismiss below would be ignored.
        pressBack = false;
        dismiss();
    }

    /**
     * Built once per activity. It is not cancelable, so the spinner stays until the page sends
     * WHAT_LOADING_DISMISS.
     */
    private void initLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("加载中请稍候...");
        }
    }

    /**
     * The builder is made once per activity, and each show() creates a new dialog from it.
     */
    final void showPayCancelDialog(){
        if(payCancelDialog == null){
            payCancelDialog = new AlertDialog.Builder(activity);
            payCancelDialog.setTitle("提示");
            payCancelDialog.setMessage("您的订单尚未支付，是否取消支付");
            payCancelDialog.setCancelable(false);
            payCancelDialog.setPositiveButton("取消支付", new CancelPayClickListener(this));
            payCancelDialog.setNegativeButton("继续支付", new DismissClickListener(this));
        }
        payCancelDialog.show();
    }

    final void showErrorDialog(String url){
        // The builder is kept; the refresh button reopens the url of this call.
        if(errorDialog == null){
            errorDialog = new AlertDialog.Builder(activity);
            errorDialog.setTitle("错误提示");
            errorDialog.setMessage("打开支付失败");
            errorDialog.setCancelable(false);
            errorDialog.setPositiveButton("取消支付", new CancelPayToastListener(this));
        }
        errorDialog.setNegativeButton("刷新页面", new OpenUrlClickListener(this, url));
        errorDialog.show();
    }

    private void setupWebView(){
        backButton.setOnClickListener(new BackClickListener(this));
        // The url is loaded here during init, so it must be set before init.
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用js功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setFocusable(true);            //webview获取焦点
        webView.setFocusableInTouchMode(true);
        webView.initWebView(activity, false);
        webView.setWebViewClient(new H5WebViewClient2(this));
    }

    public void dismissIfShowing(){
        // pressBack is cleared only when a close will really happen, so a hidden popup keeps its
        // state.
        if(isShowing()){
            pressBack = false;
            dismiss();
        }
    }

    FloatWidgetManager setActivity(Activity activity){
        // A new activity drops the cached dialogs. loadingDialog is rebuilt only by init, so init
        // must run again after the change.
        if (this.activity != activity) {
            // the dialogs are built on the activity they show in
            loadingDialog = null;
            payCancelDialog = null;
            errorDialog = null;
        }
        this.activity = activity;
        return INSTANCE;
    }

    /**
     * Like the other setters, returns the shared instance so calls can be chained before init.
     */
    FloatWidgetManager setUrl(String url){
        this.url = url;
        return INSTANCE;
    }

    FloatWidgetManager setListener(PayResultListener listener){
        this.listener = listener;
        return INSTANCE;
    }

}
