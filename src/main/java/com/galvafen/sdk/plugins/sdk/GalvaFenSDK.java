/*
 * Keeps one lazily created instance. When it is built, it collects every plugin the registry
 * reports for the SDK type into its ISDK list, and getName returns this class's fully qualified
 * name.
 */
package com.galvafen.sdk.plugins.sdk;

import com.galvafen.sdk.plugins.NamedPlugin;
import com.galvafen.sdk.plugins.PluginRegistry;
import com.galvafen.sdk.plugins.PluginRegistry.PluginType;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenSDK implements NamedPlugin {

	private List<ISDK> components = new ArrayList<>();
	private static GalvaFenSDK instance;

	private GalvaFenSDK() {
		// The list is filled only here, once, because the constructor runs a single time per
		// instance.
		components.addAll(PluginRegistry.getPlugins(PluginType.SDK, ISDK.class));
	}

	/**
	 * The first call runs the registry lookup in the constructor, and every later call returns
	 * that same object.
	 */
	public static synchronized GalvaFenSDK newInstance() {
		if (instance == null) {
			synchronized (GalvaFenSDK.class) {
				if (instance == null) {
					instance = new GalvaFenSDK();
				}
			}
		}
		return instance;
	}

	@Override
	public String getName() {
		return GalvaFenSDK.class.getName();
	}
}
