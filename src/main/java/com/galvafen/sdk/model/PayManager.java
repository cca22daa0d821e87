/*
 * Routes payment requests. pay fills in the vip level and fixed default fields, records a tracking
 * tag, and then takes one of two paths. If RatioCalc says the order's extension needs switching,
 * it opens a web payment page through PayResultDispatcher. Otherwise it hands the order to the
 * payment component that initPayComponent created.
 */
package com.galvafen.sdk.model;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.proxy.GameDataProxy;
import com.galvafen.sdk.utils.ComponentFactory;
import com.galvafen.sdk.utils.RatioCalc;
import com.galvafen.sdk.widget.PayResultDispatcher;

public class PayManager {
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static PayManager instance = null;

    private IPay payComponent;

    private PayManager(){
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 初始化充值组件
     */
    public void initPayComponent() {
        // Must run before any pay call that takes the component path, since pay calls payComponent
        // without a null check.
        payComponent = (IPay)ComponentFactory.getInstance().initComponent(2);
    }

    /**
     * 执行充值逻辑
     * @param payParams 充值参数
     */
    public void pay(PayParams payParams) {
        // Overwrites whatever the caller set. vip comes from the last submitExtraData, or "1" if
        // none has been cached, and the coin count is always 1.
        payParams.setVip(RoleInfoCache.getInstance().getVip());
        payParams.setPartyName(RoleInfoCache.DEFAULT_PARTY_NAME);
        payParams.setCoinNum(1);
        LogUtils.i("pay#" + JSON.toJSONString(payParams));

        GameDataProxy.getInstance().addTag(4000);

        //check ratio and switch to app pay or web pay
        if (RatioCalc.getInstance().needSwitch(payParams.getExtension())) {
            // The page uses the SDK context as its activity and the SDK domain joined with
            // RatioCalc's web pay path as its URL. The component's pay is not called on this path.
            PayResultDispatcher.PayConfig config = PayResultDispatcher.newConfig();
            config.setActivity(CoreInnerSDK.getInstance().getContext());
            config.setUrl(Constant.DomainUniSDK + RatioCalc.getInstance().getWebPayUrl());
            new PayResultDispatcher(config).show();
        }
        else {
            payComponent.pay(payParams);
        }
    }
}
