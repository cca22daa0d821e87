package com.galvafen.sdk.common.picasso;

/**
 * 图片加载结果回调，即 Square Picasso 的 Callback
 */
public interface Callback extends com.squareup.picasso.Callback {
}
