/*
 * Walks the target's class and each superclass below Object. For every field annotated with
 * InjectView, it resolves the id, finds the view under root and assigns it by reflection. A
 * missing view stops injection with IllegalStateException, and fields handled before it stay set.
 */
package com.galvafen.sdk.inject;

import android.view.View;

import com.galvafen.sdk.support.ResourceIdResolver;

import java.lang.reflect.Field;

/**
 * 按 @InjectView 在 root 中查找控件并赋给 target 的字段
 */
public class ViewInjector {

    public static void injectViews(Object target, View root) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                if (inject == null) {
                    continue;
                }
                // viewId takes precedence; value is used only when viewId is 0.
                int id = inject.viewId() != 0 ? inject.viewId() : inject.value();
                View view = root.findViewById(ResourceIdResolver.getResourceId(id));
                if (view == null) {
                    throw new IllegalStateException("view not found for " + type.getName() + "." + field.getName());
                }
                if (inject.clickable()) {
                    // Throws ClassCastException if the target does not implement
                    // View.OnClickListener.
                    view.setOnClickListener((View.OnClickListener) target);
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
