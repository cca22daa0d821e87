/*
 * Shows the account center's gift list. initViews first starts a signed list request and then
 * attaches an empty adapter. GiftListCallback fills that adapter when the response arrives.
 * onDestroy unregisters the adapter's event listener.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.gift;

import android.widget.ListView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.SignUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 账号中心-礼包界面
 */
public class GiftFragment extends BaseFragment {

    @InjectView(viewId = R.dimen.abc_control_corner_material)
    private ListView listView;

    /**
     * Package-visible so GiftListCallback can fill it. It is assigned after loadGiftList starts,
     * so the response must be delivered after initViews returns.
     */
    GiftAdapter adapter;

    @Override
    public int getLayoutId() {
        return 2131099667;
    }

    @Override
    public void initViews() {
        // Called before the adapter exists; see the note on the adapter field.
        loadGiftList();
        adapter = new GiftAdapter(new ArrayList<GiftEntity>(), getActivity());
        listView.setDivider(null);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment and reports the back press as handled.
        getFragmentManager().popBackStack();
        return true;
    }

    /**
     * Same parameters as a claim, without gift_id.
     */
    public void loadGiftList() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());//渠道用户ID
        params.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());//渠道ID
        params.put("app_id", GalvaFenGameSDK.getInstance().getAppId());//游戏ID
        params.put("time", System.currentTimeMillis() / 1000);//时间戳
        SignUtils.sign(params);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.GIFT_LIST, params, new GiftListCallback(this));
    }

    @Override
    public void onDestroy() {
        // The adapter is unregistered before super.onDestroy, so the event bus stops refreshing a
        // list that is being torn down.
        adapter.unregisterListener();
        super.onDestroy();
    }
}
