/*
 * Checks the plugin configuration parser and the plugin locator. loadConfig reads an XML string,
 * and getInfos returns items of one type with name, identity and type kept. The locator returns
 * null for a NamedPlugin it does not know, while the push plugin can still be found after that
 * lookup.
 */
package com.galvafen.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galvafen.sdk.plugins.PluginRegistry.PluginType;
import com.galvafen.sdk.plugins.push.GalvaFenPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin configuration and locator: items keep their attributes, an unknown plugin is not cached. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    @Test
    public void configItemsKeepTheirAttributes() {
        // The type attribute "2" is parsed into the int that getType returns.
        PluginConfig.getInstance().loadConfig("<config><sdks><sdk name=\"com.example.Sdk\" identity=\"main\" type=\"2\"></sdk></sdks></config>");
        PluginInfo info = PluginConfig.getInstance().getInfos(PluginType.SDK).get(0);
        assertEquals("com.example.Sdk", info.getName());
        assertEquals("main", info.getIdentity());
        assertEquals(2, info.getType());
    }

    @Test
    public void anUnknownPluginLeavesTheOthersFindable() {
        // The unknown lookup runs first, so a null result must not stop the known plugin from
        // being found.
        assertNull(PluginLocator.locate(UnknownPlugin.class));
        assertNotNull(PluginLocator.locate(GalvaFenPush.class));
    }

    /**
     * This is a NamedPlugin the locator has no entry for; only its name is given.
     */
    private static class UnknownPlugin implements NamedPlugin {
        @Override
        public String getName() {
            return "UnknownPlugin";
        }
    }
}
