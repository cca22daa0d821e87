/*
 * Keeps one lazily created instance. When it is built, it collects every plugin the registry
 * reports for the PUSH type into its IPush list, and getName returns this class's fully qualified
 * name.
 */
package com.galvafen.sdk.plugins.push;

import com.galvafen.sdk.plugins.NamedPlugin;
import com.galvafen.sdk.plugins.PluginRegistry;
import com.galvafen.sdk.plugins.PluginRegistry.PluginType;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenPush implements NamedPlugin {

	private List<IPush> components = new ArrayList<>();
	private static GalvaFenPush instance;

	private GalvaFenPush() {
		// The list is filled only here, once, because the constructor runs a single time per
		// instance.
		components.addAll(PluginRegistry.getPlugins(PluginType.PUSH, IPush.class));
	}

	/**
	 * The first call runs the registry lookup in the constructor, and every later call returns
	 * that same object.
	 */
	public static synchronized GalvaFenPush newInstance() {
		if (instance == null) {
			synchronized (GalvaFenPush.class) {
				if (instance == null) {
					instance = new GalvaFenPush();
				}
			}
		}
		return instance;
	}

	@Override
	public String getName() {
		return GalvaFenPush.class.getName();
	}
}
