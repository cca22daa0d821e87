package com.galvafen.sdk.p.view.fragment.mcenter.mine.exercise;

import android.support.v4.R;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.p.base.BaseFragment;
import com.galvafen.sdk.p.inject.ViewIdResolver;
import com.galvafen.sdk.p.inject.annotation.ViewInject;
import com.galvafen.sdk.p.manager.ActivityHolder;
import com.galvafen.sdk.p.manager.UserManager;

/**
 * Shows the exercise introduction page in a WebView; the close button and the back key both pop
 * the back stack.
 */
public class IntroduceFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Uses the app's R, whereas closeButton below uses the support library R, so the two ids come
     * from different resource classes.
     */
    @ViewInject(com.priravex.cwct.galvafen.R.drawable.tt_dislike_son_tag)
    private WebView webView;

    @ViewInject(value= R.drawable.notification_icon_background, clickable = true)
    private View closeButton;

    @Override
    public int getRootViewId() {
        return com.priravex.cwct.galvafen.R.id.ali_pay_group;
    }

    private WebChromeClient chromeClient = new IntroduceChromeClient(this);

    @Override
    public void initData() {

        // The values are inserted without URL encoding, so an id containing & or = would change
        // the query.
        String params = String.format("app_id=%s&user_id=%s",
                CoreInnerSDK.getInstance().getAppId(),
                UserManager.getInstance().getUser().getOpenId());

        String url = Constant.SDK.URL.AccountCenter.EXERCISE_INTRODUCE + "?" + params;

        WebSettings settings = webView.getSettings();
        // JavaScript is turned on because the loaded page needs it; the chrome client is set after
        // loadUrl.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.loadUrl(url);

        webView.setWebChromeClient(chromeClient);

        // Stores the current activity in the shared holder, which the web page may use later.
        ActivityHolder.getInstance().setActivity(getActivity());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ViewIdResolver.getId(R.drawable.notification_icon_background)) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Always returns true, so the back key is consumed and the host does not handle it too.
     */
    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }
}
