package com.galvafen.sdk.plugins;

import android.app.Activity;

import com.galvafen.sdk.model.IBaseModel;

/**
 * 插件接口, 由 {@link PluginConfig} 通过反射创建并初始化.
 * 
 */
public interface IBasePlugins extends IBaseModel {

	/**
	 * 插件初始化时被 {@link PluginConfig} 调用此方法.
	 * 
	 * @param activity
	 *            插件的上下文对象
	 */
	public void init(Activity activity);

}
