/*
 * Holds one shared VariableSetting for the SDK, starting from the defaults. It also hands out
 * tasks for fetching remote settings and checking for upgrades, each built with this manager.
 */
package com.galvafen.sdk.widget;

import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.model.bean.VariableSetting;

public class SDKSettingManager {

    private static SDKSettingManager mVariableSettingManager = null;

    VariableSetting variableSetting = VariableSetting.defaultSetting();

    /**
     * Double-checked: the outer test skips the lock once the instance exists, and the inner one
     * keeps two threads that both saw null from each creating one.
     */
    public static SDKSettingManager getInstance() {
        if (mVariableSettingManager == null) {
            synchronized (SDKSettingManager.class) {
                if (mVariableSettingManager == null) {
                    mVariableSettingManager = new SDKSettingManager();
                }
            }
        }
        return mVariableSettingManager;
    }

    public Task InitRemoteConfig() {
        return new FetchSettingsTask(this, "InitRemoteConfig", false);
    }

    // 检查升级
    public Task CheckUpgrade() {
        return new UpdateCheckTask(this, "CheckUpgrade", true);
    }

    public VariableSetting getVariableSetting() {
        return variableSetting;
    }
}
