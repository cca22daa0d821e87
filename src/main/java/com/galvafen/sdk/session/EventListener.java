/*
 * EventBus.post passes its data object to onEvent on each listener registered under that key.
 */
package com.galvafen.sdk.session;

/**
 * EventBus 事件回调，在主线程执行
 */
public interface EventListener<T> {
    void onEvent(T data);
}
