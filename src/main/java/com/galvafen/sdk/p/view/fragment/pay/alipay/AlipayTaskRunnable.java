/*
 * Runs the blocking Alipay payV2 call off the UI thread and sends its result map to
 * AlipayManager's handler as an SDK_PAY_FLAG message, where AlipayHandler picks the result page.
 */
package com.galvafen.sdk.p.view.fragment.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galvafen.sdk.CoreInnerSDK;

import java.util.Map;

class AlipayTaskRunnable implements Runnable {

    final AlipayManager manager;
    final String orderInfo;

    AlipayTaskRunnable(AlipayManager manager, String orderInfo) {
        this.manager = manager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(CoreInnerSDK.getInstance().getContext());
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // The message is handled on the handler's thread, not on this one.
        Message msg = new Message();
        msg.what = AlipayManager.SDK_PAY_FLAG;
        msg.obj = result;
        manager.handler.sendMessage(msg);
    }
}
