/*
 * Loads plugin descriptions from an XML string and turns them into live plugin objects held by the
 * shared instance from getInstance. parseConfig walks the document with a pull parser, builds one
 * PluginInfo per push, bug or sdk item and files the list under PUSH, BUG or SDK when the
 * enclosing container tag closes. initPlugins must run after loadConfig: it loads each listed
 * class by name, calls its static getInstance, passes the SDK context to init and stores the
 * result by class name. getPlugin and PluginRegistry then read these two maps.
 */
package com.galvafen.sdk.plugins;

import android.util.Xml;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.plugins.PluginRegistry.PluginType;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件配置加载类
 * 
 */
public class PluginConfig {

	/**
	 * Filled by parseConfig with one list per container tag; a second container of the same type
	 * replaces the earlier list, because put overwrites the key.
	 */
	private Map<PluginType, List<PluginInfo>> infosByType = new HashMap<PluginType, List<PluginInfo>>();
	/**
	 * Keyed by the plugin's class name (PluginInfo.getName). initPlugins writes it and getPlugin
	 * reads it.
	 */
	private Map<String, IBasePlugins> pluginsByName = new HashMap<String, IBasePlugins>();

	/**
	 * Created lazily by getInstance.
	 */
	public static PluginConfig instance;

	/**
	 * Synchronized so that concurrent first calls through this method see a single instance.
	 */
	public static synchronized PluginConfig getInstance() {
		if (instance == null) {
			instance = new PluginConfig();
		}
		return instance;
	}

	/**
	 * 加载配置文件
	 * 
	 * @param configurationDoc
	 *            完整的本地配置文件内容
	 */
	public void loadConfig(String configurationDoc) {
		// Calling it again adds or replaces lists in infosByType but leaves pluginsByName as it
		// was.
		parseConfig(configurationDoc);
	}

	/**
	 * 根据type获取相对应的插件配置信息, 没有该类型时返回空列表
	 * 
	 * @param type
	 */
	public List<PluginInfo> getInfos(PluginType type) {
		// A missing type gets a fresh empty list; a present type returns the stored list itself,
		// not a copy.
		if (!infosByType.containsKey(type)) {
			return new ArrayList<PluginInfo>();
		}

		return infosByType.get(type);
	}

	public void initPlugins() {

		// With nothing parsed there is nothing to create, so pluginsByName stays empty.
		if (infosByType.isEmpty()) { return; }
		for (PluginType key : infosByType.keySet()) {
			for (PluginInfo info : infosByType.get(key)) {

				IBasePlugins combination = null;

				try {
					final Class<? extends IBasePlugins> serviceCls = (Class<? extends IBasePlugins>) Class.forName(info.getName());
					// getDeclaredMethod finds only a method declared on this class itself, and
					// invoke with a null target works only if that method is static.
					Method method = serviceCls.getDeclaredMethod("getInstance");
					combination = (IBasePlugins) method.invoke(null);

					combination.init(CoreInnerSDK.getInstance().getContext());
					// If two items name the same class, the later instance replaces the earlier
					// one here.
					pluginsByName.put(info.getName(), combination);
				}
				catch (Exception e) {
					// Any failure, such as a missing class, no getInstance, or init throwing, is
					// logged and the item is skipped, so getPlugin later returns null for it.
					LogUtils.e(e);
					continue;
				}
			}

		}
	}

	/**
	 * 根据 info的name 返回具体实例
	 * 
	 * @param info
	 */
	public IBasePlugins getPlugin(PluginInfo info) {
		// Null if initPlugins has not run or this info's class failed to initialize.
		return pluginsByName.get(info.getName());
	}

	/**
	 * 节点定义： pushs -------- push bugs -------- bug sdks -------- sdk
	 */
	private void parseConfig(String configurationDoc) {
		try {
			// These carry the current container list and current item across parser events until
			// their end tags.
			List<PluginInfo> infos = null;// 临时使用
			PluginInfo info = null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(configurationDoc));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					String startName = parser.getName();
					if (PluginRegistry.TAG_PUSHS.equals(startName)) {
						infos = new ArrayList<PluginInfo>();
					} else if (PluginRegistry.TAG_BUGS.equals(startName)) {
						infos = new ArrayList<PluginInfo>();
					} else if (PluginRegistry.TAG_SDKS.equals(startName)) {
						infos = new ArrayList<PluginInfo>();
					} else if (PluginRegistry.TAG_PUSH.equals(startName)) {
						info = new PluginInfo();
					} else if (PluginRegistry.TAG_BUG.equals(startName)) {
						info = new PluginInfo();
					} else if (PluginRegistry.TAG_SDK.equals(startName)) {
						info = new PluginInfo();
					}
					// An item's attributes can only be read at its start tag.
					if (PluginRegistry.TAG_PUSH.equals(startName) || PluginRegistry.TAG_BUG.equals(startName) || PluginRegistry.TAG_SDK.equals(startName)) {
						String identity = parser.getAttributeValue(parser.getNamespace(), "identity");
						String name = parser.getAttributeValue(parser.getNamespace(), "name");
						String type = parser.getAttributeValue(parser.getNamespace(), "type");
						if (type != null) { // type 可选, 缺省保持默认值
							// For example type="2" stores 2, which equals TYPE_THIRD.
							info.setType(Integer.valueOf(type));
						}
						info.setName(name);
						info.setIdentity(identity);
					}
					break;
				case XmlPullParser.END_TAG:
					String endName = parser.getName();
					if (PluginRegistry.TAG_PUSH.equals(endName) || PluginRegistry.TAG_BUG.equals(endName) || PluginRegistry.TAG_SDK.equals(endName)) {
						// The item joins the list of the most recently opened container.
						infos.add(info);
					}

					if (PluginRegistry.TAG_PUSHS.equals(endName)) {
						// For example <pushs><push name="a.B"/></pushs> ends here with PUSH mapped
						// to a one-item list whose name is a.B.
						infosByType.put(PluginType.PUSH, infos);
					} else if (PluginRegistry.TAG_BUGS.equals(endName)) {
						infosByType.put(PluginType.BUG, infos);
					} else if (PluginRegistry.TAG_SDKS.equals(endName)) {
						infosByType.put(PluginType.SDK, infos);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors are only logged; lists stored before the error remain in infosByType.
			LogUtils.e("", e);
		} catch (IOException e) {
			LogUtils.e("", e);
		}
	}
}
