/*
 * Marker type that tags BUG plugins for the registry lookup; it adds nothing to IBasePlugins.
 */
package com.galvafen.sdk.plugins.bug;

import com.galvafen.sdk.plugins.IBasePlugins;

public interface IBug extends IBasePlugins {
}
