package com.galvafen.sdk.base;

import com.galvafen.sdk.utils.http.param.BLRequestParam;

/**
 * 通用请求参数，即 BLRequestParam（预填应用和设备字段，由 HttpUtils 签名）
 */
public class CommonRequestParam<K, V> extends BLRequestParam<K, V> {
}
