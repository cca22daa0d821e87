/*
 * Starts an app update when the settings stored by FetchSettingsTask include upgrade information.
 * It records an update event with the version name, initializes the update manager with that
 * information and starts the update.
 */
package com.galvafen.sdk.widget;

import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.update.AppUpDateManger;

class UpdateCheckTask extends Task{

    final SDKSettingManager manager;

    UpdateCheckTask(SDKSettingManager manager, String taskName, boolean inUiThread) {
        super(taskName, inUiThread);
        this.manager = manager;
    }

    @Override
    public void run() {
        // variableSetting must already be set on the manager; if there is no upgrade entry,
        // nothing happens.
        if (null != this.manager.variableSetting.getUpgrade()) {
            GameDataProxy.getInstance().addUpdateEvent(this.manager.variableSetting.getUpgrade().getVersionName());
            AppUpDateManger.getInstance().init(this.manager.variableSetting.getUpgrade());
            AppUpDateManger.getInstance().updateApp();
        }

    }
}
