/*
 * Lets the user choose between two withdrawal balances, normal and flash. It shows each balance in
 * yuan with an expiry warning, and opens a withdrawal screen for the chosen kind. A UserEntity
 * listener is registered with the event bus in onCreate and the same instance is removed in
 * onDestroy, so the two calls must stay paired. initData reads the cached user extension from the
 * session and picks, by orientation, the container that the next fragment is added to.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.extract.withdrawal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.ArrayUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;

import java.util.ArrayList;

public class WithdrawalKindFragment extends BaseFragment implements View.OnClickListener{
    @InjectView(R.drawable.tt_forward_video)
    TextView normalBalanceText;

    @InjectView(R.drawable.tt_appdownloader_download_progress_bar_horizontal_night)
    TextView flashBalanceText;

    /** 普通资金到期tip **/
    @InjectView(R.drawable.tt_install_btn_bk)
    private View expireTip;

    /** 快速资金到期tip **/
    @InjectView(R.drawable.tt_back_video)
    private View expireIcon;


    @InjectView(value = R.drawable.tt_video_black_desc_gradient, clickable = true)
    private View normalWithdrawButton;

    @InjectView(value = R.drawable.tt_titlebar_close_seletor_for_dark, clickable = true)
    private View flashWithdrawButton;
    @InjectView(value= android.support.v4.R.drawable.notification_icon_background, clickable= true)
    private View closeButton;


    @Override
    public int getLayoutId() {
        return R.id.appsize_textview;
    }

    /**
     * Set in initData and read by onClick; it is 0 until initData has run.
     */
    private int containerId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // balanceCallback is a field initializer, so it is already non-null when it is registered
        // here.
        EventBus.getInstance().register(UserEntity.class, balanceCallback);
    }

    @Override
    public void initData() {
        // Landscape and portrait layouts host the next fragment in different containers.
        containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.drawable.tt_ad_backup_bk) : ResourceIdResolver.getResourceId(R.drawable.icon);

        UserEntity.UserExtend userExtend2 = UserSession.getInstance().getUserExtend();

        // %.2f gives two decimals in the default locale; for example, 3.5 shows as "3.50 元".
        normalBalanceText.setText(String.format("%.2f 元", userExtend2.getNormalBalance()));
        flashBalanceText.setText(String.format("%.2f 元", userExtend2.getFlashBalance()));

        // 不足一天到期时显示提示
        boolean expire = userExtend2.getExpireIn() < (60 * 60 * 24);

        // The limit is 60*60*24 = 86,400. For example, 3,600 shows both hints and 86,400 hides
        // them; both views follow the same flag.
        expireTip.setVisibility( expire ? View.VISIBLE : View.GONE);

        expireIcon.setVisibility( expire ? View.VISIBLE : View.GONE);
    }

    private EventListener<UserEntity> balanceCallback = new WithdrawalBalanceObserver(this);


    @Override
    public void onClick(View v) {

        int resId = v.getId();
        UserEntity.UserExtend userExtend2 = UserSession.getInstance().getUserExtend();

        // The WeChat binding check runs first for every click, so without a bound account even the
        // close button only shows this toast.
        if(!userExtend2.isBindWx()) {
            GalvaFenToast.showToastShort(getActivity(), "未绑定微信提现账号，请绑定后重试");
        } else if(resId == ResourceIdResolver.getResourceId(R.drawable.tt_video_black_desc_gradient)) {


            ArrayList<UserEntity.UserExtend.WdGear> normalWdGear = userExtend2.getNormalWdGear();
            // With no configured gear, a toast is shown and no screen is opened.
            if(ArrayUtils.isEmpty(normalWdGear)) {
                GalvaFenToast.showToastShort(getActivity(), "未配置提现！");
            } else {
                // The second argument marks the kind: 1 for the normal balance here, 2 for flash
                // below.
                Fragment fragment = WithdrawalFragment.newInstance(normalWdGear, 1);
                // Uses the orientation-dependent containerId chosen in initData.
                FragmentNavigator.getInstance().addFragment(fragment, containerId);
            }

        } else if(resId == ResourceIdResolver.getResourceId(R.drawable.tt_titlebar_close_seletor_for_dark)) {
            ArrayList<UserEntity.UserExtend.WdGear> flashWrGear = userExtend2.getFlashWdGear();

            if(ArrayUtils.isEmpty(flashWrGear)) {
                GalvaFenToast.showToastShort(getActivity(), "未配置提现！");
            } else {
                Fragment fragment = WithdrawalFragment.newInstance(flashWrGear, 2);
                FragmentNavigator.getInstance().addFragment(fragment, containerId);
            }

        } else if(resId == ResourceIdResolver.getResourceId(android.support.v4.R.drawable.notification_icon_background)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the exact instance registered in onCreate, so the bus keeps no reference to
        // this destroyed fragment.
        EventBus.getInstance().unregister(UserEntity.class, balanceCallback);
        super.onDestroy();
    }
}
