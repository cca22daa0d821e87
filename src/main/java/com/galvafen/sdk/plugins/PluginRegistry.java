/*
 * Defines the plugin types and the XML tag names that PluginConfig parses, and returns the
 * initialized plugins of one type. getPlugins walks the infos PluginConfig holds for that type, in
 * document order, and collects each instance created by initPlugins.
 */
package com.galvafen.sdk.plugins;

import com.galvafen.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型获取已初始化的插件
 * 
 */
public class PluginRegistry {

	/**
	 * 插件的类型
	 */
	public enum PluginType {
		/** push相关 */
		PUSH,
		/**
		 * SDK and BUG match the sdks and bugs container tags; PUSH matches pushs.
		 */
		SDK,
		BUG
	}

	// -------------------------------------------------

	/** <pushs>和</pushs> 中间是被包含关系 */
	public static final String TAG_PUSHS = "pushs";
	/** <push>和</push> 中间是被包含关系 */
	public static final String TAG_PUSH = "push";

	/** <sdks>和</sdks> 中间是被包含关系 */
	public static final String TAG_SDKS = "sdks";
	/** <sdk>和</sdk> 中间是被包含关系 */
	public static final String TAG_SDK = "sdk";

	/** <bugs>和</bugs> 中间是被包含关系 */
	public static final String TAG_BUGS = "bugs";
	/** <bug>和</bug> 中间是被包含关系 */
	public static final String TAG_BUG = "bug";

	// -------------------------------------------------

	/**
	 * 根据type获取相对应的插件列表
	 * 
	 * @param type
	 * @param service
	 *            插件需要实现的接口的Class
	 * @return 返回一个插件接口列表
	 */
	public static <T extends IBasePlugins> List<T> getPlugins(PluginType type, Class<T> service) {

		List<T> plugins = new ArrayList<T>();

		// An absent type yields an empty list from getInfos, so the loop does nothing.
		for (PluginInfo info : PluginConfig.getInstance().getInfos(type)) {
			try {
				IBasePlugins component = PluginConfig.getInstance().getPlugin(info);
				if (component == null) {
					// An item whose class was never initialized is logged and left out, so the
					// result can be shorter than the config.
					LogUtils.e("getComponent " + info.getName() + " is null! The plugin:" + info.getIdentity() + "'s methods will not be invoked");
				} else {
					plugins.add((T) component);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				continue;
			}
		}

		// The list is new on each call and may be empty.
		return plugins;
	}

}
