/*
 * Finds and instantiates the tracking plugin named in an asset XML file. loadPlugin reads the name
 * attribute of the first data element inside the first datas element of xy_plugin_config.xml, then
 * creates that class by reflection. Any failure in reading, parsing or instantiating is logged and
 * yields null, so callers must handle a missing plugin.
 */
package com.galvafen.bq.utils;

import android.content.Context;

import com.galvafen.bq.common.IBQPlugin;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class BqPluginUtils {

    private static final String XY_PLUGIN_CONFIG_NAME = "xy_plugin_config.xml";


    /**
     * 加载广告插件
     */
    public static IBQPlugin loadPlugin(Context mContext) {
        IBQPlugin plugin = null;
        try {
            String pluginName = loadPluginNameByXml(mContext);
            plugin = (IBQPlugin) ReflexUtils.newInstance(pluginName);
        } catch (Exception e) {
            LogUtils.d("未加载到插件配置"+XY_PLUGIN_CONFIG_NAME);
        }
        return plugin;
    }

    /**
     * 读取assets 中的xml 配置文件
     */
    private static String loadPluginNameByXml(Context mContext) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // No validation, and entity references are not expanded.
        factory.setValidating(false);
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document dom;
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = mContext.getAssets().open(XY_PLUGIN_CONFIG_NAME)) {
            dom = builder.parse(in);
        }
        // If no datas or data element exists, item(0) is null and the next call throws; loadPlugin
        // reports this as a missing config.
        Element datas = (Element) dom.getElementsByTagName("datas").item(0);
        Element data = (Element) datas.getElementsByTagName("data").item(0);
        return data.getAttribute("name");
    }
}
