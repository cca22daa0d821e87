/*
 * Runs the post-install checks: it tags step 1103 and records an install event. It then reads the
 * install status stored under the APK meta-info key and adds a reinstall event for COVER or an
 * upgrade event for UPGRADE; any other status adds nothing.
 */
package com.galvafen.gamedata;

import com.galvafen.gamedata.report.ReportScheduler;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.bean.InstallStatus;
import com.galvafen.sdk.common.task.Task;
import com.galvafen.sdk.common.utils.ApkInstallStateUtils;

class InstallCheckTask extends Task {

    final GalvaFenGameData gameData;

    InstallCheckTask(final GalvaFenGameData gameData, final String name, final boolean inUiThread) {
        super(name, inUiThread);
        this.gameData = gameData;
    }

    @Override
    public void run() {
        gameData.addTag(1103);

        gameData.addInstallEvent();

        final int status = ApkInstallStateUtils.getInstallStatusByKey(Constant.INSTALL.SP_KEY_APK_META_INFO, gameData.getContext());

        if (status == InstallStatus.COVER) {
            gameData.addReinstallEvent();
        } else if (status == InstallStatus.UPGRADE) {
            gameData.addUpgradeEvent();
        }

        // ReportScheduler.init must already have run, because reporters stays null until then and
        // every dispatch pass iterates it.
        ReportScheduler.getInstance()
                .startScheduling();
    }

}
