package com.galvafen.sdk.plugins;

import android.support.annotation.NonNull;

import com.galvafen.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginLocator {


    /**
     * Static, so cached plugins live for the whole process and are shared by every caller.
     */
    private static List<NamedPlugin> cachedPlugins = new ArrayList<>();

    /**
     * Gets the plugin specified. It searches first in the previously created plugins and
     * otherwise creates it with {@linkplain PluginFactory} and caches it.
     *
     * @param clazz class representing the plugin requested. It should be extending {@linkplain
     *              NamedPlugin}
     * @param <T>   type of plugin
     * @return the plugin or null if not found any plugin with requested name
     */
    public static <T extends NamedPlugin> T locate(@NonNull Class<T> clazz) {

        // Matched by simple class name, ignoring case.
        NamedPlugin instance = findCached(clazz.getSimpleName());

        if (instance != null) {
            LogUtils.i("PluginLocator took plugins from buffer :" + instance);
        } else {
            PluginFactory factory = new PluginFactory();
            instance = (NamedPlugin) factory.create(clazz.getSimpleName());
            if (instance != null) {
                cache(instance);
            }
        }
        return (T) instance;
    }

    public static NamedPlugin findCached(String name) {
        for (NamedPlugin plugin : cachedPlugins) {
            if (plugin.getClass().getSimpleName().equalsIgnoreCase(name)) {
                LogUtils.i("Returning cached " + name + " object");
                return plugin;
            }
        }
        return null;
    }

    public static void cache(NamedPlugin plugin) {
        boolean found = false;
        for (NamedPlugin tempPlugin : cachedPlugins) {
            // Deduplication compares simple class names, as findCached does.
            if (tempPlugin.getClass().getSimpleName().equalsIgnoreCase(plugin.getClass().getSimpleName())) {
                found = true;
                break;
            }
        }

        if (!found) {
            cachedPlugins.add(plugin);
        }
    }




}
