/*
 * Stand-in for the Egret native runtime (the game engine is not rebuilt here). It keeps the
 * config fields and the interfaces the activity registers, records the entry url without loading
 * any page, and gives a plain FrameLayout as the root view. The game side is whoever drives it:
 * callNative hands a message from the game's script to a registered interface on the main
 * thread, and every callExternalInterface goes to the gameSide receiver.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class EgretNativeAndroid {

    /** The engine of the running game activity. */
    public static volatile EgretNativeAndroid current;
    /** Receives what the app sends to the game's script (interface name, message). */
    public static volatile BiConsumer<String, String> gameSide;

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootFrameLayout;
    private String url;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        current = this;
    }

    /**
     * Always true in this stub; the real runtime checks the device's OpenGL ES support.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public boolean initialize(String url) {
        this.url = url;
        rootFrameLayout = new FrameLayout(activity);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /** The game's script calls a native interface; it runs on the main thread. */
    public void callNative(final String name, final String message) {
        final INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeInterface.callback(message);
                }
            });
        }
    }

    public void callExternalInterface(String name, String message) {
        BiConsumer<String, String> receiver = gameSide;
        if (receiver != null) {
            receiver.accept(name, message);
        }
    }

    /**
     * Empty here, as is pause; the real runtime resumes and pauses its engine.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void exitGame() {
        activity.finish();
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }
}
