/*
 * Marker type that tags SDK plugins for the registry lookup; it adds nothing to IBasePlugins.
 */
package com.galvafen.sdk.plugins.sdk;

import com.galvafen.sdk.plugins.IBasePlugins;

public interface ISDK extends IBasePlugins {
}
