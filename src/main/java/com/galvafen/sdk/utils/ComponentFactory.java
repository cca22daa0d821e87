/*
 * Maps integer component types to implementation class names and creates those classes by
 * reflection. init has to run first: it reads a plugin XML asset, preferring the newer file name,
 * and passes the raw text to PluginConfig. It then records each plugin element's class name and
 * type, and falls back to two built-in entries when the asset is empty. initComponent looks up the
 * class for a type and calls its single-Activity constructor with the SDK context.
 * getSDKConfigData separately reads a properties asset into GalvaFenSDKParams.
 */
package com.galvafen.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenSDKParams;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.model.IBaseModel;
import com.galvafen.sdk.plugins.PluginConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Create components
 *
 */
public class ComponentFactory {

	private static final String DEVELOPER_CONFIG_NEW = "xy_xy_developer_config.properties";
	private static final String DEVELOPER_CONFIG_OLD = "xy_developer_config.properties";
	private static final String PLUGIN_CONFIG_NEW = "xy_xy_plugin_config.xml";
	private static final String PLUGIN_CONFIG_OLD = "xy_plugin_config.xml";

	/**
	 * Keyed by component type; a later plugin entry with the same type replaces the earlier class
	 * name. It is empty until init runs.
	 */
	private Map<Integer, String> supportComponents = new HashMap<Integer, String>();

	private static ComponentFactory instance = null;

	/**
	 * Created on the first call without locking.
	 */
	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	private ComponentFactory() {
	}

	/**
	 * 初始化加载配置文件
	 */
	public void init(Context context) {
		loadComponentInfo(context);
	}

	private boolean isSupportComponent(int componentType) {
		return supportComponents.containsKey(componentType);
	}

	private String getComponentName(int componentType) {
		return supportComponents.containsKey(componentType) ? supportComponents.get(componentType) : null;
	}


	/**
	 * 通过SDK入口配置，生成SDK参数配置
	 *
	 * @return 从配置文件中解析的基础参数数据
	 */
	public GalvaFenSDKParams getSDKConfigData(Context mContext) {
		// The new file name is used whenever that asset exists; otherwise the old name is chosen
		// without checking whether it exists.
		String developerConfig = DeviceUtils.App.assetsExists(mContext, DEVELOPER_CONFIG_NEW) ? DEVELOPER_CONFIG_NEW :
				DEVELOPER_CONFIG_OLD;

		Map<String, String> jsonObj = DeviceUtils.App.getAssetPropConfig(mContext, developerConfig);

		return new GalvaFenSDKParams(jsonObj);
	}

	/**
	 * 根据给定的组件类型创建组件实例
	 *
	 * @param componentType 组件类型
	 * @return 返回一个组件创建类
	 */
	public IBaseModel initComponent(int componentType) {
		IBaseModel component = null;
		try {
			// An unmapped type is only logged here; it does not return early.
			if (!isSupportComponent(componentType)) {
				LogUtils.i("The config of the GalvaFenSDK is not support plugin type:" + componentType);
			}
			// For an unmapped type the name is null, and Class.forName(null) throws. That
			// exception, like any reflection failure, is caught and null is returned.
			component = (IBaseModel) Class.forName(getComponentName(componentType)).
					getDeclaredConstructor(Activity.class).
					newInstance(CoreInnerSDK.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("", e);
		}
		return component;
	}

	/**
	 * 加载组件信息配置
	 */
	private void loadComponentInfo(Context context) {
		String pluginStr;
		// Same preference as the developer config: the new asset name if present, otherwise the
		// old one.
		String pluginConfig = DeviceUtils.App.assetsExists(context, PLUGIN_CONFIG_NEW) ? PLUGIN_CONFIG_NEW :
				PLUGIN_CONFIG_OLD;

		pluginStr = DeviceUtils.App.getAssetConfigs(context, pluginConfig);
		Log.i("The plugin Str:", pluginStr);
		// A missing or empty plugin asset leaves the map holding only the two defaults.
		if (TextUtils.isEmpty(pluginStr)) {
			loadDefaultComponentInfo();
		} else {
			// PluginConfig receives the raw XML, and this class then parses its own copy for the
			// type map.
			PluginConfig.getInstance().loadConfig(pluginStr);

			XmlPullParser xmlPullParser = Xml.newPullParser();
			try {
				xmlPullParser.setInput(new StringReader(pluginStr));
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("plugin".equals(xmlPullParser.getName())) {
								// Attributes are read by position, so each plugin tag must list
								// the class name first and the numeric type second. A non-numeric
								// type throws NumberFormatException out of init.
								String component = xmlPullParser.getAttributeValue(0);
								int type = Integer.parseInt(xmlPullParser.getAttributeValue(1));

								supportComponents.put(type, component);
							}
							break;
					}
					// Advancing at the end of each pass keeps the loop going until END_DOCUMENT;
					// tags other than plugin are passed over.
					eventType = xmlPullParser.next(); // 进入下一个元素并触发相应事件
				}
			} catch (XmlPullParserException e) {
				LogUtils.e("", e);
			} catch (IOException e) {
				LogUtils.e("", e);
			}
		}
	}

	/**
	 * 加载默认组件
	 */
	private void loadDefaultComponentInfo() {
		// Types 1 and 2 map to the two default classes in package com.galvafen.sdk.p.
		supportComponents.put(1, "com.galvafen.sdk.p.DefaultUserModel");
		supportComponents.put(2, "com.galvafen.sdk.p.DefaultPayModel");
	}

}
