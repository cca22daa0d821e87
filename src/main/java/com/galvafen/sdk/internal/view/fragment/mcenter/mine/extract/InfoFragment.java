/*
 * Shows the user's balance and a withdraw button above a tabbed pager of two record lists.
 * initView first reads the balance from UserSession. After that, a BalanceUpdateListener keeps it
 * current; the listener is registered for UserEntity events in onCreate and removed in onDestroy,
 * so it outlives any recreation of the view. initView must run before any click or back press,
 * because it sets containerId, the container that both navigation paths use.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.ArrayUtils;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;
import com.galvafen.sdk.p.view.fragment.mcenter.mine.MineFragment;
import com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record.WithdrawalRecordFragment;
import com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water.WaterRecordFragment;
import com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.withdrawal.WithdrawalFragment;
import com.galvafen.sdk.p.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 收益详细
 */
public class InfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private so that BalanceUpdateListener can write to it.
     */
    @InjectView(viewId = R.dimen.abc_action_bar_content_inset_material)
    TextView balanceText;
    @InjectView(viewId = R.dimen.upsdk_margin_m, clickable = true)
    private View withdrawButton;
    @InjectView(viewId = R.dimen.xy_download_margin_5dip)
    private PagerSlidingTabStrip tabStrip;
    @InjectView(viewId = R.dimen.xy_download_margin_20dip)
    private ViewPager viewPager;

    @InjectView(viewId = R.id.upsdk_title_back, clickable = true)
    private View backButton;

    private int containerId;

    /**
     * Created along with the fragment, so the same instance is registered and later unregistered.
     */
    private EventListener<UserEntity> balanceListener = new BalanceUpdateListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        EventBus.getInstance().register(UserEntity.class, balanceListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.galvafen_fragment_income_info;
    }

    @Override
    public void initView() {
        // The container depends on the orientation and is passed to every FragmentNavigator
        // call, so navigation from here stays in the same display mode.
        containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material) : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
        // Read again from the session each time the view is built, so a new view starts from the
        // current balance.
        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();

        balanceText.setText("￥" + DataFormatUtils.formatYuan(userExtend.getBalance()));

        // Titles pair with fragmentList by index: the adapter counts pages from the list and takes
        // titles by the same position, so both must stay the same length.
        String[] titles = new String[]{"收支细明", "提现记录"};

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WaterRecordFragment());
        fragmentList.add(new WithdrawalRecordFragment());
        // The pages are nested in this screen, so a new view gets new pages.
        viewPager.setAdapter(new StripAdapter(getChildFragmentManager(), titles, fragmentList));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The id is resolved the same way as the withdraw button's injected id, so this branch
        // handles that button.
        if (vid == ResourceIdResolver.getResourceId(R.dimen.upsdk_margin_m)) {
            UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
            // Withdrawal needs at least one bound account; otherwise a toast asks the user to bind
            // one and nothing opens.
            if (ArrayUtils.isEmpty(userExtend.getWithdrawAccountList())) {
                GalvaFenToast.showToastShort(getActivity(), "请绑定支付宝账号后提现！");
            } else {
                FragmentNavigator.getInstance().showFragment(WithdrawalFragment.class, containerId);
            }
        } else if (vid == ResourceIdResolver.getResourceId(R.id.upsdk_title_back)) {
            // The back button returns to the cached MineFragment, as the portrait branch of
            // onBackPressed does.
            FragmentNavigator.getInstance().showCachedFragment(MineFragment.class, containerId, true);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(UserEntity.class, balanceListener);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // In landscape the whole activity is closed instead of returning to MineFragment; both
        // branches return true.
        if (isLandscape()) {
            getActivity().finish();
        } else {
            FragmentNavigator.getInstance().showCachedFragment(MineFragment.class, containerId, true);
        }
        return true;
    }

    /**
     * Serves pre-built page fragments; FragmentPagerAdapter asks getItem only for a page whose
     * fragment the child fragment manager does not already hold.
     */
    public class StripAdapter extends FragmentPagerAdapter {

        public String[] titles;
        public ArrayList<Fragment> fragments;

        public StripAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
