/*
 * Loads the payment page for web-based payment types in a WebView, using the url, query string,
 * HTTP method and payment type that PayOrderCallback passes to newInstance. Types containing
 * wechat open through an inline redirect page on Android 4.4.2 to 4.4.4, or with a Referer header
 * elsewhere. Other types are posted or fetched with GET depending on the method. Back opens
 * CancelFragment on top.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.common.autosize.AutoSize;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.support.ResourceIdResolver;

import java.util.HashMap;
import java.util.Map;

public class WebPayFragment extends BaseFragment{
    private static final String PAY_URL_KEY = "PAY_URL";
    private static final String PAY_PARAMS_KEY = "ASSEMBLE_PAY_PARAMS";
    private static final String METHOD_KEY = "METHOD";
    private static final String PAY_METHOD_KEY = "PAY_METHOD";
    @InjectView(viewId = R.dimen.tt_video_cover_padding_vertical)
    private WebView webView;

    /**
     * Created with this fragment when the fragment is constructed, and installed on the WebView in
     * initView.
     */
    private WebViewClient webViewClient = new PayWebViewClient(this);

    public static Fragment newInstance(String payUrl,String assemblePayParams,String method, String payMethod) {
        WebPayFragment fragment = new WebPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAY_URL_KEY, payUrl);
        bundle.putString(PAY_PARAMS_KEY, assemblePayParams);
        bundle.putString(METHOD_KEY,method);
        bundle.putString(PAY_METHOD_KEY,payMethod);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131099688;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSize.getInstance().resetAdapter(getActivity(), 812, isLandscape());
    }

    @Override
    public void initView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            // On API 19 and above images load at once, and cached content is used when present,
            // even if expired, before falling back to the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        webView.setWebViewClient(webViewClient);

        String payUrl = getArguments().getString(PAY_URL_KEY);
        String assemblePayParams = getArguments().getString(PAY_PARAMS_KEY);
        String method = getArguments().getString(METHOD_KEY);
        String payMethod = getArguments().getString(PAY_METHOD_KEY);

        // payMethod must be non-null; the check is a substring match, so any type containing
        // wechat takes this branch.
        if(payMethod.indexOf("wechat")!=-1) {
            // 微信支付
            if(isKitKat44()){
                // 不需要参数
                String data = "<script>window.location.href=" + toJsStringLiteral(payUrl) + ";</script>";
                // On these releases the page loads as inline HTML whose script sets
                // window.location to payUrl, with the fixed base URL as the page origin; on other
                // releases the same address goes out as the Referer header.
                webView.loadDataWithBaseURL("http://pay.example/mobile/mobilesdk.html",
                        data, "text/html", "utf-8", null);
            }else{
                Map<String, String> map = new HashMap<String, String>();
                map.put("Referer", "http://pay.example/mobile/mobilesdk.html");
                webView.loadUrl(payUrl, map);
            }
        }else{
            // 非微信支付
            if ("POST".equals(method)) {
                // postUrl sends the query string from buildQuery as the request body, or no body
                // when it is empty or null.
                if(StringUtils.isEmpty(assemblePayParams)){
                    webView.postUrl(payUrl, null);
                }else{
                    webView.postUrl(payUrl, assemblePayParams.getBytes());
                }
            } else {
                if(StringUtils.isEmpty(assemblePayParams)){
                    webView.loadUrl(payUrl);
                }else{
                   // GET appends the query after ?, e.g. payUrl U with a=1&b=2 loads U?a=1&b=2.
                   webView.loadUrl(payUrl+"?"+assemblePayParams);
                }
            }
        }
    }

    /**
     * Quotes a value as a JavaScript string literal, keeping letters, digits and the listed URL
     * characters and writing every other char as a backslash-u escape with four lowercase hex
     * digits. Quotes, backslashes and < therefore cannot end the literal or the script element;
     * for example < becomes backslash, u, 003c. A null value becomes the quoted text null.
     */
    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-_.:/?=&%#+~,;@!*()".indexOf(c) != -1) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Matches only the exact release strings 4.4.2, 4.4.3 and 4.4.4; 4.4 or 4.4.1 give false.
     */
    public boolean isKitKat44() {
        return "4.4.3".equals(Build.VERSION.RELEASE) ||
                "4.4.4".equals(Build.VERSION.RELEASE) ||
                "4.4.2".equals(Build.VERSION.RELEASE);
    }


    /**
     * Same back-stack handling as PayFragment.showCancelFragment: CancelFragment is added over
     * this page, and popping its back entry returns here.
     */
    public void showCancelFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(ResourceIdResolver.getResourceId(R.id.xy_main_content), new CancelFragment());
        transaction.addToBackStack(CancelFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onBackPressed() {
        showCancelFragment();
        return true;
    }
}
