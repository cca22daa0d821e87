/*
 * Receives the Alipay result that AlipayTaskRunnable posts from its background thread and turns it
 * into UI. A pay message is mapped from its resultStatus to a success, processing or fail
 * PayResultFragment, which is added to the activity held in AlipayManager's weak reference. A
 * check message only shows a toast.
 */
package com.galvafen.sdk.p.view.fragment.pay.alipay;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.p.view.fragment.pay.PayResultFragment;

import java.util.Map;

class AlipayHandler extends Handler {

    final AlipayManager manager;

    AlipayHandler(AlipayManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // The no-argument Handler binds to the looper of the thread that constructed it, so
        // messages run on the thread that first called AlipayManager.getInstance.
        switch (msg.what) {
            case AlipayManager.SDK_PAY_FLAG: {
                LogUtils.d("支付结果：" + JSON.toJSONString(msg.obj));
                // msg.obj is the map returned by payV2, and PayResult reads resultStatus from it.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                FragmentManager fragmentManager = manager.activityRef.get().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Fragment resultFragment;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    resultFragment = PayResultFragment.newInstance(PayResultFragment.RESULT_SUCCESS);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 判断resultStatus 为"8000"则代表支付结果确认中
                    resultFragment = PayResultFragment.newInstance(PayResultFragment.RESULT_PROCESSING);
                } else {
                    resultFragment = PayResultFragment.newInstance(PayResultFragment.RESULT_FAIL);
                }
                // The result page is added without hiding anything and without a back-stack entry;
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state.
                transaction.add(ResourceIdResolver.getResourceId(2131034237), resultFragment);
                transaction.commitAllowingStateLoss();
                break;
            }
            case AlipayManager.SDK_CHECK_FLAG: {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "检查结果为：" + msg.obj);
                break;
            }
        }
    }
}
