/*
 * Returns a Square Picasso built from the static mContext, which has to be set before get is
 * called.
 */
package com.galvafen.sdk.common.picasso;

import android.content.Context;

/**
 * 图片加载入口：使用 mContext 创建的 Square Picasso
 */
public class Picasso {

    public static Context mContext;

    public static com.squareup.picasso.Picasso get() {
        return com.squareup.picasso.Picasso.with(mContext);
    }
}
