/*
 * Background task that fetches the SDK's remote configuration with a synchronous POST. When the
 * response status is 200, it stores the parsed settings on the shared SDKSettingManager and
 * publishes two link-stats URLs into global constants.
 */
package com.galvafen.sdk.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.model.bean.VariableSetting;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

class FetchSettingsTask extends ExceptionTask {

    final SDKSettingManager manager;

    FetchSettingsTask(SDKSettingManager manager, String taskName, boolean inUiThread) {
        super(taskName, inUiThread);
        this.manager = manager;
    }

    @Override
    public void IgnoreExceptionRun() {
        // Blocking request with an empty parameter object, so whether this runs off the UI thread
        // depends on the inUiThread flag given to the constructor.
        String vs = HttpUtils.getInstance().httpSynPost(Constant.SDK.URL.CONFIG_INIT, new BLRequestParam<>());
        // Init success is reported as soon as the request returns, before the body is parsed and
        // whatever status it carries.
        CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_INIT_SUCCESS, "core sdk init success");
        JSONObject jsonObject = JSON.parseObject(vs);
        int status = jsonObject.getIntValue("status");
        // For any other status, variableSetting and the URL constants keep their previous values;
        // UpdateCheckTask reads variableSetting, so it depends on this branch having run.
        if (status == 200) {
            this.manager.variableSetting = jsonObject.getObject("data", VariableSetting.class);
            Constant.DATA.URL.ADDITION = this.manager.variableSetting.getSupport().getLinkStatsAdditionUrl();
            Constant.DATA.URL.WEB_SOCKET =  this.manager.variableSetting.getSupport().getLinkStatsUrl();
        }
    }
}
