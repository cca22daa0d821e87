/*
 * Maps a plugin name, compared ignoring case, to a new object from the newInstance method of one
 * of three built-in plugin classes; any other name is logged and gives null.
 */
package com.galvafen.sdk.plugins;

import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.plugins.bug.GalvaFenBug;
import com.galvafen.sdk.plugins.push.GalvaFenPush;
import com.galvafen.sdk.plugins.sdk.GalvaFenSDK;

public class PluginFactory {

    private static final String PUSH_NAME = "GalvaFenPush";
    private static final String SDK_NAME = "GalvaFenSDK";
    private static final String BUG_NAME = "GalvaFenBug";

    public Object create(String jndi) {
        Object provider = null;

        // jndi must not be null; "galvafenpush" matches here just as "GalvaFenPush" does.
        if (jndi.equalsIgnoreCase(PUSH_NAME)) {
            provider = GalvaFenPush.newInstance();
        } else if (jndi.equalsIgnoreCase(SDK_NAME)) {
            provider = GalvaFenSDK.newInstance();
        } else if (jndi.equalsIgnoreCase(BUG_NAME)) {
            provider = GalvaFenBug.newInstance();
        } else {
            LogUtils.e("Alarm !!! unknown jndi exception#" + jndi);
        }
        return provider;
    }

}
