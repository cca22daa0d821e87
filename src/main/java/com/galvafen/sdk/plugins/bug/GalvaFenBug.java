/*
 * Keeps one lazily created instance. When it is built, it collects every plugin the registry
 * reports for the BUG type into its IBug list, and getName returns this class's fully qualified
 * name.
 */
package com.galvafen.sdk.plugins.bug;

import com.galvafen.sdk.plugins.NamedPlugin;
import com.galvafen.sdk.plugins.PluginRegistry;
import com.galvafen.sdk.plugins.PluginRegistry.PluginType;

import java.util.ArrayList;
import java.util.List;

public class GalvaFenBug implements NamedPlugin {

	private List<IBug> components = new ArrayList<>();
	private static GalvaFenBug instance = null;

	private GalvaFenBug() {
		// The list is filled only here, once, because the constructor runs a single time per
		// instance.
		components.addAll(PluginRegistry.getPlugins(PluginType.BUG, IBug.class));
	}

	/**
	 * The first call runs the registry lookup in the constructor, and every later call returns
	 * that same object.
	 */
	public static synchronized GalvaFenBug newInstance() {
		if (instance == null) {
			synchronized (GalvaFenBug.class) {
				if (instance == null) {
					instance = new GalvaFenBug();
				}
			}
		}
		return instance;
	}

	@Override
	public String getName() {
		return GalvaFenBug.class.getName();
	}
}
