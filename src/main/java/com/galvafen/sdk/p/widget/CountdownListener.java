/*
 * TimerHandler calls onExpired with the view's tag when the count reaches zero.
 */
package com.galvafen.sdk.p.widget;

/**
 * 倒计时结束回调，参数为计时控件的 tag
 */
public interface CountdownListener<T> {
    void onExpired(T entity);
}
