/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. loadPage
 * sends a signed request for one page, and PageRequestCallback writes the result into the adapter
 * and advances page. RefreshListener and ReloadListener reset page to 1 before reloading. The
 * ReloadListener is registered for UserEntity events in initView and removed in onDestroy, so the
 * list reloads on each such event.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import android.widget.ListView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.widget.refreshlayout.Footer.LoadingView;
import com.galvafen.sdk.ui.widget.refreshlayout.TwinklingRefreshLayout;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class WithdrawalRecordFragment extends BaseFragment {


    @InjectView(viewId = R.dimen.notification_action_icon_size)
    TwinklingRefreshLayout refreshLayout;
    @InjectView(viewId = R.dimen.abc_control_corner_material)
    private ListView listView;

    /**
     * Package-private, like refreshLayout and page, because PageRequestCallback reads it directly.
     */
    WithdrawalRecordAdapter adapter;

    /**
     * The next page to request; it is advanced after each successful load and reset to 1 on
     * refresh or reload.
     */
    int page = 1;

    private EventListener userListener = new ReloadListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.galvafen_layout_fragment_list_view;
    }

    @Override
    public void initView() {
        page = 1;
        loadPage(page);
        adapter = new WithdrawalRecordAdapter(getContext());
        listView.setAdapter(adapter);

        LoadingView bottomView = new LoadingView(getActivity());
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        refreshLayout.setNestedScrollingEnabled(false);

        EventBus.getInstance().register(UserEntity.class, userListener);
    }

    final void loadPage(int page) {
        // A TreeMap keeps the keys in sorted order when the map is passed to SignUtils.sign.
        Map<String, Object> maps = new TreeMap<>();
        maps.put("user_id", UserSession.getInstance().getUser().getSdkUserID());
        maps.put("app_id", CoreInnerSDK.getInstance().getAppId());
        // The time is sent in whole seconds.
        maps.put("time", System.currentTimeMillis() / 1000);
        maps.put("page", page);

        SignUtils.sign(maps);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.WITHDRAWAL_RECORD, maps, new PageRequestCallback(this, page));
    }


    /**
     * Pages hold 10 items: fewer than 10 on the page just loaded means there are no more pages.
     */
    public void updateLoadMore() {
        // Example: after page 2 loads with 15 records in total, 15 < 20 turns load-more off; with
        // 20 records it stays on.
        if (adapter.getCount() < 10 * page) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(UserEntity.class, userListener);
        super.onDestroy();
    }
}
