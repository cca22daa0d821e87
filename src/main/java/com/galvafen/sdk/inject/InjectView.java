/*
 * Field annotation kept at runtime and read by ViewInjector; when clickable is set, the injection
 * target must implement View.OnClickListener.
 */
package com.galvafen.sdk.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定视图：viewId（或 value）经 ResourceIdResolver 解析为控件 ID；clickable 时点击事件交给宿主
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value() default 0;

    int viewId() default 0;

    boolean clickable() default false;
}
