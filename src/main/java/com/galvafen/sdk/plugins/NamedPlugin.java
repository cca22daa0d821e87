package com.galvafen.sdk.plugins;

/**
 * {@linkplain PluginLocator} 获取的插件对象必须实现 {@linkplain NamedPlugin} 接口
 * 
 */
public interface NamedPlugin {

	/**
	 * 获取插件名称.
	 */
	String getName();

}
