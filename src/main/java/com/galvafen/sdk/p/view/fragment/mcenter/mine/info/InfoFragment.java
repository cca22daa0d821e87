/*
 * Builds the account information screen: it shows the user name and the bound phone, ID card and
 * withdraw account from UserSession, and opens the matching binding screen when an item is tapped.
 * initData fills the views and also picks the container id that every child screen is shown in, so
 * onClick relies on initData having run. The fragment registers an InfoDataListener for UserEntity
 * events in onCreate and removes it in onDestroy, so any such event posted while it lives repaints
 * the screen through initData.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.EventBus;
import com.galvafen.sdk.session.EventListener;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.ui.view.fragment.mcenter.FragmentNavigator;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.AccountFragment;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.AliFragment;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.IdCardFragment;
import com.galvafen.sdk.presentation.view.fragment.mcenter.mine.info.bind.PhoneFragment;
import com.galvafen.sdk.ui.view.fragment.mcenter.mine.info.update.VerifyPhoneFragment;

public class InfoFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(viewId = 2131034218, clickable = true)
    private View accountItem;
    @InjectView(viewId = R.dimen.compat_button_padding_vertical_material, clickable = true)
    private View phoneItem;
    @InjectView(viewId = R.dimen.abc_select_dialog_padding_start_material, clickable = true)
    private View idCardItem;
    @InjectView(viewId = R.dimen.abc_action_bar_progress_bar_size, clickable = true)
    private View aliItem;
    @InjectView(viewId = 2131034123, clickable = true)
    private View backView;
    @InjectView(viewId = R.dimen.tooltip_horizontal_padding)
    private TextView userNameText;
    @InjectView(viewId = R.dimen.tooltip_margin)
    private View unboundHint;
    @InjectView(viewId = R.dimen.abc_floating_window_z)
    private View unboundTip;
    @InjectView(viewId = R.dimen.compat_control_corner_material)
    private TextView phoneText;
    @InjectView(viewId = 2131034163)
    private TextView idCardText;
    @InjectView(viewId = R.dimen.abc_seekbar_track_background_height_material)
    private View idCardHint;
    @InjectView(viewId = R.dimen.abc_action_bar_overflow_padding_end_material)
    private TextView aliAccountText;
    @InjectView(viewId = R.dimen.abc_action_bar_overflow_padding_start_material)
    private View aliAccountItem;

    /**
     * Created once with the fragment, so the same instance reaches both register and unregister; a
     * fresh instance in onDestroy would leave the registered one behind.
     */
    private EventListener dataListener = new InfoDataListener(this);

    private int containerId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy; initData itself is re-run by
        // this listener on each event.
        EventBus.getInstance().register(UserEntity.class, dataListener);
    }

    @Override
    public int getLayoutId() {
        return 2131099670;
    }

    @Override
    public void initData() {
        // The container differs between landscape and portrait and is passed to every child
        // screen.
        containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material) : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);

        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
        userNameText.setText(userExtend.getUserName());
        // The account item stays tappable only when isBind is 0 and userType is 1; for example,
        // isBind 1 disables it and hides both hint views.
        if (userExtend.getIsBind() == 0 && userExtend.getUserType() == 1){
            accountItem.setEnabled(true);
        } else {
            accountItem.setEnabled(false);
            unboundHint.setVisibility(View.GONE);
            unboundTip.setVisibility(View.GONE);
        }
        // When getAuthPhone is empty, the item shows the not-bound placeholder instead.
        if (StringUtils.isEmpty(userExtend.getAuthPhone())){
            phoneText.setText("未绑定");
        } else {
            phoneText.setText(userExtend.getAuthPhone());
        }
        // Once an ID card is on file, the item is disabled and its hint is hidden, so a disabled
        // view gets no clicks and the card cannot be bound again from here.
        if (StringUtils.isEmpty(userExtend.getIdCard())){
            idCardText.setText("未绑定");
        } else {
            idCardText.setText(userExtend.getIdCard());
            idCardHint.setVisibility(View.GONE);
            idCardItem.setEnabled(false);
        }
        // The null check comes first, so a missing list never reaches size(); only the first
        // account in the list is displayed.
        if (userExtend.getWithdrawAccountList() == null || userExtend.getWithdrawAccountList().size() <= 0){
            aliAccountText.setText("未绑定");
        } else {
            UserEntity.WithdrawAccount aliAccount = userExtend.getWithdrawAccountList().get(0);
            aliAccountText.setText(aliAccount.getAccount());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read fresh on each click, so the choice of screen follows the session's current data
        // even if initData has not rerun.
        UserEntity.UserExtend userExtend = UserSession.getInstance().getUserExtend();
        if (id == ResourceIdResolver.getResourceId(2131034218)){
            FragmentNavigator.getInstance().showFragment(AccountFragment.class, containerId);
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.compat_button_padding_vertical_material)){
            // With no phone yet, this opens the binding screen; an existing phone opens
            // VerifyPhoneFragment instead.
            if (StringUtils.isEmpty(userExtend.getAuthPhone())){
                FragmentNavigator.getInstance().showFragment(PhoneFragment.class, containerId);
            } else {
                FragmentNavigator.getInstance().showFragment(VerifyPhoneFragment.class, containerId);
            }
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_select_dialog_padding_start_material)){
            FragmentNavigator.getInstance().showFragment(IdCardFragment.class, containerId);
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_progress_bar_size)){
            // The withdraw account needs a phone and then an ID card, checked in that order, so a
            // user missing both sees only the phone toast. With both present, an empty or null
            // list opens the binding form and a non-empty one opens the read-only AliInfoFragment.
            if (StringUtils.isEmpty(userExtend.getAuthPhone())){
                GalvaFenToast.showToastShort(getActivity(), "请先绑定手机号！");
            } else if (StringUtils.isEmpty(userExtend.getIdCard())){
                GalvaFenToast.showToastShort(getActivity(), "请先绑定身份证！");
            } else {
                if (userExtend.getWithdrawAccountList() == null || userExtend.getWithdrawAccountList().size() <= 0){
                    FragmentNavigator.getInstance().showFragment(AliFragment.class, containerId);
                } else {
                    FragmentNavigator.getInstance().showFragment(AliInfoFragment.class, containerId);
                }
            }
        }  else if (id == ResourceIdResolver.getResourceId(2131034123)){
            onBackPressed();
        }
    }

    @Override
    public boolean onBackPressed() {
        // In landscape, back ends the whole activity; in portrait, it pops only the top back-stack
        // entry. Either way the key counts as handled.
        if (isLandscape()){
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later UserEntity events from calling initData
        // on this fragment's views.
        EventBus.getInstance().unregister(UserEntity.class, dataListener);
        super.onDestroy();
    }
}
