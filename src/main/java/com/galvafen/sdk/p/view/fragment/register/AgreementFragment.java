/*
 * Shows the user service agreement in a WebView over a registration form. It loads the agreement
 * page and sets a grey background in its registerUserListener hook. Its close button pops the back
 * stack, returning to the fragment that added it with addToBackStack.
 */
package com.galvafen.sdk.p.view.fragment.register;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;

/**
 * 用户协议fragment
 */
public class AgreementFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = 2131034123, clickable = true)
    private View closeButton;

    @InjectView(viewId = R.dimen.abc_action_bar_elevation_material)
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_menu_overflow_material;
    }

    @Override
    public void registerUserListener() {
        webView.loadUrl("http://uc.gamepay.example/register/mobile_agreement.html");
        webView.setBackgroundColor(Color.parseColor("#e8e7e7"));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceIdResolver.getResourceId(2131034123)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }
}
