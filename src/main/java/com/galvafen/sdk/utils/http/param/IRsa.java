package com.galvafen.sdk.utils.http.param;

/**
 * 标记需要 RSA 加密的请求参数
 */
public interface IRsa {
}
