/*
 * Stand-in for the Egret native runtime's launcher interface (the engine is not rebuilt here):
 * only the nested callback type that the game's activity registers.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
