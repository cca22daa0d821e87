/*
 * Shows the screen for an account that the forgot-password step found with no phone number. It
 * puts the account name into an HTML tip and offers a button that opens customer chat. The account
 * name comes from the host activity's intent extra under FindAccountExtras.NAME, which
 * ForgetPasswordCallback writes before it adds this fragment. The back button and the system back
 * both pop every entry of the fragment back stack, not only this screen.
 */
package com.galvafen.sdk.passport.view.fragment.retrieve;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.QQChatHelper;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;

public class ContactCustomerFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_star_half_black_48dp;
    }

    @InjectView(R.dimen.abc_control_inset_material)
    private TextView accountTipText;

    @InjectView(clickable = true, value = R.id.galvafen_back)
    private View backButton;

    @InjectView(clickable = true, value = R.dimen.abc_button_inset_vertical_material)
    private View doneButton;

    @Override
    public void initViews() {
        // Html.fromHtml turns the two &emsp; entities into leading spaces and colours the %s slot.
        // The text says the account has no bound phone and asks the user to contact customer
        // service to recover the password.
        String format = "&emsp;&emsp;账号<font color='#ff7b39'>%s</font>未绑定手机，请联系客服找回密码";
        // If the extra is missing, getStringExtra returns null, and String.format prints the word
        // null in the coloured slot.
        format = String.format(format, getActivity().getIntent().getStringExtra(FindAccountExtras.NAME));
        accountTipText.setText(Html.fromHtml(format));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourceIdResolver.getResourceId(R.id.galvafen_back)) {
            // Passing a null name with the inclusive flag removes every back stack entry, so the
            // whole retrieval flow closes at once.
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if(id == ResourceIdResolver.getResourceId(R.dimen.abc_button_inset_vertical_material)) {
            // the loading dialog is hidden again in onResume
            LoadingDialogManager.getInstance().show(getActivity());
            QQChatHelper.openCustomerChat(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadingDialogManager.getInstance().hide(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }
}
