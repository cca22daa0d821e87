/*
 * Hosts two tabs with different ways of binding a WeChat account, shown in a ViewPager under a
 * PagerSlidingTabStrip. initData posts a request to the bind endpoint with a fresh
 * CommonRequestParam, and the BindWxCallback that holds this fragment receives the response.
 * setupPlans takes the QR URL, bind code and account name, builds the Plan1Fragment and
 * Plan2Fragment pages and attaches the tab strip. The back button and the system back key both pop
 * the stack back to InfoFragment's entry.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info.bind.wx;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.http.callback.SDKCallback;
import com.galvafen.sdk.p.adapter.StripCommonAdapter;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.info.InfoFragment;
import com.galvafen.sdk.p.widget.PagerSlidingTabStrip;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.ArrayList;

public class WxFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(viewId = R.drawable.tt_appdownloader_detail_download_success_bg)
    private PagerSlidingTabStrip tabStrip;
    @InjectView(viewId = R.drawable.tt_white_lefterbackicon_titlebar_press)
    private ViewPager viewPager;

    @InjectView(viewId = android.support.v4.R.drawable.notification_icon_background, clickable = true)
    private View backButton;

    /**
     * Created with this fragment so the response handler can reach it.
     */
    private SDKCallback<JSONObject> bindCallback = new BindWxCallback(this);

    @Override
    public int getLayoutId() {
        return android.support.v4.R.id.action_divider;
    }

    @Override
    public void initData() {

        CommonRequestParam param = new CommonRequestParam();
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.BIND_WX, param, bindCallback);
    }


    public void setupPlans(String qrUrl, String bindCode, String bindWxName) {
        // Titles are matched to pages by index, so their order must stay in step with the
        // fragments list.
        String[] titles = new String[]{"绑定方案1", "绑定方案2"};

        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment plan1Fragment = Plan1Fragment.newInstance(bindCode, bindWxName);
        Fragment plan2Fragment = Plan2Fragment.newInstance(qrUrl, bindWxName);
        fragments.add(plan1Fragment);
        fragments.add(plan2Fragment);

        // Uses the activity's support fragment manager rather than getChildFragmentManager.
        StripCommonAdapter adapter = new StripCommonAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);

        // Called after setAdapter, so the strip can read the page count and titles.
        this.tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIdResolver.getResourceId(android.support.v4.R.drawable.notification_icon_background)) {
            // Flag 0 pops every entry above the one named after InfoFragment and leaves that entry
            // on top.
            getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {

        // Returning true reports the back press as handled after popping to InfoFragment.
        getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
