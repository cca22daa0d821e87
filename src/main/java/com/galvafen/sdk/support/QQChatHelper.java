/*
 * Reads the support QQ number and the fallback URL from SDKSettingManager's variable setting and
 * opens a view intent on the given activity.
 */
package com.galvafen.sdk.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.galvafen.sdk.model.bean.VariableSetting;
import com.galvafen.sdk.widget.SDKSettingManager;

/**
 * 联系客服：打开 QQ 客服会话，未安装 QQ 时打开客服网页
 */
public class QQChatHelper {

    public static void openCustomerChat(Activity activity) {
        VariableSetting.Support support = SDKSettingManager.getInstance().getVariableSetting().getSupport();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + support.getCustomerChatQQ())));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the QQ chat scheme; the customer-chat URL is
            // opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(support.getCustomerChatUrl())));
        }
    }
}
