/*
 * Writes only the save button's tag and never touches the image; each load result overwrites the
 * tag, so it reflects the latest attempt.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info.bind.wx;

import com.galvafen.sdk.common.picasso.Callback;

/**
 * 二维码加载结果记在保存按钮的 tag 上：true 可保存，false 点击重新加载
 */
class QrImageCallback implements Callback {
    private final Plan2Fragment fragment;

    QrImageCallback(Plan2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.saveButton.setTag(true);
    }

    @Override
    public void onError() {
        fragment.saveButton.setTag(false);
    }
}
