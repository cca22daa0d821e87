/*
 * Reuses IdCardFragment whole and only swaps its verification callback, through
 * createVerifyCallback, for an AgeVerifyCallback bound to this page.
 */
package com.galvafen.sdk.view.fragment.bind;

import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.IdCardFragment;

/**
 * 实名认证（SDK 页面 204、205）：即身份证绑定页面，结果由 AgeVerifyCallback 回报并关闭页面
 */
public class UserCardFragment extends IdCardFragment {

    @Override
    protected SDKCallback createVerifyCallback() {
        return new AgeVerifyCallback(this);
    }
}
