/*
 * Marker type that tags PUSH plugins for the registry lookup; it adds nothing to IBasePlugins.
 */
package com.galvafen.sdk.plugins.push;

import com.galvafen.sdk.plugins.IBasePlugins;

public interface IPush extends IBasePlugins {
}
