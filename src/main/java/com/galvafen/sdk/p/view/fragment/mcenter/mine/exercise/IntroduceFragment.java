/*
 * Shows the exercise introduction page in a WebView, using app id and the user's openid as query
 * parameters. The page closes by popping the back stack, either from the close button or on a back
 * press.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import android.support.v4.R;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.utils.ContextUtils;

public class IntroduceFragment extends BaseFragment implements View.OnClickListener{


    @InjectView(com.priravex.cwct.galvafen.R.drawable.tt_dislike_son_tag)
    private WebView webView;

    @InjectView(value= R.drawable.notification_icon_background, clickable = true)
    private View closeButton;

    @Override
    public int getLayoutId() {
        return com.priravex.cwct.galvafen.R.id.ali_pay_group;
    }

    private WebChromeClient chromeClient = new IntroduceChromeClient(this);

    @Override
    public void initData() {

        // Builds a query such as app_id=X&user_id=Y from the SDK app id and the session user's
        // openid.
        String params = String.format("app_id=%s&user_id=%s",
                CoreInnerSDK.getInstance().getAppId(),
                UserSession.getInstance().getUser().getOpenid());

        String url = Constant.SDK.URL.AccountCenter.EXERCISE_INTRODUCE + "?" + params;

        WebSettings settings = webView.getSettings();
        // The page needs JavaScript; LOAD_DEFAULT lets the WebView use its cache as the HTTP
        // headers allow.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.loadUrl(url);

        webView.setWebChromeClient(chromeClient);

        // Registers the hosting activity with the shared ContextUtils instance while this page is
        // shown.
        ContextUtils.getInstance().setActivity(getActivity());
    }

    @Override
    public void onClick(View v) {
        // View ids go through ResourceIdResolver, so the click is matched against the resolved id,
        // not against the raw constant.
        if(v.getId() == ResourceIdResolver.getResourceId(R.drawable.notification_icon_background)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        // Returning true marks the back press as handled after the pop.
        return true;
    }
}
