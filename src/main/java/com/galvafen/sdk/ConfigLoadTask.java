/*
 * Loads a JSON key/value file named config.cr from the SDK's "config" security directory and
 * merges every entry into the shared SDK parameter map, overwriting keys already present. It then
 * refreshes the global debug flag from the merged map and records tag 1100 through GameDataProxy.
 * Without file permission, with no file, or with empty content, it returns before touching the
 * parameters, and tag 1100 is then not recorded.
 */
package com.galvafen.sdk;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.permission.PermissionManager;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.common.utils.FileUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.proxy.GameDataProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Task whose work runs in IgnoreExceptionRun and uses the held SDK for its context and its
 * parameter map.
 */
class ConfigLoadTask extends ExceptionTask {
    final CoreInnerSDK sdk;

    ConfigLoadTask(CoreInnerSDK sdk, String name) {
        super(name);
        this.sdk = sdk;
    }

    @Override
    public void IgnoreExceptionRun() {
        if (!PermissionManager.getInstance().hasFilePermission()) return;
        //读取配置文件
        String securityPath = FileUtils.getSecurityPath(sdk.getContext(), "config");
        String name = securityPath + File.separator + "config.cr";
        if (!FileUtils.isExits(name)) return;
        String cargs = FileUtils.fileReadToStr(name);
        if (StringUtils.isEmpty(cargs)) return;
        Map<String, Object> argsMap = JSON.parseObject(cargs, HashMap.class);
        Iterator<Map.Entry<String, Object>> iterator = argsMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            String key = next.getKey();
            Object value = next.getValue();
            // mustPut overwrites, so file values replace keys set earlier from GalvaFenGameConfig.
            sdk.getSdkParams().mustPut(key, value);
        }
        // Guarded by contains, so a file without the key leaves Constant.isDebug as it was instead
        // of forcing it to false through getBoolean's false fallback.
        if (sdk.getSdkParams().contains("key_isDebugState")) {
            Constant.isDebug = sdk.getSdkParams().getBoolean("key_isDebugState");
        }
        //配置读取完毕
        GameDataProxy.getInstance().addTag(1100, false);
    }
}
