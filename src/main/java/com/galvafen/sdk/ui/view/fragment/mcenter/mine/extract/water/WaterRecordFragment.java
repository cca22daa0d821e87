/*
 * Shows the user's paged balance-change history in a list with a load-more footer. init requests
 * page 1 and wires up the adapter, the footer, the load-more listener and a user-change
 * subscription. WaterRecordRequestCallback fills the adapter and advances page. The load-more
 * listener and the user listener both call loadPage with the current page. The subscription made
 * in init is released in onDestroy.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import android.widget.ListView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.ui.widget.refreshlayout.Footer.LoadingView;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class WaterRecordFragment extends BaseFragment {

    @InjectView(viewId = R.dimen.abc_control_corner_material)
    private ListView listView;

    @InjectView(viewId = R.dimen.notification_action_icon_size)
    TwinklingRefreshLayout refreshLayout;

    WaterRecordAdapter adapter;

    /**
     * The next page to request. Only a successful response advances it, so a failed load-more
     * retries the same page.
     */
    int page = 1;

    private EventListener userChangeListener = new WaterRecordUserListener(this);

    @Override
    public int getLayoutId() {
        return R.drawable.abc_control_background_material;
    }

    @Override
    public void init() {
        // Resetting here makes a repeated init start over, and the callback for page 1 then
        // replaces the list instead of appending.
        page = 1;
        // The request is sent before the adapter exists, and the callback dereferences adapter, so
        // the adapter must be assigned before the response is handled.
        loadPage(page);
        adapter = new WaterRecordAdapter(getContext());
        listView.setAdapter(adapter);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new WaterRecordRefreshListener(this));
        refreshLayout.setNestedScrollingEnabled(false);
        EventBus.getInstance().register(UserEntity.class, userChangeListener);
    }

    final void loadPage(int page) {
        // TreeMap keeps the parameters ordered by key when SignUtils.sign processes them.
        Map<String, Object> param = new TreeMap<>();
        param.put("user_id", UserSession.getInstance().getUser().getSdkUserID());
        param.put("app_id", CoreInnerSDK.getInstance().getAppId());
        // Timestamp in seconds, not milliseconds.
        param.put("time", System.currentTimeMillis()/1000);
        param.put("page", page);
        SignUtils.sign(param);
        // The callback captures the requested page so it can decide later whether to replace or
        // append.
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.WATER_RECORD, param, new WaterRecordRequestCallback(this, page));
    }

    // Load-more is only enabled once at least 10 records are listed
    public void updateLoadMore() {
        // The count covers every loaded page, e.g. a first page of 7 rows disables the footer,
        // while 10 or more keep it enabled.
        if (adapter.getCount() < 10) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init so the bus no longer calls back into a destroyed
        // fragment.
        EventBus.getInstance().unregister(UserEntity.class, userChangeListener);
        super.onDestroy();
    }
}
