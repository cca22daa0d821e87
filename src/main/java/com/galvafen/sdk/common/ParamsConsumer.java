package com.galvafen.sdk.common;

/**
 * 无构建返回值传参接口
 */
public interface ParamsConsumer<T> {
    /**
     * 执行回调函数
     *
     * @param tArray 回调参数
     */
    void accept(T... tArray);
}
