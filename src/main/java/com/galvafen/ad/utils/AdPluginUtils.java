/*
 * Builds ad configuration and the ad plugin from app assets. loadParams reads the developer
 * properties and merges each value that parses as JSON into the params map, storing any other
 * value under its key, then records the screen orientation. loadPlugin creates an instance of the
 * class named by the first ad element inside the first ads element of the plugin XML asset.
 * generateAdParams uses the second generic type argument of a plugin class's superclass to create
 * a parser that turns params and a show case into plugin-specific parameters. The two reflective
 * methods log any failure and return null.
 */
package com.galvafen.ad.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galvafen.ad.common.IAdParamParser;
import com.galvafen.ad.common.IAdPlugin;
import com.galvafen.ad.common.GalvaFenAdParams;
import com.galvafen.ad.common.GalvaFenAdShowCase;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.ReflexUtils;
import com.galvafen.sdk.common.utils.StringUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AdPluginUtils {

    private final String XY_PLUGIN_CONFIG_NAME = "xy_plugin_config.xml";

    /**
     * 生成目标插件实例使用的拓展参数对象
     *
     * @param t   插件类
     * @param adParams 程序计算广告参数
     * @param showCase 广告展示模型
     * @param <T> 超类泛型为 IAdPlugin<A, B> 参数B的类型
     * @return 此泛型类型为T.<B>的实现类(也是B的拓展参数对象，一般B为Map)
     */
    public static <T> T generateAdParams(Class t, GalvaFenAdParams adParams, GalvaFenAdShowCase showCase) {
        T res = null;
        // The class must directly extend a parameterized superclass whose second type argument
        // names a class implementing IAdParamParser. For a plugin extending a base typed with X
        // and MyParser, MyParser is the class created. If the superclass is not parameterized or
        // the type arguments don't fit, the cast or the index throws and is caught below.
        try {
            //通过反射获取拓展广告参数对象
            IAdParamParser adParamParser = (IAdParamParser) ReflexUtils.newInstance(((Class) ((ParameterizedType) t.getGenericSuperclass()).getActualTypeArguments()[1]).getName());
            // The cast to T is unchecked, so a mismatch with the caller's expected type only fails
            // at the caller.
            res = (T) adParamParser.parser(adParams, showCase);
        } catch (Exception e) {
            // Any failure is logged and the method returns null.
            LogUtils.e(e);
        }
        return res;
    }

    /**
     * 加载资源下的广告配置
     */
    public static GalvaFenAdParams loadParams(Activity target) {
        GalvaFenAdParams adParams = new GalvaFenAdParams();
        Map<String, String> developerProps = DeviceUtils.App.getAssetPropConfig(target, "xy_developer_config.properties");
        for (Map.Entry<String, String> p : developerProps.entrySet()) {
            String key = p.getKey();
            String value = p.getValue();
            if (!StringUtils.isEmpty(value, key)) {
                //解析json
                Map json = null;
                // A value that parses as a JSON object adds its entries at the top level, not
                // under its key: key "a" with value {"id":"1"} adds "id" and no "a". If parsing
                // throws, json stays null and the raw string is stored under the key.
                try {
                    json = JSON.parseObject(value, Map.class);
                } catch (Exception de) {
                }

                if (json != null) {
                    adParams.putAll(json);
                } else {
                    adParams.put(key, value);
                }
            }
        }
        adParams.setIsLand(DeviceUtils.App.isLandscape(target));
        return adParams;
    }

    /**
     * 加载插件，依据文件xy_plugin_config.xml的配置
     */
    public static IAdPlugin loadPlugin(Context target) {
        IAdPlugin plugin = null;
        try {
            // XML, asset or instantiation errors are printed and logged, and null is returned, so
            // callers must check for null.
            plugin = (IAdPlugin) ReflexUtils.newInstance(loadPluginNameByXml(target));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
        return plugin;
    }

    private static String loadPluginNameByXml(Context context) throws ParserConfigurationException, IOException, SAXException {
        String adPluginName = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Parsing is non-validating and namespace-aware.
        dbf.setValidating(false);
        dbf.setNamespaceAware(true);

        DocumentBuilder db = dbf.newDocumentBuilder();

        //获取第一个ads元素
        Element rootElement = (Element) db.parse(context.getAssets()
                .open("xy_plugin_config.xml")).getElementsByTagName("ads").item(0);

        //获取第一个ad元素
        Element adElement = (Element) rootElement.getElementsByTagName("ad").item(0);
        adPluginName = adElement.getAttribute("name");

        return adPluginName;
    }
}
