/*
 * On success, passes the QR URL, bind code and account name straight to WxFragment.setupPlans; on
 * failure, it only shows a toast.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info.bind.wx;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.http.callback.SDKCallback;

/**
 * 取得绑定数据（二维码地址、绑定码、公众号名）后建立两个绑定方案
 */
class BindWxCallback extends SDKCallback<JSONObject> {
    private final WxFragment fragment;

    BindWxCallback(WxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The key names come from Plan2Fragment and Plan1Fragment, so the parsing here and those
        // pages share them; a missing key yields null from fastjson's getString.
        fragment.setupPlans(data.getString(Plan2Fragment.qrUrlKey), data.getString(Plan1Fragment.bindCodeKey), data.getString("bind_wx_name"));
    }

    @Override
    public void onFail(int code, String message) {
        GalvaFenToast.showToastShort(fragment.getActivity(), message);
    }
}
