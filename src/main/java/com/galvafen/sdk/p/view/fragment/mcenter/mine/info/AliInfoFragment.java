/*
 * Shows the signed-in user's first withdraw account as read-only name, ID card and account text.
 * initData reads that account from UserSession. Both the back view and the system back key pop the
 * stack down to InfoFragment's entry.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.info;

import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.p.entity.UserEntity;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;

public class AliInfoFragment extends BaseFragment implements View.OnClickListener{

    @InjectView(viewId = 2131034123, clickable = true)
    private View backView;
    @InjectView(viewId = R.dimen.tooltip_horizontal_padding)
    private TextView nameText;
    @InjectView(viewId = 2131034163)
    private TextView idCardText;
    @InjectView(viewId = R.dimen.abc_action_bar_overflow_padding_end_material)
    private TextView accountText;


    @Override
    public int getLayoutId() {
        return R.drawable.abc_btn_check_to_on_mtrl_000;
    }

    @Override
    public void initData() {
        // InfoFragment opens this screen only when the withdraw account list has at least one
        // entry, so index 0 exists on that path.
        UserEntity.WithdrawAccount account = UserSession.getInstance().getUserExtend().getWithdrawAccountList().get(0);
        nameText.setText(account.getTrueName());
        idCardText.setText(account.getIdCard());
        accountText.setText(account.getAccount());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIdResolver.getResourceId(2131034123)){
            getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Flag 0 pops every entry above the one named after InfoFragment's class and keeps that
        // entry, so the user lands on the information screen; returning true marks the key as
        // handled.
        getFragmentManager().popBackStack(InfoFragment.class.getName(), 0);
        return true;
    }
}
